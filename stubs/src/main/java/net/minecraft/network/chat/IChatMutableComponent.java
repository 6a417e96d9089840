// Stand-in for the server's mutable chat component (no Minecraft server here): contents plus appended parts; styles don't print.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.EnumChatFormat;

public class IChatMutableComponent implements IChatBaseComponent {
    private final Object contents;
    private final List<IChatBaseComponent> siblings = new ArrayList<>();

    IChatMutableComponent(Object contents) { this.contents = contents; }

    @Override public Object b() { return contents; }
    public IChatMutableComponent a(EnumChatFormat color) { return this; }
    /**
     * The style is built on a fresh ChatModifier and then dropped, whereas the server's component
     * keeps it.
     */
    public IChatMutableComponent a(UnaryOperator<ChatModifier> style) { style.apply(new ChatModifier()); return this; }
    public IChatMutableComponent b(IChatBaseComponent sibling) { siblings.add(sibling); return this; }
    public IChatMutableComponent f(String text) { return b(IChatBaseComponent.b(text)); }
    public IChatMutableComponent f() { IChatMutableComponent c = new IChatMutableComponent(contents); c.siblings.addAll(siblings); return c; }
    @Override public String getString() { return contents + String.join("", siblings.stream().map(IChatBaseComponent::getString).toList()); }
}
