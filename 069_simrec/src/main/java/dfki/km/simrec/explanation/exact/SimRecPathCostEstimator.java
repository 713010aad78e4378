/*
 * Cost hook that adds a flat 0.5 to the cursor on each call and always returns true.
 */
package dfki.km.simrec.explanation.exact;

import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;

public class SimRecPathCostEstimator implements CostCauser
{
	public boolean setCost(Cursor cursor) 
	{	
		cursor.addCost(0.5d);
		return true;
	}
}
