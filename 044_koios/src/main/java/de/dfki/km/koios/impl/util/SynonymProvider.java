/*
 * Steps through the thesaurus parser entry by entry and maps each head term to one list holding
 * the terms of all its groups, with duplicates kept.
 */
package de.dfki.km.koios.impl.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Builds a synonym map from an OpenOffice thesaurus file.
 * 
 */
public class SynonymProvider {
	
	public HashMap<String, List<String>>	m_SynonymMap	= new HashMap<String, List<String>>();
	
	/**
	 * SynonymProvider.SynonymProvider
	 * @param file
	 */
	public SynonymProvider(String file)throws IOException{
		OOfficeThesaurusParser parser = new OOfficeThesaurusParser(new File(file));
		// next closes the parser's reader itself when the file ends, so no close is needed here. A
		// head term seen twice keeps only its last list.
		while (parser.next()){
			OOfficeThesaurusParser.TermDataSet tds = parser.getCurrentTermDataSet();
			List<String> list = new ArrayList<String>();
			for (OOfficeThesaurusParser.TermGroup termGroup : tds.termGroups){
				for (OOfficeThesaurusParser.Term term : termGroup.terms){
					list.add(term.term);
				}
			}
			m_SynonymMap.put(tds.term, list);
		}		
	}
	
	/**
	 * SynonymProvider.main
	 * @param args
	 */
	public static void main(String[] args) throws Exception{
		SynonymProvider sp =  new SynonymProvider("resource/nlp/th_en_US_v2.dat");
		List<String> syns = sp.m_SynonymMap.get("label");
		for(String syn : syns){
			System.out.println(syn);
		}
		
	}
}
