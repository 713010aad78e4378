/*
 * Static builders that turn a field name and term strings into Lucene queries. Boolean queries get
 * one TermQuery clause per term, and every clause shares the same Occur. One variant boosts each
 * clause by the term's score. Phrase queries add the terms in iteration order. Boolean queries are
 * bounded by Lucene's global clause limit, which LUSearcher sets.
 */
package de.dfki.km.exact.lucene;

import java.util.Collection;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.TermQuery;

public class LUQueryFactory
{
	/**
	 * With Occur.SHOULD any term matches; with Occur.MUST every term must be present.
	 */
	public static final BooleanQuery getBooleanQuery(String field, BooleanClause.Occur occur, String[] terms) throws Exception
	{
		BooleanQuery toReturn = new BooleanQuery();
		for(String term : terms)
			toReturn.add(new TermQuery(new Term(field, term)), occur);
		return toReturn;
	}
	
	public static final BooleanQuery getBooleanQuery(String field, BooleanClause.Occur occur, Iterable<String> terms) throws Exception
	{
		BooleanQuery toReturn = new BooleanQuery();
		for(String term : terms)
			toReturn.add(new TermQuery(new Term(field, term)), occur);
		return toReturn;
	}
	
	/**
	 * When boost is false the scores are ignored and every clause has equal weight.
	 */
	public static final BooleanQuery getBooleanQuery(String field, BooleanClause.Occur occur, boolean boost, Collection<LUWeightedTerm> terms) throws Exception
	{
		BooleanQuery toReturn = new BooleanQuery();
		for(LUWeightedTerm term : terms)
		{
			TermQuery query       = new TermQuery(new Term(field, term.getTerm()));
			if (boost)
				query.setBoost(new Double(term.getScore().doubleValue()).floatValue());
			toReturn.add(query, occur);
		}
		return toReturn;
	}
	
	public static final TermQuery getTermQuery(String field, String term)
	{
		return new TermQuery(new Term(field, term));
	}
	
	/**
	 * Each added term takes the next position, so a document matches only if the terms appear
	 * adjacent in this order.
	 */
	public static final PhraseQuery getPhraseQuery(String field, String[] terms)
	{
		PhraseQuery toReturn = new PhraseQuery();
		for(String term : terms)
			toReturn.add(new Term(field,term));
		return toReturn;
	}
	
	public static final PhraseQuery getPhraseQuery(String field, Iterable<String> terms)
	{
		PhraseQuery toReturn = new PhraseQuery();
		for(String term : terms)
			toReturn.add(new Term(field,term));
		return toReturn;
	}
}
