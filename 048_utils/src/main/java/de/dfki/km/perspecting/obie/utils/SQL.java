/*
 * Hashes strings case-insensitively by lowercasing first; null hashes to 0.
 */
package de.dfki.km.perspecting.obie.utils;

public class SQL {
	public static int hashCode(String value){
   		    if(value == null)
   		    	return 0;
   		    
   		    return value.toLowerCase().hashCode();
   	}
}
