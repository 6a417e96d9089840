/*
 * Reacts to a player completing an advancement that has a display. It switches off two flags on
 * the server-side display object by reflection and builds its own chat line: a translatable title
 * whose hover shows the title and description. That line goes to the completing player when the
 * overworld's announce rule is on. The advancement is then handed to the shared collect step, so a
 * matching bingo goal can be marked found.
 */
package de.prinevex.bingo.listener;

import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.world.WorldManager;

import java.lang.reflect.Field;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.TranslatableComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import net.minecraft.advancements.AdvancementDisplay;

import org.bukkit.GameRule;
import org.bukkit.advancement.Advancement;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancement;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancementDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class CollectAdvancementListener implements CollectListener<Advancement>
{
    @EventHandler
    public void onAdvancement(PlayerAdvancementDoneEvent e)
    {
        // Advancements without a display are skipped entirely, so this listener neither sends a
        // message nor calls collect for them.
        if (e.getAdvancement().getDisplay() == null)
            return;

        net.minecraft.advancements.Advancement advancement = ((CraftAdvancement) e.getAdvancement()).getHandle().b();
        if (advancement.a())
            return;

        CraftAdvancementDisplay craftAdvancementDisplay = (CraftAdvancementDisplay) e.getAdvancement().getDisplay();

        AdvancementDisplay display = craftAdvancementDisplay.getHandle();

        // Disable the vanilla toast and chat announcement for this advancement
        try
        {
            // Any exception from the field lookup or write is swallowed, so the custom message and
            // the collection below still run if the fields cannot be set.
            Field field = display.getClass().getDeclaredField("h");
            field.setAccessible(true);
            field.set(display, false);

            field = display.getClass().getDeclaredField("i");
            field.setAccessible(true);
            field.set(display, false);
        } catch (Exception ignore)
        {
        }

        // The frame value picks the title colour: one constant gives dark purple and the other two
        // give green. The switch has no default, so it has to cover every value of that enum.
        ChatColor color = switch (display.e())
        {
            case b -> ChatColor.DARK_PURPLE;
            case c, a -> ChatColor.GREEN;
        };

        TranslatableComponent component = new TranslatableComponent("telemetry.event.advancement_made.title");
        component.setFallback("Advancement Made");
        component.setColor(ChatColor.GRAY);

        BaseComponent message = TextComponent.fromLegacy(Prefix.SERVER);
        // The translation key is built from the key's path with slashes turned into dots, e.g.
        // story/mine_stone gives advancements.story.mine_stone.title. The display's own title is
        // the fallback text.
        TranslatableComponent title = new TranslatableComponent("advancements." + e.getAdvancement().getKey().getKey().replace("/", ".") + ".title");
        title.setColor(color);
        title.setFallback(e.getAdvancement().getDisplay().getTitle());

        TranslatableComponent description = new TranslatableComponent("advancements." + e.getAdvancement().getKey().getKey().replace("/", ".") + ".description");
        description.setColor(ChatColor.GRAY);
        description.setFallback(e.getAdvancement().getDisplay().getDescription());

        // The hover holds a duplicate of the title taken before the hover event is set, so the
        // title's hover text does not contain the title's own hover.
        Text descriptionText = new Text(new BaseComponent[]{title.duplicate(), TextComponent.fromLegacy("\n"), description});
        title.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, descriptionText));

        BaseComponent colon = TextComponent.fromLegacy(": ");
        colon.setColor(ChatColor.GRAY);

        message.addExtra(component);
        message.addExtra(colon);
        message.addExtra(title);

        // The message goes only to the completing player, and only while the overworld's
        // announce-advancements rule is true. Collection below runs either way.
        if (WorldManager.overworld.getGameRuleValue(GameRule.ANNOUNCE_ADVANCEMENTS))
            e.getPlayer().spigot().sendMessage(ChatMessageType.CHAT, message);

        collect(e.getAdvancement(), e.getPlayer());
    }
}
