package de.dfki.km.semweb.classloader;

import java.util.Collection;
import java.util.List;

/**
 * An interface, which allows creating commands to be sent from the client to
 * the server.
 * 
 * 
 */
public interface ICommand {

	/**
	 * Executes the command.
	 * 
	 * @param args
	 *            a collection of arguments
	 * @return a list of results after execution.
	 */
	public List<Object> execute(Collection<Object> args);

}
