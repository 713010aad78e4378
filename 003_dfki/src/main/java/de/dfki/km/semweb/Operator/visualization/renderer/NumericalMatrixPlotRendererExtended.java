/*
 * Gives the plotter a NumericalMatrixExtended's pairwise data table, so plots use the same rows as
 * the pairwise table view. Any other renderable type fails the cast.
 */
package de.dfki.km.semweb.Operator.visualization.renderer;

import com.rapidminer.datatable.DataTable;
import com.rapidminer.gui.renderer.AbstractDataTablePlotterRenderer;
import com.rapidminer.operator.IOContainer;

import de.dfki.km.semweb.Operator.visualization.datatable.NumericalMatrixExtended;

public class NumericalMatrixPlotRendererExtended extends AbstractDataTablePlotterRenderer {
	
	public DataTable getDataTable(Object renderable, IOContainer ioContainer) {
		NumericalMatrixExtended matrix = (NumericalMatrixExtended) renderable;
		return matrix.createPairwiseDataTable();
	}
}
