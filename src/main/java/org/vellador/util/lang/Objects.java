package org.vellador.util.lang;

/**
 * Checks on object references.
 */
public final class Objects
{
    private Objects()
    {
        super();
    }

    /**
     * Returns the object, or throws NullPointerException when it is null.
     */
    public static <T> T nonNull(final T object)
    {
        if (object == null)
        {
            throw new NullPointerException();
        }

        return object;
    }
}
