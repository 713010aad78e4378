/*
 * Names the keys that QPLConfig looks up in the loaded properties, so the file's entries must use
 * exactly these strings.
 */
package de.dfki.km.explanation.qpl.voc;

public interface CONFIG
{
	public final static String XSB_LIBRARY = "xsb_library";
	public final static String XSB_DIRECTORY = "xsb_directory";
	public final static String LOG4J = "log4j";
	public final static String RMI_PORT = "rmi_port";
	public final static String RMI_POLICY = "rmi_policy";
	public final static String RMI_SERVER = "rmi_server";
	public final static String QPL_MODULE = "qpl_module";
	public final static String RULES = "rules";
}
