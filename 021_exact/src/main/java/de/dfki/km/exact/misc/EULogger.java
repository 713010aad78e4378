/*
 * A thin static front end to java.util.logging that writes info, warning and severe messages
 * either to one shared default logger or to a logger named after a given class.
 */
package de.dfki.km.exact.misc;

import java.util.HashMap;
import java.util.logging.Logger;

public class EULogger {

    private static final HashMap<Class, Logger> sMap = new HashMap<Class, Logger>();
    public static final Logger sDefaultLogger = Logger.getLogger(EULogger.class.getName());

    public static final void info(String message) {
        sDefaultLogger.info(message);
    }

    /**
     * The default-logger variants log toString(), which includes the exception class name. The
     * class-based variants log only getMessage(), which is null for an exception created without a
     * message.
     */
    public static final void warn(Exception warn) {
        sDefaultLogger.warning(warn.toString());
    }

    public static final void severe(Exception warn) {
        sDefaultLogger.severe(warn.toString());
    }

    /**
     * Caches one Logger per class in sMap so later calls skip Logger.getLogger; each logger is
     * named by the class's fully qualified name.
     */
    private static final Logger getLogger(Class pClass) {

        Logger tLogger = sMap.get(pClass);

        if (tLogger == null) {

            tLogger = Logger.getLogger(pClass.getName());
            sMap.put(pClass, tLogger);
        }

        return tLogger;
    }

    public static final void info(Class pClass, String message) {
        getLogger(pClass).info(message);
    }

    public static final void warn(Class pClass, String warn) {
        getLogger(pClass).warning(warn);
    }

    public static final void warn(Class pClass, Exception warn) {
        getLogger(pClass).warning(warn.getMessage());
    }

    public static final void severe(Class pClass, Exception warn) {
        getLogger(pClass).severe(warn.getMessage());
    }

    public static final void severe(Class pClass, String warn) {
        getLogger(pClass).severe(warn);
    }
}
