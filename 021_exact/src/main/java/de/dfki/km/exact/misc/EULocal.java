/*
 * Resolves named local resource locations, such as index, metadata and raw dataset paths, for
 * whichever known machine the program runs on. A static block fills one EUMap per machine with
 * key-to-path entries when the class loads. getValue looks up the local host name, turns it into a
 * MACHINE constant, picks that machine's map and asks it for the key. The keys put into each map
 * differ between machines, so a key set for one machine may be absent for another.
 */
package de.dfki.km.exact.misc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EULocal implements LOCAL {

    /**
     * Constant names double as host names: getMachine resolves most hosts through valueOf, so for
     * those the host name must match the constant's spelling exactly.
     */
    public static enum MACHINE {

        Poseidon, Hades, Hercules, PC4346, PC4138,
    };
    /**
     * One map per machine, all created when the class loads and filled by the static block below;
     * being public, they can also be read directly without going through getMachineMap.
     */
    public static final EUMap sHadesMap = new EUMap();
    public static final EUMap sPC4346Map = new EUMap();
    public static final EUMap sPC4138Map = new EUMap();
    public static final EUMap sPoseidonMap = new EUMap();
    public static final EUMap sHerculesMap = new EUMap();

    static {

        sHadesMap.put("index-spiegel", "D:/Daten/Programming/Dataset/Spiegel/index");
        sHadesMap.put("meta-spiegel", "D:/Daten/Programming/Dataset/Spiegel/meta");
        sHadesMap.put("plain-spiegel", "D:/Daten/Programming/Dataset/Spiegel");
        sHadesMap.put("index-reference", "D:/Daten/Programming/Dataset/Reference/index");
        // wikipedia
        sHadesMap.put("plain-wikipedia-abstract-de",
                "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
        sHadesMap.put("index-wikipedia-de",
                "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-index");
        sHadesMap.put("meta-wikipedia-de",
                "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-meta");

        sHerculesMap.put("index-spiegel", "C:/Users/user01/Data/Programming/Dataset/Spiegel/index");
        sHerculesMap.put("meta-spiegel", "C:/Users/user01/Data/Programming/Dataset/Spiegel/meta");
        sHerculesMap.put("plain-spiegel", "C:/Users/user01/Data/Programming/Dataset/Spiegel");
        sHerculesMap.put("index-reference", "C:/Users/user01/Data/Programming/Dataset//Reference/index");
        // wikipedia
        sHerculesMap.put("plain-wikipedia-abstract-de",
                "C:/Users/user01/Data/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
        sHerculesMap.put("index-wikipedia-de",
                "C:/Users/user01/Data/Programming/Dataset/Wikipedia/dewiki-20120508-index");
        sHerculesMap.put("meta-wikipedia-de",
                "C:/Users/user01/Data/Programming/Dataset/Wikipedia/dewiki-20120508-meta");

        // wiktionary
        sHerculesMap.put("plain-wiktionary-de",
                "C:/Users/user01/Data/Programming/Dataset/Wiktionary/dewiktionary-20121115-pages-articles.xml");
        sHerculesMap.put("database-de-wiktionary",
                "C:/Users/user01/Data/Programming/Dataset/Wiktionary/wiktionary.db");


        // POSEIDON //

        sPoseidonMap.put("index-spiegel", "D:/Daten/Datasets/Spiegel/index");

        sPoseidonMap.put("meta-spiegel", "D:/Daten/Datasets/Spiegel/meta");

        sPoseidonMap.put("plain-wiktionary-de", "D:/Daten/Datasets/Wikipedia/dewiktionary-20121115-pages-articles.xml");

        sPoseidonMap.put("plain-spiegel", "D:/Daten/Datasets/Spiegel");

        sPoseidonMap.put("index-reference", "D:/Daten/Datasets/Reference/index");

        sPoseidonMap.put("plain-wikipedia-abstract-de",
                "D:/Daten/Datasets/Wikipedia/dewiki-20120809-abstract.xml");
        sPoseidonMap.put("meta-wikipedia-de",
                "D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta");
        sPoseidonMap.put("index-wikipedia-de",
                "D:/Daten/Datasets/Wikipedia/dewiki-20120508-index");

        // dict.cc

        sPoseidonMap.put("dict-cc-en-de",
                "D:/Daten/Datasets/dictcc/cobddsfokc-77113866-e5o8a9.txt");

        // WORK

        sPC4138Map.put("index-spiegel", "C:/Users/user02/Daten/Work/Programming/Dataset/Spiegel/index");
        sPC4138Map.put("meta-spiegel", "C:/Users/user02/Daten/Work/Programming/Dataset/Spiegel/meta");
        sPC4138Map.put("plain-spiegel", "C:/Users/user02/Daten/Work/Programming/Dataset/Spiegel");
        sPC4138Map.put("index-reference", "C:/Users/user02/Daten/Work/Programming/Dataset/Reference/index");
        sPC4138Map.put("meta-reference", "C:/Users/user02/Daten/Work/Programming/Dataset/Reference/meta");
        // wiktionary

        sPC4138Map.put("plain-wiktionary-de",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wiktionary/dewiktionary-20121206-pages-articles.xml");
        // wikipedia
        sPC4138Map.put("plain-wikipedia-de",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-pages-articles.xml.bz2");

        sPC4138Map.put("index-wikipedia-de",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-index/");

        sPC4138Map.put("meta-wikipedia-de",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20120508-meta/");

        sPC4138Map.put("database-de-wiktionary",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wiktionary/wiktionary.db");

        sPC4138Map.put("index-de-titles-wikipedia",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-all-titles-index/");

        sPC4138Map.put("plain-de-titles-wikipedia",
                "C:/Users/user02/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-all-titles");
    }

    /**
     * InetAddress.getLocalHost throws UnknownHostException when the local host name cannot be
     * resolved to an address.
     */
    public static String getHostName() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }

    /**
     * Chains three steps: host name lookup, name-to-constant mapping and constant-to-map
     * selection. The exception getMachine throws for an unrecognized name passes through
     * unchanged.
     */
    public static EUMap getMachineMap() throws UnknownHostException {
        return getMachineMap(getMachine(getHostName()));
    }

    /**
     * Maps a host name to its machine; unknown names throw an IllegalArgumentException.
     */
    public static MACHINE getMachine(String pHostName) {

        // Only the two PC names are matched regardless of case and with a hyphen the constant
        // names cannot hold. For example, "PC-4138" maps to PC4138, while "poseidon" reaches
        // valueOf and fails because constant names are case-sensitive.
        if (pHostName.toLowerCase().equals("pc-4346")) {
            return MACHINE.PC4346;
        }

        if (pHostName.toLowerCase().equals("pc-4138")) {
            return MACHINE.PC4138;
        }

        return MACHINE.valueOf(pHostName);
    }

    public static EUMap getMachineMap(MACHINE pMachine) {

        if (pMachine == MACHINE.Poseidon) {
            return sPoseidonMap;
        }

        if (pMachine == MACHINE.Hades) {
            return sHadesMap;
        }

        if (pMachine == MACHINE.PC4346) {
            return sPC4346Map;
        }

        if (pMachine == MACHINE.PC4138) {
            return sPC4138Map;
        }

        if (pMachine == MACHINE.Hercules) {
            return sHerculesMap;
        }

        // Every constant is handled above, so this line runs only for a null argument, which gets
        // the Poseidon map; the == tests do not throw on null.
        return sPoseidonMap;
    }

    /**
     * Returns null when the host cannot be resolved, after logging a warning under this class. An
     * unknown machine name still escapes as IllegalArgumentException. The host is looked up again
     * on every call.
     */
    public static String getValue(String pKey) {
        try {
            return getMachineMap().getValue(pKey);
        } catch (UnknownHostException e) {
            EULogger.warn(EULocal.class, e);
            return null;
        }
    }

    /**
     * Prints the MACHINE constant for this host, a quick check of which map getValue will use.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(getMachine(getHostName()));
    }
}
