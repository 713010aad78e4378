/*
 * Yields a Koios from a config object or a file name, or returns a builder; each method may throw.
 */
package de.dfki.km.exact.koios.api;

public
interface KoiosFactory
{

	public Koios getKoios(KoiosConfig koiosConfig) throws Exception;
	public Koios getKoiosByFile(String configFilename) throws Exception;
	
	
	public KoiosBuilder getKoiosBuilder() throws Exception;
}
