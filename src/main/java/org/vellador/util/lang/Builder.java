package org.vellador.util.lang;

/**
 * Builds an object from the settings collected so far.
 */
public interface Builder
{
    Object build();
}
