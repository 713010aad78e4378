/*
 * Holds the settings for the remote server in a Properties-backed config from KoiosConfigImpl. The
 * getters read remote keys by name and turn them into numbers or booleans. The number and timeout
 * getters fall back to REMFAULT constants when a key is absent. The static factories build an
 * instance from an empty set or from XML properties.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.remote.voc.REMFAULT;
import de.dfki.km.exact.koios.remote.voc.REMOTE;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public final class KoiosRemoteConfig extends KoiosConfigImpl implements REMOTE
{
    
    private KoiosRemoteConfig(Properties pProperties)
    {
        super(pProperties);
    }
    
    public final Integer getRemotePort()
    {
        // Has no fallback, unlike the other getters: a missing key passes null to Integer.valueOf,
        // which throws NumberFormatException.
        return Integer.valueOf(getValue("remote_port"));
    }
    
    public final int getRemoteResultNumber()
    {
        String lNumber = getValue("remote_result_number");
        
        if (lNumber != null)
        {
            // A non-numeric value such as "ten" throws NumberFormatException instead of falling
            // back to the default.
            return Integer.valueOf(lNumber);
        }
        
        return REMFAULT.RESULT_NUMBER;
    }
    
    public final int getRemoteQueryNumber()
    {
        String lNumber = getValue("remote_query_number");
        
        if (lNumber != null)
        {
            return Integer.valueOf(lNumber);
        }
        
        return REMFAULT.QUERY_NUMBER;
    }
    
    public final int getRemoteTimeout()
    {
        String lNumber = getValue("remote_timeout");
        
        if (lNumber != null)
        {
            return Integer.valueOf(lNumber);
        }
        
        return REMFAULT.TIMEOUT;
    }
    
    public final boolean isRemoteValidate()
    {
        String lNumber = getValue("remote_validate");
        
        if (lNumber != null)
        {
            // Boolean.valueOf gives true only for "true" in any case, so "yes" or "1" gives false.
            // A missing key gives true.
            return Boolean.valueOf(lNumber);
        }
        
        return true;
    }
    
    /**
     * With no properties set, the getters that have fallbacks return their defaults.
     */
    public final static KoiosRemoteConfig getEmptyConfig()
    {
        
        Properties lProperties = new Properties();
        
        return new KoiosRemoteConfig(lProperties);
        
    }
    
    public final static KoiosRemoteConfig getKoiosRemoteConfig(File pConfig) throws Exception
    {
        
        Properties lProperties = new Properties();
        // The file must use the XML properties format. A missing file or malformed XML throws from
        // here.
        lProperties.loadFromXML(new FileInputStream(pConfig));
        
        return new KoiosRemoteConfig(lProperties);
        
    }
    
    public final static KoiosRemoteConfig getKoiosRemoteConfig(InputStream pConfig) throws Exception
    {
        
        Properties lProperties = new Properties();
        // Properties.loadFromXML closes the given stream once it has loaded it.
        lProperties.loadFromXML(pConfig);
        
        return new KoiosRemoteConfig(lProperties);
        
    }
    
}
