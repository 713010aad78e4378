/*
 * Holds the relevance values passed to the constructor and returns them unchanged; only the
 * changed flag can be updated afterwards, through setPimoRelevanceChanged.
 */
package de.dfki.km.email2pimo.dimension;

import java.io.Serializable;
import java.util.Map;

public class PIMORelevanceImpl implements PIMORelevance, Serializable
{
    private static final long serialVersionUID = 1952845127755354901L;

    private boolean changed;

    private double pr;

    private String exp;

    /**
     * The map is stored by reference, not copied, so later changes the caller makes to it show
     * through pimoRelevanceElements.
     */
    private Map<String, Object> elems;

    public PIMORelevanceImpl(boolean changed, double pr, String exp, Map<String, Object> elems)
    {
        this.changed = changed;
        this.pr = pr;
        this.exp = exp;
        // Nothing here checks for null, so a null explanation or map is returned as null.
        this.elems = elems;
    }

    @Override
    public boolean hasPimoRelevanceChanged()
    {
        return changed;
    }

    @Override
    public void setPimoRelevanceChanged(boolean changed)
    {
        this.changed = changed;
    }

    @Override
    public double pimoRelevance()
    {
        return pr;
    }

    @Override
    public String pimoRelevanceExplanation()
    {
        return exp;
    }

    @Override
    public Map<String, Object> pimoRelevanceElements()
    {
        return elems;
    }
}
