package de.dfki.km.pimo.event.listener;

/**
 * The PimoListener is implemented by recipients of pimo events.
 */
public interface PimoListener
{

}
