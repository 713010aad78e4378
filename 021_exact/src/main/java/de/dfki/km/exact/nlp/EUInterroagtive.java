/*
 * Recognises question words by lookup in two fixed sets, one German and one English, chosen by the
 * language argument. The value any checks both sets, and any other language value returns false.
 * isInterrogative needs the word already in lowercase, while isInterrogative2lc lowercases it
 * first.
 */
package de.dfki.km.exact.nlp;

import java.util.HashSet;

public final class EUInterroagtive {

	/**
	 * Entries are all lowercase, so callers of isInterrogative must lowercase first; the field is
	 * package-visible.
	 */
	@SuppressWarnings("nls")
	final static HashSet<String> mGermanInterrogatives = new HashSet<String>();
	static {
		//		 Wer
		mGermanInterrogatives.add("wer");
		mGermanInterrogatives.add("wen");
		mGermanInterrogatives.add("wem");

		// Welche|r|s
		mGermanInterrogatives.add("welche");
		mGermanInterrogatives.add("welcher");
		mGermanInterrogatives.add("wessen");
		mGermanInterrogatives.add("was");
		mGermanInterrogatives.add("welchen");
		mGermanInterrogatives.add("welches");

		// Warum
		mGermanInterrogatives.add("warum");
		mGermanInterrogatives.add("weshalb");
		mGermanInterrogatives.add("weswegen");
		mGermanInterrogatives.add("wie");
		mGermanInterrogatives.add("wieso");

		// Wo
		mGermanInterrogatives.add("wo");
		mGermanInterrogatives.add("wofür");
		mGermanInterrogatives.add("wozu");
		mGermanInterrogatives.add("womit");
		mGermanInterrogatives.add("wodurch");
		mGermanInterrogatives.add("wohin");
		mGermanInterrogatives.add("woher");
		mGermanInterrogatives.add("wann");
		mGermanInterrogatives.add("woran");
		mGermanInterrogatives.add("worum");
		mGermanInterrogatives.add("worin");
		mGermanInterrogatives.add("worauf");
		mGermanInterrogatives.add("worunter");
		mGermanInterrogatives.add("worüber");
	}

	/**
	 * Holds only lowercase English question words; "whether" is included alongside the wh- words,
	 * so a filter that keeps interrogatives also keeps it.
	 */
	@SuppressWarnings("nls")
	final static HashSet<String> mEnglishInterrogative = new HashSet<String>();
	static {
		mEnglishInterrogative.add("which");
		mEnglishInterrogative.add("what");
		mEnglishInterrogative.add("whose");
		mEnglishInterrogative.add("who");
		mEnglishInterrogative.add("whom");
		mEnglishInterrogative.add("where");
		mEnglishInterrogative.add("whence");
		mEnglishInterrogative.add("whither");
		mEnglishInterrogative.add("when");
		mEnglishInterrogative.add("how");
		mEnglishInterrogative.add("why");
		mEnglishInterrogative.add("wherefore");
		mEnglishInterrogative.add("whether");
	}

	/**
	 * Example: ("Warum", de) lowercases to "warum", which is in the German set, so this returns
	 * true, while isInterrogative returns false for the same input.
	 */
	public static final boolean isInterrogative2lc(String word, NLP.LANGUAGE language) {
		if(language == NLP.LANGUAGE.de && mGermanInterrogatives.contains(word.toLowerCase()))
			return true;
		if(language == NLP.LANGUAGE.en && mEnglishInterrogative.contains(word.toLowerCase()))
			return true;
		if(language == NLP.LANGUAGE.any) {
			String low = word.toLowerCase();
			if(mGermanInterrogatives.contains(low))
				return true;
			if(mEnglishInterrogative.contains(low))
				return true;
		}
		return false;
	}

	/**
	 * EUFilter calls this after its optional lowercasing; no case folding happens here, so the
	 * result depends on that filter's lowercase setting.
	 */
	public static final boolean isInterrogative(String word, NLP.LANGUAGE language) {
		if(language == NLP.LANGUAGE.de && mGermanInterrogatives.contains(word))
			return true;
		if(language == NLP.LANGUAGE.en && mEnglishInterrogative.contains(word))
			return true;
		if(language == NLP.LANGUAGE.any) {
			if(mGermanInterrogatives.contains(word))
				return true;
			if(mEnglishInterrogative.contains(word))
				return true;
		}
		return false;
	}

}
