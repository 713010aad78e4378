/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.gui.renderer;

import com.rapidminer.datatable.DataTable;
import com.rapidminer.operator.IOContainer;

/** Shows a result as a plot of the data table it gives. */
public abstract class AbstractDataTablePlotterRenderer {

	public abstract DataTable getDataTable(Object renderable, IOContainer ioContainer);
}
