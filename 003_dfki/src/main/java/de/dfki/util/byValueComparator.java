/*
 * Orders a map's keys by their Double values, largest first, looking each key up in the map given
 * at construction; a key absent from the map compares equal to anything.
 */
package de.dfki.util;

import java.util.Comparator;
import java.util.HashMap;

// value comparator, orders keys by their Double values in descending order
public class byValueComparator implements Comparator {

    HashMap base_map;

    public byValueComparator(HashMap base_map) {
        this.base_map = base_map; 
    }

    @Override
    public int compare(Object arg0, Object arg1) {

        if(!base_map.containsKey(arg0) || !base_map.containsKey(arg1)) {
            return 0;
        }
        else {
            Object value0 = base_map.get(arg0);
            Object value1 = base_map.get(arg1);
            
            // A NaN value on either side makes the first argument sort first.
            if(value0.equals(Double.NaN) || value1.equals(Double.NaN)) {
            	return -1;
            }
            else {
            	// Example: values 2.0 and 5.0 return 1, placing the 5.0 key before the 2.0 key.
            	if((Double)value0 < (Double)value1) return 1;
            	else if(value0.equals(value1)) return 0;
            	else return -1;
            }
        }
     }
}
