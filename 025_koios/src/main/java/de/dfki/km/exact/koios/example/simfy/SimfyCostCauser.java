/*
 * Adds a fixed cost of 0.5 to every cursor it is given and always returns true.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class SimfyCostCauser implements CostCauser {

	@Override
	public boolean setCost(Cursor cursor) {
		cursor.addCost(0.5);
		return true;
	}

}
