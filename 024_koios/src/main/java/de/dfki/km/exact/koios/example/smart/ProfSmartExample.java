/*
 * Loads the plain index through its config file, runs one query whose text holds three
 * semicolon-separated phrases combined with AND, and prints the sorted graph results.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.plain.KoiosPlainFactory;
import de.dfki.km.exact.misc.EUPrinter;

import java.util.SortedSet;

public class ProfSmartExample
{
	public static void main( String[] args ) throws Exception
	{
		KoiosPlainFactory fac = new KoiosPlainFactory();
		Koios koios = fac.getKoiosByFile( "resource/example/smartfix/plain/config.xml" );

		KoiosQueryImpl query = new KoiosQueryImpl( "smartfix;unsure result;recipient" );
		query.setConjunction( KOIOS.CONJUNCTION.and );

		SortedSet<GraphResult> set = koios.search( query );
		// first() on an empty SortedSet throws NoSuchElementException, so an empty result ends the
		// program here before anything is printed.
		EUGraph root = set.first();
		EUPrinter.printLines( set );
	}
}
