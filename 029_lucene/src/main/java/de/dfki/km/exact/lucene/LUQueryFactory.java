package de.dfki.km.exact.lucene;

import java.util.Collection;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.TermQuery;

public class LUQueryFactory {

	/**
	 * Every term gets the same occur; an empty array yields a query without clauses, and more
	 * terms than the clause limit throw TooManyClauses.
	 */
	public static final BooleanQuery getBooleanQuery(String field, BooleanClause.Occur occur, String[] terms) throws Exception {
		BooleanQuery toReturn = new BooleanQuery();

		for (String term : terms) {
			// Terms are not analyzed, so they must match the indexed form exactly.
			toReturn.add(new TermQuery(new Term(field, term)), occur);
		}

		return toReturn;
	}

	/**
	 * Get a boolean query
	 * 
	 * @param field
	 * @param occur
	 * @param boost
	 * @param terms
	 * @return
	 */
	public static final BooleanQuery getBooleanQuery(String field, BooleanClause.Occur occur, boolean boost, Collection<LUWeightedTerm> terms) throws Exception {
		BooleanQuery toReturn = new BooleanQuery();
		for (LUWeightedTerm term : terms) {
			TermQuery query = new TermQuery(new Term(field, term.getTerm()));
			if (boost) {
				// The term's score becomes its boost, weighting it against the other clauses.
				query.setBoost(term.getScore());
			}
			toReturn.add(query, occur);
		}
		return toReturn;
	}

	/**
	 * Get a TermQuery from a term
	 * 
	 * @param field
	 * @param term
	 * @return
	 */
	public static final TermQuery getTermQuery(String field, String term) {
		return new TermQuery(new Term(field, term));
	}

	/**
	 * Get a PhraseQuery from some terms
	 * 
	 * @param field
	 * @param terms
	 * @return
	 */
	public static final PhraseQuery getPhraseQuery(String field, String[] terms) {
		// Terms take consecutive positions in array order and the default slop is zero, so only
		// the exact sequence matches.
		PhraseQuery toReturn = new PhraseQuery();
		for (String term : terms) {
			toReturn.add(new Term(field, term));
		}
		return toReturn;
	}

	/**
	 * Get a PhraseQuery from some terms
	 * 
	 * @param field
	 * @param terms
	 * @return
	 */
	public static final PhraseQuery getPhraseQuery(String field, Iterable<String> terms) {
		PhraseQuery toReturn = new PhraseQuery();
		for (String term : terms) {
			toReturn.add(new Term(field, term));
		}
		return toReturn;
	}
}
