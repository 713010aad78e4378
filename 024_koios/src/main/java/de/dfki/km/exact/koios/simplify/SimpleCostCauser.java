package de.dfki.km.exact.koios.simplify;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

/**
 * implementation of a cost causer for production of costs while expanding cursors.
 * 
 */
public class SimpleCostCauser implements CostCauser {

	/**
	 * Adds MAX_FC to a cursor whose edge value differs from its parent's edge value, or whose edge
	 * shares the parent edge's target or source. Always returns true, so no cursor is rejected
	 * here.
	 */
	@Override
	public boolean setCost(Cursor aCursor) {

		Cursor parent = aCursor.getParent();

		// penalize a change of property and repeated edge endpoints along the path
		if (parent != null) {
			EUEdge p_edge = parent.getEdge();

			if (p_edge != null) {

				// Assumes the cursor's own edge is non-null whenever the parent has an edge.
				if (!parent.getEdge().getValue().equals(aCursor.getEdge().getValue())) {
					aCursor.addCost(SIMPLE.MAX_FC);
				} else {
					// Endpoints are compared by reference, so equal URIs on distinct vertex
					// objects do not count as repeats.
					if (p_edge.getTarget() == aCursor.getEdge().getTarget()) {
						aCursor.addCost(SIMPLE.MAX_FC);
					} else if (p_edge.getSource() == aCursor.getEdge().getSource()) {
						aCursor.addCost(SIMPLE.MAX_FC);
					}
				}
			}
		}

		return true;
	}
}
