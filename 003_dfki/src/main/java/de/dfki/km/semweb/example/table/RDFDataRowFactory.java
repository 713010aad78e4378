package de.dfki.km.semweb.example.table;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.table.DataRow;

/**
 * Creates the data rows of an RDF example table from the string values of one resource.
 */
public class RDFDataRowFactory {

	private final char decimalPointCharacter;

	/**
	 * @param type the kind of data row; the factory always creates {@link RDFArrayDataRow}s
	 * @param decimalPointCharacter the decimal point of numerical values
	 */
	public RDFDataRowFactory(int type, char decimalPointCharacter) {
		this.decimalPointCharacter = decimalPointCharacter;
	}

	/**
	 * Value i belongs to attribute i. A null or "?" value is missing (NaN); a nominal value is
	 * stored as its index in the attribute's mapping, a numerical one is parsed.
	 */
	public DataRow create(String[] strings, Attribute[] attributes) {
		double[] data = new double[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			// Fewer strings than attributes leave the trailing attributes missing; extra strings
			// are ignored.
			String value = i < strings.length ? strings[i] : null;
			if (value == null || value.equals("?")) {
				data[i] = Double.NaN;
			} else if (attributes[i].isNominal()) {
				data[i] = attributes[i].mapString(value);
			} else {
				try {
					// Trimming and swapping the decimal point lets "3,5" parse when the decimal
					// point is ','; unparsable text becomes missing instead of failing the row.
					data[i] = Double.parseDouble(value.trim().replace(decimalPointCharacter, '.'));
				} catch (NumberFormatException e) {
					data[i] = Double.NaN;
				}
			}
		}
		return new RDFArrayDataRow(data);
	}
}
