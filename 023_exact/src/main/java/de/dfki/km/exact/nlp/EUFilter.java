/*
 * Turns an input string into a space-joined string of the tokens that survive optional
 * lower-casing, stop-word removal and a minimum-length test. Tokens are split on each delimiter
 * character. Interrogatives can be kept past both the stop-word and the length test. The setters
 * change how later filter calls behave.
 */
package de.dfki.km.exact.nlp;

import java.util.StringTokenizer;

public final class EUFilter {

	/**
	 * The default of -1 lets every token pass the length test at 482, since no length is below
	 * zero.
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
		this.mDelimeter = NLP.CommonDelimeter;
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
		this.mRemoveStopWords  = removeStopWords;
	}

	public void setKeepInterrogatives(boolean removeInterrogatives) {
		this.mKeepInterrogatives = removeInterrogatives;
	}	

	public final String filter(String input) {
		
		String toWork = input;
		
		if (mLowerCase)
			toWork = input.toLowerCase();
		
		StringBuilder sb = new StringBuilder();
		// StringTokenizer treats every character of mDelimeter as a separator, and runs of
		// separators produce no empty tokens.
		StringTokenizer st = new StringTokenizer(toWork, mDelimeter);
		
		while (st.hasMoreTokens()) {
			
			toWork = st.nextToken();

			// stop words are dropped unless they are interrogatives that should be kept
			if ((mRemoveStopWords) && (EUStopWord.isStopWord(toWork, mLanguage))) {
				
				if (mKeepInterrogatives)
					if (EUInterroagtive.isInterrogative(toWork, mLanguage))
						toWork = toWork; //doing nothing
					else
						continue;
				else
					continue;
			}
				

			// With min length 3, as in main, a two-letter token such as "wo" fails here and is
			// kept only if the interrogative check below passes.
			if (toWork.length() >= mMinLength) {
				sb.append(toWork);
				sb.append(" ");
				continue;
			}

			if (mKeepInterrogatives)
				if (EUInterroagtive.isInterrogative(toWork, mLanguage)) {
							sb.append(toWork);
							sb.append(" ");
			}
			
		}

		// Returns null rather than an empty string when nothing survives, which includes empty or
		// all-delimiter input.
		if (sb.length() == 0)
			return null;
	
		return sb.toString().trim();
	}

	public static void main(String[] args) {
		
		EUFilter f = new EUFilter(true, NLP.LANGUAGE.de);
		f.setMinLength(3);
		f.setRemoveStopWords(true);
		f.setKeepInterrogatives(true );
		
		System.out.println(f.filter("Wo ist der Peter von Bulasdf?"));
		
	}
}
