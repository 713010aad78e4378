/*
 * A growable array of int triples in which only the first size rows are live; rows past size are
 * spare or stale. Inserts shift later rows right and removes shift them left, growing storage when
 * needed. Equality and hash look only at the live rows, by content.
 */
package de.dfki.km.exact.koios.misc;

import java.util.Arrays;

/**
 * A growable array of int triples (subject, predicate, object).
 */
class DynamicIntArray {
	
	private int[][] storage; // Storage of triples
	private int size; // Number of stored triples
	private final int INITIAL_CAPACITY = 8;
	private final int GROW_FACTOR = 2;

	private void rangeCheck(int index) {
		if (index >= 0 && index < size)
			return;
		throw new IndexOutOfBoundsException("Index: " + index + ", Size: "
				+ size);
	}

	/**
	 * Called only with size+1, so growing once is enough. Capacity goes from n to 2n+1, e.g. 8 to
	 * 17, or 0 to 1. Arrays.copyOf fills the new slots with null, but insertAt writes the slot
	 * before size counts it.
	 */
	private void ensureCapacity(int size_wanted) {
		int max_capacity = storage.length;
		if (size_wanted > max_capacity){
			max_capacity = max_capacity * GROW_FACTOR + 1; 
			storage = Arrays.copyOf(storage, max_capacity);
		}
	}

	// Constructors 
	public DynamicIntArray() {
		storage = new int[INITIAL_CAPACITY][3];
		size = 0;
	}

	public DynamicIntArray(int capacity) {
		storage = new int[capacity][3];
		size = 0;
	}
	
	public int size(){
		return size;
	}
	
	@Override
	public int hashCode() {
	  final int prime = 31;
	  int result = 1;
	  
	  for (int i = 0 ; i<size ; i++){
		  result = prime * result + Arrays.hashCode(storage[i]);
	  }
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
	  DynamicIntArray other = (DynamicIntArray) obj;
	  if (size() != other.size())
	   return false;
	  
	  boolean equal = true;
	  for (int i = 0 ; i<size() ; i++){
		  equal = equal && Arrays.equals(storage[i], other.get(i));
		  if (!equal)
			  return false;
	  }
	 
	  return true;
	 }

	public int[] get(int position) {
		rangeCheck(position);
		// Returns the stored array itself, so writing into it changes the stored triple and its
		// hash.
		return storage[position];
	}

	public void set(int index, int s, int p, int o) {
		rangeCheck(index);
		storage[index] = new int[]{s,p,o};
	}
	
	public void addTriple(int s, int p, int o) {
		insertAt(size, s, p, o);
	}
	


	public void insertAt(int index, int s, int p, int o) {
    	// index equal to size appends. For size 3, inserting at 1 moves rows 1 and 2 to 2 and 3.
    	if (index >= 0 && index <= size){
        	ensureCapacity(size+1);
        	int move_count = size-index;
        	if (move_count>0) 
        		System.arraycopy(storage,index,storage,index+1,move_count);
        	storage[index] = new int[]{s,p,o};
        	++size;
    	}
    	else throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
	}

	public void removeAt(int index) {
		rangeCheck(index);
	    int move_count = size-index-1;
	    // The old last row stays referenced at storage[size] until it is overwritten.
	    if (move_count>0) System.arraycopy(storage, index+1, storage, index, move_count);
	    --size;
	}

	public void printAll() {
		for (int idx = 0; idx < size; ++idx) {
			System.out.printf(" [%d]=%s", idx, Arrays.toString(get(idx)));
		}
		System.out.println();
	}
	
	/**
	 * Returns the backing array, including the spare and stale rows past size.
	 */
	public int[][] getStorage() {
		return storage;
	}
	

}
