/*
 * Renders a NumericalMatrixExtended as a table built from its pairwise data table. The renderable
 * must be of that type, or the cast throws ClassCastException.
 */
package de.dfki.km.semweb.Operator.visualization.renderer;

import com.rapidminer.datatable.DataTable;
import com.rapidminer.gui.renderer.AbstractDataTableTableRenderer;
import com.rapidminer.operator.IOContainer;

import de.dfki.km.semweb.Operator.visualization.datatable.NumericalMatrixExtended;

public class NumericalMatrixPairwiseRendererExtended extends AbstractDataTableTableRenderer {
	public DataTable getDataTable(Object renderable, IOContainer ioContainer, boolean isRendering) {
		NumericalMatrixExtended matrix = (NumericalMatrixExtended) renderable;
		return matrix.createPairwiseDataTable();
	}

	@Override
	public String getName() {
		return "Pairwise Table";
	}
}
