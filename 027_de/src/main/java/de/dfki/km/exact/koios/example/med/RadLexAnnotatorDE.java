/*
 * Produces annotation.rdf, the store the ICD10 builders load, by linking German Wikipedia articles
 * to RadLex concepts. main indexes the Non-English_name values of the cleaned ontology in memory.
 * It also builds a second in-memory index holding the articles listed in anatomy, then lets
 * EUAnnotator match the two. sAnnotationStore must be taken from the annotator before addDefault
 * or addAnnotation runs, and sWikiMap must exist before addAnnotation runs.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.annotation.EUAnnotationStore;
import de.dfki.km.exact.annotation.EUAnnotator;
import de.dfki.km.exact.lucene.LURAMWriter;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.ontology.sesame.EXACT;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.util.HashMap;

import org.apache.lucene.store.RAMDirectory;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class RadLexAnnotatorDE {

	/**
	 * Type given to each article resource; addDefault labels it "Artikel".
	 */
	static URI Article = new URIImpl("http://ontology.example/km/web#Article");
	static HashMap<String,String> sWikiMap;
	static EUAnnotationStore sAnnotationStore;
	static EUAnnotator sResourceAnnotator;

	/**
	 * Prints the frequency class the meta index reports for the lowercase term "gehirn", with the
	 * flag set to true.
	 */
	public static void testMeta() throws Exception {
		LUMetaSearcher mSearcher = new LUMetaSearcher("D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta");
		System.out.println(mSearcher.getFrequencyClass("gehirn",true));
	}

	public static void main(String[] args) throws Exception {
		sWikiMap = new HashMap<String, String>();

		RAMDirectory tripleIndexDirectory = new RAMDirectory();
		EUTripleStore tripleStore = EUTripleStoreFactory.getMemoryStore();

		// Reads the file RadLexCleaner writes.
		tripleStore.addFile("resource/example/medicine/files/RadLex34DE.owl");

		LUTripleIndexWriter tiw = new LUTripleIndexWriter(tripleIndexDirectory, new String[]{"http://www.owl-ontologies.com/Ontology1309876606.owl#Non-English_name"}, tripleStore);
		// create, write and close run in this order, so the index is complete before the directory
		// is handed to the annotator.
		tiw.create();
		tiw.write();
		tiw.close();

		sResourceAnnotator = new EUAnnotator(getWikiDirectory(), tripleIndexDirectory);

		sResourceAnnotator.setMetaSearcher("D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta");
		// The minimum frequency class of 14 and the minimum similarity of 0.85 are set before
		// build runs.
		sResourceAnnotator.setMinFC(14);
		sResourceAnnotator.setMinSimilarity(0.85);
		
		sAnnotationStore = sResourceAnnotator.getAnnotationStore();
		// Must follow the assignment on the line above, because addDefault dereferences
		// sAnnotationStore, which is null until then.
		addDefault();
		sResourceAnnotator.getTripleIndexSearcher().setEqualTermNumber(true);

		sResourceAnnotator.build();
		sResourceAnnotator.logAnnotations();

		// Writes the whole annotation store as RDF/XML, including the ontology and label triples
		// from addDefault.
		EUTripleStoreWriter.writeRDFXML("resource/example/medicine/files/annotation.rdf", sAnnotationStore.getStore());
	}

	public static void addDefault() throws Exception {

		// Copies the ontology into the annotation store and adds German labels for Article,
		// rdf:type, rdfs:subClassOf and hasAnnotation. Each anatomy title is appended to the
		// German Wikipedia base URI and typed as Article, the same URI form getWikiDirectory
		// indexes.
		sAnnotationStore.getStore().addFile("resource/example/medicine/files/RadLex34DE.owl", RDFFormat.RDFXML);
		sAnnotationStore.getStore().addStatement(Article,RDFS.LABEL,"Artikel");
		sAnnotationStore.getStore().addStatement(RDF.TYPE,RDFS.LABEL,"ist ein(e)");
		sAnnotationStore.getStore().addStatement(RDFS.SUBCLASSOF,RDFS.LABEL,"ist Unterklasse von");
		sAnnotationStore.getStore().addStatement(EXACT.hasAnnotation,RDFS.LABEL,"hat Annotation");
		for(String ana : anatomy)
			sAnnotationStore.getStore().addStatement(new URIImpl("http://de.wikipedia.org/wiki/"+ ana), RDF.TYPE, Article);

	}

	public static void addAnnotation(String label, String wiki, String concept) throws Exception {
		// sWikiMap keeps the first label seen for each article URI, so the Article type statement
		// is added once per article. The annotation itself is added on every call, duplicates
		// included.
		if(!sWikiMap.containsKey(wiki)) {
			sWikiMap.put(wiki, label);
			URI wikiURI = new URIImpl(wiki);
			sAnnotationStore.getStore().addStatement(wikiURI,RDF.TYPE,Article);
		}
		sAnnotationStore.addAnnotation(wiki, concept);
	}
	
	public static RAMDirectory getWikiDirectoryExample() throws Exception {
		// Returns an index with no documents, since nothing is added between create and close.
		RAMDirectory toReturn = new RAMDirectory();
		LURAMWriter writer = new LURAMWriter(toReturn);
		writer.create();
		writer.close();
		return toReturn;
	}

	public static RAMDirectory getWikiDirectory() throws Exception {
		RAMDirectory toReturn = new RAMDirectory();
		LUWikiSearcher wikiSearcher = new LUWikiSearcher( "D:/Daten/Datasets/Wikipedia/dewiki-20120508-index",  "D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta", NLP.LANGUAGE.de);
		LURAMWriter writer = new LURAMWriter(toReturn);
		writer.create();
		
		// Logs each anatomy title and then copies its article from the local Wikipedia index into
		// the RAM index.
		for(String ana : anatomy) {
			EULogger.info(ana);
			writer.add(wikiSearcher.replicate("http://de.wikipedia.org/wiki/" + ana));
		}
		
		writer.close();
		wikiSearcher = null;
		return toReturn;
	}

	/**
	 * Article titles read by both getWikiDirectory and addDefault, so adding a title here both
	 * indexes it and types it as Article.
	 */
	static String anatomy[] ={
		"Gehirn","Auge"
	};
}
