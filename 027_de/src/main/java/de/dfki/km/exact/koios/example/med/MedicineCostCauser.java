package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

/**
 * Cost causer of the medicine store: each step adds a flat cost on top of the MedicineWeighter's
 * edge weights, so of two paths of equal weight the shorter is found first; no step is rejected.
 */
public class MedicineCostCauser implements CostCauser {

	@Override
	public boolean setCost(Cursor cursor) {
		cursor.addCost(0.5);
		// Never rejects a step. Example: a path of three steps gets 1.5 on top of its edge
		// weights.
		return true;
	}
}
