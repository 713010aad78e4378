/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example;

import com.rapidminer.example.table.DataRow;

import java.io.Serializable;

/** One row of an example set, read and written through the set's attributes. */
public class Example implements Serializable {

	private static final long serialVersionUID = 1L;

	private final DataRow data;

	public Example(DataRow data) {
		this.data = data;
	}

	public double getValue(Attribute a) {
		return a.getValue(data);
	}

	public void setValue(Attribute a, double value) {
		a.setValue(data, value);
	}

	/** A missing value (null or "?") is stored as NaN. */
	public void setValue(Attribute a, String value) {
		a.setValue(data, value == null || value.equals("?") ? Double.NaN : a.mapString(value));
	}

	/** The nominal value, "?" where it is missing. */
	public String getNominalValue(Attribute a) {
		double value = getValue(a);
		return Double.isNaN(value) ? "?" : a.mapIndex((int) value);
	}

	public String getValueAsString(Attribute a) {
		double value = getValue(a);
		if (Double.isNaN(value)) {
			return "?";
		}
		return a.isNominal() ? a.mapIndex((int) value) : Double.toString(value);
	}
}
