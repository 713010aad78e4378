/*
 * Finds named-entity candidates in an email. It locates matches of the indicators registered for
 * the email's language, takes the noun phrase starting startOffset tokens after each match, and
 * reports it to the PIMODimension as a candidate for the indicator's concept. Subclasses can
 * filter candidates by overriding accept.
 */
package de.dfki.km.email2pimo.analyzer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.dimension.PIMODimension;

import java.util.Map;

import org.apache.log4j.Logger;

public abstract class GeneralNEPhrasePattern implements EmailAnalyzerContentPattern {

    private static final Logger logger = Logger.getLogger(GeneralNEPhrasePattern.class.getName());

    private PIMODimension pd;
    /**
     * HashMultimap ignores a repeated put of the same language and indicator object.
     */
    private Multimap<String,Indicator> lang2indicators;

    /**
     * The default of 1 looks for the phrase at the token directly after the match.
     */
    private int startOffset = 1;
    
    private boolean reportEmail = true;
    
    public GeneralNEPhrasePattern(PIMODimension pd) {
        this.pd = pd;
        lang2indicators = HashMultimap.create();
    }
 
    public void setReportEmail(boolean b) {
        reportEmail = b;
    }
    
    public boolean isReportEmail() {
        return reportEmail;
    }
    
    /** Sets the number of tokens after the last token of an indicator match at which a noun phrase is looked up. */
    public void setStartOffset(int i) {
        startOffset = i;
    }
    
    public int getStartOffset() {
        return startOffset;
    }
    
    public void put(String lang, Indicator ind) {
        lang2indicators.put(lang, ind);
    }
    
    public void addAll(Multimap<String, Indicator> multimap) {
        lang2indicators.putAll(multimap);
    }
    
    @Override
    public void reportContent(Email email) throws Exception {
        // Keyed by token position. If two indicators point at the same position, the later one
        // overwrites the earlier, so only one report is made for that position.
        Map<Integer,Indicator> positionsToCheck = Maps.newHashMap();
        // (1) collect the token positions following each indicator match
        EmailContent ec = email.getContent();
        for (Indicator ind : lang2indicators.get(email.getContent().getLanguage())) {
            if(ind instanceof TermIndicator) {
                for (Integer pos : ec.tokenIdx(((TermIndicator)ind).getTerm().toLowerCase()))
                    positionsToCheck.put(pos + startOffset, ind);
            } else if(ind instanceof RegexIndicator) {
                for (Integer pos : ec.tokenIdx(((RegexIndicator)ind).getPattern()))
                    positionsToCheck.put(pos + startOffset, ind);
            } else if(ind instanceof PhraseIndicator) {
                PhraseIndicator pi = (PhraseIndicator) ind; 
                for(Integer pos : ec.phraseIdx(pi.getPhrase())) {
                    // phraseIdx positions mark the phrase's first token, so length-1 is added to
                    // reach its last token. A 3-token phrase at index 10 with startOffset 1 gives
                    // position 13.
                    positionsToCheck.put(pos + (pi.length()-1) + startOffset, ind);
                }
            } else
                logger.warn("Unsupported indicator!");
        }
        // (2) report the noun phrases found at these positions:
        for(Integer pos : positionsToCheck.keySet()) {
            Indicator ind = positionsToCheck.get(pos);
            // Phrases whose tokens are not closely connected are rejected; a null or empty result
            // reports nothing.
            TokenPhrase tp = ec.getNounTokenPhraseStartingAt(pos, EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
            if(tp != null && tp.size() > 0) {
                // Skips a phrase whose text equals the indicator's canonical form, ignoring case,
                // so the indicator's own words are not reported.
                if(!ind.getCanonicalForm().toLowerCase().equals(tp.getText().toLowerCase())) {
                    Email reportEmail = (isReportEmail() ? email : null);
                    if(accept(tp, ind))
                        pd.reportConcept(ind.getConceptUri(), tp.getText(), ind.getConfidence(), ind.getConfidenceSource(), reportEmail);
                }
            }
        }
    }

    protected boolean accept(TokenPhrase tp, Indicator ind) {
        return true;
    }

}
