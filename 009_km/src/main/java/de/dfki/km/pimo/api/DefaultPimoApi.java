/*
 * Abstract base for PimoApi implementations that supplies an empty destroy hook.
 */
package de.dfki.km.pimo.api;

public abstract class DefaultPimoApi implements PimoApi
{

    public void destroy()
    {
    }
}
