/*
 * Holds no state; its constructor ignores the configuration.
 */
package de.dfki.km.exact.koios.rec;

import de.dfki.km.exact.koios.api.KoiosConfig;

public class RecKoios {

	public RecKoios(KoiosConfig config) {
	}

}
