/*
 * Stand-in for wikixmlj (edu.jhu.nlp.wikipedia), which no registry serves: the called members only.
 */
package edu.jhu.nlp.wikipedia;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One page of a MediaWiki XML export: its title and the wiki text of its latest revision. */
public class WikiPage
{
	private static final Pattern STUB = Pattern.compile("\\{\\{[^{}|]*stub[^{}]*\\}\\}", Pattern.CASE_INSENSITIVE);

	private static final Pattern DISAMBIGUATION = Pattern.compile(
			"\\{\\{\\s*(disambig|dab|begriffskl\u00e4rung)[^{}]*\\}\\}", Pattern.CASE_INSENSITIVE);

	private final String mTitle;
	private final String mText;
	private final boolean mSpecial;
	private final Vector<String> mCategories = new Vector<String>();

	WikiPage(String title, String text, boolean special, String categoryNamespace)
	{
		mTitle = title;
		mText = text;
		mSpecial = special;
		if (text != null)
		{
			Matcher m = Pattern.compile("\\[\\[\\s*(?:Category|" + Pattern.quote(categoryNamespace)
					+ ")\\s*:\\s*([^\\]|]+)", Pattern.CASE_INSENSITIVE).matcher(text);
			while (m.find())
			{
				mCategories.add(m.group(1).trim());
			}
		}
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getText()
	{
		return mText;
	}

	/** The targets of the page's category links, e.g. "Stadt" for [[Kategorie:Stadt|Berlin]]. */
	public Vector<String> getCategories()
	{
		return mCategories;
	}

	/** A page outside the main (article) namespace: a category, template, file, user page... */
	public boolean isSpecialPage()
	{
		return mSpecial;
	}

	public boolean isStub()
	{
		return mText != null && STUB.matcher(mText).find();
	}

	public boolean isDisambiguationPage()
	{
		return mTitle.contains("(disambiguation)") || (mText != null && DISAMBIGUATION.matcher(mText).find());
	}
}
