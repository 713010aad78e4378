package de.dfki.km.exact.ios;

import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.web.QNames;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.explanation.util.jicon.JIconMap;

import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.memory.MemoryStore;

/**
 * Builds the ontology browser from a configuration: the ontology file ("ontologyKey"), its
 * label properties ("labelsKey"), the transitive relations ("relationsKey") with their
 * directions ("childsLeft"), namespace prefixes ("qNamesKey") and icons ("iconMapKey").
 */
public class IOSFactory {

	/**
	 * Only the first relation and its direction build the tree, so "relationsKey" and "childsLeft"
	 * each need at least one entry. The panel still gets every relation and direction.
	 */
	public static IOSPanel getIOSPanel(EUMap config) throws Exception {
		IOSTripleStore store = new IOSTripleStore(new SailRepository(new MemoryStore()));
		store.addFile(config.getValue("ontologyKey"));

		String[] labels = config.getStringArray("labelsKey");
		String[] relations = config.getStringArray("relationsKey");
		Boolean[] childsLeft = config.getBooleanArray("childsLeft");

		QNames qNames = new QNames();
		qNames.putNamespaceMap(config.getStringMap("qNamesKey"));

		// The literals of the label properties are indexed for the search field.
		Directory directory = new RAMDirectory();
		LUTripleIndexWriter writer = new LUTripleIndexWriter(directory, labels, store);
		// The writer is closed before the searcher opens the directory, so the searcher reads the
		// finished index.
		writer.create();
		writer.write();
		writer.close();
		LUTripleIndexSearcher searcher = new LUTripleIndexSearcher(directory);

		// The label URIs keep the order of the label strings.
		URI[] labelURIs = new URI[labels.length];
		for (int i = 0; i < labels.length; i++)
			labelURIs[i] = new URIImpl(labels[i]);
		IOSTree tree = new IOSTree(childsLeft[0], new URIImpl(relations[0]), labelURIs, store, searcher);
		tree.setQNames(qNames);
		tree.setRoots();

		return new IOSPanel(tree, searcher, qNames, relations, childsLeft, new JIconMap());
	}
}
