/*
 * Holds one correspondence analysis result over a single target attribute and several analysis
 * attributes: value sets and VDMValueObject lists per attribute, an SVDData, and principal row and
 * column profiles. set installs all state, and the getters that read a map throw
 * NullPointerException if called before it. Arrays and lists are kept and returned as passed.
 */
package de.dfki.km.semweb.CA.data;

import com.rapidminer.example.Attribute;

import de.dfki.km.semweb.distance.model.VDMValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BurtObject {
	private SVDData svdData = null;
	
	// this maybe very specific and should be handled if multiple target attrs are selected
	// now can handle only 1 target attribute
	Map<Attribute,List<Set<String>>> targetAttrVals = null;
	Map<Attribute,List<Set<String>>> analysisAttrVals = null;

	private Map<Attribute,List<VDMValueObject>> targetVDMValues = null;
	private Map<Attribute,List<VDMValueObject>> analysisVDMValues = null;
	
	double[][] principalRowProf = null;
	double[][] principalColProf = null;
	
	/**
	 * Wraps the target attribute's value sets and VDM values into fresh one-entry maps keyed by
	 * that attribute, while the analysis maps are kept as the caller's own instances.
	 */
	public void set (Attribute targetAttr, List<Set<String>> targetVals,Map<Attribute,List<Set<String>>> analysisVals, SVDData svddata, 
					List<VDMValueObject> targetVDMValues, Map<Attribute,List<VDMValueObject>> analysisVDMValues,
					double[][] rowProf, double[][] colProf)
	{
		Map<Attribute,List<Set<String>>> map = new HashMap<Attribute, List<Set<String>>> ();
		map.put(targetAttr, targetVals);
		Map<Attribute,List<VDMValueObject>> map2 = new HashMap<Attribute, List<VDMValueObject>> ();
		map2.put(targetAttr, targetVDMValues);
		this.targetAttrVals = map;
		this.analysisAttrVals = analysisVals;
		this.svdData = svddata;
		this.targetVDMValues = map2;
		this.analysisVDMValues = analysisVDMValues;
		this.principalRowProf = rowProf;
		this.principalColProf = colProf;
	}

	/**
	 * The map built by set has exactly one key, so element 0 exists after set.
	 */
	public Attribute getTargetAttr() {
		Attribute [] attr = this.targetAttrVals.keySet().toArray(new Attribute[0]);
		return attr[0];
	}

	public List<Attribute> getAnalysisAttrList() {
		List<Attribute> list = new ArrayList<Attribute> ();
		for (Attribute attr: this.analysisAttrVals.keySet()){
			list.add(attr);
		}
		return list;
	}
	
	public List<Set<String>> getTargetAttrVals(Attribute attr){
		return this.targetAttrVals.get(attr);
	}
	
	public List<Set<String>> getAnalysisAttrVals(Attribute attr) {
		return this.analysisAttrVals.get(attr);
	}

	public SVDData getSVDData() {
		return this.svdData;
	}
	
	/**
	 * Since set always installs a new target map, this returns false after any call to set.
	 */
	public boolean isEmpty()
	{
		if (this.targetAttrVals == null && this.analysisAttrVals==null && this.svdData == null)
			return true;
		else
			return false;
	}

	public List<VDMValueObject> getTargetVDMValues(Attribute attribute) {
		return this.targetVDMValues.get(attribute);
	}
	
	public List<VDMValueObject> getAnalysisVDMValues(Attribute attribute) {
		return this.analysisVDMValues.get(attribute);
	}

	public double [][] getPrincipalRowProf(){
		return this.principalRowProf ;
	}
	
	public double [][] getPrincipalColProf(){
		return this.principalColProf ;
	}

	/**
	 * Concatenates each analysis attribute's value sets in the map's key order; for example, two
	 * sets for one attribute and three for another give five entries.
	 */
	public List<Set<String>> getAnalysisAttrsVals()
	{
		List<Set<String>> list = new ArrayList<Set<String>>();
		for (Attribute attr: this.analysisAttrVals.keySet())
		{
			list.addAll(this.analysisAttrVals.get(attr));
		}
		return list;
	}

	/**
	 * With the one-entry map from set, this equals getTargetAttrVals(getTargetAttr()).
	 */
	public List<Set<String>> getTargetAttrsVals()
	{
		List<Set<String>> list = new ArrayList<Set<String>>();
		for (Attribute attr: this.targetAttrVals.keySet())
		{
			list.addAll(this.targetAttrVals.get(attr));
		}
		return list;
	}
	
}
