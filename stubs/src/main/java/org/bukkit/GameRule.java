// Stand-in for Bukkit's GameRule: the rules with their defaults.
package org.bukkit;

public final class GameRule<T> {
    public static final GameRule<Boolean> ANNOUNCE_ADVANCEMENTS = new GameRule<>(true);

    final T defaultValue;

    private GameRule(T defaultValue) { this.defaultValue = defaultValue; }
}
