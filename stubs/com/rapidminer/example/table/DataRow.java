/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import java.io.Serializable;

/** The values of one row, by column index. */
public abstract class DataRow implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract double get(int index, double defaultValue);

	public abstract void set(int index, double value, double defaultValue);

	/** Makes room for at least that many columns; new columns hold missing values. */
	public abstract void ensureNumberOfColumns(int numberOfColumns);
}
