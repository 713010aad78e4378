/*
 * Static statistics over integer lists. getMED and getMAX sort the caller's list in place; the
 * rest only read it.
 */
package de.dfki.km.koios.impl.util;

import java.util.Collections;
import java.util.List;

public final class AverageUtil
{

	/**
	 * median
	 */
	public static final Double getMED( List<Integer> vector )
	{
		if(vector.size()==0) return -1d;
		
		// Example: [3,1,2,4] is sorted to [1,2,3,4], m is 2, the size is even, so the result is
		// (2+3)/2 = 2.5.
		Collections.sort( vector );
		
		int m=vector.size()/2;
		if( (vector.size() % 2)==1 )
			return new Double(vector.get(m));
		else
			return new Double((vector.get(m-1)+vector.get(m))/2d);
	}

	
	
	/**
	 * arithmetic mean
	 */
	public static final double getARITH( List<Integer> vector )
	{
		double toReturn = 0;
		for( Integer i : vector ) 
			toReturn += (double)i;
		// An empty list gives 0/0, which is NaN.
		return toReturn/vector.size();
	}
	
	
	/**
	 * weighted arithmetic mean
	 */
	public final static double getARITH(final List<Integer> vector, final List<Integer> factor)
	{
		double toReturn = 0;
		for(int i = 0; i< vector.size(); i++)
			toReturn += (double)(vector.get( i ) * factor.get( i ));
		
		double tmp = 0;
		for(int i = 0; i< factor.size(); i++)
			tmp += (double)factor.get(i);
		
		toReturn = toReturn/tmp;
		
		return toReturn;
	}
	
	
	
	/**
	 * minimum as integer
	 */
	public final static int getMIN(List<Integer> vector)
	{
		int toReturn = Integer.MAX_VALUE;
		for( Integer i : vector )
			if( i < toReturn )
				toReturn = i;
	
		// -1 comes back when no element was below Integer.MAX_VALUE, which includes an empty list.
		if(toReturn==Integer.MAX_VALUE) return -1;
	
		return toReturn;
	}


	
	
	/**
	 * maximum as integer
	 */
	public final static int getMaxInteger(List<Integer> vector)
	{
		int toReturn = Integer.MIN_VALUE;
		for(Integer i:vector) if(i>toReturn) toReturn=i;
		// An empty list, or one holding only Integer.MIN_VALUE, gives -1.
		if(toReturn==Integer.MIN_VALUE) return -1;
		return toReturn;
	}
	
	
	
	
	/**
	 * maximum as long
	 */
	public final static long getMaxLong(List<Long> vector)
	{
		long toReturn=Long.MIN_VALUE;
		for(Long i:vector) if(i>toReturn) toReturn=i;
		if(toReturn==Long.MIN_VALUE) return -1;
		return toReturn;
	}

	
	
	/**
	 * maximum within X%
	 */
	public final static int getMAX(final double limit,final List<Integer> vector)
	{
		Collections.sort( vector );
		int maxSize = vector.size( );
		// Only the lowest floor(limit*n) elements after sorting are scanned, so the result is the
		// element at that cutoff. Example: limit 0.5 on [5,1,3,2] sorts to [1,2,3,5], size is 2,
		// result 2; a size of 0 gives -1.
		int size = (int)(limit*maxSize);
		
		int toReturn = Integer.MIN_VALUE;
		for(int i=0;i<size;i++) if(vector.get(i)>toReturn) toReturn=vector.get(i);
		if(toReturn==Integer.MIN_VALUE) return -1;
		return toReturn;
	}

	
	
	/**
	 * geometric
	 */
	public static final double getGEO( List<Integer> vector )
	{
		double toReturn = 1;
		
		for( Integer i : vector )
			toReturn *= (double)i;
		
		// For an empty list the exponent is infinite and Math.pow returns NaN.
		double exponent = 1D/vector.size();
		
		return Math.pow(toReturn, exponent);
	}

	
	/**
	 * quadratic
	 */
	public static final Double getQUAD(List<Integer> vector)
	{
		double toReturn = 0;
		for( Integer i : vector ) 
			toReturn += (double)(i * i);
		
		toReturn /= new Double( vector.size( ) );
		
		return new Double( Math.sqrt( toReturn ) );

	}

	
	/**
	 * harmonic
	 */
	public static final double getHARM( List<Integer> vector )
	{
		double toReturn = 0;
		
		for( Integer i : vector ) 
			toReturn += ( 1 / (double)i );
		
		return vector.size( ) / toReturn;

	}
	
	/**
	 * standard deviation
	 */
	public static final double getSTDEV(List<Integer> vector)
	{		
		if(vector.size()==1) return 0;

		double average=getARITH(vector); 

		double tmpDouble = 0;
		for(Integer i:vector) 
			tmpDouble += ( new Double( i )-average ) * ( new Double( i )-average );
		
		// Divides by n-1, the sample form; a single element returns 0 early because n-1 would be
		// zero.
		tmpDouble = (1D/(new Double(vector.size())-1D)) * tmpDouble;
		
		return Math.sqrt( tmpDouble );

	}	
}
