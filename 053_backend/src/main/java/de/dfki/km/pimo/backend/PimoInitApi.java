package de.dfki.km.pimo.backend;

/**
 * Interface to enable queries about the initialization state.
 */
public interface PimoInitApi {

	/**
	 * Starts initialization in a background thread.
	 */
	public void startInitialization();

	/**
	 * Starts initialization and blocks until initialization has finished.
	 */
	public void initialize();

	/**
	 * @return Current {@link AppStatus} as string (e.g. {@code FAILED} or {@code RUNNING)}
	 */
	public String getStatus();

}
