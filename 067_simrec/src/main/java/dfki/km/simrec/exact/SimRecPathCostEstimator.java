/*
 * Cost rule for the graph search: every call adds a flat cost of 0.5 to the cursor and returns
 * true.
 */
package dfki.km.simrec.exact;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class SimRecPathCostEstimator implements CostCauser
{

	@Override
	public boolean setCost(Cursor cursor)
	{
		cursor.addCost(0.5);

		return true;
	}

}
