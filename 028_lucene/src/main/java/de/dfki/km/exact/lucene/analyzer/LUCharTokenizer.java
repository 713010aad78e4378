/*
 * Splits text into tokens at whitespace and at a configurable set of extra separator characters.
 * The separators are stored as Integer code values because isTokenChar receives an int, and its
 * boxed form would never match a Character in the set.
 */
package de.dfki.km.exact.lucene.analyzer;

import de.dfki.km.exact.lucene.voc.DEFAULT;

import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.util.CharTokenizer;
import org.apache.lucene.util.Version;

public class LUCharTokenizer extends CharTokenizer implements DEFAULT
{
	private Set<Integer> mCharacters;

	/**
	 * With no extra separators, only whitespace splits tokens.
	 */
	public LUCharTokenizer(final Reader reader)
	{
		this(reader, new HashSet<Character>());
	}

	public LUCharTokenizer(final Reader reader, final Iterable<Character> characters)
	{
		this(CURRENT_VERSION, reader, characters);
	}

	public LUCharTokenizer(final Version matchVersion, final Reader reader, final Iterable<Character> characters)
	{
		super(matchVersion, reader);
		mCharacters = convert(characters);
	}

	public LUCharTokenizer(final Reader reader, final char[] characters)
	{
		super(CURRENT_VERSION, reader);
		mCharacters = convert(characters);
	}

	@Override
	protected boolean isTokenChar(final int character)
	{
		if (Character.isWhitespace(character))
		{
			return false;
		}

		if (mCharacters.contains(character))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Duplicates collapse in the set, and an empty array leaves whitespace as the only separator.
	 */
	public static final Set<Integer> convert(final char[] characters)
	{
		final Set<Integer> toReturn = new HashSet<Integer>();

		for (char c : characters)
		{
			toReturn.add((int) c);
		}

		return toReturn;
	}

	/**
	 * Performs the same conversion for any iterable, as used by the Version constructor.
	 */
	public static final Set<Integer> convert(final Iterable<Character> characters)
	{
		final Set<Integer> toReturn = new HashSet<Integer>();

		for (char c : characters)
		{
			toReturn.add((int) c);
		}

		return toReturn;
	}
}
