package de.dfki.km.koios.remote;

import de.dfki.km.koios.api.Koios;
import de.dfki.km.koios.api.KoiosRequest;
import de.dfki.km.koios.api.graph.GraphWeighting;
import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;
import de.dfki.km.koios.api.store.StoreResult;
import de.dfki.km.koios.api.store.StoreResultRow;
import de.dfki.km.koios.explanation.explainer.KoiosExplainer;
import de.dfki.km.koios.explanation.tracer.KoiosTracer;
import de.dfki.km.koios.impl.graph.StaticGraphWeighting;
import de.dfki.km.koios.impl.index.IndexHitImpl;
import de.dfki.km.koios.remote.util.KoiosRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * This class implements a remote service for Koios.
 */
public class KoiosServiceImpl implements KoiosService {
	private static final Logger logger = Logger.getLogger(KoiosServiceImpl.class);

	/**
	 * One engine is shared by all requests; weighting and tokenization changes made here affect
	 * every later client.
	 */
	private final Koios m_Engine;
	private final KoiosRemoteConfig m_Properties;

	// this StringBuffer logs the messages of the last query request
	// a client can retrieve this StringBuffer as plain String
	private StringBuffer m_LastLog;

	// the weighting the graph of the engine had at construction time
	private final GraphWeighting m_DynamicWeighting;

	// the static weighting that can be switched on instead of m_DynamicWeighting
	private final StaticGraphWeighting m_StaticWeighting;

	/**
	 * This constructor implements Koios as a remote service.
	 * 
	 * @param engine
	 *            an instance of the interface Koios
	 * 
	 * @param properties
	 *            a file for remote properties
	 */
	protected KoiosServiceImpl(Koios engine, KoiosRemoteConfig properties) {

		this.m_Engine = engine;
		this.m_Properties = properties;
		this.m_LastLog = new StringBuffer();

		// the m_DynamicWeighting is the weighting by default of the graph of the engine
		this.m_DynamicWeighting = m_Engine.getGraph().getWeighting();
		this.m_StaticWeighting = new StaticGraphWeighting();
	}

	/**
	 * Translates keywords to queries and runs them until the remote timeout, queryNumber results,
	 * or the end of the queries is reached; queryForm must name a SPARQL constant exactly or
	 * valueOf throws before any work is done.
	 */
	public ArrayList<RemoteQuery> getQueries(boolean validate, int resultNumber, int queryNumber, String queryForm,
			String keywords) {
		// refresh the stringbuffer
		m_LastLog = new StringBuffer();

		logger.info("request parameter...");
		logger.info("validate: " + validate);
		logger.info("resultNumber: " + resultNumber);
		logger.info("queryNumber: " + queryNumber);
		logger.info("keywords: " + keywords);
		logger.info("queryForm: " + queryForm);

		SPARQL sparql = SPARQL.valueOf(queryForm);

		// final results to be returned for transport the results are encapsulated in results
		ArrayList<RemoteQuery> toReturn = new ArrayList<RemoteQuery>();

		// Koios queries to be translated
		SortedSet<Query> queries = m_Engine.translate(new KoiosRequest(keywords));

		long start = System.currentTimeMillis();
		// Compared against elapsed milliseconds; it is checked only between queries, so one slow
		// query can overrun it.
		int timeout = m_Properties.getRemoteTimeout();

		logger.info("koios queries: " + queries.size());
		int i = -1;
		int size = queries.size();

		// put koios query result into final result
		logger.info("get results...");

		for (Query query : queries) {
			if (timeout < (System.currentTimeMillis() - start)) {
				logger.info("timeout...");
				m_LastLog.append("timeout...");
				break;
			}
			i++;
			if (i >= size) {
				break;
			}
			// With queryNumber 0 or less nothing is ever returned.
			if (toReturn.size() >= queryNumber) {
				break;
			}
			try {
				if (sparql == SPARQL.select) {
					// Select queries without variables are skipped, because they would have no
					// result columns.
					if (query.getVariableNumber() > 0) {
						if (validate) {
							// Validation drops bad queries before the store is asked, so the
							// costly store check runs only on the rest.
							if (!isBadQuery(query)
									&& m_Engine.getStoreSearch().hasStoreResult(query)) {
								RemoteQuery rkq = new RemoteQuery();
								rkq.init(query, getQuerySelectResult(resultNumber, query));
								toReturn.add(rkq);
							}
						} else {
							RemoteQuery rkq = new RemoteQuery();
							rkq.init(query, getQuerySelectResult(resultNumber, query));
							toReturn.add(rkq);
						}
					}
				} else if (sparql == SPARQL.ask) {
					// In ask form, validation keeps only queries that have a result, so every
					// returned answer is "true"; without it each query carries its own true or
					// false.
					if (validate) {
						// only queries with a store result are returned
						if (m_Engine.getStoreSearch().hasStoreResult(query)) {
							RemoteQuery rkq = new RemoteQuery();
							rkq.init(query, getQueryAskResult(Boolean.TRUE.toString()));
							toReturn.add(rkq);
						}
					} else {
						RemoteQuery rkq = new RemoteQuery();
						rkq.init(query, getQueryAskResult(new Boolean(m_Engine.getStoreSearch().hasStoreResult(
								query)).toString()));
						toReturn.add(rkq);
					}
				}
			} catch (Exception e) {
				logger.warn(i + ": " + e);
				m_LastLog.append(i + ": " + e);
			}
		}

		logger.info("number of results: " + toReturn.size());
		m_LastLog.append("number of results: " + toReturn.size());
		logger.info("return results...");

		return toReturn;
	}

	/**
	 * Retrieves a non persistent RemoteStoreResult from StoreSearch according to given query.
	 * 
	 * @param resultNumber
	 *            the maximum number of rows which should be taken over
	 * 
	 * @param query
	 *            a Query for StoreSearch
	 * 
	 * @return a new RemoteStoreResult with the sorted variables as columns and at most resultNumber rows
	 * 
	 */
	private final RemoteStoreResult getQuerySelectResult(int resultNumber, Query query) throws Exception {
		RemoteStoreResult rkr = new RemoteStoreResult();

		// The query is run again here even after hasStoreResult, so validated queries reach the
		// store twice.
		StoreResult result = m_Engine.getStoreSearch().getStoreResult(query);

		List<String> variables = new ArrayList<String>();
		for (String e : result.getVariables()) {
			variables.add(e);
		}
		// Columns are sorted by name so the column order is stable across calls whatever order the
		// store uses.
		Collections.sort(variables);

		String[] columns = new String[variables.size()];
		for (int i = 0; i < variables.size(); i++) {
			columns[i] = variables.get(i);
		}

		Iterator<StoreResultRow> it = result.getRowIterator();

		List<String[]> rows = new ArrayList<String[]>();

		// Stops at resultNumber rows; with 0 or less the result has columns but no rows.
		while (rows.size() < resultNumber && it.hasNext()) {

			StoreResultRow row = it.next();

			String[] values = new String[columns.length];
			for (int j = 0; j < columns.length; j++) {
				values[j] = row.getValue(columns[j]);
			}
			rows.add(values);
		}
		String[][] toReturn = rows.toArray(new String[rows.size()][]);
		rkr.setData(toReturn);
		rkr.setColumns(columns);

		return rkr;
	}

	/**
	 * Set as data a singleton matrix with "true"/"false" as the only element. Set as columns a singleton array with "Ask" as the only element.
	 * 
	 * @param result
	 *            a String representation for true or false
	 * @return the RemoteStoreResult holding the ask result
	 */
	private final RemoteStoreResult getQueryAskResult(String result) throws Exception {
		RemoteStoreResult rkr = new RemoteStoreResult();

		String[][] data = new String[1][1];
		String[] columns = new String[1];

		data[0][0] = result;
		columns[0] = "Ask";

		rkr.setData(data);
		rkr.setColumns(columns);

		return rkr;
	}

	public RemoteExplanation howTokenization() {
		ModelSet ms = KoiosExplainer.getInstance().howTokenization();
		if (ms == null) {
			return null;
		}
		// The three named graphs come from the explainer; the Externalization graph is passed as
		// modalization and Presentation as visualization. A missing graph gives null and a
		// NullPointerException on serialize.
		Model gio = ms.getModel(new URIImpl("http://www.ontology-host.example/ontology/explanation/exact#Externalization"));
		Model mio = ms.getModel(new URIImpl("http://www.ontology-host.example/ontology/explanation/exact#Mediation"));
		Model vio = ms.getModel(new URIImpl("http://www.ontology-host.example/ontology/explanation/exact#Presentation"));

		RemoteExplanation rke = new RemoteExplanation();
		rke.setMediation(mio.serialize(Syntax.RdfXml));
		rke.setVisualization(vio.serialize(Syntax.RdfXml));
		rke.setModalization(gio.serialize(Syntax.RdfXml));
		return rke;
	}

	public void setTokenization(String tokenization) {
		logger.info("tokenization: " + tokenization);
		// The name must match a Koios.TOKENIZATION constant exactly, or valueOf throws
		// IllegalArgumentException.
		m_Engine.setTokenization(Koios.TOKENIZATION.valueOf(tokenization));
	}

	public String getTrace() {
		return KoiosTracer.getInstance().getModel().serialize(Syntax.RdfXml);
	}

	public RemoteIndexResult getTopLabels(String keywords) {
		RemoteIndexResult toReturn = new RemoteIndexResult();
		toReturn.init(keywords);
		IndexResult indexResult = m_Engine.getIndexSearch().getTopLabels(keywords);
		ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
		toReturn.setHits(hits);
		int i = 0;
// TODO muss noch besser geregelt werden
		for (IndexHit hit : indexResult.getHits()) {
			// At most ten hits are passed on, in the order the index returns them.
			if (i >= 10) {
				break;
			}
			i++;
			RemoteIndexHit remoteIndexHit = new RemoteIndexHit();
			remoteIndexHit.setResource(hit.getResource());
			remoteIndexHit.setLabel(hit.getValue());
			ArrayList<String> anchors = new ArrayList<String>();

			for (String anchor : hit.getAnchors()) {
				anchors.add(anchor);
			}
			remoteIndexHit.setAnchors(anchors);
			// The cast assumes every hit is an IndexHitImpl; any other implementation throws
			// ClassCastException.
			remoteIndexHit.setTpye(((IndexHitImpl) hit).getType().toString());
			hits.add(remoteIndexHit);

		}
		return toReturn;
	}

	public final ArrayList<RemoteIndexResult> getIndexResult(String request) {
		ArrayList<RemoteIndexResult> toReturn = new ArrayList<RemoteIndexResult>();

		// One result is built per tokenized phrase, in tokenizer order, with all hits for that
		// phrase and no limit.
		List<IndexRequest> phrases = m_Engine.tokenize(new KoiosRequest(request));
		for (IndexRequest phrase : phrases) {
			IndexResult indexResult = m_Engine.getIndexSearch().search(phrase);
			RemoteIndexResult remoteIndexResult = new RemoteIndexResult();
			toReturn.add(remoteIndexResult);
			remoteIndexResult.setQuery(phrase.getValue());
			ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
			remoteIndexResult.setHits(hits);

			for (IndexHit hit : indexResult.getHits()) {
				RemoteIndexHit remoteIndexHit = new RemoteIndexHit();
				remoteIndexHit.setLabel(hit.getValue());
				remoteIndexHit.setResource(hit.getResource());
				remoteIndexHit.setTpye(((IndexHitImpl) hit).getType().toString());
				ArrayList<String> anchors = new ArrayList<String>();

				for (String anchor : hit.getAnchors()) {
					anchors.add(anchor);
				}
				remoteIndexHit.setAnchors(anchors);
				hits.add(remoteIndexHit);
			}
		}

		return toReturn;
	}

	/**
	 * A query with more than two variables is bad in any case, so the triple loop never changes
	 * the outcome: for example, 3 variables returns true and 2 returns false whatever the triples
	 * are.
	 */
	private final boolean isBadQuery(Query q) {

		SortedSet<Triple> triples = q.getTriples();
		int n = q.getVariableNumber();

		for (Triple t : triples) {
			if (t.hasVariableSubject() && t.hasVariableObject() && n > 2) {
				return true;
			}
		}
		if (n > 2) {
			return true;
		}

		return false;
	}

	/**
	 * returns all stored warnings and errors that have occurred in the m_LastLog StringBuffer
	 */
	public String getLog() {
		// the m_LastLog is reset at the beginning of getQueries()
		return m_LastLog.toString();
	}

	/**
	 * switches the weighting of the graph between the static weighting and the dynamic weighting
	 */
	public void setStaticWeighting(boolean staticWeighting) {
		// Either weighting applies to the shared graph, so the switch affects every client of this
		// engine.
		if (staticWeighting) {
			m_Engine.getGraph().setWeighting(m_StaticWeighting);
		} else {
			m_Engine.getGraph().setWeighting(m_DynamicWeighting);
		}
	}

	/**
	 * resets the weight of the given resource in the session of the graph
	 */
	public void resetWeight(String resource) {
		m_Engine.getGraph().getSession().resetWeight(resource);
	}

	/**
	 * sets the given weight for the given resource in the session of the graph
	 * 
	 * NOTE: values between 0 and 1 are preferred but high values are possible
	 */
	public void setWeight(double weight, String resource) {
		m_Engine.getGraph().getSession().setWeight(weight, resource);
	}

}
