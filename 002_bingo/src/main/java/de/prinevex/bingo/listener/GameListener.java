/*
 * Applies the game's rules to world and player events according to the current game state and the
 * toggle settings. Outside the running game, block breaking, block placing and all damage are
 * cancelled; during it, the damage, PvP and randomizer settings are consulted. Portal, saturation
 * and keep-inventory settings are applied without checking the state. Death messages are rebuilt
 * with the victim's team tag and broadcast instead of the default one, and /teammsg is redirected
 * to /teamchat. Before the game, clicks on the lobby's setting, start and team-select items are
 * blocked.
 */
package de.prinevex.bingo.listener;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.DamageSetting;
import de.prinevex.bingo.bingo.settings.EndSetting;
import de.prinevex.bingo.bingo.settings.KeepInventorySetting;
import de.prinevex.bingo.bingo.settings.NetherSetting;
import de.prinevex.bingo.bingo.settings.PVPSetting;
import de.prinevex.bingo.bingo.settings.RandomizerSetting;
import de.prinevex.bingo.bingo.settings.SaturationSetting;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.manager.RandomizeManager;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.utils.eisutils.config.ItemConfiguration;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class GameListener implements Listener
{
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e)
    {
        if (GameState.currentGameState != GameState.INGAME)
        {
            e.setCancelled(true);
            return;
        }

        // With the randomizer on, the block's normal drops are suppressed. Instead, each material
        // that RandomizeManager returns for the block type is dropped as a single item at the
        // block.
        if (BingoSetting.getSetting(RandomizerSetting.class).getValue())
        {
            e.setDropItems(false);
            RandomizeManager.getItems(e.getBlock().getType()).forEach(material ->
            {
                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(material));
            });
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e)
    {
        if (GameState.currentGameState != GameState.INGAME)
            e.setCancelled(true);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e)
    {
        if (GameState.currentGameState != GameState.INGAME)
        {
            e.setCancelled(true);
            return;
        }

        if (!(e.getEntity() instanceof Player))
            return;

        // Damage whose causing entity is a player is left to the PvP setting in onPlayerDamage.
        // Any other damage to a player is cancelled here when the damage setting is off.
        if (e.getDamageSource().getCausingEntity() instanceof Player)
            return;

        if (!BingoSetting.getSetting(DamageSetting.class).getValue())
            e.setCancelled(true);
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent e)
    {
        if (GameState.currentGameState != GameState.INGAME)
        {
            e.setCancelled(true);
            return;
        }

        if (!(e.getEntity() instanceof Player))
            return;

        // The two settings are checked independently: damage off cancels hits from non-player
        // damagers, and PvP off cancels hits from players. With both off, every entity hit on a
        // player is cancelled.
        if (!BingoSetting.getSetting(DamageSetting.class).getValue())
        {
            if (!(e.getDamager() instanceof Player))
                e.setCancelled(true);
        }

        if (!BingoSetting.getSetting(PVPSetting.class).getValue())
        {
            if (e.getDamager() instanceof Player)
                e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPortal(PlayerPortalEvent e)
    {
        // The end and nether settings each block only their own portal type; teleports with any
        // other cause pass.
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.END_PORTAL && !BingoSetting.getSetting(EndSetting.class).getValue())
            e.setCancelled(true);

        if (e.getCause() == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL && !BingoSetting.getSetting(NetherSetting.class).getValue())
            e.setCancelled(true);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e)
    {
        EntityPlayer player = ((CraftPlayer) e.getEntity()).getHandle();

        IChatBaseComponent deathMessage = player.eY().a();
        String originalDeathMessage = e.getDeathMessage();
        // The default message is cleared so that only the rebuilt one is shown. Its text is kept
        // for the plain-string fallback below.
        e.setDeathMessage(null);

        // For a translatable message the key is reused and only the victim argument is swapped, so
        // each client still renders the message in its own language.
        if (deathMessage.b() instanceof TranslatableContents translatableContents)
        {
            CraftServer craftServer = (CraftServer) Bukkit.getServer();

            IChatMutableComponent displayNameComponent = IChatBaseComponent.b("[")
                    .a(EnumChatFormat.i)
                    .b(Main.bingoPrefixComponent.f().b(IChatBaseComponent.b("] ").a(EnumChatFormat.i)));

            // The victim tag is the team name in brackets followed by the display name in the
            // team's colour. Without a team, it shows a translatable Spectator and uses
            // ChatColor.GRAY's code for the name.
            IChatMutableComponent name = IChatBaseComponent.b("[").a(EnumChatFormat.h)
                    .b(BingoTeam.getTeam(e.getEntity().getUniqueId()).map(BingoTeam::getName).orElse(IChatBaseComponent.a("game.Spectator", "Spectator").a(EnumChatFormat.h))
                            .b(IChatBaseComponent.b("] "))
                            .b(IChatBaseComponent.b(e.getEntity().getDisplayName()).a(EnumChatFormat.a(BingoTeam.getTeam(e.getEntity().getUniqueId()).map(BingoTeam::getColor).orElse(ChatColor.GRAY).getChar())))
                            .a(EnumChatFormat.h));

            // Argument 0 is the victim's name. With one argument, the tagged name becomes the only
            // argument.
            // Otherwise the tagged name replaces argument 0 and the arguments from index 1 on keep
            // their order, e.g. three become name plus arguments 1 and 2.
            IChatBaseComponent customDeathMessage = (translatableContents.d().length == 1 ?
                    IChatBaseComponent.a(translatableContents.b(), new Object[]{IChatBaseComponent.a(name)}) : IChatBaseComponent.a(translatableContents.b(),
                    Stream.concat(Stream.of(name), Arrays.stream(
                                    Arrays.copyOfRange(
                                            translatableContents.d(),
                                            1,
                                            translatableContents.d().length
                                    )))
                            .toList().toArray()))
                    .a(EnumChatFormat.h);

            craftServer.getHandle().broadcastMessage(new IChatBaseComponent[]{displayNameComponent.b(customDeathMessage)});
        }
        else
        {
            // This is the fallback for non-translatable messages: every occurrence of the victim's
            // plain name is replaced by a team tag plus the name, e.g. "Steve fell" becomes "[Red]
            // Steve fell" with the server prefix in front.
            String customDeathMessage = Prefix.SERVER + originalDeathMessage.replace(e.getEntity().getName(),
                    ChatColor.GRAY + "[" + BingoTeam.getTeam(e.getEntity().getUniqueId()).map(BingoTeam::getNameAsString).orElse(ChatColor.GRAY + "Spectator") + ChatColor.GRAY + "] " + e.getEntity().getName() + ChatColor.GRAY);

            Bukkit.broadcastMessage(customDeathMessage);
        }

        // Keep-inventory follows its setting on every death, whatever the game state.
        e.setKeepInventory(BingoSetting.getSetting(KeepInventorySetting.class).getValue());
    }

    @EventHandler
    public void onFood(FoodLevelChangeEvent e)
    {
        // With saturation off, the food change is cancelled and the event's level is set to 20.
        if (!BingoSetting.getSetting(SaturationSetting.class).getValue())
        {
            e.setFoodLevel(20);
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e)
    {
        // The typed command is rewritten before it runs, keeping everything after the prefix, e.g.
        // /teammsg hi becomes /teamchat hi. Because this is a prefix match, /teammsgx becomes
        // /teamchatx.
        if (e.getMessage().startsWith("/teammsg"))
            e.setMessage("/teamchat" + e.getMessage().substring("/teammsg".length()));
    }

    @EventHandler
    public void onInv(InventoryClickEvent e)
    {
        // Clicks are inspected only in states declared before INGAME, so this check depends on the
        // enum's declaration order.
        if(GameState.currentGameState.ordinal() >= GameState.INGAME.ordinal())
            return;

        // Clicks with a negative slot or no clicked inventory have no item to check.
        if(e.getSlot() < 0)
            return;

        if(e.getClickedInventory() == null)
            return;

        ItemStack itemStack = e.getCurrentItem();

        // A number-key click swaps the clicked item with that slot of the player's hotbar, so the
        // hotbar item is checked when the clicked one is no lobby item.
        if(e.getHotbarButton() != -1 && (itemStack == null || !new ItemConfiguration<String>(itemStack).hasData("id")))
            itemStack = e.getWhoClicked().getInventory().getItem(e.getHotbarButton());

        if(itemStack == null)
            return;

        ItemConfiguration<String> itemConfiguration = new ItemConfiguration<>(itemStack);

        if(!itemConfiguration.hasData("id"))
            return;

        String settingItemId = new ItemConfiguration<String>(BingoUtils.settingItem).getData("id");
        String startItemId = new ItemConfiguration<String>(BingoUtils.startItem).getData("id");
        String teamSelectItemId = new ItemConfiguration<String>(BingoUtils.teamSelectItem()).getData("id");

        // Items are compared by their id value, so any item carrying the id of the setting, start
        // or team-select item is locked in place, whatever slot it is in.
        if(itemConfiguration.getData("id").equals(settingItemId) || itemConfiguration.getData("id").equals(startItemId) || itemConfiguration.getData("id").equals(teamSelectItemId))
            e.setCancelled(true);
    }
}
