/*
 * Drives the game through its phases as an enum state machine, where each constant's run() applies
 * that phase's side effects and returns the constant, and setGameState() stores that result in
 * currentGameState. Loading the class enters LOBBY, and the other transitions go through
 * setGameState(). Only two transitions start here: STARTING's countdown switches to INGAME, and
 * INGAME's per-tick task switches to FINISH when a time limit expires. INGAME and FINISH share the
 * static time and task fields, and FINISH sets restartTime.
 */
package de.prinevex.bingo.game;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.ServerRestartSetting;
import de.prinevex.bingo.bingo.settings.TimeSetting;
import de.prinevex.bingo.commands.AbstractCommand;
import de.prinevex.bingo.manager.PlacementManager;
import de.prinevex.bingo.manager.PlayerSessionManager;
import de.prinevex.bingo.manager.ScoreboardManager;
import de.prinevex.bingo.manager.VoteManager;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.RestartFile;
import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.world.WorldGeneration;
import de.prinevex.bingo.world.WorldManager;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.TranslatableComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;
import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * An enum to represent the {@link GameState} of the server
 */
public enum GameState {

    /**
     * The lobby before the game starts
     */
    LOBBY {
        // Entering the lobby has no side effects and only reports itself, so the static
        // initializer can use it as the starting state.
        public GameState run() {
            return this;
        }
    },
    /**
     * The team select phase
     */
    TEAM_SELECT {
        public GameState run() {
            // Teams are created before the loop hands each online player a new scoreboard and the
            // team-select item in hotbar slot 8, the last slot.
            BingoTeam.createBingoTeams();
            for(Player player : Bukkit.getOnlinePlayers())
            {
                player.setScoreboard(ScoreboardManager.createScoreboard());
                player.getInventory().setItem(8, BingoUtils.teamSelectItem());

                // Operators also get the start item in slot 4, the middle of the hotbar.
                if(player.isOp())
                    player.getInventory().setItem(4, BingoUtils.startItem);
            }
            return this;
        }
    },
    /**
     * The countdown before the game starts
     */
    STARTING {
        public GameState run() {
            // Clearing inventories removes the team-select and start items handed out in
            // TEAM_SELECT before the countdown runs.
            for(Player player : Bukkit.getOnlinePlayers())
                player.getInventory().clear();

            // Runs asynchronously 10 ticks later, which is half a second at 20 ticks per second;
            // the settings summary is broadcast only once the object calculation's future
            // completes, through thenRun.
            new BukkitRunnable()
            {
                @Override
                public void run()
                {
                    Bukkit.getLogger().info("Calculating objects for the game...");
                    BingoObject.calculateNewSelectedObjects().thenRun(() -> {
                        Bukkit.broadcastMessage("\n\n");
                        Bukkit.broadcastMessage(ChatColor.DARK_GRAY + " ".repeat(7) + "--- " + Prefix.SERVER + ChatColor.DARK_GRAY + "---" + " ".repeat(7));
                        // Lists only settings that have a settings text. The comparator puts
                        // settings with a Boolean default first, TimeSetting instances last and
                        // the rest in between, and the sort keeps enum order among ties. Example:
                        // [TimeSetting, Y with Integer default, X with Boolean default] becomes
                        // [X, Y, TimeSetting].
                        Arrays.stream(BingoSetting.values()).filter(bingoSetting -> bingoSetting.getSettingsText() != null)
                                .sorted((o1, o2) -> {
                                    // getClass().equals matches only the exact class, so a
                                    // subclass of TimeSetting would not be pushed to the end.
                                    boolean isO1TimeSetting = o1.getClass().equals(TimeSetting.class);
                                    boolean isO2TimeSetting = o2.getClass().equals(TimeSetting.class);
                                    if(isO1TimeSetting && isO2TimeSetting)
                                        return 0;
                                    if(isO1TimeSetting)
                                        return 1;
                                    if(isO2TimeSetting)
                                        return -1;

                                    boolean isO1Boolean = o1.getDefaultValue().getClass().equals(Boolean.class);
                                    boolean isO2Boolean = o2.getDefaultValue().getClass().equals(Boolean.class);

                                    if(isO1Boolean && isO2Boolean)
                                        return 0;
                                    if(isO1Boolean)
                                        return -1;
                                    if(isO2Boolean)
                                        return 1;

                                    return 0;
                                })
                                .forEach(bingoSetting -> (((CraftServer) Bukkit.getServer()).getHandle()).broadcastMessage(bingoSetting.getSettingsText()));
                    });
                    Bukkit.getLogger().info("Calculating done!");
                }
            }.runTaskLaterAsynchronously(Main.plugin, 10);

            // Ticks every 20 ticks, once per second, starting at once. The counter shows 15 on the
            // first run and reaches 0 on the sixteenth, 15 seconds later. The exp bar drains as
            // counter/15, e.g. 6 gives 0.4; the float cast keeps this from being integer division,
            // which would give 0.
            new BukkitRunnable() {
                final int startCounter = 15;
                int counter = startCounter;

                @Override
                public void run() {
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        player.setLevel(counter);
                        player.setExp(counter / (float) startCounter);
                    });
                    // At zero the timer stops itself and switches to INGAME, so INGAME.run()
                    // executes synchronously inside this tick. The vote manager is replaced only
                    // after that.
                    if (counter <= 0) {
                        this.cancel();
                        GameState.setGameState(INGAME);
                        BingoUtils.voteManager = new VoteManager<>();
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            BingoUtils.sendTitle(player, IChatBaseComponent.a("game.time.go", "GO!").a(EnumChatFormat.c), IChatBaseComponent.i(), 0, 50, 0);
                            player.playSound(player, Sound.ENTITY_ENDER_DRAGON_GROWL, 100, 1);
                        }
                    } else if (counter == startCounter || counter == startCounter - 5 || counter <= 5) {
                        ChatColor color = switch (counter) {
                            case 1 -> ChatColor.GREEN;
                            case 2 -> ChatColor.YELLOW;
                            case 3 -> ChatColor.GOLD;
                            case 4 -> ChatColor.RED;
                            case 5 -> ChatColor.DARK_RED;
                            default -> ChatColor.BLUE;
                        };
                        IChatBaseComponent message = IChatBaseComponent.a("game.time.start.chat", "Game will start in " + color + counter + " second(s)!", color + "" + counter).a(EnumChatFormat.h);
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            BingoUtils.sendMessage(player, message, true);
                            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 100, 1);
                            // The title is shown only in the last five seconds, on top of the chat
                            // line and sound.
                            if (counter <= 5 && counter > 0) {
                                BingoUtils.sendTitle(player, IChatBaseComponent.a("game.time.start.title", "Game starts in").a(EnumChatFormat.h), IChatBaseComponent.b(counter + "").a(EnumChatFormat.a(color.getChar())), 0, 50, 0);
                            }
                        }
                    }
                    // Decrementing after the display is what makes the first run show 15 rather
                    // than 14.
                    counter--;
                }
            }.runTaskTimer(Main.plugin, 0, 20);
            return this;
        }
    },
    /**
     * The main game loop
     */
    INGAME {
        public GameState run() {
            // Broadcasts a "--- Commands ---" header, then one line per registered command with
            // its aliases joined by " | ". For example, a command "team" with alias "t" gives
            // "/team | t".
            TranslatableComponent commands = new TranslatableComponent("selectWorld.commands");
            commands.setFallback("Commands");
            commands.setColor(net.md_5.bungee.api.ChatColor.GRAY);
            BaseComponent message = TextComponent.fromLegacy("\n\n" + Prefix.SERVER + ChatColor.DARK_GRAY + " --- ");
            BaseComponent sec = TextComponent.fromLegacy(ChatColor.DARK_GRAY + " ---");
            commands.addExtra(sec);
            message.addExtra(commands);
            Bukkit.spigot().broadcast(message);
            AbstractCommand.getCommands().forEach(abstractCommand -> {
                IChatBaseComponent chatBaseComponent = IChatBaseComponent.b("/" + abstractCommand.getName() + (abstractCommand.getAliases().length > 0 ? " | " + String.join(" | ", abstractCommand.getAliases()) : ""))
                        .a(EnumChatFormat.h)
                        .b(IChatBaseComponent.b(" >> ").a(EnumChatFormat.i)
                                .b(IChatBaseComponent.a(abstractCommand.getDescriptionKey(), abstractCommand.getFallback()).a(EnumChatFormat.k)));
                (((CraftServer) Bukkit.getServer()).getHandle()).broadcastMessage(chatBaseComponent);
            });

            // With no time limit, time holds the start moment. Otherwise it holds the end moment,
            // e.g. a setting of 30 gives now plus 1,800,000 ms.
            if (BingoSetting.getSetting(TimeSetting.class).getValue() == 0)
                time = System.currentTimeMillis();
            else
                time = System.currentTimeMillis() + BingoSetting.getSetting(TimeSetting.class).getValue() * 60 * 1000;

            // Drops teams that nobody joined, so the per-tick progress update and later code see
            // only teams with players.
            BingoTeam.teams.removeIf(team -> team.getPlayers().isEmpty());

            WorldGeneration.removeWalls(WorldManager.overworld);

            WorldManager.overworld.setDifficulty(Difficulty.NORMAL);
            WorldManager.overworld.setTime(1200);

            for (Player player : Bukkit.getOnlinePlayers()) {
                // Grants the "bingo" permission. Recalculating permissions and calling
                // updateCommands makes the client's command list reflect it right away.
                player.addAttachment(Main.plugin, "bingo", true);
                player.recalculatePermissions();
                player.updateCommands();
                ScoreboardManager.updateScoreboard(player);

                // Players without a team watch as spectators, and everyone else plays in survival.
                if (BingoTeam.getTeam(player.getUniqueId()).isEmpty()) {
                    player.setGameMode(GameMode.SPECTATOR);
                    BingoTeam.addPlayerToSpectator(player);
                } else
                    player.setGameMode(GameMode.SURVIVAL);

                // Every participant starts from the same state: empty inventory, full health and
                // food, and no experience.
                player.getInventory().clear();
                player.setHealth(20);
                player.setLevel(0);
                player.setExp(0);
                player.setSaturation(10);
                player.setFoodLevel(20);
            }

            // Kept in the static task field so FINISH can cancel it. Runs every tick to refresh
            // scoreboard times and team advancement progress, and checks expiry only when a time
            // limit is set.
            task = new BukkitRunnable() {
                @Override
                public void run() {
                    for (Player all : Bukkit.getOnlinePlayers())
                        ScoreboardManager.updateTime(all);

                    if (BingoSetting.getSetting(TimeSetting.class).getValue() != 0)
                        if (time - System.currentTimeMillis() <= 0) {
                            // setGameState(FINISH) runs FINISH.run() before this.cancel(); while
                            // this task is still running, FINISH cancels it too.
                            GameState.setGameState(GameState.FINISH);
                            this.cancel();
                        }

                    BingoTeam.teams.forEach(BingoTeam::updateAdvancementProgresses);
                }
            }.runTaskTimer(Main.plugin, 0, 1);
            return this;
        }
    },
    /**
     * The finish screen
     */
    FINISH {
        public GameState run() {
            // Stops INGAME's ticker if it is still active, e.g. when FINISH is entered without the
            // time limit expiring.
            if (task != null && !task.isCancelled()) {
                if (Bukkit.getScheduler().isCurrentlyRunning(task.getTaskId()) || Bukkit.getScheduler().isQueued(task.getTaskId())) {
                    task.cancel();
                }
            }
            // getFirstPlace returns a list, so ties can name several teams. winnerTeams is the
            // plain string used in losers' titles.
            List<BingoTeam> winner = PlacementManager.getFirstPlace();
            String winnerTeams = String.join(ChatColor.GRAY + ", ", winner.stream().map(BingoTeam::getNameAsString).toList());

            BaseComponent message = TextComponent.fromLegacy("\n".repeat(5) + Prefix.SERVER);

            BaseComponent baseComponent = null;

            // Builds one chat component per winning team whose hover text lists its players'
            // names.
            for (int i = 0; i < winner.size(); i++) {
                BingoTeam winningTeam = winner.get(i);
                BaseComponent teamComponent = TextComponent.fromLegacy(winningTeam.getNameAsString());
                teamComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new Content[]{new Text(winningTeam.getColor() + String.join(", ", winningTeam.getPlayers()
                                .stream().map(uuid -> Bukkit.getOfflinePlayer(uuid).getName()).toList()))}));

                // A separator follows every team but the last. For teams A, B and C this gives "A,
                // B, C".
                if (i + 1 != winner.size())
                    teamComponent.addExtra(TextComponent.fromLegacy(ChatColor.GRAY + ", "));

                // The first team becomes the root component, and each later team is appended to it
                // as an extra.
                if (baseComponent == null)
                    baseComponent = teamComponent;
                else
                    baseComponent.addExtra(teamComponent);
            }
            // With no team left, e.g. when everyone watched as a spectator, no team is named.
            if (baseComponent == null)
                baseComponent = new TextComponent();
            // The team list is passed as the translation argument. The fallback is for clients
            // that lack the key.
            TranslatableComponent winText = new TranslatableComponent("game.won", baseComponent);
            winText.setFallback(baseComponent.toLegacyText() + " won the game!");
            winText.setColor(net.md_5.bungee.api.ChatColor.GOLD);

            message.addExtra(winText);

            BaseComponent before = TextComponent.fromLegacy("\n" + Prefix.SERVER);

            // Clicking the seed line copies the seed to the clipboard.
            TranslatableComponent seedText = new TranslatableComponent("commands.seed.success", WorldManager.overworld.getSeed());
            seedText.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, String.valueOf(WorldManager.overworld.getSeed())));
            seedText.setFallback("Seed: " + WorldManager.overworld.getSeed());
            seedText.setColor(net.md_5.bungee.api.ChatColor.GREEN);

            BaseComponent after = TextComponent.fromLegacy("\n");

            message.addExtra(before);
            message.addExtra(seedText);
            message.addExtra(after);

            for (Player player : Bukkit.getOnlinePlayers()) {
                player.spigot().sendMessage(ChatMessageType.CHAT, message);
                player.playSound(player, Sound.UI_TOAST_CHALLENGE_COMPLETE, 100, 1);
                // Members of any winning team get a congratulation title held for 500 ticks.
                // Everyone else gets a game-over title that names the winners.
                if (winner.stream().anyMatch(team -> team.getPlayers().contains(player.getUniqueId())))
                    BingoUtils.sendTitle(player, IChatBaseComponent.a("game.you.won", "You won!").a(EnumChatFormat.g), IChatBaseComponent.a("game.congratulations", "Congratulations!").a(EnumChatFormat.k), 20, 500, 20);
                else
                    BingoUtils.sendTitle(player, IChatBaseComponent.a("deathScreen.title.hardcore", "Game Over!").a(EnumChatFormat.m), IChatBaseComponent.a("game.won", winnerTeams + " won the game!", winnerTeams).a(EnumChatFormat.g), 5, 500, 5);
            }

            // -1 marks that no restart is planned. Otherwise the setting counts seconds, e.g. 60
            // gives now plus 60,000 ms.
            if (BingoSetting.getSetting(ServerRestartSetting.class).getValue() == 0)
                restartTime = -1;
            else
                restartTime = System.currentTimeMillis() + (BingoSetting.getSetting(ServerRestartSetting.class).getValue() * 1000);

            return this;
        }
    },
    /**
     * The restart phase. Used to prepare the server for a regeneration
     */
    RESTART {
        public GameState run() {
            // Player session data is cleared and the restart file is written before the restart is
            // scheduled. The 5-tick delay lets this run() return and the message go out first.
            PlayerSessionManager.clearPlayerData();
            Bukkit.getOnlinePlayers().forEach(all -> (((CraftPlayer) all).getHandle()).g.a(IChatBaseComponent.a("game.restart.title", "Server Restart & World Reset!").a(EnumChatFormat.m)));
            RestartFile.create();
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, () -> Bukkit.getServer().spigot().restart(), 5);
            return this;
        }
    };

    /**
     * The current game state
     */
    public static GameState currentGameState;

    /**
     * Millis when the game ends, or when it started if there is no time limit
     */
    public static long time;

    /**
     * Millis when the server will restart, or -1 if it won't
     */
    public static long restartTime;

    /**
     * Handle of INGAME's per-tick task, read by FINISH to stop it.
     */
    private static BukkitTask task;

    static {
        // Runs when the enum class is first initialized, so currentGameState starts as LOBBY.
        currentGameState = LOBBY.run();
    }

    /**
     * Sets and runs the given {@link GameState}
     *
     * @param gameState the {@link GameState}
     */
    public static void setGameState(GameState gameState) {
        // run() executes before the assignment, so code called during a state's run() still sees
        // the previous state in currentGameState.
        currentGameState = gameState.run();
    }

    /**
     * Runs this game state
     *
     * @return the {@link GameState}
     */
    public abstract GameState run();
}
