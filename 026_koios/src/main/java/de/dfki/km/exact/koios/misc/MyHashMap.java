package de.dfki.km.exact.koios.misc;

import java.util.Arrays;
import java.util.HashMap;

public class MyHashMap extends HashMap<Integer, int[]>{
	
	public void addTriple(int subject, int predicate, int object){
		int[] i = new int[]{subject, predicate, object};
		// Entries are keyed by the content hash, so a triple with an equal hash replaces the
		// earlier one, whether it is the same triple or a colliding one.
		put(Arrays.hashCode(i), i);
	}
	
}
