package de.dfki.km.koios.remote.voc;

/**
 * Default values for the remote settings whose keys are in KRCONFIG; QUERY_NUMBER and
 * RESULT_NUMBER match REMOTE_QUERY_NUMBER and REMOTE_RESULT_NUMBER, TIMEOUT matches
 * REMOTE_TIMEOUT.
 */
public interface KRDEAULT {

	/**
	 * the number of queried values per remote query
	 */
	public static final int QUERY_NUMBER = 15;
	/**
	 * the number of found results per remote query
	 */
	public static final int RESULT_NUMBER = 15;
	/**
	 * setting for the validation of remote connections
	 */
	public static final boolean VALIDATE = true;
	/**
	 * the default log4j configuration resources
	 */
	public static final String LOG4J = "config/log4j.xml";

	/**
	 * the string identifier of the remote handler
	 */
	public static final String KOIOS_REMOTE_HANDLER_ID = "krhi";
	
	/**
	 * the default time-out for remote connections
	 */
	public static final Integer TIMEOUT = new Integer(5000);
	
}
