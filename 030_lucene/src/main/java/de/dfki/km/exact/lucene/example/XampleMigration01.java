/*
 * Builds a small in-memory index of four documents with LURAMWriter, then runs one term query on
 * it and prints the "label" value of each hit. The searcher is opened on the writer's directory
 * only after the writer has been closed.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LURAMWriter;
import de.dfki.km.exact.lucene.LUSearcher;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;

public class XampleMigration01 {

	public static void main(String[] args) throws Exception {
		LURAMWriter writer = new LURAMWriter();
		writer.create();
		Document d1 = new Document();
		d1.add(LUFieldFactory.getStoredAnalyzedFieldWithPositions("content",
				"asdf Wer hat an der Uhr gedreht, ist es wirklich schon so spät. Ist für heute wirklich schluss?"));
		writer.add(d1);

		Document d2 = new Document();
		d2.add(LUFieldFactory.getStoredAnalyzedFieldWithPositions("content",
				"sdfasd Wera hat ana der Uhr gedreht, ist es wirklich schon so spät. Ist für heute wirklich schlusss?"));
		writer.add(d2);

		Document d3 = new Document();
		// Unlike d1 and d2, d3's stored field is built without positions.
		d3.add(LUFieldFactory.getStoredAnalyzedField("content", "test"));
		writer.add(d3);

		Document d4 = new Document();
		// d4 has only a "label" field, and it is not stored, unlike the "content" fields above.
		d4.add(LUFieldFactory.getNotStoredAnalyzedField("label", "wer hat an der Uhr Heman"));
		writer.add(d4);

		writer.close();

		LUSearcher searcher = new LUSearcher(writer.getDirectory());
		// Each ScoreDoc's doc is an index-internal id, which is passed back to getValue to read a
		// field of that hit.
		ScoreDoc[] docs = searcher.search(new TermQuery(new Term("adsfasd", "heman")));
		for (ScoreDoc scoreDoc : docs) {
			System.out.println("Doc: " + searcher.getValue(scoreDoc.doc, "label"));
		}

	}

}
