package de.prinevex.bingo.utils.eisutils.toast;

import com.google.gson.JsonObject;

import de.prinevex.bingo.Main;

import java.util.UUID;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A toast in the corner of the screen. It is sent as a hidden root advancement of its own that the
 * player is awarded and that is taken away again shortly after; the advancement toasts the server
 * has muted stay muted.
 */
public class ToastNotification
{
    private final String json;

    public ToastNotification(ItemStack icon, IChatBaseComponent title, AdvancementFrame frame)
    {
        JsonObject iconJson = new JsonObject();
        iconJson.addProperty("id", "minecraft:" + icon.getType().name().toLowerCase());

        JsonObject titleJson = new JsonObject();
        titleJson.addProperty("text", CraftChatMessage.fromComponent(title));

        JsonObject display = new JsonObject();
        display.add("icon", iconJson);
        display.add("title", titleJson);
        display.addProperty("description", "");
        display.addProperty("frame", frame.getName());
        display.addProperty("show_toast", true);
        display.addProperty("announce_to_chat", false);
        display.addProperty("hidden", true);

        // A root advancement with one criterion that nothing in the game triggers.
        JsonObject trigger = new JsonObject();
        trigger.addProperty("trigger", "minecraft:impossible");
        JsonObject criteria = new JsonObject();
        criteria.add("impossible", trigger);

        JsonObject advancement = new JsonObject();
        advancement.add("criteria", criteria);
        advancement.add("display", display);
        json = advancement.toString();
    }

    public void send(Player player)
    {
        NamespacedKey key = new NamespacedKey(Main.plugin, "toast/" + UUID.randomUUID());
        Advancement advancement = Bukkit.getUnsafe().loadAdvancement(key, json);
        AdvancementProgress progress = player.getAdvancementProgress(advancement);
        progress.awardCriteria("impossible");

        // Ten ticks give the client time to show the toast before the advancement is gone.
        Bukkit.getScheduler().runTaskLater(Main.plugin, () ->
        {
            progress.revokeCriteria("impossible");
            Bukkit.getUnsafe().removeAdvancement(key);
        }, 10);
    }
}
