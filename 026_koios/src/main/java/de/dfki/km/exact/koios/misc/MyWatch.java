/*
 * Sums elapsed wall-clock milliseconds over begin/end pairs in static state shared process-wide,
 * until reset.
 */
package de.dfki.km.exact.koios.misc;

public class MyWatch {

	private static long start = 0l, stop = 0l, sum = 0l;
	
	public static void begin(){
		start = System.currentTimeMillis();
	}
	
	public static void end(){
		stop = System.currentTimeMillis();
		// Calling end before any begin adds the whole current epoch time, because start is 0.
		sum += (stop - start);
	}
	
	public static long duration(){
		return sum;
	}
	
	public static void print(){
		System.out.println("Runtime: " + sum + " ms");
	}
	
	public static void reset(){
		start = 0; stop = 0; sum = 0;
	}
}
