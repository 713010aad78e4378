/*
 * Charges a search cursor a cost of 25 when its edge's value differs from its parent's edge, or
 * when it shares that edge's target or source, and always returns true.
 */
package de.dfki.km.exact.koios.simplify;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class SimpleCostCauser implements CostCauser {
	@Override
	public boolean setCost(Cursor cursor) {
		Cursor parent = cursor.getParent();
		if (parent != null) {
			EUEdge edge = parent.getEdge();
			
			
			if (edge != null) {
				// Cursors matching none of these cases keep their existing cost.
				if (!parent.getEdge().getValue().equals(cursor.getEdge().getValue())) {
					cursor.setCost(25);
				} else if (edge.getTarget() == cursor.getEdge().getTarget()) {
					cursor.setCost(25);
				}
				else if (edge.getSource() == cursor.getEdge().getSource()) {
					cursor.setCost(25);
				}
			}
		}
		return true;
	}
}
