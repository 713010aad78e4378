/*
 * Starts a Koios server from config.xml in the plain medicine directory and then adjusts its
 * service. It registers a context element, installs an XPLain valuator backed by the valuator
 * index for simplification, and swaps in MedicineWeighter2 as the simplification weighter.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.koios.remote.KoiosServer;
import de.dfki.km.exact.xplain.XPLainValuator;
import de.dfki.km.exact.xplain.XPlainIndexSearcher;

public class PlainMedicineServer {
	public static void main(String[] args) throws Exception {
		KoiosServer server = KoiosServer.initServer(new String[]{"resource/example/medicine/plain/config.xml"});
		server.getKoiosServiceImpl().putContextElement(MEDICINE.FWEB_ARTICLE.toString());

		XPLainValuator valuator = new XPLainValuator(new XPlainIndexSearcher("resource/example/medicine/files/valuator"));
        valuator.setSemFreqClassFct(15, 24, 0.5, 0.1, 0.6);
        server.getKoiosServiceImpl().getSimplification().setValuator(valuator);

		// The index was built with MedicineWeighter, so the weights used during simplification
		// differ from those used at build time.
		server.getKoiosServiceImpl().getSimplification().setWeighter(new MedicineWeighter2());
	}
}
