/*
 * Stems one word by feeding its characters to a new PorterStemmer on each call and returning its
 * result, so calls share no stemmer state.
 */
package de.dfki.km.email2pimo.accessor;

public class EnglishStemmer implements Stemmer {

    @Override
    public String stem(String input) {
        PorterStemmer ps = new PorterStemmer();
        ps.add(input.toCharArray(), input.length());
        ps.stem();
        return ps.toString();
    }
}
