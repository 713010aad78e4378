package de.dfki.km.j2p.impl.xsb.util;

import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.voc.CONSTANT;
import de.dfki.km.j2p.impl.xsb.voc.KEY;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads a XSB engine configured in config/xsb.xml
 * The config is read and the appropriate engine (depending on the running OS) is returned.
 */
public class XSBLoader {

    /**
     * Loads a XSB engine configured in config/xsb.xml
     * The config is read and the appropriate engine (depending on the running OS) is returned.
     * @return the appropriate XSBEngine
     */
    public final static XSBEngine getXSBEngine() {
        Logger.getLogger("XSBLoader").info("try to load engine...");
        Properties properties = new Properties();
        loadXMLProperties(properties);
        // If the path or library key is absent, or the config failed to load, the engine receives
        // null for it.
        if (isWinOS()) {
            String p = properties.getProperty(KEY.XSB_PATH_WIN);
            String l = properties.getProperty(KEY.XSB_LIB_WIN);
            return new XSBEngine(p, l);
        } else if (isLinuxOS()) {
            String p = properties.getProperty(KEY.XSB_PATH_LINUX);
            String l = properties.getProperty(KEY.XSB_LIB_LINUX);
            return new XSBEngine(p, l);
        }
        // Not reachable while isLinuxOS() is the negation of isWinOS().
        return null;
    }

    /**
     * Load the configuration file (xml)
     * @param p the properties to fill
     */
    private final static void loadXMLProperties(Properties p) {
        try {
            // Any failure is only logged, leaving the properties empty; the relative path resolves
            // against the working directory.
            p.loadFromXML(new FileInputStream(CONSTANT.CONFIG_FILE));
        } catch (Exception e) {
            Logger.getLogger(XSBEngine.class.toString()).log(Level.WARNING, "Could not load properties!", e);
        }
    }

    /**
     *
     * @return true if system is Windows
     */
    private final static boolean isWinOS() {
        String os = System.getProperty("os.name");
        // Case-sensitive match on "Win" anywhere in os.name.
        if (os.indexOf("Win") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @return true if system is linux
     */
    private final static boolean isLinuxOS() {
        // Every non-Windows system counts as Linux here.
        if (!isWinOS()) {
            return true;
        } else {
            return false;
        }
    }
}
