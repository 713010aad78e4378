/*
 * Normalises a text into a space-joined string of tokens. It optionally lowercases the text,
 * splits it on a configurable set of delimiter characters, then drops stop words and short tokens
 * according to flags set before filter is called. Interrogatives can be exempted from both drops.
 */
package de.dfki.km.exact.nlp;

import java.util.StringTokenizer;

public final class EUFilter {

	/**
	 * The default of -1 disables length filtering, since no token length is below it.
	 */
	private int mMinLength = -1;
	private String mDelimeter;
	private boolean mLowerCase;
	private NLP.LANGUAGE mLanguage;
	private boolean mRemoveStopWords;
	private boolean mKeepInterrogatives;
	
	public EUFilter(boolean lowerCase, NLP.LANGUAGE language) {
		this.mLanguage = language;
		this.mLowerCase = lowerCase;
		this.mRemoveStopWords = false;
		this.mKeepInterrogatives = false;
		this.mDelimeter = " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\";
	}

	public void setMinLength(int minLength) {
		this.mMinLength = minLength;
	}
	
	public void setDelimeter(String delimeter) {
		this.mDelimeter = delimeter;
	}
	
	public void setLowerCase(boolean lowerCase) {
		this.mLowerCase = lowerCase;
	}
	
	public void setLanguage(NLP.LANGUAGE language) {
		this.mLanguage = language;
	}
	
	public void setRemoveStopWords(boolean removeStopWords) {
		this.mRemoveStopWords = removeStopWords;
	}

	public void setKeepInterrogatives(boolean removeInterrogatives) {
		this.mKeepInterrogatives = removeInterrogatives;
	}
	
	/**
	 * Example from main: with lowercasing on, minimum length 3 and interrogatives kept, the token
	 * "wo" (length 2) survives because it is a German interrogative. The interrogative check is
	 * exact-match, so with lowercasing off a capitalised "Wo" is not recognised. Returns null, not
	 * an empty string, when every token is dropped.
	 */
	public final String filter(final String input) {
		String toWork = input;
		if(mLowerCase) 
			toWork = input.toLowerCase();
		
		StringBuilder sb = new StringBuilder();
		StringTokenizer st = new StringTokenizer(toWork, mDelimeter);
		
		while (st.hasMoreTokens()) {
			toWork = st.nextToken();

			// drop stop words and too short tokens, unless they are interrogatives to keep
			if((mRemoveStopWords && EUStopWord.isStopWord(toWork, mLanguage) && (!mKeepInterrogatives || !EUInterroagtive.isInterrogative(toWork, mLanguage))) || toWork.length() < mMinLength && (!mKeepInterrogatives || !EUInterroagtive.isInterrogative(toWork, mLanguage)))
				continue;
			
			sb.append(toWork);
			sb.append(" ");
		}
		
		if(sb.length()==0)
			return null;
		
		return sb.toString().trim();
	}
	
	public static void main(String[] args) {
		EUFilter f = new EUFilter(true, NLP.LANGUAGE.de);
		f.setMinLength(3);
		f.setRemoveStopWords(true);
		f.setKeepInterrogatives(true);
		System.out.println(f.filter("Wo ist der Peter von Bulasdf?"));
	}
}
