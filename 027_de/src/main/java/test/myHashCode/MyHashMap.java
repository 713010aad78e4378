package test.myHashCode;

import java.util.Arrays;
import java.util.HashMap;

public class MyHashMap extends HashMap<Integer, int[]>{
	public void addTriple(int subject, int predicate, int object){
		int[] triple = new int[]{subject, predicate, object};
		// Keyed by the triple hash, so two triples with equal hashes overwrite each other.
		this.put(Arrays.hashCode(triple), triple);
	}
}
