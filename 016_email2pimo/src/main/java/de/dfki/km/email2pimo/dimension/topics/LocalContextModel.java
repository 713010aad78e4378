package de.dfki.km.email2pimo.dimension.topics;

import de.dfki.km.email2pimo.util.CountMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * This class counts occurrences of tokens in an email account to generate an
 * empirical context model. To this end, text contains should be added
 * consecutively using the method {@link #addToContext(Iterable) addToContext}.
 * At any time, the method {@link #p(String) p} can be used to query
 * probabilities for this context.
 * 
 */
public class LocalContextModel implements Serializable {
	private static final long serialVersionUID = 2326066728488667833L;

	/**
	 * The initializer and constructor both create a map; the constructor's instance is the one
	 * kept.
	 */
	private CountMap<String> contextCounts = CountMap.create();
	private int n = 0;

	public LocalContextModel() {
		contextCounts = CountMap.create();
	}

	public void addToContext(Iterable<String> terms) {
		// n counts documents, not tokens, so p is the fraction of added contexts in which a term
		// occurs, assuming each term appears once per call.
		n++;
		for (String term : terms) {
			contextCounts.increment(term);
		}
	}

	public int count(String term) {
		return contextCounts.count(term);
	}

	public double p(String term) {
		// With n zero this yields NaN for unseen terms and infinity for seen ones, since the
		// division is in double.
		return (double) count(term) / n;
	}

	public int n() {
		return n;
	}

	public Set<String> terms() {
		return contextCounts.keySet();
	}

	/**
	 * Sums over this model's terms only; a term missing from the other model gives op 0 and an
	 * infinite term.
	 */
	public double kl(LocalContextModel o) {
		double result = 0;
		for (String term : terms()) {
			double pp = p(term);
			double op = o.p(term);
			result += pp * log2(pp / op);
		}
		return result;
	}

	private static double LOG2 = Math.log(2);

	private double log2(double v) {
		return Math.log(v) / LOG2;
	}

	public static void saveToFile(LocalContextModel lcm, File file) {
		try {
			ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(file, false));
			o.writeObject(lcm);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LocalContextModel loadFromFile(File file) {
		try {
			ObjectInputStream o = new ObjectInputStream(new FileInputStream(file));
			return (LocalContextModel) o.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
		}
	}

}
