/*
 * Runs one keyword search by hand. It reads the example configuration, opens the keyword index
 * with a standard analyzer, searches for a fixed phrase and logs each hit's weights, resource,
 * label, anchors and type flag.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.impl.index.LuceneAnalyzer;
import de.dfki.km.koios.impl.index.LuceneIndex;
import de.dfki.km.koios.impl.index.LuceneSearch;

import java.io.File;
import java.util.HashSet;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;

public class LuceneSearchTool {
	
	private static final Logger s_Logger = Logger.getLogger(KoiosImplLogger.class);
	
	public static void main(final String[] args)throws Exception {
		final KoiosConfig config = KoiosConfig.getKoiosConfig(new File("resource/example/yago/yago.xml"));
		// The empty stop-word set makes this analyzer keep every word, common stop words included.
		final LuceneIndex index = new LuceneIndex(config.getKeywordIndex(), new StandardAnalyzer(Version.LUCENE_4_10_3, CharArraySet.EMPTY_SET));
		
		final LuceneSearch indexSearch = new LuceneSearch(config, index, new LuceneAnalyzer());
		
		IndexResult result = indexSearch.search(new IndexRequest("nelly furtado"));

		SortedSet<IndexHit> set = result.getHits();
		// Hits are logged in the order of the returned SortedSet, with a dashed line after each
		// one.
		for(IndexHit ih : set){
			s_Logger.info("weight: " + ih.getWeight());
			s_Logger.info("hit-weight: " + ih.getHitWeight());
			s_Logger.info("resource: " + ih.getResource());
			s_Logger.info("label: " + ih.getValue());
			s_Logger.info("anchors: " + ih.getAnchors().size() + " : " + ih.getAnchors());
			s_Logger.info("typeHit: " + ih.isTypeHit());

			s_Logger.info("------------------");
		}
	}
	
}
