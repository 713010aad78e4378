/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.datatable;

public interface DataTableRow {

	String getId();

	double getValue(int index);

	int getNumberOfValues();
}
