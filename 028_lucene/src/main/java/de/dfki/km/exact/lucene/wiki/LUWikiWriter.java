/*
 * Builds a Lucene index from a Wikipedia XML dump. analyze feeds a dump file to a SAX
 * WikiXMLParser, which calls process back for each page. process skips special pages, stubs and
 * pages with blank titles, and flags disambiguation pages. It then adds one document per page with
 * URI, label, exact title, disambiguation flag, title trigrams, categories and content term
 * vectors, which LUWikiSearcher later reads.
 */
package de.dfki.km.exact.lucene.wiki;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUFileWriter;
import de.dfki.km.exact.lucene.util.LULocal;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.lucene.voc.WIKI;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;

import edu.jhu.nlp.wikipedia.PageCallbackHandler;
import edu.jhu.nlp.wikipedia.WikiPage;
import edu.jhu.nlp.wikipedia.WikiXMLParser;
import edu.jhu.nlp.wikipedia.WikiXMLParserFactory;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class LUWikiWriter extends LUFileWriter implements PageCallbackHandler {

	private String mUriPrefix;

	private String mExplanationSuffix;

	public LUWikiWriter(String directory, NLP.LANGUAGE language) throws Exception {

		super(directory);

		if (language == NLP.LANGUAGE.de) {
			mExplanationSuffix = "(Begriffserkl\u00e4rung)";
			mUriPrefix = WIKI.URI_PREFIX_WIKIPEDIA_DE;
		} else if (language == NLP.LANGUAGE.en) {
			mExplanationSuffix = "(disambiguation)";
			mUriPrefix = WIKI.URI_PREFIX_WIKIPEDIA_EN;
		} else {
			mExplanationSuffix = "(Begriffserkl\u00e4rung)";
			mUriPrefix = WIKI.URI_PREFIX_WIKIPEDIA_EN.replace("en", "any");
		}
		
		setAnalyzer(new LUAnalyzer(EUCharacter.cloneCommonSigns()));

		setLogIndex(10000);
	}

	final private String getURI(String title) {
		// Spaces become underscores, e.g. "Los Angeles" gives the prefix followed by
		// "Los_Angeles".
		return this.mUriPrefix + title.replace(' ', '_');
	}

	@Override
	protected void analyze(File file) {
		WikiXMLParser wxsp = WikiXMLParserFactory.getSAXParser(file.toString());
		// Parse failures are logged here and not rethrown, so a bad dump does not end the caller's
		// run.
		try {
			wxsp.setPageCallback(this);
			wxsp.parse();
		} catch (Exception e) {
			EULogger.warn(e);
		}
	}

	@Override
	public void process(WikiPage page) {

		if (page.isSpecialPage() || page.isStub())
			return;

		final String title = page.getTitle().trim();

		if (title == null || title.equals(""))
			return;

		boolean xplanation = page.isDisambiguationPage();

		// A title ending in the language's disambiguation suffix is flagged even when the parser
		// did not mark the page.
		if (!xplanation && title.endsWith(this.mExplanationSuffix))
			xplanation = true;

		final Document document = new Document();

		final String simple = EUString.substring(title, 0, '(').trim();

		// Trigrams of the simplified title, split at the listed punctuation and whitespace
		// characters, are lowercased into one string.
		final String ngrams = EUString.append(NGram.getNGrams(3, false, simple,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\"))
				.toLowerCase();

		document.add(new Field(FIELD.URI, getURI(title), Field.Store.YES, Field.Index.NOT_ANALYZED));

		document.add(new Field(FIELD.LABEL, simple, Field.Store.YES, Field.Index.ANALYZED));

		// The full title goes in unanalyzed, which is what hasArticleLabel matches exactly.
		document.add(new Field(FIELD.LABEL_NA, title, Field.Store.YES, Field.Index.NOT_ANALYZED));

		document.add(new Field(FIELD.EXPLANATION, String.valueOf(xplanation), Field.Store.YES, Field.Index.NOT_ANALYZED));

		document.add(new Field(FIELD.TRIGRAM, ngrams, Field.Store.YES, Field.Index.ANALYZED));

		Vector<String> categories = page.getCategories();

		if (categories != null && categories.size() > 0)
			document.add(new Field(FIELD.CATEGORY, EUString.append(categories), Field.Store.YES, Field.Index.ANALYZED));

		// Content from a Reader is indexed but not stored; the position term vectors are what
		// recylceByDocID reads to rebuild the text.
		if (page.getText() != null)
			document.add(new Field(FIELD.CONTENT, new StringReader(page.getText()), Field.TermVector.WITH_POSITIONS));

		add(document);
	}

	public static void main(String[] args) throws Exception {
		
		// With three arguments (index directory, dump file, language name) those are used;
		// otherwise a local German index and a fixed dump path are used.
		if(args.length == 3 ){
			final LUWikiWriter w = new LUWikiWriter(args[0], NLP.LANGUAGE.valueOf(args[2]));
			w.create();
			w.add(new File(args[1]));
			w.close();
		}else{
			final LUWikiWriter w = new LUWikiWriter(LULocal.getIndexWikipediaDE(), NLP.LANGUAGE.de);
			w.create();
			w.analyze(new File("C:/Users/user/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-pages-articles.xml.bz2"));
			w.close();
		}
	}
}
