package de.dfki.km.email2pimo.accessor;

/**
 * This stemmer is intended for stemming German expressions. 
 */
public class GermanStemmer implements Stemmer
{
  private LuceneGermanStemmer       lgs = new LuceneGermanStemmer();  // LuceneGermanStemmer

  @Override
  public String stem(String input)
  {
    return lgs.stem(input);
  }
}
