/*
 * Loads the news data and prints the rdfs:label values found within one hop of one instance,
 * following rdf:type and rdfs:subClassOf in both directions.
 */
package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public class SaharExample02 {

	public static void main(String[] args) throws Exception {
		EUTripleStore mstore = EUTripleStoreFactory.getMemoryStore();
		mstore.addFile(NEWS.FILENAME);
		
		List<URI> objProps = new LinkedList<URI>();
		objProps.add(RDF.TYPE);
		objProps.add(RDFS.SUBCLASSOF);
		
		List<URI> dataProps = new LinkedList<URI>();
		dataProps.add(RDFS.LABEL);
		
		ResourceContextImpl2 o = new ResourceContextImpl2(mstore, objProps, dataProps );
		// Level 1 yields the labels of the instance itself plus those of resources linked to it by
		// one rdf:type or rdfs:subClassOf statement.
		Set<String> context = o.getContext(NEWS.ANNE_BASKETBALL_HEAD, 1);
		EUPrinter.printLines(context);
	}

}
