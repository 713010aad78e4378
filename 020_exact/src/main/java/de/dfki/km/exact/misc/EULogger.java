/*
 * Thin wrapper over java.util.logging: the methods without a class argument log to one default
 * logger named after this class, the others to a per-class logger created on first use and cached
 * in a HashMap.
 */
package de.dfki.km.exact.misc;

import java.util.HashMap;
import java.util.logging.Logger;

public class EULogger {

    private static final HashMap<Class, Logger> sMap = new HashMap<>();
    public static final Logger sDefaultLogger = Logger.getLogger(EULogger.class.getName());

    public static final void info(String message) {
        sDefaultLogger.info(message);
    }

    public static final void warn(Exception e) {
        // Logs e.toString(), which includes the exception class, whereas warn(Class, Exception)
        // below logs only getMessage(), which may be null.
        sDefaultLogger.warning(e.toString());
    }

    private static final Logger getLogger(Class cls) {

        // Looks up the cached logger first, so each class gets its logger created only once
        // through this method.
        Logger toReturn = sMap.get(cls);

        if (toReturn == null) {
            toReturn = Logger.getLogger(cls.getName());
            sMap.put(cls, toReturn);
        }

        return toReturn;
    }

    public static final void info(Class cls, String msg) {
        getLogger(cls).info(msg);
    }

    public static final void warn(Class cls, String msg) {
        getLogger(cls).warning(msg);
    }

    public static final void warn(Class cls, Exception e) {
        getLogger(cls).warning(e.getMessage());
    }

}
