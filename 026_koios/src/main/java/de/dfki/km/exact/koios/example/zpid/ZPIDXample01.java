/*
 * Builds a Koios engine from an XML configuration file, then passes it, with the keyword query
 * "karl brenner angst", to KoiosLogger.logValidationTime.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.util.KoiosLogger;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

public class ZPIDXample01 implements ZPID {

	public static void main(String[] args)
			throws Exception {

		Koios koios = KoiosSpecialFactory.getEngine("resource/example/zpid/special/config.xml");

		KoiosLogger.logValidationTime(koios, new KoiosQueryImpl("karl brenner angst"));

	}

}
