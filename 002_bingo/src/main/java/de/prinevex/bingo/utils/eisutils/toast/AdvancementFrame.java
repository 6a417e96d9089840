package de.prinevex.bingo.utils.eisutils.toast;

/**
 * The frame a toast is drawn with, by its name in advancement data.
 */
public enum AdvancementFrame
{
    TASK("task");

    private final String name;

    AdvancementFrame(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
