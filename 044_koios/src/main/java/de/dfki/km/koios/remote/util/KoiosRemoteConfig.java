package de.dfki.km.koios.remote.util;

import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.koios.remote.voc.KRCONFIG;
import de.dfki.km.koios.remote.voc.KRDEAULT;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The configuration object
 * for KOS
 */
public final class KoiosRemoteConfig extends KoiosConfig implements KRCONFIG {
    /**
     * The private constructor which
     * creates a configuration object
     * for KOS
     * 
     * @param properties properties
     * for KOS Remote
     */
    private KoiosRemoteConfig(Properties properties) {
        super(properties);
    }
    
    /**
     * The getter which returns the port number
     * which is used by KOS
     * 
     * @return returns the port number
     * which is used by KOS
     */
    public final Integer getRemotePort() {
        // No default here: if remote_port is unset, getProperty presumably yields null and
        // Integer.valueOf throws NumberFormatException, unlike the other getters, which fall back
        // to a default.
        return Integer.valueOf(getProperty("remote_port"));
    }
    
    /**
     * The getter which returns the default number of results
     * which is used by KOS
     * 
     * @return returns the default number of results
     * which is used by KOS
     */
    public final int getRemoteResultNumber() {
        String result_number = getProperty("remote_result_number");
        if(result_number != null) {
        	// A value that is present but not a whole number, such as "15.5" or " 15", throws
        	// NumberFormatException instead of falling back to 15.
        	return Integer.valueOf(result_number).intValue(); 
        }
        return KRDEAULT.RESULT_NUMBER;
    }
    
    /**
     * The getter which returns the maximum number of queries
     * which are allowed by KOS
     * 
     * @return returns the maximum number of queries
     * which are allowed by KOS
     */
    public final int getRemoteQueryNumber() {
        String result_number = getProperty("remote_query_number");
        if(result_number != null) {
        	return Integer.valueOf(result_number).intValue(); 
        }
        return KRDEAULT.QUERY_NUMBER;
    }
    
    /**
     * The getter which returns the time for 
     * which an empty connection is kept alive
     * 
     * @return the time for 
     * which an empty connection is kept alive
     */
    public final int getRemoteTimeout() {
        String result_number = getProperty("remote_timeout");
        if(result_number != null) {
        	return Integer.valueOf(result_number).intValue(); 
        }
        return KRDEAULT.TIMEOUT;
    }
    
    /**
     * The getter which returns that when it
     * is true then the profile is validated
     * 
     * @return when it is true then the profile is validated
     */
    public final boolean isRemoteValidate() {
        String result_number = getProperty("remote_validate");
        if(result_number != null) {
        	// Boolean.valueOf gives true only for "true" in any letter case, so a typo such as
        	// "yes" turns validation off, while a missing key leaves it on.
        	return Boolean.valueOf(result_number).booleanValue(); 
        }
        return true;
    }
    
    /**
     * The getter which returns an empty
     * configuration for KOS
     * 
     * @return an empty configuration for KOS
     */
    public static final KoiosRemoteConfig getEmptyConfig() {
        Properties properties = new Properties();
        // With no properties set, every getter returns its default except getRemotePort, which
        // fails.
        return new KoiosRemoteConfig(properties);
    }
    
    /**
     * The getter which returns a configuration
     * for KOS
     * 
     * @param file the XML file which contains
     * the KOS configuration information
     *
     * @return a configuration for KOS
     * 
     * @throws Exception an exception
     */
    public static final KoiosRemoteConfig getKoiosRemoteConfig(File file) throws Exception {
        Properties properties = new Properties();
        // The stream is opened here and never closed, so the file handle stays open until the
        // stream is garbage collected.
        properties.loadFromXML(new FileInputStream(file));
        return new KoiosRemoteConfig(properties);
    }
    
    /**
     * The getter which returns a configuration
     * for KOS
     * 
     * @param inputStream the inputStream which contains
     * the KOS configuration information
     *
     * @return a configuration for KOS
     * 
     * @throws Exception an exception
     */
    public static final KoiosRemoteConfig getKoiosRemoteConfig(InputStream inputStream) throws Exception {
        Properties properties = new Properties();
        // The caller keeps ownership of the stream and must close it; a file that is not
        // Properties XML throws.
        properties.loadFromXML(inputStream);
        return new KoiosRemoteConfig(properties);
    }
}
