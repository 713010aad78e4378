package de.dfki.km.email2pimo.accessor;

/**
 * This class announces a stemmer. This implementation returns the input value,
 * but does not really stem.
 */
public class FakeStemmer implements Stemmer {

    @Override
    public String stem(String input) {
        // Returns the input unchanged, so terms compare exactly as given.
        return input;
    }

}
