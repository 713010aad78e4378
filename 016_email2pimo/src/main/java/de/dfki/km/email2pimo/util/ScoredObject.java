/*
 * Pairs a mutable double score with the inherited Payload map, so a scored result can carry extra
 * named values. Two comparators order scored objects by score, and dumpList prints a list in
 * either order.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Object and a score. */
public class ScoredObject extends Payload implements Serializable {

	private static final long serialVersionUID = -7192247316847924867L;
	
	private double score;

	public ScoredObject(double score) {
		this.score = score;
	}
	
	public void setScore(double score) {
		this.score = score;
	}
	
	public double getScore() {
		return score;
	}
	
	@Override
	public String toString() {
		// Prints at most three fractional digits with a dot: score 0.12345 with one entry name =>
		// x shows as (SCORED-OBJ :score 0.123 :payload (PAYLOAD (name x))).
		DecimalFormat f = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.ENGLISH));
		StringBuilder b = new StringBuilder("(SCORED-OBJ");
		b.append(" :score ").append(f.format(score));
		b.append(" :payload ");
		b.append(super.toString());
		b.append(")");
		return b.toString();
	}
	
	
	public static final Comparator<ScoredObject> DESCENDING = 
			new Comparator<ScoredObject>() {
		@Override
		public int compare(ScoredObject o1, ScoredObject o2) {
			// Uses Double.compare, so NaN ranks above every number and sorts first here.
			return Double.compare(o2.getScore(), o1.getScore());
		}		
	};
	
	public static final Comparator<ScoredObject> ASCENDING = 
		new Comparator<ScoredObject>() {
		@Override
		public int compare(ScoredObject o1, ScoredObject o2) {
			return Double.compare(o1.getScore(), o2.getScore());
		}		
	};
	
	public static void dumpList(List<ScoredObject> list, Comparator<ScoredObject> comparator) {
		// Sorts a copy, so the order of the caller's list is left unchanged.
		List<ScoredObject> copy = Lists.newArrayList(list);
		Collections.sort(copy, comparator);
		for (ScoredObject so : copy) {
			System.out.println(so);
		}
	}
	
	
}
