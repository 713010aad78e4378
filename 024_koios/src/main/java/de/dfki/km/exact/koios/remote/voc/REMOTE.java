/*
 * Property key names for the remote port, the timeout, the validation flag and the query and
 * result counts.
 */
package de.dfki.km.exact.koios.remote.voc;

public interface REMOTE
{
	public static final String REMOTE_PORT = "remote_port";
	public static final String REMOTE_TIMEOUT = "remote_timeout";
	public static final String REMOTE_VALIDATE = "remote_validate";
	public static final String REMOTE_QUERY_NUMBER = "remote_query_number";
	public static final String REMOTE_RESULT_NUMBER = "remote_result_number";
}
