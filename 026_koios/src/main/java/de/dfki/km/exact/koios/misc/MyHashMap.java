package de.dfki.km.exact.koios.misc;

import java.util.Arrays;
import java.util.HashMap;

public class MyHashMap extends HashMap<Integer, int[]>{
	
	public void addTriple(int subject, int predicate, int object){
		int[] i = new int[]{subject, predicate, object};
		// Keyed by the triple hash; an equal triple replaces itself, a colliding one takes the next
		// free key.
		int key = Arrays.hashCode(i);
		while(containsKey(key) && !Arrays.equals(get(key), i))
			key++;
		put(key, i);
	}
	
}
