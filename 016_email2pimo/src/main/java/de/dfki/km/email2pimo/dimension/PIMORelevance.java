/*
 * Exposes a relevance score with an explanation and its contributing elements, a changed flag, and
 * a comparator for ordering by score.
 */
package de.dfki.km.email2pimo.dimension;

import java.util.Comparator;
import java.util.Map;

public interface PIMORelevance
{
    public static final Comparator<PIMORelevance> RANKED = new Comparator<PIMORelevance>()
    {
        @Override
        public int compare(PIMORelevance rank1, PIMORelevance rank2)
        {
            // The arguments are swapped so that higher relevance sorts first, e.g. 0.9 before 0.4.
            return Double.compare(rank2.pimoRelevance(), rank1.pimoRelevance());
        }
    };

    public void setPimoRelevanceChanged(boolean changed);

    public boolean hasPimoRelevanceChanged();

    public double pimoRelevance();

    public String pimoRelevanceExplanation();

    public Map<String, Object> pimoRelevanceElements();
}
