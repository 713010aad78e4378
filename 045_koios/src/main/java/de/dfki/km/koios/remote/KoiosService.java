/*
 * Declares the remote service operations: index lookups, query retrieval with filter and order
 * strings, tokenization and weighting settings, and trace and log text. Results come back as this
 * package's XML-RPC bean types.
 */
package de.dfki.km.koios.remote;

import java.util.ArrayList;

public interface KoiosService {
	
	public enum SPARQL {
		ask, select
	};

	ArrayList<RemoteIndexResult> getIndexResult(String query);

	ArrayList<RemoteQuery> getQueries(boolean t, int i, int j, String filter,
			String order);

	RemoteExplanation howTokenization();

	void setStaticWeighting(boolean staticWeighting);

	RemoteIndexResult getTopLabels(String label);

	void setTokenization(String tokenization);

	void setWeight(double weight, String position);

	void resetWeight(String position);

	String getTrace();

	String getLog();

}
