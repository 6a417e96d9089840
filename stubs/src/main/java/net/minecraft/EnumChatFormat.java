// Stand-in for the server's chat formatting codes (no Minecraft server here): the sixteen colours, in code order 0-9a-f.
package net.minecraft;

public enum EnumChatFormat {
    a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p;

    public static EnumChatFormat a(char code) { return values()["0123456789abcdef".indexOf(Character.toLowerCase(code))]; }
}
