/*
 * Loads the engine from the working directory config, translates the one-word query "which" with
 * AND conjunction into store queries, and prints each weight.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

import java.util.SortedSet;

public class PimoXample01 {

	/**
	 * Translates a conjunctive query into store queries and prints their weights.
	 */
	public static void main(String[] args) throws Exception {

		Koios k = KoiosSpecialFactory.getEngine(PIMO.WORKING_DIR + "/config.xml");

		// PimoBuilder registers "which" as a synonym for five classes, so this single word can
		// match any of them.
		KoiosQueryImpl kqi = new KoiosQueryImpl("which");
		kqi.setConjunction(KOIOS.CONJUNCTION.and);
		SortedSet<StoreQuery> set = k.translate(kqi);
		// Weights are printed one per line in the SortedSet's iteration order.
		for (StoreQuery sq : set)
			System.out.println(sq.getWeight());
	}

}
