/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import com.rapidminer.example.Attribute;

import java.util.ArrayList;
import java.util.List;

/** An example table held in memory. */
public class MemoryExampleTable extends AbstractExampleTable {

	private static final long serialVersionUID = 1L;

	private List<DataRow> dataList;

	public MemoryExampleTable(List<Attribute> attributes) {
		super(attributes);
		this.dataList = new ArrayList<DataRow>();
	}

	public void addDataRow(DataRow row) {
		row.ensureNumberOfColumns(getNumberOfAttributes());
		dataList.add(row);
	}

	public DataRow removeDataRow(int index) {
		return dataList.remove(index);
	}

	@Override
	public synchronized int addAttribute(Attribute attribute) {
		int index = super.addAttribute(attribute);
		if (dataList != null) {
			for (DataRow row : dataList) {
				row.ensureNumberOfColumns(getNumberOfAttributes());
			}
		}
		return index;
	}

	@Override
	public DataRow getDataRow(int index) {
		return dataList.get(index);
	}

	@Override
	public DataRowReader getDataRowReader() {
		return new ListDataRowReader(dataList.iterator());
	}

	@Override
	public int size() {
		return dataList.size();
	}
}
