/*
 * Builds a repository id as instance name, underscore, then username.
 */
package de.dfki.km.pimo.util;

public class CmisHelper {
	
	public static String makeRepositoryId(String pimoInstanceName, String username) {
		return pimoInstanceName+"_"+username;
	}
	
	
}
