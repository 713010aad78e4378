package de.dfki.km.koios.remote.voc;

/**
 * the identifier of the config resource
 */

public interface KRCONFIG {

	/**
	 * the port number for remote connections
	 */
	public static final String REMOTE_PORT = "remote_port";
	/**
	 * time-out for remote connections
	 */
	public static final String REMOTE_TIMEOUT = "remote_timeout";
	/**
	 * setting for the validation of remote connections
	 */
	public static final String REMOTE_VALIDATE = "remote_validate";
	/**
	 * the number of queried values per remote query
	 */
	public static final String REMOTE_QUERY_NUMBER = "remote_query_number";
	/**
	 * the number of found results per remote query
	 */
	public static final String REMOTE_RESULT_NUMBER = "remote_result_number";
}
