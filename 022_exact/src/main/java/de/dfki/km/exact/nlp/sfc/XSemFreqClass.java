/*
 * Estimates how frequent a label is within one subject context, rather than across the whole
 * corpus. The label is split into terms by the analyser, and each term is expanded to a set of
 * surface forms. Documents in the main index that contain any of these forms are kept only if
 * their term-vector content passes the context verifier. The kept documents are copied into a
 * fresh in-memory index, the forms are counted there, and the total is turned into a frequency
 * class against the corpus maximum. For a label with several terms, the per-term values are
 * averaged.
 */
package de.dfki.km.exact.nlp.sfc;

import de.dfk.km.exact.nlp.wkt2j.api.Lexem;
import de.dfk.km.exact.nlp.wkt2j.api.Lexicon;
import de.dfk.km.exact.nlp.wkt2j.impl.WiktionaryFactory;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LURAMWriter;
import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LUContextVerifier;
import de.dfki.km.exact.lucene.util.LULabelAnalyser;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.time.Watch;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.RAMDirectory;

public class XSemFreqClass {
	private Lexicon mLexicon;
	private LUSearcher mIndex;
	private int mMaxFrequency;
	private VMATH.AVGTYPE mAverageType;
	private LUMetaSearcher mMeta;
	private LULabelAnalyser mAnalyser;
	private LUContextVerifier mVerifier;

	/**
	 * The maximum frequency is read from the meta searcher once, here, and used as the reference
	 * for every later frequency class. The verifier is built from the given context lines together
	 * with the same index and meta searcher.
	 */
	public XSemFreqClass(List<String> context, LULabelAnalyser analyser, LUSearcher index, LUMetaSearcher meta) throws Exception {
		mMeta = meta;
		mIndex = index;
		mAnalyser = analyser;
		mAverageType = VMATH.AVGTYPE.ARITH;
		mMaxFrequency = meta.getMaxFrequency();
		mVerifier = new LUContextVerifier(index, meta, context);
	}

	/**
	 * Returns -1 when the analyser yields no terms. One term is returned directly, and several
	 * terms are combined using the average type set in the constructor.
	 */
	public double compute(String label) {
		double toReturn = -1;
		EUPhrase phrase = mAnalyser.analyse(label);
		List<EUTerm> terms = phrase.getTerms();
		if (terms.size() == 1) {
			toReturn = compute(terms.get(0));
		} else if (terms.size() > 1) {
			List<Double> semFreqClasses = new LinkedList<>();
			for (EUTerm term : terms) {
				semFreqClasses.add(compute(term));
			}
			toReturn = Average.getAverage(mAverageType, semFreqClasses);
		}

		return toReturn;
	}

	/**
	 * Optional: once it is set, getForms also adds the lexicon's inflected forms of a word to the
	 * similar terms.
	 */
	public void setLexicon(Lexicon lexicon) {
		mLexicon = lexicon;
	}

	/**
	 * A term with exactly one word is counted as a single term, while longer terms are counted as
	 * phrases.
	 */
	public double compute(EUTerm term) {
		if (term.getWords().length == 1) {
			return getSingleWordExpressionValue(term.getWords()[0]);
		}
		return getMultiWordExpressionValue(term.getWords());
	}

	/**
	 * The tokens are joined to look up forms, and each form is split back into tokens to build a
	 * phrase query. Every phrase is a SHOULD clause, so a document matching any one form is a hit.
	 * Any exception is logged and yields -1.
	 */
	private double getMultiWordExpressionValue(String[] tokens) {
		Set<String> forms = getForms(EUString.append(tokens));
		try {
			// A new directory for each call means the count covers only the context-verified hits
			// of this query.
			RAMDirectory directory = new RAMDirectory();
			LURAMWriter writer = new LURAMWriter(directory);
			writer.create();
			BooleanQuery bq = new BooleanQuery();
			for (String form : forms) {
				PhraseQuery pq = new PhraseQuery();
				String[] split = EUString.split(form);
				for (String token : split) {
					pq.add(new Term("content", token));
				}
				bq.add(pq, BooleanClause.Occur.SHOULD);
			}
			LUQueryFactory.getBooleanQuery("content", BooleanClause.Occur.SHOULD, forms);
			ScoreDoc[] scoreDocs = mIndex.search(bq);
			for (ScoreDoc scoreDoc : scoreDocs) {
				Terms tpv = mIndex.getIndexSearcher().getIndexReader().getTermVector(scoreDoc.doc, "content");
				String[] content = LURecycler.recycle(tpv);
				if (mVerifier.isContext(content)) {
					writer.add(recyle(scoreDoc, content));
				}
			}
			// The writer is closed before a searcher is opened on the same directory, so the
			// documents added above are part of the count.
			writer.close();
			LUSearcher searcher = new LUSearcher(directory);
			int frequency = 0;
			for (String form : forms) {
				frequency += searcher.getMultiWordTermInfo("content", form).getFrequency();
			}
			return FrequencyClass.calculate(mMaxFrequency, frequency);
		} catch (Exception e) {
			EULogger.warn(e);
		}
		return -1;
	}

	/**
	 * Returns the union of the meta searcher's similar terms and, when a lexicon is set, its
	 * lowercased forms, with duplicates merged by the set. If a lookup throws, the forms gathered
	 * so far are still returned.
	 */
	private Set<String> getForms(String word) {
		HashSet<String> toReturn = new HashSet<String>();
		try {
			toReturn.addAll(mMeta.getSimiliarTerms(word));
			if (mLexicon != null) {
				Set<Lexem> lexems = mLexicon.getEntrySet(word);
				for (Lexem lexem : lexems) {
					for (String form : lexem.getForms()) {
						toReturn.add(form.toLowerCase());
					}
				}
			}
		} catch (Exception e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	/**
	 * Works like the multi-word path, but it uses one query over all forms and counts each form as
	 * a single index term.
	 */
	private double getSingleWordExpressionValue(String word) {
		Set<String> forms = getForms(word);

		try {
			RAMDirectory directory = new RAMDirectory();
			LURAMWriter writer = new LURAMWriter(directory);
			writer.create();
			BooleanQuery bq = LUQueryFactory.getBooleanQuery("content", BooleanClause.Occur.SHOULD, forms);
			ScoreDoc[] scoreDocs = mIndex.search(bq);
			for (ScoreDoc scoreDoc : scoreDocs) {
				Terms tpv = mIndex.getIndexSearcher().getIndexReader().getTermVector(scoreDoc.doc, "content");
				String[] content = LURecycler.recycle(tpv);
				if (mVerifier.isContext(content)) {
					writer.add(recyle(scoreDoc, content));
				}
			}
			writer.close();
			LUSearcher searcher = new LUSearcher(directory);
			int frequency = 0;
			for (String form : forms) {
				frequency += searcher.getSingleWordTermInfo(form, new String[] { "content" }).getFrequency();
			}
			return FrequencyClass.calculate(mMaxFrequency, frequency);
		} catch (Exception e) {
			EULogger.warn(e);
		}
		return -1;

	}

	/**
	 * Demo that loads a context file and a Wiktionary lexicon, logs the setup time, then logs the
	 * plain frequency class of "atlas" next to its context-filtered value.
	 */
	public static void main(String[] args) throws Exception {
		Watch w = new Watch();
		w.start();
		EULogger.info("get context...");
		List<String> lines = EUFileReader.getLines("resource/example/medicine-context.txt");
		EULogger.info("init...");
		LULabelAnalyser analyser = new LULabelAnalyser(LULocal.getIndexWikipediaTitlesDE());
		XSemFreqClass sfc = new XSemFreqClass(lines, analyser, LULocal.getSearcherSpiegel(), LULocal.getMetaSearcherSpiegel());
		Lexicon lexikon = WiktionaryFactory.getLocalWiktionaryDE().getLexicon(Lexicon.Language.de);
		sfc.setLexicon(lexikon);
		EULogger.info("get sfc..");
		w.stop();
		w.logDurationInS();
		w.start();

		double value = sfc.getSingleWordExpressionValue("atlas");
		EULogger.info("fc('atlas') = " + sfc.mMeta.getFrequencyClass("atlas"));
		EULogger.info("sfc('atlas') = " + value);
		w.stop();
		w.logDurationInS();
	}

	/**
	 * Builds a copy of the hit from its term-vector tokens and its stored label. Both fields are
	 * stored and analyzed, so the in-memory searcher can count terms in them.
	 */
	private Document recyle(ScoreDoc sd, String[] content) throws Exception {
		Document toReturn = new Document();
		String title = mIndex.getValue(sd.doc, "label");
		toReturn.add(LUFieldFactory.getStoredAnalyzedField("content", EUString.append(content)));
		toReturn.add(LUFieldFactory.getStoredAnalyzedField("label", title));
		return toReturn;
	}
}
