/*
 * Turns a hit's score into a bonus of five times the score squared, never below 1.0. For example,
 * 0.8 gives 3.2, and 0.3 gives 0.45, which is raised to 1.0.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexBonus;
import de.dfki.km.exact.koios.api.index.IndexHit;

public class IndexBonusImpl implements IndexBonus {

	@Override
	public double calculate (IndexHit indexHit) {
		double toReturn = 5 * Math.pow(indexHit.getScore(), 2);
		if (toReturn < 1.0) {
			return 1.0;
		}
		return toReturn;
	}

}
