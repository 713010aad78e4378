/*
 * Static helpers that build Lucene queries over a triple index with fields for subject, predicate,
 * language and an unanalyzed value. Each clause is a TermQuery, so it matches the exact indexed
 * term with no analysis, and arguments must be given in their indexed form. The combined queries
 * join their clauses with MUST, so a hit has to satisfy all of them.
 */
package de.dfki.km.exact.web.lucene;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

public final class LUTripleIndexFactory implements TRIPLE {
	public final static Query getSubjectQuery(String subject) {
		return new TermQuery(new Term("subject", subject));
	}

	public final static Query getLanguageQuery(String lang) {
		return new TermQuery(new Term("language", lang));
	}

	public final static Query getPredicateQuery(String predicate) {
		return new TermQuery(new Term("predicate", predicate));
	}

	/**
	 * Targets the unanalyzed value field, so the whole literal has to match exactly, including
	 * case and spacing.
	 */
	public final static Query getObjectQuery(String value) {
		return new TermQuery(new Term("value-not-analyzed", value));
	}

	public final static Query getSubjectPredicateQuery(String subject, String predicate) {
		BooleanQuery toReturn = new BooleanQuery();
		toReturn.add(new TermQuery(new Term("subject", subject)), BooleanClause.Occur.MUST);
		toReturn.add(new TermQuery(new Term("predicate", predicate)), BooleanClause.Occur.MUST);
		return toReturn;
	}

	/**
	 * Narrows getSubjectPredicateQuery to values that carry the given language tag.
	 */
	public final static Query getSubjectPredicateLanguageQuery(String subject, String predicate, String language) {
		BooleanQuery toReturn = new BooleanQuery();
		toReturn.add(new TermQuery(new Term("subject", subject)), BooleanClause.Occur.MUST);
		toReturn.add(new TermQuery(new Term("predicate", predicate)), BooleanClause.Occur.MUST);
		toReturn.add(new TermQuery(new Term("language", language)), BooleanClause.Occur.MUST);
		return toReturn;
	}
}
