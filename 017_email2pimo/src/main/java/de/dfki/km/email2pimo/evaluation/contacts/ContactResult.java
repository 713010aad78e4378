/*
 * Holds one ranked contact row with its annotation: relevance, concept, label, optional label
 * confidence, a yes/no/unset label-OK judgement, a correction and addresses. A row is built from
 * values or from one semicolon-separated line of seven columns, and toCSV writes it back as seven
 * strings in headerCSV order. compareTo sorts rows by descending relevance. equals and hashCode
 * use only addresses, concept and label, so rows that differ only in relevance or judgement are
 * equal.
 */
package de.dfki.km.email2pimo.evaluation.contacts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ContactResult implements Comparable<ContactResult> {
	
	/**
	 * Confidence is stored in CSV as an integer scaled by this factor: 0.873 is written as 873,
	 * and 873 is read back as 0.873.
	 */
	private static final int DOUBLE_FACTOR = 1000;
	
	private static final String OK_YES = "yes";
	private static final String OK_NO = "no";
	
	private double pimoRelevance;
	private String concept;
	private String label = null;
	private Double labelConfidence = null;
	private Boolean labelOK = null;
	private String labelCorrection = null;
	private List<String> addresses = null;
	
	public ContactResult(double pimoRelevance, String concept, String label, Double labelConfidence, Boolean labelOK, String labelCorrection, List<String> addresses) {
		this.pimoRelevance = pimoRelevance;
		this.concept = concept;
		this.label = label;
		this.labelConfidence = labelConfidence;
		this.labelOK = labelOK;
		this.labelCorrection = labelCorrection;
		
		// Sorts the caller's list in place, so the order of the given addresses does not matter to
		// list equality. A null list throws here.
		Collections.sort(addresses);
		this.addresses = addresses;
	}
	
	/**
	 * Construct ContactResult from a CSV line.
	 * @param csvLine
	 */
	public ContactResult(String csvLine) {
		
		if (csvLine == null) {
			throw new IllegalArgumentException("Not a valid line from a CSV file: null or empty string.");
		}
		
		// Padding each semicolon with spaces keeps trailing empty columns. "0.5;C;L;;;x;" would
		// split into only six parts, but the padded form gives seven, and trim later strips the
		// padding.
		String cols[] = csvLine.replaceAll(";", " ; ").split(";");
		
		if (cols == null || cols.length != 7) {
			throw new IllegalArgumentException("Not a valid line from a contact result CSV file: number of columns != 7.");
		}
		
		// parse all members
		pimoRelevance = Double.parseDouble(cols[0].trim());
		concept = cols[1].trim().replaceAll("\"", "");
		
		// setLabel turns an empty column into a null label.
		setLabel(cols[2].trim().replaceAll("\"", ""));
		// the confidence column may be empty
		labelConfidence = null;
		// An empty or non-integer column makes parsing throw, which leaves the confidence null.
		try {
			int csvConf = Integer.parseInt(cols[6].trim());
			labelConfidence = (double)csvConf / (double)DOUBLE_FACTOR;
		} catch (Exception e) {};
		
		String strAddresses = cols[5].trim().replaceAll("\"", "");
		// An empty column yields the list [""], not an empty list. This list is not sorted, unlike
		// in the value constructor.
		addresses = Arrays.asList(strAddresses.split(" "));
		
		// "yes" and "no" match in any case, and any other text leaves the judgement null. The
		// correction column is read only for "no".
		String strLabelOK = cols[3].trim().replaceAll("\"", "");
		if (strLabelOK.equalsIgnoreCase(OK_YES)) {
			labelOK = true;
		} else if (strLabelOK.equalsIgnoreCase(OK_NO)) {
			labelOK = false;
			
			String strLabelCorrection = cols[4].trim().replaceAll("\"", "");
			if (strLabelCorrection != null && strLabelCorrection.length() > 0) {
				setLabelCorrection(strLabelCorrection);
			}
		}
	}
	
	/**
	 * @return true if a label is present and a label-OK judgement was made
	 */
	public boolean hasValidAnnotations() {
		// Both checks require a non-empty label. They differ only in whether a judgement was made.
		return (label != null && label.length() > 0 && labelOK != null);
	}
	
	public boolean isMissingAnnotations() {
		return (label != null && label.length() > 0 && labelOK == null);
	}
	
	public double getPIMORelevance() {
		return this.pimoRelevance;
	}
	
	public String getConcept() {
		return this.concept;
	}
	
	/**
	 * Falls back to the first address, or to "" when there are none.
	 */
	public String getLabelOrAddress() {
		if (label != null && !label.isEmpty()) {
			return label;
		} else {
			if (addresses.size() > 0) {
				return addresses.get(0);
			} else {
				return "";
			}
		}
	}
	
	/**
	 * A null label comes back as "", so callers compare against "" rather than null.
	 */
	public String getLabel() {
		if (label == null) {
			return "";
		}
		return this.label;
	}
	
	public Double getLabelConfidence() {
		return this.labelConfidence;
	}
	
	public List<String> getAddresses() {
		return this.addresses;
	}
	
	/**
	 * Returns <code>true</code> if label is OK, <code>false</code> if label is wrong and
	 * <code>null</code> if no judgement was made.
	 * @return
	 */
	public Boolean isLabelOK() {
		return this.labelOK;
	}
	
	public void setLabelOK(Boolean labelOK) {
		this.labelOK = labelOK;
	}
	
	public String getLabelCorrection() {
		if (labelCorrection == null) {
			return "";
		}
		return this.labelCorrection;
	}
	
	public void setLabelCorrection(String labelCorrection) {
		this.labelCorrection = labelCorrection;
	}
	
	public void setPIMORelevance(double pimoRelevance) {
		this.pimoRelevance = pimoRelevance;
	}
	
	public void setConcept(String concept) {
		if (concept == null || concept.isEmpty()) {
			this.concept = null;
		}
		this.concept = concept;
	}
	
	public void setLabel(String label) {
		if (label == null || label.isEmpty()) {
			this.label = null;
		} else {
			this.label = label;
		}
	}
	
	public void setLabelConfidence(Double labelConfidence) {
		this.labelConfidence = labelConfidence;
	}
	
	public void setAddresses(List<String> addresses) {
		if (addresses == null || addresses.isEmpty()) {
			this.addresses = null;
		}
		this.addresses = addresses;
	}
	
	/**
	 * The reversed argument order gives a descending sort, so relevance 0.9 comes before 0.4.
	 */
	public int compareTo(ContactResult o) {
		return Double.compare(o.getPIMORelevance(), pimoRelevance);
	}

	public static String[] headerCSV() {
		return new String[]{ "PIMO-REL", "CONCEPT", "LABEL", "OK?", "CORRECTION", "ADDRESSES", "LABEL-CONF" };
	}
	
	public String[] toCSV() {
		String strAddresses = "";
		for (String a : addresses) {
			// Each address is preceded by one space, and trim at cols[5] removes the leading
			// space. This matches split(" ") when the line is read back.
			strAddresses += " " + a;
		}
		
		String[] cols = new String[7];
		
		cols[0] = Double.toString(pimoRelevance);
		cols[1] = getConcept();
		cols[2] = getLabel();
		// A null judgement becomes an empty column, which the CSV constructor reads back as null.
		cols[3] = labelOK != null? (labelOK ? OK_YES : OK_NO) : "";
		cols[4] = getLabelCorrection();
		cols[5] = strAddresses.trim();
		// The cast truncates: 0.8739 is written as 873.
		cols[6] = getLabelConfidence() != null? Integer.toString((int)(DOUBLE_FACTOR * getLabelConfidence())) : "";
		
		return cols;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same three fields as equals, so equal rows have equal hash codes in the HashSet
		// that holds them.
		result = prime * result	+ ((addresses == null) ? 0 : addresses.hashCode());
		result = prime * result	+ ((concept == null) ? 0 : concept.hashCode());
		result = prime * result	+ ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactResult other = (ContactResult) obj;
		if (addresses == null) {
			if (other.addresses != null)
				return false;
		} else if (!addresses.equals(other.addresses))
			return false;
		if (concept == null) {
			if (other.concept != null)
				return false;
		} else if (!concept.equals(other.concept))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}
}
