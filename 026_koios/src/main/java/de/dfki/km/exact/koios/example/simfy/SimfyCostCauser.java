/*
 * Cost causer that gives every cursor the same fixed cost, 0.5, and always returns true.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class SimfyCostCauser implements CostCauser {

	@Override
	public boolean setCost( final Cursor cursor ) {
		cursor.setCost( 0.5 );
		return true;
	}

}
