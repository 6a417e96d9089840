// Stand-in for Bukkit's Sound: the sounds the plug-ins play.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HAT, BLOCK_NOTE_BLOCK_PLING, ENTITY_ENDER_DRAGON_GROWL, ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK, UI_TOAST_CHALLENGE_COMPLETE
}
