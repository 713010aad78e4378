/*
 * Carries the query text plus the options that steer its handling: separation and analysis modes,
 * fuzziness, conjunction, SPARQL type, language, stopword, interrogative and inverse-property
 * filters, a result limit, and whether history or training is used. A replicate method returns
 * another KoiosQuery.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.nlp.NLP;

public
interface KoiosQuery 
{	
		
	public String getValue();
	public void setValue(String query);
	
	public KOIOS.SEPARATION getSeparation();
	public void setSeparation(KOIOS.SEPARATION separation);
	
	public KOIOS.ANALYZATION getAnalyzation();
	public void setAnalyzation(KOIOS.ANALYZATION anaylzation);
	
	public boolean useHistory();
	public void setUseHistory(boolean useHistory);
	

	public boolean isFuzzy();
	public void setFuzzy(boolean fuzzy);
	
	public KOIOS.CONJUNCTION getConjunction();
	public void setConjunction(KOIOS.CONJUNCTION conjunction);
	
	public boolean isValidate();
	public void setValidate(boolean validate);
	
	
	public KOIOS.SPARQL getQueryType();
	public void setQueryType(KOIOS.SPARQL queryType);
	
	/**
	 * The setter is setQueryNumber while the getter is getSearcherNumber; no getQueryNumber is
	 * declared.
	 */
	public void setQueryNumber(int queryNumber);
	public int getSearcherNumber();
	
	public void setResultLimit(int resultLimit);
	public int getResultLimit();
	
	public boolean isFilterInverseProperties();
	public void setFilterInverseProperties(boolean inverseProperties);
	
	public boolean isFilterStopwords();
	public void setFilterStopWords(boolean stopWords);
	
	/**
	 * The getter is phrased as keeping interrogatives, while the setter is phrased as filtering
	 * them.
	 */
	public boolean isKeepInterrogatives();
	public void setFilterInterrogatives(boolean interrogatives);
	
	
	public NLP.LANGUAGE getLanguage();
	public void setLanguage(NLP.LANGUAGE language);
		
	
	public void setUseTraining(boolean useTraining);
	public boolean isUseTraining();
		
	
	public KoiosQuery replicate();
}
