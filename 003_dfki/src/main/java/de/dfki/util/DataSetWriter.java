package de.dfki.util;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;

import de.dfki.km.semweb.distance.model.VDMValueObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DataSetWriter {

	/**
	 * This class contains the static methods for writing example sets as CSV, and the debug
	 * files of the distance functions. Like PrintOutput, the debug writers return early while
	 * GlobalData.createLog is false; their relative paths are taken in GlobalData.logFile.
	 */

	/**
	 * Writes all attributes, special ones included, as a header line and then one line per
	 * example; missing values are written as "?".
	 */
	public static void writeExampleSet(ExampleSet exampleSet, String path, Charset encoding) throws IOException {
		// Collecting the attributes once keeps the header and every row in the same column order.
		List<Attribute> attributes = new ArrayList<Attribute>();
		for (Iterator<Attribute> i = exampleSet.getAttributes().allAttributes(); i.hasNext();) {
			attributes.add(i.next());
		}
		StringBuilder sb = new StringBuilder();
		for (int a = 0; a < attributes.size(); a++) {
			sb.append(a > 0 ? "," : "").append(csv(attributes.get(a).getName()));
		}
		sb.append("\n");
		for (Example example : exampleSet) {
			for (int a = 0; a < attributes.size(); a++) {
				sb.append(a > 0 ? "," : "").append(csv(example.getValueAsString(attributes.get(a))));
			}
			sb.append("\n");
		}
		// The whole file is built in memory and written in one go; unlike the log writers, an
		// IOException reaches the caller.
		write(sb, new File(path), encoding);
	}

	/** Writes, per value of the attribute, its number of instances and its count per class. */
	public static void WriteVDMValueObject(List<VDMValueObject> values, List<String> classValues, Attribute attribute) {
		if (!GlobalData.createLog)
			return;
		StringBuilder sb = new StringBuilder("value,instances");
		for (String classValue : classValues) {
			sb.append(",").append(csv(classValue));
		}
		sb.append("\n");
		for (VDMValueObject value : values) {
			sb.append(csv(String.valueOf(value.getValue()))).append(",").append(value.getNoOfInstancesPerValue());
			for (String classValue : classValues) {
				sb.append(",").append(value.getAttrValuesPerClassCount(classValue));
			}
			sb.append("\n");
		}
		writeLogFile(sb, attribute.getName() + "_VDM.csv");
	}

	/** Writes one set of values per line. */
	public static void WritListofSetValues(List<Set<String>> values, String path) {
		if (!GlobalData.createLog)
			return;
		StringBuilder sb = new StringBuilder();
		for (Set<String> value : values) {
			sb.append(value).append("\n");
		}
		writeLogFile(sb, path);
	}

	/** Writes a square distance matrix, the values labelling both its rows and columns. */
	public static void writeDistanceMetricsIntoCSV(List<Set<String>> values, double[][] d, String file) {
		writeDistanceMetricsIntoCSV(values, values, d, file);
	}

	/** Writes a distance matrix whose rows belong to rowValues and columns to columnValues. */
	public static void writeDistanceMetricsIntoCSV(List<Set<String>> columnValues, List<Set<String>> rowValues, double[][] d, String file) {
		if (!GlobalData.createLog)
			return;
		StringBuilder sb = new StringBuilder();
		// The header starts with a comma, leaving the top-left cell empty above the row labels.
		for (int j = 0; j < columnValues.size(); j++) {
			sb.append(",").append(csv(String.valueOf(columnValues.get(j))));
		}
		sb.append("\n");
		for (int i = 0; i < d.length; i++) {
			// Rows beyond rowValues get an empty label, so every row of d is still written.
			sb.append(i < rowValues.size() ? csv(String.valueOf(rowValues.get(i))) : "");
			for (double value : d[i]) {
				sb.append(",").append(value);
			}
			sb.append("\n");
		}
		writeLogFile(sb, file);
	}

	private static String csv(String value) {
		// Quotes a field only when it holds a comma or a double quote, doubling inner quotes, e.g.
		// a"b becomes "a""b".
		return value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
	}

	/** Paths are written with Windows separators by the callers. */
	private static void writeLogFile(StringBuilder sb, String path) {
		// Backslashes become the platform separator, so the same relative path works on Unix;
		// relative paths are then placed under GlobalData.logFile.
		File file = new File(path.replace('\\', File.separatorChar));
		if (!file.isAbsolute()) {
			file = new File(GlobalData.logFile.replace('\\', File.separatorChar), file.getPath());
		}
		try {
			write(sb, file, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			// A failed log write is only printed, so debug output never interrupts the
			// computation.
			System.err.println(ex);
		}
	}

	private static void write(StringBuilder sb, File file, Charset encoding) throws IOException {
		// Missing parent folders are created; a bare file name has no parent and lands in the
		// working directory.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Writer out = new OutputStreamWriter(new FileOutputStream(file), encoding);
		try {
			out.write(sb.toString());
		} finally {
			out.close();
		}
	}
}
