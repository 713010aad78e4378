/*
 * Computes a semantic frequency class (SFC) for labels and, optionally, a semantic coherency (SCC)
 * for pairs of labels, and stores both through an index writer. The constructor creates the
 * writer, and close() must be called at the end to release it. build reads every literal object of
 * the given predicates from the triple store and keys each raw literal to a lowercased, cleaned
 * copy. The cleaned copy is what gets scored, while the raw text is what gets written. Each
 * analyse method scores a single label or a single pair and logs a failure instead of throwing it.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.sfc.SemFreqClass;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashMap;

import org.openrdf.model.Statement;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryResult;

public class XPLainBuilder
{
	/**
	 * Sets how many labels pass between progress log lines in build; it defaults to 500. Zero
	 * would make the modulo in build throw an ArithmeticException.
	 */
	private int						mLogIndex;

	/**
	 * When true, build scores every ordered pair of labels, so the work grows with the square of
	 * the label count.
	 */
	private boolean					buildSCC;

	private XPlainIndexWriter		mWriter;

	private SemFreqClass			mSemFreqClass;

	private EUTripleStore			mTripleStore;

	public XPLainBuilder(String directory, EUTripleStore store, SemFreqClass semFreqClass)
			throws Exception
	{
		mWriter = new XPlainIndexWriter(directory);
		mWriter.create();
		mSemFreqClass = semFreqClass;
		mTripleStore = store;
		buildSCC = false;
		mLogIndex = 500;
	}

	public void setLogIndex(int logIndex)
	{
		mLogIndex = logIndex;
	}

	public void setBuildSemCoocurences(boolean buildSCC)
	{
		this.buildSCC = buildSCC;
	}

	@SuppressWarnings("unchecked")
	public void build(String[] labels) throws Exception
	{
		// Keys are raw literals, so the same text found under several statements or predicates is
		// kept only once. The value is its cleaned form, which is used for scoring.
		HashMap<String, String> mCleanMap = new HashMap<String, String>();

		for (String label : labels)
		{
			// Each label string is used as a predicate URI, and the null subject and object match
			// any value.
			RepositoryResult<Statement> rr = mTripleStore.getStatements(null, new URIImpl(label),
					null);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				mCleanMap
						.put(stmt.getObject().stringValue(), EUString.clean(stmt.getObject()
								.stringValue().toLowerCase(), " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c"));
			}
			rr.close();
		}

		EULogger.info(mCleanMap.size() + " labels found...");

		int i = 0;

		double sfc;
		double scc;
		for (String keyA : mCleanMap.keySet())
		{
			i++;

			if (buildSCC)
			{
				// Pairs include each label with itself, and each pair is visited in both orders.
				// For 3 labels that is 9 coherency calls and 18 addSCC writes.
				for (String keyB : mCleanMap.keySet())
				{
					scc = mSemFreqClass.getSemanticCoherency(mCleanMap.get(keyA), mCleanMap
							.get(keyB));
					mWriter.addSCC(keyA, keyB, scc);
					mWriter.addSCC(keyB, keyA, scc);

				}
			}

			sfc = mSemFreqClass.getFreqClass4Str(mCleanMap.get(keyA));
			mWriter.addSFC(keyA, sfc);

			// With the default of 500, progress is logged after the 500th label, the 1000th, and
			// so on.
			if (i % mLogIndex == 0)
			{
				EULogger.info(i + " labels analyzed...");
				EULogger.info("sfc('" + keyA + "') = " + sfc + "...");
			}
		}
	}

	public final void analyse(String label)
	{
		// Uses the same character set as build, so a label scores the same here as it does there.
		String clean = EUString.clean(label.toLowerCase(),
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");
		try
		{
			double sfc = mSemFreqClass.getFreqClass4Str(clean);
			EULogger.info("sfc('" + label + "') = " + sfc + "...");
			mWriter.addSFC(label, sfc);
		}
		catch (Exception e)
		{
			// The exception is swallowed, so nothing is written for this label and the caller
			// continues.
			EULogger.warn(getClass(), "Could not determine sfc of " + label);
		}
	}

	public final void analyse(String labelA, String labelB)
	{
		String cleanA = EUString.clean(labelA.toLowerCase(),
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");
		String cleanB = EUString.clean(labelB.toLowerCase(),
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");

		try
		{
			double scc = mSemFreqClass.getSemanticCoherency(cleanA, cleanB);
			EULogger.info("scc('" + labelA + "', '" + labelB + "') = " + scc + "...");
			// The score is stored under both orders, so a lookup works with the labels in either
			// order.
			mWriter.addSCC(labelA, labelB, scc);
			mWriter.addSCC(labelB, labelA, scc);
		}
		catch (Exception e)
		{
			EULogger.warn(getClass(), "Could not determine scc of " + labelA + " and " + labelB);
		}
	}

	public void close()
	{
		mWriter.close();
	}
}
