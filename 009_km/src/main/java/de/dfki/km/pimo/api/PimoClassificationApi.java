package de.dfki.km.pimo.api;

/**
 * Proposes PIMO concepts for text, ranked by rating.
 */
public interface PimoClassificationApi extends PimoApi
{

    /**
     * Returns at most maxCount results, none rated below minRating.
     */
    public RatedPimoResource[] getProposedConceptsForText(String userUri, String text, int maxCount, float minRating) throws Exception;

    /**
     * 
     * @param userUri <C>PIMO</C>'s user URI
     * @param texts texts to classify
     * @param maxCount max number of categories for one text
     * @param minRating minimal rating for categories
     * @return ratings for each category for each text
     * @throws Exception
     */
    public RatedPimoResource[] getProposedConceptsForTexts(String userUri, String[] texts, int maxCount, float minRating) throws Exception;
}
