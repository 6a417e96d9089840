// Stand-in for the server's translatable chat contents (no Minecraft server here): b = key, d = arguments; prints its fallback filled in.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import net.minecraft.network.chat.IChatBaseComponent;

public record TranslatableContents(String b, String fallback, Object[] d) {
    @Override public String toString() {
        return String.format(fallback != null ? fallback : b.equals("death.attack.generic") ? "%s died" : b, Arrays.stream(d).map(a -> a instanceof IChatBaseComponent c ? c.getString() : a).toArray());
    }
}
