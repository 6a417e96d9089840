// Stand-in for the server's chat component (no Minecraft server here): translatable (with fallback), literal and empty ones.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface IChatBaseComponent {
    static IChatMutableComponent a(String key, String fallback, Object... args) { return new IChatMutableComponent(new TranslatableContents(key, fallback, args)); }
    static IChatMutableComponent a(String key, Object[] args) { return a(key, (String) null, args); }
    static Object a(IChatBaseComponent argument) { return argument; }
    static IChatMutableComponent b(String text) { return new IChatMutableComponent(text); }
    static IChatMutableComponent i() { return b(""); }

    Object b();
    String getString();
}
