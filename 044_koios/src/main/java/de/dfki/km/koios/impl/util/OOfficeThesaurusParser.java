package de.dfki.km.koios.impl.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Reads entries in order. Each entry is a header line "term|count" followed by count lines of the
 * form "pos|syn1|syn2...".
 */
public class OOfficeThesaurusParser {
	
	BufferedReader	m_brThesarus;
	TermDataSet		m_currentDataSet;
	File			m_fThesaurusfile;
	
	/**
	 * ctor opens the thesaurus file
	 */
	public OOfficeThesaurusParser(final File fThesaurusfile)throws IOException {
		init(fThesaurusfile);
	}
	
	/**
	 * OOfficeTheasuerusParser.close
	 * @throws IOException
	 */
	public void close()throws IOException {
		m_brThesarus.close();
	}
	
	@Override
	protected void finalize()throws Throwable {
		close();
	}
	
	/**
	 * do not call this before calling next()
	 * @return
	 */
	public TermDataSet getCurrentTermDataSet() {
		return m_currentDataSet;
	}
	
	/**
	 * OOfficeThesaurusParser.init
	 * 
	 * @param fThesaurusfile
	 * @throws IOException
	 */
	protected void init(final File fThesaurusfile)throws IOException {
		m_fThesaurusfile = fThesaurusfile;
		// now read the first line
		// which is the encoding for the rest of the file
		final BufferedReader br4FirstLine = new BufferedReader(new InputStreamReader(
																					 new FileInputStream(fThesaurusfile),
																					 "UTF-8"));
		// The first line names the charset of the rest of the file. It is read as UTF-8 here.
		final String strEncoding = br4FirstLine.readLine();
		// The file is reopened because a reader's charset is fixed when the reader is created.
		br4FirstLine.close();
		// open again with right encoding
		m_brThesarus = new BufferedReader(new InputStreamReader(
																new FileInputStream(fThesaurusfile),
																strEncoding));
		// skip the first line again
		m_brThesarus.readLine();
	}
	
	/**
	 * OOfficeTheasuerusParser.next iterates to the next thesaurus-term-set
	 * 
	 * @return return true in case of success
	 * @throws IOException
	 */
	public boolean next()throws IOException {
		try {
			// first line is the term and the number of groups
			String strLine = m_brThesarus.readLine();
			// At end of file the reader is closed, so no further next() calls should be made.
			if (strLine == null) {
				close();
				return false;
			}
			
			// The dataset is created before the line is checked, so a malformed header leaves a
			// dataset with a null term as current.
			m_currentDataSet = new TermDataSet();
			String[] straParts = strLine.split("\\|");
			if (straParts.length != 2) {
				Logger.getLogger(OOfficeThesaurusParser.class.getName()).warning(
																				 "broken term line ("
																						 + strLine
																						 + ") inside thesaurus '"
																						 + m_fThesaurusfile
																								 .getAbsolutePath()
																						 + "' Will ignore it.");
				// Returns true so iteration continues past the malformed header.
				return true;
			}
			m_currentDataSet.term = straParts[0].trim();
			// A non-numeric count is caught below. The call still returns true, with no groups
			// read.
			final int iTermGroupsCount = new Integer(straParts[1]).intValue();
			
			for (int iTermGroup = 0; iTermGroup < iTermGroupsCount; iTermGroup++) {
				// If the file ends before count lines are read, this is null and the split throws
				// NullPointerException, which is not caught.
				strLine = m_brThesarus.readLine();
				straParts = strLine.split("\\|");
				final TermGroup termGroup = new TermGroup();
				m_currentDataSet.termGroups.add(termGroup);
				termGroup.partOfSpeech = straParts[0].trim();
				// Strips the surrounding parentheses, so "(noun)" becomes "noun".
				if (termGroup.partOfSpeech.startsWith("(")
					&& termGroup.partOfSpeech.endsWith(")")) {
					termGroup.partOfSpeech = termGroup.partOfSpeech.substring(1,
																			  termGroup.partOfSpeech
																					   .length()
																					  - 1);
				}
				for (int iTermSection = 1; iTermSection < straParts.length; iTermSection++) {
					final Term term = new Term();
					termGroup.terms.add(term);
					// lastIndexOf makes only the final parenthesised part the description. For
					// example, "big (large) (huge)" gives term "big (large)" and description
					// "huge".
					final int iDescStart = straParts[iTermSection].lastIndexOf("(");
					final int iDescEnd = straParts[iTermSection].lastIndexOf(")");
					if ((iDescStart != -1) && (iDescEnd != -1)) {
						// Terms are lowercased for lookup, while the description keeps its case.
						term.term = straParts[iTermSection].substring(0,
																	  iDescStart).trim().toLowerCase();
						term.description = straParts[iTermSection].substring(iDescStart + 1,
																			 iDescEnd)
																  .trim();
						term.description = term.description.replaceAll("\\)\\s+\\(",
																	   ",");
					} else {
						term.term = straParts[iTermSection].trim()
														   .toLowerCase();
						term.description = "";
					}
				}
			}
			return true;
		} catch (final NumberFormatException e) {
			Logger.getLogger(OOfficeThesaurusParser.class.getName())
				  .warning("broken term groups count for term '"
								   + m_currentDataSet.term
								   + "' inside thesaurus '"
								   + m_fThesaurusfile.getAbsolutePath()
								   + "' Will ignore it.");
			return true;
		}
	}
	
	/**
	 * one term with a string and a description
	 * 
	 */
	public static class Term
		implements
			Serializable {
		private static final long	serialVersionUID	= -5441689886246388061L;
		public String				description;
		public String				term;
		
		@Override
		public String toString() {
			return term + "(" + description + ")";
		}
	}
	
	/**
	 * a term with its term groups, as read by the method "next"
	 * 
	 */
	public static class TermDataSet
		implements
			Serializable {
		private static final long	serialVersionUID	= -987535355027047399L;
		public String				term;
		public List<TermGroup>		termGroups			= new LinkedList<TermGroup>();
		
		@Override
		public String toString() {
			return "TermDataSet for :" + term + "\n" + termGroups;
		}
	}
	
	/**
	 * a specific part of speech and list of terms
	 * 
	 */
	public static class TermGroup
		implements
			Serializable {
		private static final long	serialVersionUID	= -8698747812196382871L;
		/**
		 * part of speech e.g. verb
		 */
		public String				partOfSpeech;
		public List<Term>			terms				= new LinkedList<Term>();
		
		@Override
		public String toString() {
			return "POS: " + partOfSpeech + "\nTerms:\n" + terms;
		}
	}
}
