package de.prinevex.bingo.utils;

/**
 * Small generic helpers.
 */
public final class Var
{
    /**
     * Casts without a check; the caller vouches for the type, a wrong one fails only where the
     * value is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object object)
    {
        return (T) object;
    }
}
