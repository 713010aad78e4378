package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUCooccurrence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Sums the scores given to co-occurrences, e.g. their ranks under several measures; a
 * co-occurrence is known by its base term and term.
 */
public class LUCooccurrenceSet
{
	private final Map<String, LUCooccurrence> mCooccurrences = new HashMap<String, LUCooccurrence>();

	private final Map<String, Double> mValues = new HashMap<String, Double>();

	public void put(LUCooccurrence cooccurrence, double value)
	{
		// Values for the same base term and term add up, and the last co-occurrence passed is
		// kept. Example: values 2 and 3 give 5.
		String key = cooccurrence.getBaseTerm() + " " + cooccurrence.getTerm();
		Double sum = mValues.get(key);
		mValues.put(key, sum == null ? value : sum + value);
		mCooccurrences.put(key, cooccurrence);
	}

	/**
	 * The at most limit co-occurrences with the highest sums, highest first.
	 */
	public List<LUCooccurrence> getLimitedList(int limit)
	{
		List<String> keys = new ArrayList<String>(mValues.keySet());
		// Highest sum first; equal sums come in HashMap order.
		Collections.sort(keys, (a, b) -> Double.compare(mValues.get(b), mValues.get(a)));
		List<LUCooccurrence> toReturn = new LinkedList<LUCooccurrence>();
		// A limit above the size returns everything; a negative limit makes subList throw.
		for (String key : keys.subList(0, Math.min(limit, keys.size())))
		{
			toReturn.add(mCooccurrences.get(key));
		}
		return toReturn;
	}
}
