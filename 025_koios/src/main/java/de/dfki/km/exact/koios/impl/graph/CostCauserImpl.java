/*
 * Accepts every cursor unchanged: setCost always returns true and changes nothing.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class CostCauserImpl implements CostCauser {

	@Override
	public boolean setCost(Cursor cursor) {
		return true;
	}
}
