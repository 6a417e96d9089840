// Stand-in for the server's translatable chat contents (no Minecraft server here): prints its fallback with the arguments filled in.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.network.chat.IChatBaseComponent;

public class TranslatableContents {
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String b() { return key; }
    public Object[] d() { return args; }

    @Override public String toString() {
        Object[] texts = Arrays.stream(args).map(arg -> arg instanceof IChatBaseComponent c ? c.getString() : String.valueOf(arg)).toArray();
        return String.format(fallback != null ? fallback : key.equals("death.attack.generic") ? "%s died" : key, texts);
    }
}
