package de.dfki.km.obie;

import de.dfki.km.pimo.api.PimoResource;

import java.io.Serializable;

/**
 * One match of a PIMO entity inside a text, as returned by the ObieApi lookups; serializable so
 * arrays of it can cross remote calls.
 */
public class EntityReferenceInText implements Serializable
{

    /**
     * Changing the fields without updating this id breaks deserialization of previously serialized
     * instances.
     */
    private static final long serialVersionUID = -551388676705078627L;

    private PimoResource entity;

    /**
     * The text as it appears in the input, which may differ from the label stored in PIMO.
     */
    private String symbolInText;

    /**
     * The PIMO-side label that matched symbolInText.
     */
    private String symbolInPimo;

    private String symbolPropertyUri;

    /**
     * Offset of the match in the analysed text; zero is a valid value, so it does not mean unset.
     */
    private int position;

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real zero score.
     */
    private float confidence;

    /**
     * @return the entity
     */
    public PimoResource getEntity()
    {
        return entity;
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(PimoResource entity)
    {
        this.entity = entity;
    }

    /**
     * @return the symbolInText
     */
    public String getSymbolInText()
    {
        return symbolInText;
    }

    /**
     * @param symbolInText the symbolInText to set
     */
    public void setSymbolInText(String symbolInText)
    {
        this.symbolInText = symbolInText;
    }

    /**
     * @return the symbolInPimo
     */
    public String getSymbolInPimo()
    {
        return symbolInPimo;
    }

    /**
     * @param symbolInPimo the symbolInPimo to set
     */
    public void setSymbolInPimo(String symbolInPimo)
    {
        this.symbolInPimo = symbolInPimo;
    }

    /**
     * @return the symbolPropertyUri
     */
    public String getSymbolPropertyUri()
    {
        return symbolPropertyUri;
    }

    /**
     * @param symbolPropertyUri the symbolPropertyUri to set
     */
    public void setSymbolPropertyUri(String symbolPropertyUri)
    {
        this.symbolPropertyUri = symbolPropertyUri;
    }

    /**
     * @return the position
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * @return the confidence
     */
    public float getConfidence()
    {
        return confidence;
    }

    /**
     * @param confidence the confidence to set
     */
    public void setConfidence(float confidence)
    {
        this.confidence = confidence;
    }

    @Override
    public String toString()
    {
        // Leaves out the symbol fields, so two references to the same entity at one position print
        // alike.
        return "EntityReferenceInText [entity=" + entity + ", position=" + position + ", confidence="
                + confidence + "]";
    }

}
