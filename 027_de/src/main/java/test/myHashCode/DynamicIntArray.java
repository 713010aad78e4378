/*
 * Growable array of int triples that keeps live rows in the first size slots of storage and shifts
 * rows to insert or remove at any index. equals and hashCode look only at those live rows and use
 * the same 31-based formula as the linked-list versions, so the same triples give the same hash.
 */
package test.myHashCode;

import java.util.Arrays;

class DynamicIntArray {
	// Number of stored triples.
	private int size;
	private	int[][] storage;
	private	final int INITIAL_CAPACITY = 8;
	private final int GROW_FACTOR = 2;
	
	private void rangeCheck(int index) {
		if (index < 0 || index >= size)
			throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
	}
	
	private void ensureCapacity(int size_wanted){
		int max_capacity = storage.length; 
		if(size_wanted > max_capacity){
			// One step is enough because callers ask for at most one more slot than is used: a
			// full array of 8 grows to 17, and a zero-capacity one grows to 1.
			max_capacity = max_capacity * 2 + 1;
			storage = Arrays.copyOf(storage, max_capacity);
		}
	}
	
	public DynamicIntArray() {
		storage = new int[INITIAL_CAPACITY][3];
		size = 0;
	}
	
	public DynamicIntArray(int capacity) {
		storage = new int[capacity][3];
		size = 0;
	}

	public int size() {
		return size;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only live rows are hashed, so arrays equal by content hash alike.
		for(int i = 0; i<size; i++)
			result = prime * result + java.util.Arrays.hashCode(storage[i]);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// A null reference is never equal to an array.
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DynamicIntArray other = (DynamicIntArray) obj;
		if(this.size()!=other.size())
			return false;
		boolean equal = true;
		for(int i = 0; i<this.size(); i++){
			equal = equal && java.util.Arrays.equals(storage[i], other.get(i));
			if(!equal)
				return false;
		}
		return true;
	}

	public int[] get(int position) {
		rangeCheck(position);
		return storage[position];
	}
	
	public void set(int index, int s, int p, int o){
		rangeCheck(index);
		// Replaces the row with a new array rather than writing into the old one.
		storage[index] = new int[]{s, p, o};
	}

	public void addTriple(int s, int p, int o) {
		insertAt(size, s, p, o);
	}
	
	public void insertAt(int index, int s, int p, int o) {
		if (index < 0 || index > size)
			throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
		
		ensureCapacity(size + 1);
		int move_count = size - index;
		// Shifts rows index..size-1 up by one place; with size 3 and index 1, two rows move and
		// slot 1 is freed.
		if (move_count > 0)
			System.arraycopy(storage, index, storage, index+1, move_count);
		storage[index] = new int[]{s, p, o};
		size++;
	}

	public void removeAt(int index) {
		rangeCheck(index);
		// Rows after index move down one place; removing the last row moves nothing and only
		// shrinks size.
		int move_count = size - index - 1;
		if (move_count > 0)
			System.arraycopy(storage, index+1, storage, index, move_count);
		size--;
	}

	public  void printAll(){
		for(int idx = 0; idx < size; idx++)
			System.out.printf(" [%d]=%s", idx, Arrays.toString(get(idx)));
		System.out.println();
	}

	public int[][] getStorage() {
		return storage;
	}
	
}
