package de.dfki.km.pimo.conf;

/**
 * All PimoServer configuration classes extend this class.
 */
public class PimoConf
{
}
