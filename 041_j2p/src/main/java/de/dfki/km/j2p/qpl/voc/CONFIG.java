/*
 * Collects the key strings for settings of XSB, log4j, RMI and the QPL module; only the key names
 * are defined here.
 */
package de.dfki.km.j2p.qpl.voc;

public interface CONFIG
{

	public static final String XSB_LIBRARY = "xsb_library";
	public static final String XSB_DIRECTORY = "xsb_directory";
	public static final String LOG4J = "log4j";
	public static final String RMI_PORT = "rmi_port";
	public static final String RMI_POLICY = "rmi_policy";
	public static final String RMI_SERVER = "rmi_server";
	public static final String QPL_MODULE = "qpl_module";
}
