package de.dfki.util;

public class GlobalData {

	/**
	 * This class contains the global static data, that 
	 * can be used inside this application.
	 * 
	 */
	
	public static String logFile = "";
	/**
	 * Every PrintOutput logging method returns early while this flag is false.
	 */
	public static boolean createLog = false;
}
