/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.datatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Named columns and rows of numbers, as the host's plotters and tables show them. */
public class DataTable implements Iterable<DataTableRow> {

	private final String name;
	private final String[] columnNames;
	private final List<DataTableRow> rows = new ArrayList<DataTableRow>();

	public DataTable(String name, String[] columnNames) {
		this.name = name;
		this.columnNames = columnNames;
	}

	public String getColumnName(int index) {
		return columnNames[index];
	}

	public void add(DataTableRow row) {
		rows.add(row);
	}

	public int getNumberOfRows() {
		return rows.size();
	}

	public DataTableRow getRow(int index) {
		return rows.get(index);
	}

	@Override
	public Iterator<DataTableRow> iterator() {
		return rows.iterator();
	}
}
