/*
 * Ordered, language-tagged list of tokens that forms a phrase. It renders the phrase as text,
 * trims leading determiners and tokens without letters or digits, cuts sub-phrases, and measures
 * character gaps between neighbouring tokens. Gaps are computed from each token's start offset and
 * length, so all tokens should share one offset base.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.util.NLPUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TokenPhrase extends LinkedList<Token> {

    private static final long serialVersionUID = -3884247968088417179L;

    private String language;
    
    public TokenPhrase(List<Token> tokens, String language) {
        super();
        this.language = language;
        
        addAll(tokens);
    }
    
    public TokenPhrase() {
        // With this constructor the language key "unknown" is used in any later determiner lookup.
        language = "unknown";
    }

    @Override
    public String toString() {
        return Joiner.on(" ").join(this);
    }

    public String toAnnotatedString() {
        return Joiner.on(" ").join(Iterables.transform(this, new Function<Token,String>() {
            @Override
            public String apply(Token from) {
                return from.toAnnotatedString();
            }}));
    }
    
    public void debugDump() {
        System.out.println("(TOKEN-PHRASE :language " + language + " :text " + getText());
        if(size() > 0) {
            System.out.println("  (TOKEN :text " + get(0).getString() + " :startOffset " + get(0).getStartOffset() + ")");
            for (int i = 1; i < size(); i++) {
                Token tok = get(i);
                System.out.println("    (GAP " + getGapBetweenTokens(i-1, i) + ")");
                System.out.println("  (TOKEN :text " + tok.getString() + " :startOffset " + tok.getStartOffset() + ")");
            }
        }
    }
    
    public void removeDeterminerPrefix() {
        // A language with no entry gives a null tag, and equals(null) is false, so nothing is
        // removed. getPosTag may trigger POS tagging of the whole sentence lazily.
        String detTag = NLPUtil.lang2determinerTag.get(language);
        int detPrefix = 0;
        // Counts only the leading run of determiners. For "the a house" tagged DT DT NN, two
        // tokens are removed.
        for (int i = 0; i < size(); i++) {
            if(get(i).getPosTag().equals(detTag))
                detPrefix++;
            else
                break;
        }
        for (int i = 0; i < detPrefix; i++)
            remove(0);
    }

    public void removeSpecialCharTokens() {
        // Keeps tokens that contain at least one ASCII letter or digit. "--" is dropped, and so is
        // a token made only of non-ASCII letters such as "ä".
        List<Token> newTokens = Lists.newArrayList();
        for(Token t : this)
            if(t.getString().matches(".*[a-zA-Z0-9]+.*"))
                newTokens.add(t);
        clear();
        addAll(newTokens);
    }
    
    /** The language this phrase is written in. */
    public String getLanguage() {
        return language;
    }

    /** Set the language this phrase is written in. */
    public void setLanguage(String language) {
        this.language = language;
    }

    /** The phrase text in surface form. */
    public String getText() {
        // Joins the surface strings with single spaces, whatever the original gaps between the
        // tokens were.
        return Joiner.on(" ").join(Iterables.transform(this, new Function<Token,String>() {
            @Override
            public String apply(Token from) {
                return from.getString();
            }}));
    }

    public Token first() {
        return ((size() > 0) ? get(0) : null);
    }

    public Token last() {
        return ((size() > 0) ? get(size()-1) : null);
    }
    
    /**
     * Creates a copy of this phrase containing the specified tokens in order of appearance.
     * <p>
     * Note: The copy contains the <i>same</i> token objects as this phrase (the Token objects are <b>not</b> copied).
     */
    public TokenPhrase subphrase(int beginIndex, int endIndex) {
        // The range is half-open, so beginIndex == endIndex yields an empty phrase. The copy gets
        // language "unknown", not this phrase's language.
        if(beginIndex >= 0 && endIndex <= size() && beginIndex <= endIndex) {
            TokenPhrase subphrase = new TokenPhrase();
            for (int i = beginIndex; i < endIndex; i++)
                subphrase.add(get(i));
            return subphrase;
        } else  {
            throw new IndexOutOfBoundsException();
        }
    }
    
    public Set<Token> getTokenSet() {
        // Token does not override equals, so the set is based on object identity.
        return Sets.newHashSet(this);
    }

    public int getGapBetweenNextTokenOf(int tIdx) {
        return getGapBetweenTokens(tIdx, tIdx+1);
    }

    public int getGapBetweenPreviousTokenOf(int tIdx) {
        return getGapBetweenTokens(tIdx-1, tIdx);
    }
    
    /**
     * The gap is the start of the second token minus the end of the first. With "New" at 0 (length
     * 3) and "York" at 4, the gap is 1. Overlapping or reversed tokens give a negative gap.
     */
    public int getGapBetweenTokens(int tpTokIdx1, int tpTokIdx2) {
        int gapStart = get(tpTokIdx1).getStartOffset() + get(tpTokIdx1).length();
        int gapEnd   = get(tpTokIdx2).getStartOffset();
        return (gapEnd - gapStart);
    }

    /**
     * True when no two neighbours are more than one character apart. Empty and single-token
     * phrases also return true.
     */
    public boolean isCloselyConnected() {
        for (int i = 1; i < size(); i++) {
            if(getGapBetweenTokens(i-1, i) > 1)
                return false;
        }
        return true;
    }

}
