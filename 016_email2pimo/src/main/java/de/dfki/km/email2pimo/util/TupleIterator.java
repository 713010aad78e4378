/*
 * Enumerates every int tuple of a given size whose entry i runs from 0 to maxValues[i]-1, counting
 * like an odometer with position 0 changing fastest; for size 2 and maxValue 2 it yields (0,0),
 * (1,0), (0,1), (1,1). currentTuple holds the tuple the next call to next() returns, and null
 * marks the end.
 */
package de.dfki.km.email2pimo.util;

import java.util.Iterator;

public class TupleIterator implements Iterator<int[]> {

	private int size;
	private int[] maxValues;
	private int[] currentTuple = null;
	
	public TupleIterator(int size, int maxValue) {
		if (maxValue <= 0)
			throw new IllegalArgumentException("Parameter maxValue = " + maxValue + " not allowed!");
		
		this.size = size;
		currentTuple = new int[size];
		maxValues = new int[size];
		for (int i=0; i<size; i++) {
			maxValues[i] = maxValue;
			currentTuple[i] = 0;
		}
	}
	
	public TupleIterator(int size, int[] maxValues) {
		if (maxValues.length != size)
			throw new IllegalArgumentException("The array maxValues has the wrong size!");
		
		this.size = size;
		this.maxValues = new int[size];
		boolean noNext = false;
		currentTuple = new int[size];
		for (int i=0; i<size; i++) {
			this.maxValues[i] = maxValues[i];
			if(maxValues[i] <= 0)
				noNext = true;
			currentTuple[i] = 0;
		}
		
		// Any bound of zero or less leaves no valid tuple, so the iterator starts out empty.
		if (noNext)
			this.currentTuple = null;
	}
	
	/**
	 * Adds one at position i with carry: a position at its last value wraps to 0 and carries into
	 * i+1, and a carry past the last position ends the iteration.
	 */
	private void increment(int i) {
		if (i >= size) {
			currentTuple = null;
			return;
		}
		
		if (currentTuple[i] >= maxValues[i]-1) {
			currentTuple[i] = 0;
			increment(i+1);
		} else
			currentTuple[i]++;
	}
	
	@Override
	public boolean hasNext() {
		return currentTuple != null;
	}

	@Override
	public int[] next() {
		int[] result = currentTuple.clone();
		increment(0);
		return result;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
