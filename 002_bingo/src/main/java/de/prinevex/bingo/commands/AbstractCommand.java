/*
 * Serves as the base of the plugin's CommandAPI commands, restricted to five listed subclasses;
 * every constructor call stores a description key and fallback text and adds the new instance to a
 * shared static list.
 */
package de.prinevex.bingo.commands;

import dev.jorel.commandapi.CommandAPICommand;

import java.util.ArrayList;
import java.util.List;

public abstract sealed class AbstractCommand extends CommandAPICommand permits BackpackCommand, BingoCommand, SpawnCommand, TeamChatCommand, TopCommand
{
    private final static List<AbstractCommand> commands = new ArrayList<>();
    private final String descriptionKey;
    private final String fallback;

    public AbstractCommand(String commandName, String descriptionKey, String fallback)
    {
        super(commandName);
        this.descriptionKey = descriptionKey;
        this.fallback = fallback;
        commands.add(this);
    }

    public static List<AbstractCommand> getCommands()
    {
        // Hands out the live list, not a copy, so callers also see later additions.
        return commands;
    }

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public String getFallback()
    {
        return fallback;
    }
}
