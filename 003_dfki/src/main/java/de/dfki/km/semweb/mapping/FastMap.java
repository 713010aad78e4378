package de.dfki.km.semweb.mapping;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;

import java.util.Arrays;
import java.util.Random;

/**
 * Maps objects known only by their pairwise distances into k coordinates, one column per
 * dimension. The results are kept in res and read back through getResults.
 */
public class FastMap {

	/*
	 * number of iterations used to refine the pivot pair
	 */
    private static final int DISTANCEITER = 3;
 
    /*
    * the resulting array
    */                           
    private double res[][];
      /*
    * the distance array
    */
    private double dist[][];
     /*
    * the current dimension
    */
    private int col;
      /*
    * the returned pivot objects
    */
    private int pivots[][];
    
    Attribute currAttr = null;
    ExampleSet exampleSet = null;
    private boolean predefinedpivots = false;    
    
    /**
     * Pivots for each dimension are picked from dist during map.
     */
    public FastMap(double[][] dist) { 
    	this.dist = dist;    	
    	this.col = 0;
    }
    
    /**
     * The caller supplies the pivots, so chooseobjects is skipped. The array must be int[2][k] or
     * larger and hold valid row indices of dist.
     */
    public FastMap(double[][] dist, int[][] pivots) {
    	this.dist = dist;
    	this.pivots = pivots;
    	this.predefinedpivots = true;
    	this.col = 0;    
    }
    

    
    
    /**
     * 
     * @param k the target dimension
     * @return an int[2][k] array containing the pivots used in each dimension
     */
    public int[][] map(int k) {
    	
    	// One row per object and one column per target dimension. Columns after the last one
    	// filled stay 0.0.
    	res = new double[dist.length][k];   

    	for (int i=0; i<dist.length; i++) {    	
    		Arrays.fill(res[i], 0.0); 
    	}
    	
    	// Predefined pivots are kept and returned unchanged.
    	if (pivots==null) {
    		pivots = new int[2][k];			
		}
       	  
		internmap(k);
		return pivots;
    }
    
    /**
     * The recursion depth is at most k. It stops early, leaving later columns at zero, when the
     * current pivot pair is at distance 0, because a zero baseline gives no axis to project onto.
     */
    private void internmap(int k) {
    	if (k <= 0) {    	
            return;
        } else {
        	
        	if(!predefinedpivots) {
        		chooseobjects(col);
        	}           
            if (dist(pivots[0][col], pivots[1][col],col) != 0.0) {	
            	for (int i = 0; i < dist.length; i++) {
            	  double q = x(i, pivots[0][col], pivots[1][col],col);            	        
            	  res[i][col] = q;            	  
                }
                // col only advances after a column has been filled, so it always equals the number
                // of finished dimensions.
                col++;
                internmap(k-1);
            }
        }
    }
      
    // projection of object i onto the line through the pivots a and b
    private double x(int i, int a, int b, int k) {    	    	
    	double dia = dist(i, a,k);
       	double dib = dist(i, b,k);
    	double dab = dist(a, b,k);
    	return (Math.pow(dia, 2) + Math.pow(dab, 2) - Math.pow(dib, 2)) / (2 * dab);
    }

    /**
     * k == 0 reads the input matrix, and each higher k recurses down to it, so the cost grows with
     * k. Any exception is printed and 0 is returned.
     */
    private double dist(int i, int j, int k) {
    	double d = 0;
    	try {
    		if (k == 0) {
        		d = dist[i][j];	
        	} else {        		
        		 d = Math.sqrt(Math.max(0, Math.pow(dist(i, j, k-1), 2) - Math.pow(res[i][k-1] - res[j][k-1], 2)));
        	}    		
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}

    	return d;
    }

    /**
     * Alternates farthest-object searches from each end of the pair, up to DISTANCEITER rounds. It
     * stops when a search returns the opposite pivot again or finds nothing; if the first search
     * finds nothing, both pivots are o1, a zero-distance pair.
     */
    private void chooseobjects(int k) {
    	Random rand = new Random(dist.length);
    	int o2 = -1;
    	int o = -1;
    	
    	int o1 = (int)rand.nextDouble();    		
    	int i = DISTANCEITER;
    	
    	while (i-- != 0) {
    		o = mostRemote(o1,k);
    		if (o == -1 || o == o2) {    	
				break;
			} else {
				o2 = o;
				o = mostRemote(o2,k);
				if (o == -1 || o == o1) {    				 		
					break;
				} else {
					o1 = o;	
				}
			}    
		}    	    	
    	pivots[0][k] = o1;
    	pivots[1][k] = o2 == -1 ? o1 : o2;
    }

    /**
     * Returns -1 when no distance in the row exceeds the starting maximum, for example an all-zero
     * row.
     */
    private int mostRemote(int o, int k) {
    	double max = Double.MIN_VALUE;
    	int i = -1;
    	double d;
    	for (int j = 0; j < dist[o].length; j++) {    
    	  d = dist(o, j, k);
          if (d > max) {
        	max = d;
			i = j;
          }    	      
		}
    	return i;
    }

    /**
     * null until map has been called.
     */
    public double[][] getResults() {
        return res;    
    }
			
}
