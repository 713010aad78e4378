/*
 * Adds German Wikipedia annotations for RadLex and ICD-10 concepts to the annotation store. main
 * indexes the German and rdfs:label literals of both ontologies, then walks the leaves of the
 * part-of and subclass hierarchies. A leaf is annotated only when its label is one word with
 * frequency class above 19, a Wikipedia page matches it, and its root path has more than three
 * nodes. The static fields are shared: main sets sAnnotationStore and tis before addDefault,
 * addAnnotation and toPath use them.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.annotation.EUAnnotationStore;
import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.ontology.sesame.EXACT;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.sesame.misc.SesameUtil;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.RAMDirectory;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

/**
 * In our example MedicineAnnotatorDE is finding some more annotations within Wikipedia for the medical ontology RadLex.
 */
public class MedicineAnnotatorDE {
	/**
	 * Type given to each annotated page; its web# namespace matches the sample qname in
	 * MedicineBuilderDE.
	 */
	static URI Article = new URIImpl("http://www.ontology.example/km/ontology/sample/web#Article");
	static EUAnnotationStore sAnnotationStore;
	static LUTripleIndexSearcher tis;
	/**
	 * Nodes seen by toPath across all paths; repeats collapse since it is a set.
	 */
	static HashSet<String> nodes = new HashSet<String>();

	public static void main(String[] args) throws Exception {
		sAnnotationStore = new EUAnnotationStore();
		addDefault();

		RAMDirectory tripleIndexDirectory = new RAMDirectory();
		EUTripleStore tripleStore = EUTripleStoreFactory.getMemoryStore();
		// Used only for the label index and the leaf search; root paths are walked in the
		// annotation store, which addDefault loads with the same files.
		tripleStore.addFile(MEDICINE.XRADLEX_DE, RDFFormat.RDFXML);
		tripleStore.addFile(MEDICINE.ICD_10_DE);
		LUTripleIndexWriter tiw = new LUTripleIndexWriter(tripleIndexDirectory, new String[] { MEDICINE.NON_ENGLISH, RDFS.LABEL.toString() }, tripleStore);

		// Create, write and close run in this order so the index is finished before the searcher
		// opens the directory.
		tiw.create();
		tiw.write();
		tiw.close();

		Set<Value> values = SesameUtil.getLeafs(true, RDFS.SUBCLASSOF, tripleStore);
		values.addAll(SesameUtil.getLeafs(true, new URIImpl(MEDICINE.PART_OF), tripleStore));

		LUMetaSearcher meta = LULocal.getMetaSearcherWikipediaDE();
		LUSearcher wiki = LULocal.getSearcherWikipediaDE();
		EULogger.info("Values: " + values.size());
		tis = new LUTripleIndexSearcher(tripleIndexDirectory);
		int counter = 0;
		for (Value v : values) {
			LUTripleResult tr = tis.getFirstSubjectTriple(v.toString());

			if (tr != null) {
				String lit = tr.getLiteral();

				// A label containing a space or punctuation splits into several terms and fails
				// the one-term check.
				String[] terms = EUString.split(lit, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
				if (terms.length == 1) {

					int fc = meta.getFrequencyClass(lit.toLowerCase(), false);

					if (fc > 19) {
						// Looks up the label with its original case in the label_na field, asking
						// for one hit.
						ScoreDoc[] scoreDocs = wiki.search(1, LUQueryFactory.getTermQuery("label_na", lit));
						if (scoreDocs.length > 0) {

							String wikiURI = wiki.getValue(scoreDocs[0].doc, "uri");
							List<Value> path = SesameUtil.getPathToRoot(true, new URIImpl(MEDICINE.PART_OF), new URIImpl(tr.getConcept()), sAnnotationStore.getStore());

							// Names the relation followed; toPath appends it after the last node.
							String preStr = MEDICINE.PART_OF;

							// Needs more than three nodes, e.g. four concepts from leaf to root.
							// Shorter paths fall back to rdfs:subClassOf under the same rule, and
							// otherwise no annotation is made.
							if (path.size() > 3) {
								counter++;
								addAnnotation(lit, wikiURI, tr.getConcept());
								toPath(path, preStr);
								System.out.println(toPath(path, preStr));
							} else {
								// fall back to the subclass hierarchy
								preStr = RDFS.SUBCLASSOF.toString();
								path = SesameUtil.getPathToRoot(true, RDFS.SUBCLASSOF, new URIImpl(tr.getConcept()), sAnnotationStore.getStore());
								if (path.size() > 3) {
									counter++;
									addAnnotation(lit, wikiURI, tr.getConcept());
									toPath(path, preStr);
									System.out.println(toPath(path, preStr));
								}

							}
						}
					}
				}
			}
		}

		EULogger.info("Counter: " + counter);
		// Written after the loop, so the file holds the ontologies, the defaults and the new
		// annotations; MedicineBuilderDE loads this path.
		EUTripleStoreWriter.writeRDFXML(MEDICINE.ANNOTATION_DATA, sAnnotationStore.getStore());

		EULogger.info("--------------------------------------------------");

		for (String s : nodes) {
		}

	}

	/**
	 * Renders each node as 'label (local)', or only the local part when no label is indexed, with
	 * ' --- ' after each node and preStr at the end. The local part follows the first '#', or is
	 * the whole string when there is none, since indexOf gives -1. Requires tis to be set.
	 */
	public static String toPath(List<Value> path, String preStr) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Value value : path) {
			LUTripleResult tr1 = tis.getFirstSubjectTriple(value.toString());
			nodes.add(value.toString());
			if (tr1 != null) {
				sb.append(tr1.getLiteral());
				sb.append(" (");
				sb.append(value.toString().substring(value.toString().indexOf('#') + 1));
				sb.append(")");
			} else {
				sb.append(value.toString().substring(value.toString().indexOf('#') + 1));
			}

			sb.append(" --- ");
		}
		sb.append(preStr);
		return sb.toString();

	}

	/**
	 * Loads both ontologies and adds one fixed Akromion annotation. It also gives German
	 * rdfs:labels and English PREFERRED_NAME literals to the relations and types used; PART_OF
	 * gets both a German and an English rdfs:label.
	 */
	public static void addDefault() throws Exception {
		sAnnotationStore.getStore().addFile(MEDICINE.XRADLEX_DE, RDFFormat.RDFXML);
		sAnnotationStore.getStore().addFile(MEDICINE.ICD_10_DE, RDFFormat.RDFXML);
		addAnnotation("Fraktur", "http://de.wikipedia.org/wiki/Akromion", "http://www.owl-ontologies.com/Ontology1309876606.owl#RID4650");

		sAnnotationStore.getStore().addStatement(new URIImpl(MEDICINE.PART_OF), RDFS.LABEL, "ist Teil von");
		sAnnotationStore.getStore().addStatement(new URIImpl(MEDICINE.REGIONAL_PART_OF), RDFS.LABEL, "regional part of");
		sAnnotationStore.getStore().addStatement(new URIImpl(MEDICINE.CONSTITUTIONAL_PART_OF), RDFS.LABEL, "constitutional part of");

		sAnnotationStore.getStore().addStatement(Article, RDFS.LABEL, "Artikel");
		sAnnotationStore.getStore().addStatement(RDF.TYPE, RDFS.LABEL, "ist ein");
		sAnnotationStore.getStore().addStatement(RDFS.SUBCLASSOF, RDFS.LABEL, "ist Unterklasse von");
		sAnnotationStore.getStore().addStatement(EXACT.hasAnnotation, RDFS.LABEL, "hat Annotation");

		sAnnotationStore.getStore().addStatement(new URIImpl(MEDICINE.PART_OF), RDFS.LABEL, "is part of");
		sAnnotationStore.getStore().addStatement(Article, new URIImpl(MEDICINE.PREFERRED_NAME), "article");
		sAnnotationStore.getStore().addStatement(RDF.TYPE, new URIImpl(MEDICINE.PREFERRED_NAME), "is a");
		sAnnotationStore.getStore().addStatement(RDFS.SUBCLASSOF, new URIImpl(MEDICINE.PREFERRED_NAME), "is subclass of");
		sAnnotationStore.getStore().addStatement(EXACT.hasAnnotation, new URIImpl(MEDICINE.PREFERRED_NAME), "has annotation");
	}

	/**
	 * Types the page as Article, then records its annotation link to the concept.
	 */
	public static void addAnnotation(String label, String wiki, String concept) throws Exception {

		sAnnotationStore.getStore().addStatement(new URIImpl(wiki), RDF.TYPE, Article);
		sAnnotationStore.addAnnotation(wiki, concept);

	}
}
