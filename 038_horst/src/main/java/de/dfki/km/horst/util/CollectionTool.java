/*
 * Static helpers that compare collections: a Dice overlap score, an edit distance between lists, a
 * similarity score built on that distance, and a conversion of an int array to a LinkedList.
 * levenshteinSimilarity is the only helper that calls another; main prints sample distances and
 * times repeated calls.
 */
package de.dfki.km.horst.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.time.StopWatch;

public final class CollectionTool {
    
	/**
	 * Null counts as empty: two empty inputs give 1, and one empty with one non-empty gives 0.
	 * Otherwise the result is twice the number of col1 elements found in col2, divided by the
	 * summed sizes; e.g. [a,b] and [b,c] give 2*1/4 = 0.5. Each duplicate in col1 that is found in
	 * col2 counts again.
	 */
	public static final double diceCoefficientSimilarity(Collection<?> col1,Collection<?> col2)
	{
		if(col1==null)
		{
			if(col2==null)
			
				return 1;
			else
			if(col2.size()==0)
			
				return 1;
			else
				return 0;
		}
		else
		if(col2==null)
		{
			if(col1.size()==0)
			
				return 1;
			else
				return 0;
		}
		
		int iIntersectionCount = 0; 
		
		for(Object obj1:col1)
		
			if(col2.contains(obj1))
			
				iIntersectionCount++;
		
		// Reached with two non-null empty collections, where the quotient would otherwise be 0/0.
		if(col1.size()+col2.size()==0)
			return 1;
		return 2.0*iIntersectionCount/(col1.size()+col2.size());
	}
	
	/**
	 * return levenshtein distance.
	 *
	 * @param list1
	 * @param list2
	 * @return the levenshtein distance of both lists
	 *
	 */
	public static int levenshteinDistance (final List<?> list1, final List<?> list2)  {
	 
	    int len0 = 0 ;
	    int len1 = 0 ;
	    int j = 0 ;
	    int currentDigonal =  0 ;
	    int tmp;
	    final int NO_SUBSTITUTION=0;
	    final int SUBSTITUTION=1;
	    
	    // A null or empty first list costs one insertion per element of the second; two nulls give
	    // 0.
	    if ((list1 == null || list1.size()==0)) {
	        if (list2 == null ){
	            return 0 ;
	        }else{
	            return list2.size() ;
	        }
	    }

	    // The first list is non-empty here, so each of its elements must be deleted.
	    if ((list2 == null || list2.size()==0)) {
            return list1.size() ;
    }
	    
	    len0 = list1.size() ;
	    len1 = list2.size() ;
		
		
        // A single column of the edit table over list1: entry k holds the cost of turning
        // list1[0..k] into the part of list2 handled so far. It starts as 1..len0, the cost
        // against an empty prefix.
        int[] columnDescTopLeft2BottomRight = new int[len0];
	    
        
	    for (int i=0;i<len0;){
	        columnDescTopLeft2BottomRight[i] = ++i;
	    }
               
	    
        // Each pass handles list2[i]; currentDigonal starts at i, the cell above column 0, and j
        // at i+1, the first cell of the new row.
        for (int i = 0 ; i < len1 ; ){
        	
        	final Object value2 = list2.get(i);
        	
        	currentDigonal = i;
            
            j = ++i ;
            
            for (int k=0;k<len0;k++){
            	
                // tmp is the diagonal step; currentDigonal then takes the old entry k, which is
                // the next step's diagonal.
                tmp = currentDigonal + (list1.get(k).equals(value2)?NO_SUBSTITUTION:SUBSTITUTION); 
                
                currentDigonal = columnDescTopLeft2BottomRight[k] ;
             
                //statt math.min
                //diag oder links +1 oder substituiere
                j = j < currentDigonal ?
                		(j < tmp ?  ++j : tmp ):
               			(currentDigonal < tmp ? currentDigonal + 1 : tmp) ;

                // j is min(left+1, above+1, diagonal+cost) and becomes entry k; after the last
                // pass it is the bottom-right cell. E.g. [bla] against [bla] gives tmp 0, so the
                // method returns 0.
                columnDescTopLeft2BottomRight[k]=j;
            }
        }
        
        return j;
    }
	
	/**
	 * Scales the distance by the longer list's size: distance 3 with sizes 4 and 1 gives 1-3/4 =
	 * 0.25. Two empty or null lists give 1.
	 */
	public static double levenshteinSimilarity(final List<?> list1, final List<?> list2)  
	{
		double dLevenshteinDistance 	= levenshteinDistance(list1,list2)	,
		  	   dMaxLevenshteinDistance 	= Math.max(list1 == null ? 0 : list1.size(),list2 == null ? 0 : list2.size()) ;
		
		if(dMaxLevenshteinDistance==0)
		{
			return 1;
		}
		else
		{
			return (1-dLevenshteinDistance/(dMaxLevenshteinDistance));
		}
	}
	
	/**
	 * Prints each distance followed by a line naming the expected value, then times two runs of
	 * 1e7 calls on the final lists and prints milliseconds.
	 */
	public static void main(String[] args) {
	
		ArrayList<String> al1=null,al2=null;
		
		
		System.out.println(levenshteinDistance(al1,al2));System.out.println("0 ////////////////");
		
		 
		al1 = new ArrayList<String>();
		System.out.println(levenshteinDistance(al1,al2));System.out.println("0 ////////////////");
		
		al2 = new ArrayList<String>();
		 
		
		al1.add("bla");
		System.out.println(levenshteinDistance(al1,al2));System.out.println("1 ////////////////");
		
		al2.add("bla");
		System.out.println(levenshteinDistance(al1,al2));System.out.println("0////////////////");
		

		al1.add("blubb");
		al1.add("blubb1");
		al1.add("blubb2");
		
		System.out.println(levenshteinDistance(al1,al2));System.out.println("3////////////////");
		
		al2.add("blubb");
		
		System.out.println(levenshteinDistance(al1,al2));System.out.println("2////////////////");
		

		al2.add("blubb1");
		System.out.println(levenshteinDistance(al1,al2));System.out.println("1////////////////");
		

		al2.add("blubb2");
		System.out.println(levenshteinDistance(al1,al2));System.out.println("0////////////////");
		

		al2.add("blubb23");
		al2.add("blubb23");
		al2.add("blubb23");
		al2.add("blubb23");
		
		System.out.println(levenshteinDistance(al1,al2));System.out.println("4////////////////");
		
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		
		for(int i = 0 ; i < 1e7 ; i++){
			levenshteinDistance(al1,al2);
		}
		stopWatch.stop();
		System.out.println(stopWatch.getTime());
		
		stopWatch = new StopWatch();
		stopWatch.start();
		
		for(int i = 0 ; i < 1e7 ; i++){
			levenshteinDistance(al1,al2);
		}
		stopWatch.stop();
		
		System.out.println(stopWatch.getTime());
		
		
	}
   
   /**
    * Boxes each int in array order.
    */
   public static final LinkedList<Integer> toLinkedIntegerList( final int[] integers)
   {
       LinkedList<Integer> toReturn = new LinkedList<Integer>();
       for( int i : integers ) toReturn.add( new Integer(i) );
       return toReturn;
   }
}
