/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import java.util.Iterator;

public class ListDataRowReader implements DataRowReader {

	private final Iterator<DataRow> iterator;

	public ListDataRowReader(Iterator<DataRow> iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public DataRow next() {
		return iterator.next();
	}
}
