package de.dfki.km.semweb.distance.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An object class for attribute values of Value Difference Metric 
 * 
 */
public class VDMValueObject {
	/**
	 * holds the values for an attribute
	 */
	Set<String> value;
	/**
	 * holds the number of instances per value
	 */
	double NoOfInstancesPerValue = 1.0;
	/**
	 * holds the number of instances that belongs to class C_i
	 */
	HashMap<String,Double> InstacesBelongsToClass = new HashMap<String,Double>();
	
	public VDMValueObject(){}
	
	public VDMValueObject(Set<String> value, double noOfInstancesPerValue) {
		 this.value = value; this.NoOfInstancesPerValue =noOfInstancesPerValue;
	}
	
	public VDMValueObject(Set<String> value, double noOfInstancesPerValue, String[] classVals) {
		 this.value = value; this.NoOfInstancesPerValue =noOfInstancesPerValue;
		 for (String cval : classVals) {
			 this.InstacesBelongsToClass.put(cval, 0.0);	
		 }
	}

	public VDMValueObject(Set<Set<String>> classVals) {
		 Iterator<Set<String>> ii = classVals.iterator();
		 // Iterates size() times with a single iterator, which visits every inner set once; class
		 // values found in several sets are stored only once.
		 for (int ix = 0; ix < classVals.size(); ix++) {
			 Set<String> classValSet = ii.next();
			 for( String cval : classValSet){
				this.InstacesBelongsToClass.put(cval, 0.0);	
			 }
		 }
	}

	public VDMValueObject(List<String> classVals) {
		 for (String cval : classVals) {
			 this.InstacesBelongsToClass.put(cval, 0.0);	
		 }
	}
	
	/**
	 * resets the instance count and all class counts to zero
	 * @param classVals
	 */
	public void init(List<String> classVals) {
		 // After init, setAttrValuesPerClassCount and setNoOfInstancesPerValue must be called
		 // before any probability is read, or the division is by zero.
		 this.NoOfInstancesPerValue =0.0;
		 for (String cval : classVals) {
			 this.InstacesBelongsToClass.put(cval, 0.0);	
		 }
	}
	
	public Set<String> getValue() {
		return value;
	}

	/**
	 * 
	 * @param value
	 */
	public void setValue(Set<String> value) {
		this.value = value;
	}
	
	public double getNoOfInstancesPerValue() {
		return NoOfInstancesPerValue;
	}

	/**
	 * 
	 * @param NoOfInstancesPerValue
	 */
	public void setNoOfInstancesPerValue(double NoOfInstancesPerValue) {
		this.NoOfInstancesPerValue = NoOfInstancesPerValue;
	}
	
	/**
	 * increments the number of instances belonging to the given class
	 * @param classVal
	 */
	public void setAttrValuesPerClassCount(String classVal) {
		// The class must be registered first, by a constructor or by init, or unboxing the missing
		// entry throws.
		double noOfInstPerClass  = InstacesBelongsToClass.get(classVal).doubleValue() +1;
		this.InstacesBelongsToClass.put(classVal, noOfInstPerClass);
	}
		
	/**
	 * 
	 * @param classVal
	 * @return the number of instances belonging to the given class
	 */
	public double getAttrValuesPerClassCount(String classVal) {
		return this.InstacesBelongsToClass.get(classVal);
	}
	
	/*
	 * get the length of the attribute value of the set of all attribute values
	 */
	private int getSetValueSize(){
		int size=0;
		// Sums the string lengths, so sets with equal contents always get the same hash, as equals
		// requires. Different sets with the same total length collide.
		for (String setval : this.value) {
			size = size + setval.length();
		}
		return size;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (obj == this) return true;
		// Compares only the value sets. The cast throws a ClassCastException for other types, and
		// null values make the comparison throw.
		VDMValueObject that = (VDMValueObject) obj;
		return this.value.equals(that.value);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		
		return this.getSetValueSize()* 37;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		
		return "VDMValueObject<"+this.value+">";
	}
}
