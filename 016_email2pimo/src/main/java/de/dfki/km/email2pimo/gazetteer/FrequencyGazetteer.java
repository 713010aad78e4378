/*
 * Counts how often each instance string has been seen for one concept, with keys held in a sorted
 * map. Another gazetteer's counts can be merged in only when the concepts match. saveToFile writes
 * a UTF-8 header line "FrequencyGazetteer;<concept>" followed by one "instance;count" line per
 * entry. loadFromFile reads that same layout back, reporting errors to standard error instead of
 * throwing them.
 */
package de.dfki.km.email2pimo.gazetteer;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FrequencyGazetteer {
	private String concept;
	/**
	 * Keys are lowercased in addInstance, and the TreeMap keeps iteration alphabetical.
	 */
	private Map<String, Integer> instances;

	public FrequencyGazetteer(String concept){
		this.concept = concept;
		instances = Maps.newTreeMap();
	}

	public String getConcept() {
		return concept;
	}

	public void addInstance(String instance){
		addInstance(instance, 1);
	}
	
	public void addInstance(String instance, int frequency){
		// Lowercasing here matches the lowercasing in hasInstance and getInstanceFrequency, so
		// lookups ignore case.
		instance = instance.toLowerCase();
		
		// An unseen instance starts at 0. For example, adding "Bob" with 1 and then "bob" with 3
		// stores bob → 4.
		int count = instances.containsKey(instance)? instances.get(instance) : 0;
		
		instances.put(instance, count+frequency);
	}
	
	public void addAll(FrequencyGazetteer other){
		// When the concepts differ, the call silently does nothing.
		if(concept.equals(other.getConcept())){
			for(String otherInstance:other.getInstances()){
				// The other map's keys are already lowercase, so they are copied without
				// lowercasing them again.
				int count = instances.containsKey(otherInstance)? instances.get(otherInstance) : 0;
				
				instances.put(otherInstance, count+other.getInstanceFrequency(otherInstance));
			}
		}		
	}
	
	public boolean hasInstance(String instance){
		return instances.containsKey(instance.toLowerCase());
	}
	
	public Set<String> getInstances(){
		// Returns the map's live key view, so callers see later changes.
		return instances.keySet();
	}
	
	public int size(){
		return instances.size();
	}
	
	public int getInstanceFrequency(String instance){
		Integer result = instances.get(instance.toLowerCase());
		return result==null? 0 : result;
	}
	
	public void dump(){
		System.out.println("--- FREQUENCY GAZETTEER: "+concept+" ---");
		for(String key:instances.keySet()){
			System.out.println(key+";"+instances.get(key));
		}
		System.out.println("--- END ---");
	}	
	
	public static void saveToFile(FrequencyGazetteer g, File file){
		Writer fw = null;
		try {
			 fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF8"));
			 
			 fw.write("FrequencyGazetteer;"+g.getConcept()+System.getProperty("line.separator"));
	 
			 List<String> sortedInstances = Lists.newArrayList(g.getInstances());
			 Collections.sort(sortedInstances);
			 
			 for(String inst:sortedInstances){
				fw.write(inst+";"+g.getInstanceFrequency(inst)+System.getProperty("line.separator"));
			 }
		} 
		catch (Exception e){e.printStackTrace();} 
		finally{
			// Closing in finally flushes the buffered writer even when a write fails partway.
			try {if (fw != null) fw.close();} 
			catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	
	public static FrequencyGazetteer loadFromFile(File file){
		FrequencyGazetteer result = null;
		boolean first = true;
		
		try {
			 BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF8"));
			 String line = null;

			 while ((line = in.readLine()) != null) {
				 if(first){
					 first = false;
				 
					 String[] parts = line.split(";");
					 // A header without a ';' field makes parts[1] throw. The catch below then
					 // prints the error, and the method returns null.
					 if(parts[0].equalsIgnoreCase("FrequencyGazetteer")) result = new FrequencyGazetteer(parts[1]);
					 else throw new Exception("The file '"+file+"' is not a valid FrequencyGazeteer file!");
				 }
				 else{
					 String[] parts = line.split(";");
					 String instance = parts[0];
					 // Each later line must have the form instance;count. A malformed line throws,
					 // which stops reading and leaves the entries read so far in the result.
					 int frequency = Integer.parseInt(parts[1]);
					 
					 result.addInstance(instance, frequency);					 
				 }
			 }
						
		} catch (Exception e) {e.printStackTrace();} 
		
		// The result is null if the file cannot be opened or its header is invalid. Otherwise it
		// may be only partly filled.
		return result;
	}	
	
}
