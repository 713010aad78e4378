package de.dfki.km.exact.koios.impl.util;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.time.Watch;

import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * This class provides some logging functions for debugging and
 * development.
 */
public class KoiosLogger {
	/**
	 * Search in Koios and log the Graph Results
	 * 
	 * @param koios
	 *            - the {@link Koios} instance to use
	 * @param query
	 *            - query body
	 */
	public static void log(final Koios koios, final KoiosQuery query) {
		// search the query
		final SortedSet<GraphResult> set = koios.search(query);

		// log the results
		for (final GraphResult result : set) {
			// One block is written per result, in the sorted order of the returned set; an empty
			// set logs nothing.
			EULogger.info("--- Result -------------------------------------------------------------------------------");
			EULogger.info("--- Vertices ---------------------------------------------------");
			final EUVertex[] vertices = result.getVertices();
			for (final EUVertex vertex : vertices) {
				EULogger.info(vertex.getLabel());
			}
			EULogger.info("--- Edges ------------------------------------------------------");
			final EUEdge[] edges = result.getEdges();
			for (final EUEdge edge : edges) {
				EULogger.info(edge.toString());
			}
		}
	}

	/**
	 * Search in {@link IndexSearch} and log the subject of each
	 * {@link IndexHit} (note: debugging only!)
	 * 
	 * @param koios
	 *            - the {@link Koios}instance to get the {@link IndexSearch}
	 *            from
	 * @param iQuery
	 *            - the {@link IndexQuery} (usually containing the whole query)
	 */
	public static void logIndexSearchGetElements(final Koios koios, final IndexQuery iQuery) {
		// search the query
		final IndexResult ir = koios.getIndexSearch().getElements(iQuery);
		// The count is logged first, so an empty result still leaves one line in the log.
		EULogger.info("index results: " + ir.getHits().size());
		for (final IndexHit hit : ir.getHits()) {
			EULogger.info(hit.getSubject());
		}
	}

	/**
	 * Get result {@link StoreResult} from {@link StoreSearch} and log all its
	 * variables
	 * 
	 * @param koios
	 *            - the {@link Koios} instance to get the {@link StoreSearch}
	 *            from
	 * @param query
	 *            - the {@link StoreQuery} to execute
	 */
	public static void logStoreSearchGetResults(final Koios koios, final StoreQuery query) {
		final StoreResult sr = koios.getStoreSearch().getStoreResult(query);
		EULogger.info("result rows: " + sr.size());
		// Rows are read through the iterator once; each row becomes one line.
		final Iterator<StoreResultRow> srr = sr.getRowIterator();
		while (srr.hasNext()) {
			final StringBuilder sb = new StringBuilder();
			final StoreResultRow row = srr.next();
			// Every row is printed with the same variable list taken from the result, so columns
			// line up by name rather than by position.
			for (final String a : sr.getVariables()) {
				sb.append(a);
				sb.append("=");
				sb.append(row.getValue(a));
				sb.append(" ");
			}
			EULogger.info(sb.toString());
		}
	}

	/**
	 * Search in Koios and log the generated SPARQL Queries
	 * 
	 * @param koios
	 *            - the {@link Koios} instance to use
	 * @param query
	 *            - query body
	 */
	public static void logTranslation(final Koios koios, final KoiosQuery query) {
		// search the query
		final SortedSet<StoreQuery> result = koios.translate(query);
		// Only the number of generated queries goes to the log; the queries themselves are printed
		// through EUPrinter.
		EULogger.info("Results: " + result.size());
		EUPrinter.printLines(result);
	}

	/**
	 * Translate the query, validate the generated SPARQL Queries against the
	 * store and log the queries with results, the duplicates and the duration
	 * 
	 * @param koios
	 *            - the {@link Koios} instance to use
	 * @param query
	 *            - query body
	 */
	public static void logValidationTime(final Koios koios, final KoiosQuery query) {
		// search the query
		final SortedSet<StoreQuery> result = koios.translate(query);
		// The watch starts after translation, so the measured time covers only the store checks.
		final Watch w = new Watch();
		w.start();
		final StoreSearch store = koios.getStoreSearch();
		int doubles = 0;
		int counter = 0;
		final HashSet<String> set = new HashSet<String>();
		for (final StoreQuery sq : result) {

			// Duplicates are detected by their SELECT text, not by StoreQuery equality; two
			// different objects with the same SPARQL count as one and are skipped.
			if (set.contains(sq.toSparqlSelect(false))) {
				doubles++;
				continue;
			}

			// Only queries for which the store reports a result are counted and logged.
			if (store.hasStoreResult(false, sq)) {
				store.getStoreResult(false, sq);
				counter++;
				EULogger.info(sq.toSparql());
			}

			// This call runs for every non-duplicate query, whether or not it had a result, so it
			// is part of the measured time.
			store.getStoreResult(false, sq);

			// The text is recorded only after the query has been run, so the first occurrence is
			// always executed and only later copies are counted as doubles.
			set.add(sq.toSparqlSelect(false));
		}

		w.stop();
		w.logDurationMS();
		EULogger.info("Doubles: " + doubles);
		EULogger.info("Results: " + counter);
	}
}
