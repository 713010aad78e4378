package de.dfki.km.email2pimo.util;

public class SumTupleGenerator
{
	private int[] next;
	private int size;
	private int sum;
	
	/**
	 * Generates Integer tuples of a given size that summed have a fixed sum.
	 * For example for size 2 and sum 2, the tuples (2, 0), (0, 2) and (1, 1) will be generated.
	 * 
	 * @param size number of elements per tuple
	 * @param sum sum of the elements of each tuple
	 */
	public SumTupleGenerator(int size, int sum)
	{
		this.size = size;
		this.sum = sum;
		next = new int[size];
		for (int i=0; i<next.length; i++) {
			next[i] = 0;
		}
		// Moves from the all-zero start to the first tuple with the wanted sum.
		generateNext();
	}
	
	public boolean hasNext()
	{
		return next != null;
	}
	
	public int[] next()
	{
		int[] result = next.clone();
		generateNext();
		return result;
	}
	
	private void generateNext()
	{
		int restSum;
		
		do {
			restSum = increment(0);
			// The counter only reaches a total of size * sum when every element equals sum, i.e.
			// after the last combination; that ends the iteration.
			if (restSum == size * sum) {
				next = null;
				return;
			}
		} while(restSum != sum);
	}
	
	/**
	 * Adds one to the counter in base sum + 1, with position 0 the least significant, and returns
	 * the new element total.
	 */
	private int increment(int pos)
	{
		if (pos >= size) {
			return -1;
		}
		
		next[pos]++;
		if (next[pos] > sum) {
			next[pos] = 0;
			increment(pos+1);
		}
		
		int restSum = 0;
		for (int i=0; i<next.length; i++) {
			restSum += next[i];
		}
		return restSum;
	}

}
