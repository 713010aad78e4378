/*
 * Holds users, patterns, feedback and graph statistics, and is opened and closed around use. It
 * has a store method for each kind of data and a commit step.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.graph.GraphInfo;

import java.util.List;

public 
interface KoiosMemory 
{
	public void open();
	public void close();
	
	public void commit();
	
	/**
	 * Takes the password in its encrypted form, as create does.
	 */
	public KoiosUser login(String nickname, String encyrptedPassword);
	
	public KoiosUser create(String nickname, String encryptedPassword);	
	
	public List<KoiosUser> getUsers();
	public List<KoiosPattern> getPatterns();
	public List<KoiosFeedback> getFeedbacks();
	
	
	public List<KoiosPattern> getPatterns(String uri);
	
	
	public void store(KoiosUser user);
	public void store(KoiosPattern koiosPattern);
	public void store(KoiosFeedback koiosFeedback);
	
	
	public GraphInfo getGraphInfo();
	
	public void store(GraphInfo graphInfo);
	
		
}
