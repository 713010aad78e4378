/*
 * Loads and saves java.util.Properties in XML format, turning every failure into a logged warning
 * instead of an exception. Loading from a missing file or an unreadable stream still returns a
 * Properties object, possibly empty.
 */
package de.dfki.km.exact.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public class EUProperties {

    public static final Properties getPropertiesByFile(File file) {
        try {
            // Only FileNotFoundException needs catching here, because getPropertiesByStream
            // catches any error while parsing.
            return getPropertiesByStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            EULogger.warn(EUProperties.class, e);
        }
        return new Properties();
    }

    public static final void writeToXML(Properties properties, File file) {

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Failures are only logged.
            properties.storeToXML(out, "Written By exact-utils-1.0.0");
        } catch (Exception e) {
            EULogger.warn(EUProperties.class, e);
        }
    }

    public static final Properties getPropertiesByStream(InputStream stream) {
        Properties properties = new Properties();
        try {
            // loadFromXML closes the stream after reading, so callers must not reuse it.
            properties.loadFromXML(stream);
        } catch (Exception e) {
            EULogger.warn(EUProperties.class, e);
        }
        return properties;
    }
}
