/*
 * Resolves named data locations for the machine the program runs on. Each known machine has a
 * static EUMap from short keys to file or directory paths, filled when the class loads. getValue
 * reads the local host name, turns it into a MACHINE constant through getMachine, picks that
 * machine's map through getMachineMap and reads the key from it. Hosts that match no constant fall
 * back to the map loaded from Local.csv.
 */
package de.dfki.km.exact.misc;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EULocal implements LOCAL {

	/**
	 * getMachine compares host names against these constant names, case-sensitively except for the
	 * two PC constants, and returns Local when nothing matches.
	 */
	public static enum MACHINE {
		Poseidon, Hades, Hercules, PC4346, PC4138, Local
	}

	/**
	 * These maps, and sLocalMap's load, are set up in textual order before the static block below
	 * runs, so the block can fill them.
	 */
	public static final EUMap sHadesMap = new EUMap();
	public static final EUMap sPC4346Map = new EUMap();
	public static final EUMap sPC4138Map = new EUMap();
	public static final EUMap sPoseidonMap = new EUMap();
	public static final EUMap sHerculesMap = new EUMap();
	/** Any other host: paths read from Local.csv beside this class. */
	public static final EUMap sLocalMap = EUMap.load(EULocal.class.getResourceAsStream("Local.csv"));

	static {
		// The entries loaded from PC4138.csv are passed to put before the literal paths further
		// down are added to the same map.
		sPC4138Map.put(EUMap.load(EULocal.class.getResourceAsStream("PC4138.csv")));

		// Keys join a kind prefix such as index-, meta-, plain- or database- to a dataset name;
		// the same key is put in each machine's map with that machine's own path.
		sHadesMap.put("index-spiegel", "D:/Daten/Programming/Dataset/Spiegel/index");
		sHadesMap.put("meta-spiegel", "D:/Daten/Programming/Dataset/Spiegel/meta");
		sHadesMap.put("plain-spiegel", "D:/Daten/Programming/Dataset/Spiegel");
		sHadesMap.put("index-reference", "D:/Daten/Programming/Dataset/Reference/index");
		sHadesMap.put("plain-wikipedia-abstract-de", "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
		sHadesMap.put("index-wikipedia-de", "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-index");
		sHadesMap.put("meta-wikipedia-de", "D:/Daten/Programming/Dataset/Wikipedia/dewiki-20120508-meta");

		sHerculesMap.put("index-spiegel", "C:/Users/devuser1/Data/Programming/Dataset/Spiegel/index");
		sHerculesMap.put("meta-spiegel", "C:/Users/devuser1/Data/Programming/Dataset/Spiegel/meta");
		sHerculesMap.put("plain-spiegel", "C:/Users/devuser1/Data/Programming/Dataset/Spiegel");
		sHerculesMap.put("index-reference", "C:/Users/devuser1/Data/Programming/Dataset//Reference/index");
		sHerculesMap.put("plain-wikipedia-abstract-de", "C:/Users/devuser1/Data/Programming/Dataset/Wikipedia/dewiki-20120809-abstract.xml");
		sHerculesMap.put("index-wikipedia-de", "C:/Users/devuser1/Data/Programming/Dataset/Wikipedia/dewiki-20120508-index");
		sHerculesMap.put("meta-wikipedia-de", "C:/Users/devuser1/Data/Programming/Dataset/Wikipedia/dewiki-20120508-meta");
		sHerculesMap.put("plain-wiktionary-de", "C:/Users/devuser1/Data/Programming/Dataset/Wiktionary/dewiktionary-20121115-pages-articles.xml");
		sHerculesMap.put("database-de-wiktionary", "C:/Users/devuser1/Data/Programming/Dataset/Wiktionary/wiktionary.db");

		sPoseidonMap.put("index-spiegel", "D:/Daten/Datasets/Spiegel/index");
		sPoseidonMap.put("meta-spiegel", "D:/Daten/Datasets/Spiegel/meta");
		sPoseidonMap.put("plain-wiktionary-de", "D:/Daten/Datasets/Wikipedia/dewiktionary-20121115-pages-articles.xml");
		sPoseidonMap.put("plain-spiegel", "D:/Daten/Datasets/Spiegel");
		sPoseidonMap.put("index-reference", "D:/Daten/Datasets/Reference/index");
		sPoseidonMap.put("plain-wikipedia-abstract-de", "D:/Daten/Datasets/Wikipedia/dewiki-20120809-abstract.xml");
		sPoseidonMap.put("meta-wikipedia-de", "D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta");
		sPoseidonMap.put("index-wikipedia-de", "D:/Daten/Datasets/Wikipedia/dewiki-20120508-index");
		sPoseidonMap.put("dict-cc-en-de", "D:/Daten/Datasets/dictcc/cobddsfokc-77113866-e5o8a9.txt");

		sPC4138Map.put("index-spiegel", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Spiegel/index");
		sPC4138Map.put("meta-spiegel", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Spiegel/meta");
		sPC4138Map.put("plain-spiegel", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Spiegel");
		sPC4138Map.put("index-reference", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Reference/index");
		sPC4138Map.put("meta-reference", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Reference/meta");
		sPC4138Map.put("plain-wiktionary-de", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wiktionary/dewiktionary-20121206-pages-articles.xml");
		sPC4138Map.put("plain-wikipedia-de", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-pages-articles.xml.bz2");
		sPC4138Map.put("index-wikipedia-de", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-index/");
		sPC4138Map.put("meta-wikipedia-de", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20120508-meta/");
		sPC4138Map.put("database-de-wiktionary", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wiktionary/wiktionary.db");

		// Title index and title list are put only in this machine's map, so these keys are looked
		// up in the other maps without being defined there.
		sPC4138Map.put("index-de-titles-wikipedia", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-all-titles-index/");
		sPC4138Map.put("plain-de-titles-wikipedia", "C:/Users/devuser2/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-all-titles");

	}

	/**
	 * InetAddress.getLocalHost throws UnknownHostException when the local host name cannot be
	 * resolved to an address.
	 */
	public static String getHostName() throws UnknownHostException {
		final InetAddress addr = InetAddress.getLocalHost();
		// Get hostname
		return addr.getHostName();
	}

	/**
	 * Host lookup failures propagate to the caller here; getValue is where they are caught.
	 */
	public static EUMap getMachineMap() throws UnknownHostException {

		final MACHINE machine = getMachine(getHostName());
		return getMachineMap(machine);

	}

	/**
	 * Only two names are lower-cased and matched with a hyphen, e.g. PC-4138 gives PC4138; any
	 * other name must equal a constant name exactly, so hades does not match Hades and ends as
	 * Local. A null name throws NullPointerException at toLowerCase.
	 */
	public static MACHINE getMachine(String hostName) {

		if (hostName.toLowerCase().equals("pc-4346") == true)
			return MACHINE.PC4346;
		else if (hostName.toLowerCase().equals("pc-4138") == true)
			return MACHINE.PC4138;
		for (MACHINE machine : MACHINE.values())
			if (machine.name().equals(hostName))
				return machine;
		return MACHINE.Local;
	}

	/**
	 * Returns the shared static map itself, so anything a caller puts into it is seen by every
	 * later lookup.
	 */
	public static EUMap getMachineMap(final MACHINE machine) {
		if (machine == MACHINE.Poseidon)
			return sPoseidonMap;
		else if (machine == MACHINE.Hades)
			return sHadesMap;
		else if (machine == MACHINE.PC4346)
			return sPC4346Map;
		else if (machine == MACHINE.PC4138)
			return sPC4138Map;
		else if (machine == MACHINE.Hercules)
			return sHerculesMap;
		else if (machine == MACHINE.Local)
			return sLocalMap;
		else
			return sPoseidonMap;
	}

	/**
	 * On UnknownHostException a warning is logged and null is returned, so callers must be ready
	 * for null.
	 */
	public static String getValue(final String key) {
		try {
			return getMachineMap().getValue(key);
		}
		catch (final UnknownHostException e) {
			EULogger.warn(EULocal.class, e);
			return null;
		}
	}


	/**
	 * Prints the machine detected for this host, then the values stored under three keys in that
	 * machine's map.
	 */
	public static void main(String args[]) throws Exception {

		System.out.println(getMachine(getHostName()));

		System.out.println(getValue("psyndex-kb"));

		System.out.println(getValue("psyndex-records"));

		System.out.println(getValue("psyndex-normalized-kb"));
	}
}
