/*
 * Runs FastMap on three points whose distances are 0.1, 0.1 and 0.2, so they lie on a line, and
 * prints each point's two coordinates to standard error. The first pivot is point 0, so the first
 * column should come out near 0, 0.1 and 0.2.
 */
package de.dfki.test;

import de.dfki.km.semweb.mapping.FastMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

public class FastMapTest {
	
	public static void main(String[] args) throws IOException {
		double[][] dist = new double[3][3];
		dist[0][0] = 0.0; dist[0][1] = 0.1; dist[0][2] = 0.2;
		dist[1][0] = 0.1; dist[1][1] = 0; dist[1][2] = 0.1;
		dist[2][0] = 0.2; dist[2][1] = 0.1; dist[2][2] = 0;
		
		FastMap f = new FastMap(dist);
		int dimension = 2;
		f.map(dimension);
		double[][] res = f.getResults();
		
		for (double[] d : res) {
			System.err.println(Arrays.toString(d));
		}
		
	}
	
	private static double[][] readCSVFile(String fileName) throws IOException {
		double[][] numbers = (double[][]) null;
		  
	    File file = new File(fileName);

	    BufferedReader bufRdr  = new BufferedReader(new FileReader(file));
	    String line = null;
	    int row = 0;
	    int col = 0;

	    //read each line of text file
	    while((line = bufRdr.readLine()) != null) {
	    	col = 0;
	    	StringTokenizer st = new StringTokenizer(line,",");
	    	
	    	// The matrix is sized once from the first line's field count, so no line may have more
	    	// fields, and the file no more lines, than that; an empty file returns null.
	    	if (numbers == null) {
	    		//Get squared double array
	    		numbers = new double[st.countTokens()][st.countTokens()];
			}	    		    	
	    	
	        while (st.hasMoreTokens()) {
	        	double val = Double.parseDouble(st.nextToken());
	        	numbers[row][col] = val;
	        	col ++;
	        }
	        row++;	        
	      }

	    bufRdr.close();
	    
	    return numbers;
	}

}
