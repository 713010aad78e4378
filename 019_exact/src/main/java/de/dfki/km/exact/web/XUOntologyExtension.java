/*
 * Extends an RDF ontology held in an in-memory triple store with derived literals and writes the
 * result as RDF/XML. Each literal of a source predicate in the given language gets new statements
 * on the same subject: word forms looked up in a Wiktionary database, or one context string built
 * from terms a Lucene co-occurrence searcher finds. The ontology must be loaded and the Wiktionary
 * set before appendWordForms, or no forms are added. Calling setTerms before appendWordContext
 * makes the context drop terms that are already ontology terms.
 */
package de.dfki.km.exact.web;

import de.dfk.km.exact.nlp.wkt2j.api.Lexem;
import de.dfk.km.exact.nlp.wkt2j.api.Lexicon;
import de.dfk.km.exact.nlp.wkt2j.api.Wiktionary;
import de.dfk.km.exact.nlp.wkt2j.impl.WiktionaryFactory;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.misc.LUCooccurrenceMeasure;
import de.dfki.km.exact.lucene.misc.LUCoocurrenceSearcher;
import de.dfki.km.exact.lucene.misc.LUCoocurrencyFilter;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.analyser.EUCharacterFilter;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;
import de.dfki.km.exact.nlp.analyser.EULengthFilter;
import de.dfki.km.exact.nlp.analyser.EUStopWordFilter;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

import org.openrdf.model.Literal;
import org.openrdf.model.Statement;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryResult;

public class XUOntologyExtension {

	private Wiktionary mWiktionary = null;
	/**
	 * Built once by the static getFilter and shared by both append methods and getSimiliarTerms;
	 * labels it turns into null are skipped.
	 */
	private EUComplexAnalyser mFilter = getFilter();
	/**
	 * Stays null until setTerms runs; while null, writeAsString keeps every co-occurring term.
	 */
	private Set<String> mOntologyTerms;
	private EUTripleStore mTripleStore;
	private LUCoocurrenceSearcher mCoocSearcher = new LUCoocurrenceSearcher(200, 12, 2, 4, LULocal.getSearcherSpiegel(),
			LULocal.getMetaSearcherSpiegel());

	/**
	 * Every instance starts from its own empty memory store, so an ontology has to be added
	 * through addOntologyByFile before anything can be appended.
	 */
	public XUOntologyExtension() throws Exception {
		mTripleStore = EUTripleStoreFactory.getMemoryStore();
	}

	public void setWiktionary(String db) {
		mWiktionary = WiktionaryFactory.getWiktionary(db);
	}

	public void addOntologyByFile(String file) throws Exception {
		mTripleStore.addFile(file);
	}

	/**
	 * Only literals whose language tag equals languageTag are used; untagged literals are skipped,
	 * and each similar term becomes one new target statement on the source statement's subject.
	 */
	public void appendWordForms(String sourcePredicate, String targetPredicate, String languageTag) throws Exception {
		EULogger.info("append word forms...");
		URIImpl source = new URIImpl(sourcePredicate);
		URIImpl target = new URIImpl(targetPredicate);
		RepositoryResult<Statement> statements = mTripleStore.getStatements(null, source, null);
		while (statements.hasNext()) {
			Statement stmt = statements.next();
			if (stmt.getObject() instanceof Literal) {
				Literal literal = (Literal) stmt.getObject();
				if (literal.getLanguage() != null && literal.getLanguage().equals(languageTag)) {
					String value = literal.getLabel();
					// Unlike appendWordContext, the label is not lower-cased here, so the
					// Wiktionary lookup sees its original case.
					value = mFilter.filter(value);
					if (value != null) {
						Set<String> terms = getSimiliarTerms(value, languageTag);
						for (String term : terms) {
							mTripleStore.addStatement(stmt.getSubject(), target, new LiteralImpl(term, languageTag));
						}
					}
				}
			}
		}
	}

	public void appendWordContext(String sourcePredicate, String targetPredicate, String languageTag) throws Exception {
		EULogger.info("append word context...");
		URIImpl source = new URIImpl(sourcePredicate);
		URIImpl target = new URIImpl(targetPredicate);
		RepositoryResult<Statement> statements = mTripleStore.getStatements(null, source, null);
		while (statements.hasNext()) {
			Statement stmt = statements.next();
			if (stmt.getObject() instanceof Literal) {
				Literal literal = (Literal) stmt.getObject();
				if (literal.getLanguage() != null && literal.getLanguage().equals(languageTag)) {
					// Lower-casing before filtering gives the searcher a case-normalised query.
					String value = literal.getLabel().toLowerCase();
					value = mFilter.filter(value);
					if (value != null) {
						EULogger.info("Get windows for " + value + "...");
						SortedSet<LUCooccurrence> coocs = mCoocSearcher.getContext(value);
						// At most one context literal is added per source statement, and none when
						// the searcher finds no co-occurrence.
						if (coocs.size() > 0) {
							String context = this.writeAsString(coocs);
							mTripleStore.addStatement(stmt.getSubject(), target, new LiteralImpl(context, languageTag));
						}
					}
				}
			}
		}
	}

	/**
	 * Collects subjects that carry rdfs:label or hasWordForm literals in the current store and
	 * splits their keys into lower-cased pieces; running it after appendWordForms also counts
	 * subjects that only gained word forms.
	 */
	public void setTerms() {
		XUOntologyTermExtractor mOntologyLiteralExtractor = new XUOntologyTermExtractor(mTripleStore);
		mOntologyLiteralExtractor.add("http://www.w3.org/2000/01/rdf-schema#label", "de");
		mOntologyLiteralExtractor.add("http://ontology.example/fweb#hasWordForm", "de");
		mOntologyTerms = mOntologyLiteralExtractor.getTerms(" …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
	}

	/**
	 * Joins the co-occurring terms with spaces, skipping the base term itself
	 * and, once ontology terms are known, terms already in the ontology.
	 */
	private final String writeAsString(Collection<LUCooccurrence> coocs) {
		StringBuilder sb = new StringBuilder();
		for (LUCooccurrence cooc : coocs) {
			if (!cooc.getBaseTerm().equals(cooc.getTerm())) {
				if (mOntologyTerms != null) {
					// Lower-cased because getTerms lower-cases every term it returns.
					if (!mOntologyTerms.contains(cooc.getTerm().toLowerCase())) {
						sb.append(cooc.getTerm());
						sb.append(" ");
					}
				} else {
					sb.append(cooc.getTerm());
					sb.append(" ");
				}
			}
		}
		// Removes the trailing separator, so terms "a" and "b" give "a b".
		return sb.toString().trim();
	}

	private Set<String> getSimiliarTerms(String term, String language) {
		HashSet<String> toReturn = new HashSet<String>();
		if (mWiktionary != null) {
			// The lookup always uses the German lexicon; a missing Wiktionary or a null entry set
			// yields an empty set.
			Set<Lexem> lexems = mWiktionary.getEntrySet(Lexicon.Language.de, term);
			if (lexems != null) {
				for (Lexem e : lexems) {
					for (String f : e.getForms()) {
						// Each form passes through the same filter as the label, so filtered forms
						// and the filtered label are comparable.
						f = mFilter.filter(f);
						if (f != null && !f.equals(""))
							toReturn.add(f);
					}
				}
				// Drops the label itself so it is not added again as its own word form.
				toReturn.remove(term);
			}
		}
		return toReturn;
	}

	public void writeToFile(String file) throws Exception {
		EUTripleStoreWriter.writeRDFXML(file, mTripleStore);
	}

	public static EUComplexAnalyser getFilter() {
		// Digits are in this delimiter set but not in the one setTerms uses; after the character
		// filter, German stop words are removed and a length filter with bounds 3 and -1 is
		// applied.
		EUComplexAnalyser toReturn = new EUComplexAnalyser(" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
		toReturn.add(new EUCharacterFilter(" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“"));
		toReturn.add(new EUStopWordFilter(NLP.LANGUAGE.de));
		toReturn.add(new EULengthFilter(3, -1));
		return toReturn;
	}

	public static void main(String args[]) throws Exception {
		XUOntologyExtension ofe = new XUOntologyExtension();

		// The searcher above takes at most 200 co-occurrences within 12 words, with frequency 2 and
		// frequency class 4 at least; its filter applies to all later context searches.
		LUCoocurrencyFilter filter = ofe.mCoocSearcher.getFilter();
		// The ignore list is read line by line from the file and must be set before any context
		// search runs.
		filter.addCooccurrencesToIgnor(EUFileReader.getLines("resource/example/cooc-filter.txt").toArray(new String[0]));

		ofe.mCoocSearcher.setMeasureType(LUCooccurrenceMeasure.TYPE.POI);
		ofe.mCoocSearcher.setWindowNumber(31812430);

		ofe.setWiktionary(EULocal.getValue("database-de-wiktionary"));
		ofe.addOntologyByFile("resource/example/psyndex-ontology.rdf");
		// Word forms are appended before contexts; both read rdfs:label, so the contexts are not
		// built from the new forms.
		ofe.appendWordForms("http://www.w3.org/2000/01/rdf-schema#label",
				"http://ontology.example/fweb#hasWordForm", "de");
		ofe.appendWordContext("http://www.w3.org/2000/01/rdf-schema#label",
				"http://ontology.example/fweb#hasWordContext", "de");
		ofe.writeToFile("resource/example/extended-psyndex-ontology.rdf");
	}

}
