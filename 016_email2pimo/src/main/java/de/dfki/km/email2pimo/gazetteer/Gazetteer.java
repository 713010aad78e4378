/*
 * Holds a sorted set of normalised instance names for one concept, with no counts attached. Sets
 * are merged only when their concepts match. saveToFile writes a UTF-8 header line
 * "Gazetteer;<concept>" followed by one instance per line. loadFromFile reads that layout back and
 * reports errors to standard error.
 */
package de.dfki.km.email2pimo.gazetteer;

import com.google.common.collect.Sets;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Set;

public class Gazetteer {
	private String concept;
	private Set<String> instances;

	public Gazetteer(String concept){
		this.concept = concept;
		instances = Sets.newTreeSet();
	}

	public String getConcept() {
		return concept;
	}

	public boolean addInstance(String instance){
		// Instances are stored lowercased and trimmed. The method returns false when that form is
		// already present.
		return instances.add(instance.toLowerCase().trim());
	}
	
	public boolean addAll(Gazetteer other){
		if(concept.equals(other.getConcept())){
			// When the concepts differ, nothing changes and the result is false. Otherwise the
			// result is true only if at least one new name was added.
			return instances.addAll(other.getInstances());
		}
		else return false;
	}
	
	public boolean hasInstance(String instance){
		// The argument is only lowercased here, not trimmed, so it must already be trimmed to find
		// a stored name.
		return instances.contains(instance.toLowerCase());
	}
	
	public Set<String> getInstances(){
		// Returns the internal set itself, so additions made through it skip the lowercasing and
		// trimming.
		return instances;
	}
	
	public int size(){
		return instances.size();
	}
	
	public void dump(){
		System.out.println("--- GAZETTEER: "+concept+" ---");
		for(String instance:instances) System.out.println(instance);
		System.out.println("--- END ---");
	}
	
	public static void saveToFile(Gazetteer g, File file){
		Writer fw = null;
		try {
			 fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF8"));
			 
			 fw.write("Gazetteer;"+g.getConcept()+System.getProperty("line.separator"));
	 
			 // TreeSet iteration writes the names in alphabetical order.
			 for(String inst:g.getInstances()){
				fw.write(inst+System.getProperty("line.separator"));
			 }
		} 
		catch (Exception e){e.printStackTrace();} 
		finally{
			try {if (fw != null) fw.close();} 
			catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	
	public static Gazetteer loadFromFile(File file){
		Gazetteer result = null;
		boolean first = true;
		
		try {
			 BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF8"));
			 String line = null;

			 while ((line = in.readLine()) != null) {
				 if(first){
					 first = false;
				 
					 String[] parts = line.split(";");
					 // A header without a ';' field throws on parts[1], and the method then
					 // returns null.
					 if(parts[0].equalsIgnoreCase("Gazetteer")) result = new Gazetteer(parts[1]);
					 else throw new Exception("The file '"+file+"' is not a valid Gazeteer file!");
				 }
				 else{
					 // Blank lines are skipped. All other lines pass through addInstance, so they
					 // are trimmed and lowercased.
					 if (line.length()>0) result.addInstance(line);					 
				 }
			 }
						
		} catch (Exception e) {e.printStackTrace();} 
		
		return result;
		
		
	}

	
}
