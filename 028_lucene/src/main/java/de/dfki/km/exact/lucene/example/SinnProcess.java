/*
 * Node of a process tree: a label, a generated unique ID, attached entities and ordered child
 * processes.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.misc.EUString;

import java.util.LinkedList;
import java.util.List;

public class SinnProcess {
	
	
	private String mID;
	
	
	private String mLabel;

	
	private List<SinnEntity> mEntities;
	
	
	private List<SinnProcess> mSubProcesses;
	
	
	public SinnProcess() {
		
		// A process built this way has a null label.
		this( null );
	}

	
	public SinnProcess( String label ) {
		
		mLabel = label;
		// The ID is fixed at construction, so two processes with equal labels still differ by ID.
		mID = EUString.newUniqueString();
		mEntities = new LinkedList<SinnEntity>();
		mSubProcesses = new LinkedList<SinnProcess>();
	}


	public String getLabel() {
		
		return mLabel;
	}


	/**
	 * Returns the live list itself, so changes through it change this process.
	 */
	public List<SinnProcess> getSubProcesses() {
		return mSubProcesses;
	}
	
	
	public void addProcess( SinnProcess process ) {
				
		mSubProcesses.add( process );
	}


	public List<SinnEntity> getEntities() {
		return mEntities;
	}
	
	
	public void addEntity( SinnEntity entity ) {
		
		mEntities.add( entity );
	}
	
	
	public String getID() {
		return mID;
	}


	
}
