/*
 * Resolves file-system locations of datasets per machine, keyed by the constants in LOCAL. The
 * static block fills one EUMap per known machine, getMachine maps the local host name to a MACHINE
 * constant, and getMachineMap selects that constant's map. getValue chains host name, machine, map
 * and key lookup, returning null for a missing key or when the local host cannot be resolved. A
 * host name matching no constant makes getMachine throw IllegalArgumentException, which getValue
 * does not catch.
 */
package de.dfki.km.exact.misc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EULocal
    implements LOCAL {

    /**
     * getMachine matches constant names exactly against host names, so their spelling and case
     * matter; PC4346 and PC4138 are instead reached through their hyphenated host names.
     */
    public static enum MACHINE {

        Poseidon, Hades, Hercules, PC4346, PC4138
    }
    
    /**
     * One map per machine, filled once in the static block and shared by every caller, since
     * getMachineMap hands out the map itself; sPC4346Map receives no entries there, so every
     * lookup through it returns null.
     */
    public static final EUMap sHadesMap = new EUMap();
    public static final EUMap sPC4346Map = new EUMap();
    public static final EUMap sPC4138Map = new EUMap();
    public static final EUMap sPoseidonMap = new EUMap();
    public static final EUMap sHerculesMap = new EUMap();
    
    static {
        
        // Not every key is set on every machine: DICT_CC_EN_DE appears only in the Poseidon map,
        // and PLAIN_DE_WIKTIONARY is absent from the Hades map, so those lookups yield null.
        sHadesMap.put(INDEX_SPIEGEL, "D:/Daten/Programming/Dataset/Spiegel/index");
        sHadesMap.put(PLAIN_SPIEGEL, "D:/Daten/Programming/Dataset/Spiegel");
        sHadesMap.put(INDEX_REFERENCE, "D:/Daten/Programming/Dataset/Reference/index");
        sHadesMap.put(PLAIN_ABSTRACT_DE_WIKI, "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
        sHadesMap.put(INDEX_DE_WIKI, "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-index");
        sHadesMap.put(META_DE_WIKI, "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-meta");

        sHerculesMap.put(INDEX_SPIEGEL, "C:/Users/jdoe/Data/Programming/Dataset/Spiegel/index");
        sHerculesMap.put(PLAIN_SPIEGEL, "C:/Users/jdoe/Data/Programming/Dataset/Spiegel");
        sHerculesMap.put(INDEX_REFERENCE, "C:/Users/jdoe/Data/Programming/Dataset//Reference/index");
        sHerculesMap.put(PLAIN_ABSTRACT_DE_WIKI, "C:/Users/jdoe/Data/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
        sHerculesMap.put(INDEX_DE_WIKI, "C:/Users/jdoe/Data/Programming/Dataset/Wikipedia/dewiki-20120508-index");
        sHerculesMap.put(META_DE_WIKI, "C:/Users/jdoe/Data/Programming/Dataset/Wikipedia/dewiki-20120508-meta");
        sHerculesMap.put(PLAIN_DE_WIKTIONARY, "C:/Users/jdoe/Data/Programming/Dataset/Wiktionary/dewiktionary-20121115-pages-articles.xml");
        sHerculesMap.put(DATABASE_DE_WIKTIONARY, "C:/Users/jdoe/Data/Programming/Dataset/Wiktionary/wiktionary.db");
        
        sPoseidonMap.put(LOCAL.INDEX_SPIEGEL, "D:/Daten/Datasets/Spiegel/index");
        sPoseidonMap.put(LOCAL.PLAIN_DE_WIKTIONARY, "D:/Daten/Datasets/Wikipedia/dewiktionary-20121115-pages-articles.xml");
        sPoseidonMap.put(LOCAL.PLAIN_SPIEGEL, "D:/Daten/Datasets/Spiegel");
        sPoseidonMap.put(LOCAL.INDEX_REFERENCE, "D:/Daten/Datasets/Reference/index");
        sPoseidonMap.put(LOCAL.PLAIN_ABSTRACT_DE_WIKI, "D:/Daten/Datasets/Wikipedia/dewiki-20120809-abstract.xml");
        sPoseidonMap.put(LOCAL.META_DE_WIKI, "D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta");
        sPoseidonMap.put(LOCAL.INDEX_DE_WIKI, "D:/Daten/Datasets/Wikipedia/dewiki-20120508-index");
        sPoseidonMap.put(LOCAL.DICT_CC_EN_DE, "D:/Daten/Datasets/dictcc/cobddsfokc-77113866-e5o8a9.txt");

        sPC4138Map.put(LOCAL.META_DE_WIKI, "C:/Users/msample/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20120508-meta");
        sPC4138Map.put(LOCAL.INDEX_DE_WIKI, "C:/Users/msample/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20120508-index");
        sPC4138Map.put(LOCAL.INDEX_SPIEGEL, "C:/Users/msample/Daten/Work/Programming/Dataset/Spiegel/index");
        sPC4138Map.put(LOCAL.PLAIN_SPIEGEL, "C:/Users/msample/Daten/Work/Programming/Dataset/Spiegel");
        sPC4138Map.put(LOCAL.INDEX_REFERENCE, "C:/Users/msample/Daten/Work/Programming/Dataset/Reference/index");
        sPC4138Map.put(LOCAL.PLAIN_DE_WIKTIONARY, "C:/Users/msample/Daten/Work/Programming/Dataset/Wiktionary/dewiktionary-20121206-pages-articles.xml");
        sPC4138Map.put(LOCAL.DATABASE_DE_WIKTIONARY, "C:/Users/msample/Daten/Work/Programming/Dataset/Wiktionary/wiktionary.db");

    }

    public static String getHostName()
        throws UnknownHostException {
        // Throws UnknownHostException when the local host name cannot be resolved to an address.
        return InetAddress.getLocalHost().getHostName();
    }

    public static EUMap getMachineMap()
        throws UnknownHostException {
        return getMachineMap(getMachine(getHostName()));
    }

    public static MACHINE getMachine(String hostName) {

        // A hyphenated host name can never equal an enum constant name, so these two hosts are
        // mapped explicitly, ignoring case.
        if (hostName.toLowerCase().equals("pc-4346")) {
            return MACHINE.PC4346;
        } else if (hostName.toLowerCase().equals("pc-4138")) {
            return MACHINE.PC4138;
        }

        // Any other name must equal a constant exactly, case included: "Hades" gives
        // MACHINE.Hades, while "hades" throws IllegalArgumentException.
        return MACHINE.valueOf(hostName);
    }

    public static EUMap getMachineMap(MACHINE machine) {

        // All five constants have their own map; the final Poseidon fallback is reached only for a
        // null machine.
        if (machine == MACHINE.Poseidon) {
            return sPoseidonMap;
        } else if (machine == MACHINE.Hades) {
            return sHadesMap;
        } else if (machine == MACHINE.PC4346) {
            return sPC4346Map;
        } else if (machine == MACHINE.PC4138) {
            return sPC4138Map;
        } else if (machine == MACHINE.Hercules) {
            return sHerculesMap;
        }

        return sPoseidonMap;
    }

    /**
     * A host-resolution failure is logged and turned into null, the same result as a missing key.
     */
    public static String getValue(String key) {
        try {
            return getMachineMap().getValue(key);
        } catch (UnknownHostException e) {
            EULogger.warn(EULocal.class, e);
        }

        return null;
    }

    /**
     * Prints the MACHINE constant chosen for the current host, or fails if the host name matches
     * none.
     */
    public static void main(String[] args)
        throws Exception {
        System.out.println(getMachine(getHostName()));
    }
}
