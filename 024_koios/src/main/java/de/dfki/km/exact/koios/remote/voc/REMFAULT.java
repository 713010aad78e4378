/*
 * Default values for the remote interface: query and result counts, validation, timeout, a handler
 * id and the "null" sentinel string.
 */
package de.dfki.km.exact.koios.remote.voc;

public interface REMFAULT
{
	public static final int QUERY_NUMBER = 15; 
	public static final int RESULT_NUMBER = 15;
	public static final boolean VALIDATE = true;
	public static final Integer TIMEOUT = 5000;
	public static final String KOIOS_REMOTE_HANDLER_ID = "krhi";
	public static final String NULL = "null"; 
}
