/*
 * Configures a Lucene triple index writer over an RDF model, then adds extra label documents after
 * the model is written. The constructor sets class and property boosts, the similarity and the
 * analyser. The setters pass property lists to the parent as string arrays or keep maps for later.
 * build writes the model, then the entity context when both of its arrays are set, then one label
 * document per interrogative and per synonym.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.koios.impl.index.IndexAnalyserImpl;
import de.dfki.km.exact.koios.impl.index.IndexSimilarityImpl;
import de.dfki.km.exact.koios.special.voc.KPL;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.openrdf.model.URI;

public class IndexBuilder extends LUTripleIndexWriter
{
	private EUMap mSynonyms;
	private EUMap mInterrogatives;
	private String[] mEntityContextTypes;
	private String[] mEntityContextProperties;

	public IndexBuilder(String directory, EUTripleStore model) throws Exception
	{
		super(directory, model);

		setClassBoost(1.0f);
		setPropertyBoost(5.0f);
		setSimilarity(new IndexSimilarityImpl());
		setAnalyzer(new IndexAnalyserImpl());
	}

	/**
	 * Must follow the setters, since write and the extra documents use what they set.
	 */
	public final void build() throws Exception
	{
		EULogger.info("index...");
		write();

		// Skipped unless setEntityContext was called with both arrays non-null.
		if (mEntityContextTypes != null && mEntityContextProperties != null)
			writeEntityContext(mEntityContextTypes, mEntityContextProperties);

		// add synonyms and interrogatives
		if (mInterrogatives != null)
			for (String key : mInterrogatives.getKeys())
			{
				// Each value under a key becomes its own document, so a key with three values adds
				// three documents, each with null in its last two arguments.
				List<String> interrogatives = mInterrogatives.getValues(key);

				for (String temp : interrogatives)
				{
					add(getLabelDocument(key, KPL.interrogative.toString(), temp, null, null));
				}
			}

		if (mSynonyms != null)
			for (String key : mSynonyms.getKeys())
			{
				List<String> synonyms = mSynonyms.getValues(key);

				for (String temp : synonyms)
				{
					add(getLabelDocument(key, KPL.synonyme.toString(), temp, null, null));
				}
			}
	}

	public void setSynonyms(EUMap synonyms)
	{
		mSynonyms = synonyms;
	}

	public void setInterrogatives(EUMap interrogatives)
	{
		mInterrogatives = interrogatives;
	}

	/**
	 * Copies the URIs into an array in the collection's iteration order; an empty collection
	 * passes an empty array.
	 */
	public void setLabelProperties(Collection<URI> labelProperties)
	{
		// set label properties
		String[] labelURIs = new String[labelProperties.size()];
		int i = 0;

		for (URI uri : labelProperties)
		{
			labelURIs[i] = uri.toString();
			i++;
		}

		setLabelURIs(labelURIs);
	}

	public void setLiteralProperties(Set<URI> literalProperties)
	{
		// set literal properties
		String[] labelURIs = new String[literalProperties.size()];
		int i = 0;

		for (URI uri : literalProperties)
		{
			labelURIs[i] = uri.toString();
			i++;
		}

		setLiteralURIs(labelURIs);
	}

	/**
	 * Converts the URIs the same way as setLabelProperties, but hands them to setTextURIs.
	 */
	public void setTextProperties(Set<URI> textProperties)
	{
		String[] textURIs = new String[textProperties.size()];
		int i = 0;

		for (URI uri : textProperties)
		{
			textURIs[i] = uri.toString();
			i++;
		}

		setTextURIs(textURIs);
	}

	/**
	 * The subjects of these types get a context document of their values of these properties;
	 * null leaves them out.
	 */
	public void setEntityContext(String[] types, String[] properties)
	{
		mEntityContextTypes = types;
		mEntityContextProperties = properties;
	}
}
