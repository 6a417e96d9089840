// Stand-in for the server's advancement display (no Minecraft server here): h = show toast, i = announce in chat.
package net.minecraft.advancements;

public class AdvancementDisplay {
    private boolean h = true;
    private boolean i = true;

    public boolean h() { return h; }
    public AdvancementFrameType e() { return AdvancementFrameType.a; }
}
