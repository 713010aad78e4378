/*
 * Builds a Lucene index from a Wikipedia XML dump. analyze hands the dump to a SAX-based wiki
 * parser, which calls process back once per page. process turns each page that is neither special
 * nor a stub and has a non-empty title into a document with uri, label, trigram, explanation,
 * category and content fields, and passes it to the inherited add. The constructor fixes the
 * language-specific URI prefix and disambiguation suffix, and main shows the call order:
 * construct, create, feed the dump, close.
 */
package de.dfki.km.exact.lucene.wiki;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUFileWriter;
import de.dfki.km.exact.lucene.misc.LULocal;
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
import java.util.Vector;

import org.apache.lucene.document.Document;

public class LUWikiWriter extends LUFileWriter implements PageCallbackHandler
{
    /**
     * Base URL that getURI puts before each page title; the constructor sets it from the language.
     */
    private String                                     mUriPrefix;

    /**
     * Title ending that marks a page as a disambiguation page even when the parser does not flag
     * it.
     */
    private String                                     mExplanationSuffix;

    public LUWikiWriter(String directory, NLP.LANGUAGE language) throws Exception
    {
        super(directory);

        if (language == NLP.LANGUAGE.de)
        {
            mExplanationSuffix = "(Begriffserklärung)";
            mUriPrefix = "http://de.wikipedia.org/wiki/";

        }
        else
        {
            if (language == NLP.LANGUAGE.en)
            {
                mExplanationSuffix = "(disambiguation)";
                mUriPrefix = "http://en.wikipedia.org/wiki/";
            }
            else
            {
                // Any language other than de or en gets the German suffix and a generic host.
                mExplanationSuffix = "(Begriffserklärung)";
                mUriPrefix = "http://any.wikipedia.org/wiki/";
            }
        }
        setAnalyzer(new LUAnalyzer(EUCharacter.cloneCommonSigns()));
        setLogIndex(10000);
    }

    private final String getURI(String title)
    {
        // Only spaces are replaced, so the title "Max Planck" becomes the prefix followed by
        // "Max_Planck".
        return mUriPrefix + title.replace(' ', '_');
    }

    @Override
    protected void analyze(File file)
    {
        WikiXMLParser wxsp = WikiXMLParserFactory.getSAXParser(file.toString());

        try
        {
            wxsp.setPageCallback(this);
            wxsp.parse();
        }
        catch (Exception e)
        {
            // Parse errors are logged, not rethrown, so pages added before the error stay in the
            // index.
            EULogger.warn(e);
        }
    }

    @Override
    public void process(WikiPage page)
    {
        if (!page.isSpecialPage() && !page.isStub())
        {
            String title = page.getTitle().trim();

            if (title != null && !title.equals(""))
            {
                boolean xplanation = page.isDisambiguationPage();
                
                if(!xplanation && title.endsWith(mExplanationSuffix))
                {
                    xplanation = true;
                }
                
                Document document = new Document();

                // The label is the title cut at '(', so "Bank (Begriffserklärung)" gives "Bank";
                // uri and label_na keep the full title.
                String simple = EUString.substring(title, 0, '(').trim();
                // Character trigrams of the label, split on the listed separator characters, are
                // joined and lowercased for the trigram field.
                String ngrams = EUString.append(NGram.getNGrams(3, false, simple,
                        " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c")).toLowerCase();
                
                document.add(LUFieldFactory.getStoredNotAnalyzedField("uri", getURI(title)));
                document.add(LUFieldFactory.getStoredAnalyzedField("label", simple));
                document.add(LUFieldFactory.getStoredNotAnalyzedField("label_na", title));
                // Stored not analyzed as "true" or "false", so a search must match that exact
                // term.
                document.add(LUFieldFactory.getStoredNotAnalyzedField("explanation", String.valueOf(xplanation)));
                document.add(LUFieldFactory.getStoredAnalyzedField("trigram", ngrams));           
                
                Vector<String> categories = page.getCategories();
                // Pages with no categories get no category field, not an empty one.
                if (categories != null && categories.size() > 0)
                {
                    document.add(LUFieldFactory.getStoredAnalyzedField("category", EUString.append(categories)));
                }

                if (page.getText() != null)
                {
                    document.add(LUFieldFactory.getStoredAnalyzedFieldWithPositions("content", page.getText()));
                }

                add(document);
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        LUWikiWriter w = null;

        // Arguments are the index directory, the dump file and an NLP.LANGUAGE constant name;
        // valueOf throws on any other name.
        if (args.length == 3)
        {
            w = new LUWikiWriter(args[0], NLP.LANGUAGE.valueOf(args[2]));
            w.create();
            w.add(new File(args[1]));
            w.close();
        }
        else
        {
            // Without exactly three arguments, a German index is built at the local default
            // location.
            w = new LUWikiWriter(LULocal.getIndexWikipediaDE(), NLP.LANGUAGE.de);
            w.create();
            w.analyze(new File("C:/Users/exampleuser/Daten/Work/Programming/Dataset/Wikipedia/dewiki-20140114-pages-articles.xml.bz2"));
            w.close();
        }
    }
}
