/*
 * Runs the Bingo plugin's startup and shutdown. onLoad publishes the plugin instance and starts
 * CommandAPI. onEnable builds the chat prefix and makes sure the Nether and End are allowed; if it
 * had to change either setting, it restarts the server instead of finishing setup. Otherwise it
 * registers commands, listeners and inventory helpers, loads the bingo objects, turns off
 * advancement display flags and starts the action bar. onDisable stops the action bar, deletes the
 * worlds, saves the objects and unregisters listeners, in that order.
 */
package de.prinevex.bingo;

import de.prinevex.bingo.bingo.BingoObjectsHandler;
import de.prinevex.bingo.commands.AbstractCommand;
import de.prinevex.bingo.commands.ResourcepackCommand;
import de.prinevex.bingo.game.GameActionBar;
import de.prinevex.bingo.listener.CollectAdvancementListener;
import de.prinevex.bingo.listener.CollectBiomeListener;
import de.prinevex.bingo.listener.CollectEntityListener;
import de.prinevex.bingo.listener.CollectItemListener;
import de.prinevex.bingo.listener.CollectStructureListener;
import de.prinevex.bingo.listener.GameListener;
import de.prinevex.bingo.listener.PlayerChatListener;
import de.prinevex.bingo.listener.PlayerJoinListener;
import de.prinevex.bingo.listener.PlayerLeaveListener;
import de.prinevex.bingo.listener.ResourcepackListener;
import de.prinevex.bingo.listener.ServerReloadListener;
import de.prinevex.bingo.listener.SettingsListener;
import de.prinevex.bingo.listener.WorldCreateListener;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.RestartFile;
import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.utils.eisutils.builder.ScrollInventory;
import de.prinevex.bingo.utils.eisutils.inventory.InventorySaver;
import de.prinevex.bingo.utils.eisutils.listeners.InventoryClickListener;
import de.prinevex.bingo.world.WorldManager;

import dev.jorel.commandapi.CommandAPI;
import dev.jorel.commandapi.CommandAPIBukkitConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import net.minecraft.advancements.AdvancementDisplay;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancementDisplay;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.SpigotConfig;

public final class Main extends JavaPlugin
{
    
    /**
     * Set in onLoad, so it is already available before onEnable runs; other classes reach the
     * plugin through this static field.
     */
    public static Plugin plugin;
    
    /**
     * Filled in onEnable. The string form is wrapped in brackets for Prefix.SERVER, and the
     * component form is used by BingoTeam's skip-vote broadcast.
     */
    public static String bingoPrefix;
    public static IChatMutableComponent bingoPrefixComponent;
    
    @Override
    public void onLoad()
    {
        plugin = this;
        // CommandAPI's onLoad has to be called from the plugin's load phase, before its enable
        // phase.
        CommandAPI.onLoad(new CommandAPIBukkitConfig(this).silentLogs(true));
    }
    
    @Override
    public void onEnable()
    {
        BingoUtils.load();
        
        bingoPrefix = BingoUtils.generateGradientString("Bingo!", "#00b0b6", "#00f06b");
        bingoPrefixComponent = BingoUtils.generateGradientComponent("Bingo!", "#00b0b6", "#00f06b");
        Prefix.SERVER = ChatColor.DARK_GRAY + "[" + bingoPrefix + ChatColor.DARK_GRAY + "] ";
        
        boolean restart = false;
        
        // Loads the whole properties file, sets only allow-nether and writes every key back. The
        // new value is read only at the next start, so the restart flag is raised.
        if(!getServer().getAllowNether())
        {
            File propertiesFile = new File("server.properties");
            Properties properties = new Properties();
            try(FileInputStream in = new FileInputStream(propertiesFile))
            {
                properties.load(in);
                properties.setProperty("allow-nether", "true");
                
                try(FileOutputStream out = new FileOutputStream(propertiesFile))
                {
                    properties.store(out, null);
                }
                
                Bukkit.getLogger().info("Nether Enabled");
                restart = true;
            }
            catch(IOException e)
            {
                Bukkit.getLogger().warning("Nether could not be enabled");
                // Any read or write failure aborts enabling instead of continuing with the Nether
                // still disallowed.
                throw new RuntimeException();
            }
        }
        
        if(!getServer().getAllowEnd())
        {
            // The allow-end flag lives in CraftServer's private configuration field. Reflection
            // changes settings.allow-end there and calls the private saveConfig method to persist
            // it. A missing field or method aborts enabling.
            CraftServer server = (CraftServer) Bukkit.getServer();
            try
            {
                Field field = server.getClass().getDeclaredField("configuration");
                field.setAccessible(true);
                YamlConfiguration config = (YamlConfiguration) field.get(server);
                config.set("settings.allow-end", true);
                Method saveMethod = server.getClass().getDeclaredMethod("saveConfig");
                saveMethod.setAccessible(true);
                saveMethod.invoke(server);
                Bukkit.getLogger().info("End Enabled");
                restart = true;
            }
            catch(NoSuchFieldException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
            {
                Bukkit.getLogger().warning("End could not be enabled");
                throw new RuntimeException();
            }
        }
        
        // Return straight after requesting the restart, so no commands, listeners or objects are
        // registered on a server that is about to restart. RestartFile.create runs first.
        if(restart)
        {
            RestartFile.create();
            Bukkit.spigot().restart();
            return;
        }
        
        // Registration happens only on the non-restart path.
        commandRegistration();
        listenerRegistration();
        new ScrollInventory(this);
        new InventorySaver(this);
        
        getLogger().info("Lading Objects...");
        // Bingo objects are loaded before the advancement loop and before the action bar starts.
        BingoObjectsHandler.loadObjects();
        
        //Stop Advancement Messages
        Bukkit.advancementIterator().forEachRemaining(advancement ->
        {
            // Advancements without a display are skipped. The display is cast to
            // CraftAdvancementDisplay to reach its server-side handle, whose two declared fields
            // are then set to false. If a lookup fails, the exception is ignored and that
            // advancement is simply left unchanged.
            if(advancement.getDisplay() != null)
            {
                AdvancementDisplay displayInfo = ((CraftAdvancementDisplay) advancement.getDisplay()).getHandle();
                try
                {
                    Field showToast = displayInfo.getClass().getDeclaredField("h");
                    showToast.setAccessible(true);
                    showToast.set(displayInfo, false);
                    
                    Field announce = displayInfo.getClass().getDeclaredField("i");
                    announce.setAccessible(true);
                    announce.set(displayInfo, false);
                }
                catch(Exception ignored)
                {
                
                }
            }
        });
        
        // The action bar starts only once setup has succeeded; onDisable stops it first.
        GameActionBar.enable();
        
        // These are static Spigot settings changed in memory for the running server only.
        SpigotConfig.disablePlayerDataSaving = true;
        SpigotConfig.saveUserCacheOnStopOnly = true;
    }
    
    @Override
    public void onDisable()
    {
        // The action bar stops before the worlds are deleted. Objects are saved before the
        // listeners are removed.
        GameActionBar.disable();
        WorldManager.deleteWorlds();
        BingoObjectsHandler.saveObjects();
        HandlerList.unregisterAll(this);
    }
    
    /**
     * Constructs ResourcepackCommand directly, then every permitted subclass of AbstractCommand
     * through its public no-argument constructor. Nothing else is done with the instances here.
     * getPermittedSubclasses returns null for a non-sealed class, so AbstractCommand has to stay
     * sealed. Each subclass needs a public no-argument constructor, or enabling fails with the
     * cause wrapped.
     */
    private void commandRegistration()
    {
        new ResourcepackCommand();
        
        for(Class<?> command : AbstractCommand.class.getPermittedSubclasses())
        {
            try
            {
                command.getConstructor().newInstance();
            }
            catch(InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
    
    /**
     * Each listener is registered once, under this plugin, so HandlerList.unregisterAll(this) in
     * onDisable removes all of them.
     */
    private void listenerRegistration()
    {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new CollectItemListener(), this);
        pluginManager.registerEvents(new CollectBiomeListener(), this);
        pluginManager.registerEvents(new CollectAdvancementListener(), this);
        pluginManager.registerEvents(new CollectEntityListener(), this);
        pluginManager.registerEvents(new CollectStructureListener(), this);
        pluginManager.registerEvents(new PlayerChatListener(), this);
        pluginManager.registerEvents(new PlayerJoinListener(), this);
        pluginManager.registerEvents(new GameListener(), this);
        pluginManager.registerEvents(new PlayerLeaveListener(), this);
        pluginManager.registerEvents(new WorldCreateListener(), this);
        pluginManager.registerEvents(new ServerReloadListener(), this);
        pluginManager.registerEvents(new InventoryClickListener(), this);
        pluginManager.registerEvents(new ResourcepackListener(), this);
        pluginManager.registerEvents(new SettingsListener(), this);
    }
}
