/*
 * Property names that XSBLoader looks up in the XML config. Each _WIN and _LINUX pair supplies the
 * engine path and the library for that operating system.
 */
package de.dfki.km.j2p.impl.xsb.voc;

/**
 * Just declares;a bunch of constant strings. ;)
 */
public interface KEY {

    String XSB_OS = "XSB_OS_KEY";
    String XSB_PATH = "XSB_PATH_KEY";
    String XSB_LIB = "XSB_LIB_FILE_KEY";
    String XSB_PATH_WIN = "XSB_PATH_KEY_WIN";
    String XSB_LIB_WIN = "XSB_LIB_FILE_KEY_WIN";
    String XSB_PATH_LINUX = "XSB_PATH_KEY_LINUX";
    String XSB_LIB_LINUX = "XSB_LIB_FILE_KEY_LINUX";


}
