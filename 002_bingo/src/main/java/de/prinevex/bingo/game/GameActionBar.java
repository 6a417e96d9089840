/*
 * Drives the action bar for all online players: enable() starts an asynchronous timer that every
 * tick builds a per-player component from the current game state and sends it. A shared counter,
 * advanced once per tick after all players are served, decides which text shows and which frame of
 * a three-dot animation surrounds it. In the finish state with a restart time set, the timer
 * counts down and, at zero, hands the switch to RESTART to the main thread and cancels itself.
 * disable() stops the timer if it is still scheduled.
 */
package de.prinevex.bingo.game;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.manager.ScoreboardManager;

import java.util.function.Function;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.TranslatableComponent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameActionBar
{
    /**
     * Handle of the running timer; null until enable() is first called.
     */
    private static BukkitTask task;
    // Tick counter cycling from 0 to 259, drives the animation and message switching
    private static int counter = 0;

    public static void enable()
    {
        // Runs off the main thread every tick, starting at once; each call to enable() starts a
        // new timer and replaces the stored handle.
        task = new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // Rebuilt each tick, so every player served in one tick sees the same counter
                // value.
                Function<Player, BaseComponent> actionbar = player -> switch (GameState.currentGameState)
                {
                    case LOBBY ->
                    {
                        // Operators see this notice for ticks 0–159; from 160 they fall to the
                        // else branch, where no animation range matches, so they get the author
                        // line like everyone else.
                        if (player.isOp() && counter < 160)
                        {
                            TranslatableComponent op = new TranslatableComponent("game.operator");
                            op.setFallback("You are an operator");
                            op.setColor(ChatColor.GRAY);
                            yield op;
                        }
                        else
                        {
                            TranslatableComponent op = new TranslatableComponent("game.waiting.operator");
                            op.setFallback("Waiting for operator");
                            op.setColor(ChatColor.GRAY);

                            // Each 20-tick window picks a dot frame, and the sequence 1-2-3-4
                            // plays twice over ticks 0–159; for example counter 130 lies in
                            // 120–139 and gives frame 3. Ticks 160–259 show the author text.
                            if (counter < 20 && counter >= 0 || counter < 100 && counter >= 80)
                                yield createComponent(op, 1);
                            else if (counter < 40 && counter >= 20 || counter < 120 && counter >= 100)
                                yield createComponent(op, 2);
                            else if (counter < 60 && counter >= 40 || counter < 140 && counter >= 120)
                                yield createComponent(op, 3);
                            else if (counter < 80 && counter >= 60 || counter < 160 && counter >= 140)
                                yield createComponent(op, 4);
                            else
                                yield TextComponent.fromLegacy(ScoreboardManager.getAuthor());
                        }
                    }
                    case TEAM_SELECT ->
                    {
                        // As in the lobby, operators get the start prompt only while the counter
                        // is below 160.
                        TranslatableComponent op = new TranslatableComponent(player.isOp() && counter < 160 ? "game.waiting.you" : "game.waiting.start");
                        op.setFallback(player.isOp() && counter < 160 ? "Waiting for you to start the game" : "Waiting for operator to start the game");
                        op.setColor(ChatColor.GRAY);
                        op.addExtra(TextComponent.fromLegacy(" "));

                        // The leading space here and the trailing space on op pad the text inside
                        // the dots.
                        BaseComponent firstComp = TextComponent.fromLegacy(" ");
                        firstComp.addExtra(op);

                        if (counter < 20 && counter >= 0 || counter < 100 && counter >= 80)
                            yield createComponent(firstComp, 1);
                        else if (counter < 40 && counter >= 20 || counter < 120 && counter >= 100)
                            yield createComponent(firstComp, 2);
                        else if (counter < 60 && counter >= 40 || counter < 140 && counter >= 120)
                            yield createComponent(firstComp, 3);
                        else if (counter < 80 && counter >= 60 || counter < 160 && counter >= 140)
                            yield createComponent(firstComp, 4);
                        else
                            yield BingoTeam.getTeam(player.getUniqueId()).map(team ->
                            {
                                // Shown for ticks 160–259 when the player has a team; the team
                                // name is turned into legacy text for both the argument and the
                                // fallback.
                                TranslatableComponent component = new TranslatableComponent("team.your", CraftChatMessage.fromComponent(team.getName()));
                                component.setFallback("Your are in team " + CraftChatMessage.fromComponent(team.getName()));
                                component.setColor(ChatColor.GRAY);
                                return component;
                            }).orElseGet(() ->
                            {
                                TranslatableComponent component = new TranslatableComponent("team.choose");
                                component.setFallback("Choose your team");
                                component.setColor(ChatColor.GRAY);
                                return component;
                            });
                    }
                    case STARTING -> TextComponent.fromLegacy(Main.bingoPrefix);
                    // Empty text is still sent each tick, keeping the bar blank during play and
                    // restart.
                    case INGAME, RESTART -> TextComponent.fromLegacy("");
                    case FINISH ->
                    {
                        // A restart time of -1 means no countdown, so only the game-over title is
                        // shown.
                        if (GameState.restartTime == -1)
                        {
                            TranslatableComponent component = new TranslatableComponent("deathScreen.title.hardcore");
                            component.setFallback("Game over!");
                            component.setColor(ChatColor.RED);
                            yield component;
                        }
                        else
                        {
                            // Whole seconds left, truncated: 2,900 ms gives 2.
                            long seconds = (GameState.restartTime - System.currentTimeMillis()) / 1000;

                            // At zero the RESTART switch runs on the main thread and this timer
                            // cancels itself, once for all players. The current tick still sends
                            // its message.
                            if (seconds <= 0 && !isCancelled())
                            {
                                new BukkitRunnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        GameState.setGameState(GameState.RESTART);
                                    }
                                }.runTask(Main.plugin);
                                cancel();
                            }

                            TranslatableComponent component = new TranslatableComponent("deathScreen.title.hardcore");
                            component.setFallback("Game over!");
                            component.addExtra(" ");

                            // The seconds value is passed as the translation argument, prefixed
                            // with a gray color code.
                            TranslatableComponent wait = new TranslatableComponent("game.restart", org.bukkit.ChatColor.GRAY + String.valueOf(seconds));
                            wait.setFallback("Server restarting in " + org.bukkit.ChatColor.GRAY + seconds + " seconds!");
                            wait.setColor(ChatColor.RED);
                            component.addExtra(wait);
                            component.setColor(ChatColor.RED);
                            yield component;
                        }
                    }
                };

                Bukkit.getOnlinePlayers().forEach(player -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR, actionbar.apply(player)));

                // Wraps after 259, so one cycle is 260 ticks: 160 for the animated phase and 100
                // for the follow-up text.
                counter++;
                if (counter >= 260)
                    counter = 0;
            }
        }.runTaskTimerAsynchronously(Main.plugin, 0, 1);
    }

    public static void disable()
    {
        // Cancels only while the timer is queued or running, and does nothing if enable() was
        // never called.
        if (task != null && (Bukkit.getScheduler().isQueued(task.getTaskId()) || Bukkit.getScheduler().isCurrentlyRunning(task.getTaskId())))
        {
            task.cancel();
        }
    }

    /**
     * Mutates the passed component by appending a space and the right-hand dots, then puts the
     * left-hand dots and a space in front, giving left dots, text, right dots.
     */
    private static BaseComponent createComponent(BaseComponent component, int step)
    {
        component.addExtra(TextComponent.fromLegacy(" " + dots(step, false)));
        BaseComponent finalComponent = TextComponent.fromLegacy(dots(step, true) + " ");
        finalComponent.addExtra(component);
        return finalComponent;
    }

    /**
     * Builds three bold dots with one gray among dark gray: left brightens the first, mid the
     * middle, right the last. Frame 1 puts the bright dots at the outer ends, frame 3 next to the
     * text, and frames 2 and 4 in the middle, so the highlight swings out and in; steps outside
     * 1–4 give null.
     */
    private static String dots(int step, boolean isLeft)
    {
        String left = org.bukkit.ChatColor.GRAY + org.bukkit.ChatColor.BOLD.toString() + "●" + org.bukkit.ChatColor.DARK_GRAY + org.bukkit.ChatColor.BOLD + "●".repeat(2) + org.bukkit.ChatColor.RESET;
        String mid = org.bukkit.ChatColor.DARK_GRAY + org.bukkit.ChatColor.BOLD.toString() + "●" + org.bukkit.ChatColor.RESET + org.bukkit.ChatColor.GRAY + org.bukkit.ChatColor.BOLD + "●" + org.bukkit.ChatColor.DARK_GRAY + org.bukkit.ChatColor.BOLD + "●" + org.bukkit.ChatColor.RESET;
        String right = org.bukkit.ChatColor.DARK_GRAY + org.bukkit.ChatColor.BOLD.toString() + "●".repeat(2) + org.bukkit.ChatColor.GRAY + org.bukkit.ChatColor.BOLD + "●" + org.bukkit.ChatColor.RESET;

        return switch (step)
        {
            case 1 -> isLeft ? left : right;
            case 2, 4 -> mid;
            case 3 -> isLeft ? right : left;
            default -> null;
        };
    }
}
