/*
 * Runs three KoiosTest checks that a query string leads to the given demo resource URIs. The
 * engine configuration is loaded from a fixed path under resource/example/4demo, not from
 * PIMO.WORKING_DIR.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.test.KoiosTest;

import java.io.File;

public class PimoTest extends KoiosTest {

	public PimoTest() throws Exception {
		super(KoiosConfigImpl.getKoiosConfig(new File("resource/example/4demo/data/config.xml")));
	}

	public void testA() {
		assertTrue(hasSolution("customer visit; dynaq", "semdesk://demo@xmpp.example/things/BesuchInnenministerium28.05.2009"));
	}

	public void testB() {
		assertTrue(hasSolution("Banking & Finance; organization has member", "semdesk://demo@xmpp.example/things/ErikaMustermann", "semdesk://demo@xmpp.example/things/ExampleExchangeSystems"));
	}

	/**
	 * Same query and expected resources as testB, with the extra term "person" appended.
	 */
	public void testC() {
		assertTrue(hasSolution("Banking & Finance; organization has member; person", "semdesk://demo@xmpp.example/things/ErikaMustermann", "semdesk://demo@xmpp.example/things/ExampleExchangeSystems"));
	}

}
