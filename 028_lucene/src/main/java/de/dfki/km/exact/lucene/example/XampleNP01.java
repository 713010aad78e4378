/*
 * Turns a text description into a SinnProcess tree and writes it as XML. Each line's first
 * character picks its level: a digit starts a top-level process, an English letter starts a child
 * of the latest digit line, and a special character starts a child of the latest letter line.
 * Tokens longer than seven characters are looked up in the German Wikipedia index, and a token
 * whose query gives exactly one hit becomes an entity of the line's process.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EULetter;
import de.dfki.km.exact.nlp.EUNumber;
import de.dfki.km.exact.nlp.NLP;

import java.util.List;
import java.util.Set;

import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class XampleNP01 {
	
	
	static String pdfFile = "resource/example/np/BA_ERHARD_Druckreduzierventil_DVP_DN50_350_DE.pdf";

	static String xmlFile = "resource/example/np/secret.xml";
	
	static String textFile = "resource/example/np/Description.txt";
	
	
	/**
	 * Both paths are read from local settings when the class is initialised, before main runs.
	 */
	static String meta = EULocal.getValue( "meta-wikipedia-de" );
	static String index = EULocal.getValue( "index-wikipedia-de" );
	
	
	/**
	 * parse reads both searchers, so they must be assigned, as main does, before parse is called.
	 */
	static LUTermSearcher termSearcher;
	static LUWikiSearcher wikiSearcher;
	
	
	public static void main( String[] args ) throws Exception {
		
		termSearcher = new LUTermSearcher( index, meta, NLP.LANGUAGE.de );
		wikiSearcher = new LUWikiSearcher( index, meta, NLP.LANGUAGE.de );
		
		new PDFTextStripper();
		
		PDDocument.load( pdfFile );
		
		List<String> lines = EUFileReader.getLines( textFile );
		SinnProcess p = parse( lines );
		
		SinnXMLWriter.write2XMLFile( xmlFile, p );
	}
	
	
	public static final SinnProcess parse( List<String> lines ) throws Exception {
		
		// r1 to r3 hold the latest process created at each of the three levels, and r4 holds the
		// process the current line's entities go to.
		SinnProcess r1 = null;
		SinnProcess r2 = null;
		SinnProcess r3 = null;
		SinnProcess r4 = null;
		
		
		// Unlabelled container whose children are the top-level processes, returned as the tree
		// root.
		SinnProcess process = new SinnProcess();
		
		for (String line : lines) {
			
			// Empty lines are skipped, since they have no first character to read.
			if ( line.isEmpty() ) {
				continue;
			}
			char firstChar = line.charAt( 0 );
			if ( EUNumber.isDigit( firstChar ) ) {
				
				// A digit line, for example "1 Montage", becomes a new top-level process, and
				// later letter lines attach to it until the next digit line.
				r1 = new SinnProcess( line );
				r4 = r1;
				process.addProcess( r1 );
			}
			else if ( EULetter.isEnglishLetter( firstChar ) ) {
				
				r2 = new SinnProcess( line );
				r4 = r2;
				r1.addProcess( r2 );
			}
			else if ( EUCharacter.isSpecialCharacter( firstChar ) ) {
				
				r3 = new SinnProcess( line );
				r4 = r3;
				// A special-character line attaches to whichever letter-line process came last.
				r2.addProcess( r3 );
			}
			else {
				// Lines starting with any other character create no process, and a null r4 keeps
				// their tokens from adding entities.
				r4 = null;
			}
			
			// Splits using space and the listed punctuation characters, so a token such as
			// "(Ventil)" reaches the length check without its brackets.
			String[] tokens = EUString.split( line, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\" );
			for (String token : tokens) {
				// Only tokens of eight or more characters are looked up: "Gehäuse" (7) is skipped,
				// while "einbauen" (8) is queried.
				if ( token.length() > 7 ) {
					
					// The similar terms from the meta index are ORed as SHOULD clauses on the
					// "label" field, so a document matching any one of them is a hit.
					Set<String> similiarTerms = termSearcher.getMetaSearcher().getSimiliarTerms( token );
					BooleanQuery query = LUQueryFactory.getBooleanQuery( "label", BooleanClause.Occur.SHOULD, similiarTerms );
					ScoreDoc[] docs = termSearcher.getIndexSearcher().search( query );
					// lines without a matching process level get no entities
					if ( docs.length == 1 && r4 != null ) {
						
						// The entity keeps the token as written in the line, paired with the URI
						// of the single matching article.
						r4.addEntity( new SinnEntity( token, wikiSearcher.getAricleURIByDocID( docs[0].doc ) ) );
					}
				}
			}
		}
		
		return process;
	}

}
