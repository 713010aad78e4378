/*
 * Shared tuning constants; the cost causer adds MAX_FC to each penalized cursor step.
 */
package de.dfki.km.exact.koios.simplify;

public interface SIMPLE {

	double MAX_FC = 25;

	double LAY_LIMIT_FC = 17;

	double MIN_WEIGHT = .5;

	double LAY_LEFT_COEFFICIENT = .001;

	double LAY_RIGHT_COEFFICIENT = .006;
}
