package de.dfki.commons.string;

//*****************************************************************************
//****************************[ StringUtil ]***********************************
//*****************************************************************************
public class StringUtil {

	//*****************************************************************************
	//****************************[ StringUtil ]***********************************
	//*****************************************************************************
	public static String spaces(int n) {
		return chars(' ', n);
	}

	//*****************************************************************************
	//****************************[ StringUtil ]***********************************
	//*****************************************************************************
	public static String chars(char ch, int n) {
		// n of zero or less gives an empty string.
		String s = "";
		for(int i = 0; i < n; i++) {
			s += ch;
		}
		return s;
	}

	//*****************************************************************************
	//****************************[ StringUtil ]***********************************
	//*****************************************************************************
	/**
	 * e.g. abbrev("Warning: Comparable", "war comp") is true, but
	 * not abbrev("Warning: Comparable", "comp war") where the order
	 * of the letters matters. 
	 *
	 */
	public static boolean isAbbreviation(String string, String abbrev) {
		// abbrev must be strictly shorter than string, so a string never counts as an abbreviation
		// of itself.
		if(string == null || abbrev == null || string.length() <= abbrev.length()) return false;
		string = string.toLowerCase();
		abbrev = abbrev.toLowerCase();
		int pos = 0;
		char [] sourceChars = string.toCharArray();
		char [] abbrevChars = abbrev.toCharArray();
		for(int i = 0; i < abbrevChars.length; i++) {
			char currentChar = abbrevChars[i];
			// digits are not allowed in abbreviations
			if('0' <= currentChar && currentChar <= '9') return false;
			boolean found = false;
			while(pos < sourceChars.length) {
				// pos moves forward only, so each letter must be found after the one before.
				if(sourceChars[pos++] == currentChar) {
					// char found 
					found = true;
					break;
				}
			}
			// char could not be found -> false
			if(!found) return false;
		}
		return true;
	}
	
	//*****************************************************************************
	//****************************[ StringUtil ]***********************************
	//*****************************************************************************
	/**
	 * Can be used to trim a sequence of > from the beginning of a string
	 * like " > > > Hello there" which becomes "Hello there".
	 * 
	 * Can also be used to strip sql-wildcards: "%foo%" becomes "foo".
	 */
	public static String trim(String string, String ... trimmable) {
		String temp;
		do {
			temp = string;
			for(String t : trimmable) {
				// An empty trimmable string always matches but removes nothing, so the loop still
				// ends.
				if(string.startsWith(t))
					string = string.substring(t.length());
				if(string.endsWith(t))
					string = string.substring(0, string.length()-t.length());
			}
		} while(!temp.equals(string));
		return string;
	}

} // end of class
