// Stand-in for the server's chat style (no Minecraft server here): colour, bold and italic, which plain text doesn't show.
package net.minecraft.network.chat;

import net.minecraft.EnumChatFormat;

public class ChatModifier {
    public ChatModifier a(EnumChatFormat color) { return this; }
    public ChatModifier a(boolean bold) { return this; }
    public ChatModifier b(boolean italic) { return this; }
}
