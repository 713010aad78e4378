package de.dfki.km.pimo.api.util;

import de.dfki.km.pimo.api.PimoSchemaQueryApi;

import org.slf4j.Logger;

public class PimoOntoHelper {
	
	private final Logger logger;
	private final PimoSchemaQueryApi schemaQueryApi;

	private final String rootAuthKey;

	private class OntoDescr {
		String name;
		long version;
		
		public OntoDescr(String name, long version) {
			this.name = name;
			this.version = version;
		}
	}
	
	/**
	 * Name of the static field holding the version of the generated ontology file
	 */
	private final static String ONTO_VERSION = "ONTO_VERSION";
	
	/**
	 * Name of the static field holding the ontology name of the generated ontology file
	 */
	private final static String ONTO_NAME = "ONTO_NAME";
	
	public PimoOntoHelper(Logger logger, String rootAuthKey, PimoSchemaQueryApi schemaQueryApi) {
		this.logger = logger;
		this.rootAuthKey = rootAuthKey;
		this.schemaQueryApi = schemaQueryApi;
	}

	/**
	 * Returns null if either public static field is missing or has the wrong type; any reflection
	 * failure is swallowed.
	 */
	protected OntoDescr getOntoDescription(Class<?> ontoDefClass) {
		String ontoName;
		long ontoVersion;

		try 
		{
		   	ontoName = (String) ontoDefClass.getField(ONTO_NAME).get(null);
		   	ontoVersion = ontoDefClass.getField(ONTO_VERSION).getLong(null);
		} catch (Exception e1) 
		{ 
			return null; 
		}
		
		return new OntoDescr(ontoName,ontoVersion); 
	}	
	
	/**
	 * Checks whether the versions of the classes in the given class and its inner classes 
	 * correspond to the versions of the current ontology
	 * @param ontoDefClass
	 * @return true if the versions are correct, false if not an error is written to the log
	 */
	public boolean checkOntologyVersions(Class<?> ontoDefClass) {
		
		boolean versionIsOk = true;
		OntoDescr ontoDescription = getOntoDescription(ontoDefClass);
		// we are no onto class but maybe the inner classes
		if (ontoDescription == null)
		{
			// getClasses returns only public member classes, so non-public inner classes are never
			// checked.
			Class<?>[] innerClasses = ontoDefClass.getClasses();
			// we don't have inner classes, we are job done
			if (innerClasses == null || innerClasses.length == 0) // nothing found to check.
				return true;
			//recurse
			for (Class<?> innerCls : innerClasses)
				versionIsOk &= checkOntologyVersions(innerCls);
			return versionIsOk;
		}
		
		String ontoName = ontoDescription.name;
		long ontoVersion = ontoDescription.version; 
	
		try {
			logger.info("Checking ontology '{}'. Version must be {}", ontoName, ontoVersion);
			long currentVersion = schemaQueryApi.getOntologyVersion(rootAuthKey, ontoName);
			// An older ontology than expected counts as a failure, while a newer one only logs a
			// warning and still passes.
			if (currentVersion < ontoVersion)
			{
				throw new Exception(ontoName+" ontology version should be "+ontoVersion+", but is "+currentVersion+"."); 
			}	
			if (currentVersion > ontoVersion)
			{
				logger.warn(ontoName+" ontology version is newer than expected. Should be "+ontoVersion+", but is "+currentVersion+"."); 
			}	
		}
		catch (Exception e) {
			logger.error("Exception while checking "+ontoName+ " ontology version ", e);
			versionIsOk = false;
		}		
		
		return versionIsOk;
	}

}
