package de.prinevex.bingo.utils.eisutils;

/**
 * Message prefixes. SERVER is set by Main once the gradient prefix has been built.
 */
public final class Prefix
{
    public static String SERVER = "";
}
