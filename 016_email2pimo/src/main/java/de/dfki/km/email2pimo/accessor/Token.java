package de.dfki.km.email2pimo.accessor;

import de.dfki.km.email2pimo.util.UmlautString;

/**
 * One token of a sentence, with its offset in the sentence and its indices in both the sentence
 * and the email content.
 */
public class Token {

    private Sentence sentence;
    private String string;
    private String posTag;
    private String normalized;
    
    private int startOffset;

    private int sTokenIdx;
    
    private int ecTokenIdx;
    
    public Token(Sentence sentence, String string, int startOffset, int sTokenIdx, int ecTokenIdx) {
        this.sentence = sentence;
        this.posTag = null;
        
        this.string = string;

        this.startOffset = startOffset;
        
        this.sTokenIdx = sTokenIdx;
        this.ecTokenIdx = ecTokenIdx;
        
        // Normalization is computed once here; later changes do not update it.
        normalized = normalize(string);
    }

    public String toString() {
        // Calls getPosTag(), so printing a token can trigger tagging of the whole sentence.
        return getString() + "/" + getPosTag();
    }
    
    public String toAnnotatedString() {
        return getString() + "/" + getPosTag() + "^" + getEcTokenIdx(); 
    }
    
    /** The sentence this token belongs to. */
    public Sentence getSentence() {
        return sentence;
    }
    
    /** The original token String in the email. */
    public String getString() {
        return string;
    }

    /** The part-of-speech tag of this token. */
    public String getPosTag() {
        // Tags lazily: the first request tags every token of the sentence at once.
        if(posTag == null)
            sentence.initPosTags();
        return posTag;
    }

    /** Sets the part-of-speech tag of this token. */
    public void setPosTag(String posTag) {
        this.posTag = posTag;        
    }

    /** The <i>local<i> offset in the corresponding sentence. */ 
    public int getStartOffset() {
        return startOffset;
    }

    /** The token index relative to the sentence this token belongs to. */
    public int getsTokenIdx() {
        return sTokenIdx;
    }

    /** The token index relative to the <code>EmailContent</code> this token originates from. */
    public int getEcTokenIdx() {
        return ecTokenIdx;
    }

    /** The normalized form of this token. */
    public String getNormalizedTerm() {
        return normalized;
    }

    /** The length of the original token String. */
    public int length() {
        return string.length();
    }

    public boolean onlySpecialChars() {
        // True when the token has no ASCII letter or digit; an umlaut alone counts as a special
        // character.
        return !string.matches(".*[a-zA-Z0-9]+.*");
    }
    
    private static String normalize(String term) {
        // Lower-cases and trims before converting umlauts, so differing case and surrounding space
        // give the same form.
        return UmlautString.convert(term.toLowerCase().trim());
    }

}
