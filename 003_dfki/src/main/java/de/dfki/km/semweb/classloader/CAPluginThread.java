package de.dfki.km.semweb.classloader;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A thread, which runs a command class loaded through its own class loader, so that the
 * command and the classes it uses are defined by that loader and not by the host's.
 * 
 * 
 */
public class CAPluginThread extends Thread {

	private final ClassLoader loader;
	private String commandClass;
	private LinkedList<Object> args;
	private List<Object> result;

	public CAPluginThread(ClassLoader loader) {
		this.loader = loader;
		// Code in the command that uses the context class loader then finds the plugin's classes.
		setContextClassLoader(loader);
	}

	/**
	 * Sets the name of the {@link ICommand} class to run and its arguments.
	 */
	public void setCommand(String commandClass, LinkedList<Object> args) {
		// Must be called before start.
		this.commandClass = commandClass;
		this.args = args;
	}

	/**
	 * The command's ICommand is the one of the thread's loader, so execute is called by
	 * reflection. A failure is printed and leaves the result null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			// Needs a no-arg constructor that is accessible.
			Object command = loader.loadClass(commandClass).getDeclaredConstructor().newInstance();
			// Looked up by name with a Collection parameter, because the host's ICommand is a
			// different type from the loader's.
			result = (List<Object>) command.getClass().getMethod("execute", Collection.class).invoke(command, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Null until run completes; read it after join.
	 */
	public List<Object> getResult() {
		return result;
	}
}
