/*
 * Holds one hit from the triple index: the query it answers, the matched concept, property,
 * literal, language tag, datatype, property kind and type set, plus a score and an optional
 * weight. compareTo orders hits by weight when this hit has one, otherwise by score, and falls
 * back to the concept URI on ties, which lets hits sit in sorted collections. toString prints
 * either just the literal or a longer form, switched globally by a static flag.
 */
package de.dfki.km.exact.web.lucene;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class LUTripleResult
        implements Comparable<LUTripleResult>

{
    /**
     * Static and mutable, so setting it changes toString for every instance at once.
     */
    public static boolean specialToString = false;

    private int mIndex;
    /**
     * Boxed so an unset score or weight stays null; compareTo relies on a null weight to pick the
     * score branch.
     */
    private Float mScore;
    private String mQuery;
    private Double mWeight;

    private String mConcept;
    private String mProperty;
    private String mLanguageTag;
    private String mLiteral;
    private String mDataType;
    private String mPropertyType;
    private Set<String> mTypes;

    public LUTripleResult(String aQuery)
    {
        mQuery = aQuery;
        mTypes = new HashSet<String>();
    }

    /**
     * mPropertyType must be set first; on null this call throws a NullPointerException. It
     * compares against the marker strings from TRIPLE.
     */
    public boolean isLabelProperty()
    {
        if (mPropertyType.equals(TRIPLE.LABEL_PROPERTY))
        {
            return true;
        }
        return false;
    }

    public boolean isTextProperty()
    {
        if (mPropertyType.equals(TRIPLE.TEXT_PROPERTY))
        {
            return true;
        }
        return false;
    }

    public boolean isLiteralProperty()
    {
        if (mPropertyType.equals(TRIPLE.LITERAL_PROPERTY))
        {
            return true;
        }
        return false;
    }

    public String getQuery()
    {
        return mQuery;
    }

    public String getLiteral()
    {
        return mLiteral;
    }

    public void setLiteral(String aLiteral)
    {
        mLiteral = aLiteral;
    }

    public String getConcept()
    {
        return mConcept;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public void setPropertyType(String aPropertyType)
    {
        mPropertyType = aPropertyType;
    }

    public void setIndex(int aIndex)
    {
        mIndex = aIndex;
    }

    public void setConcept(String aConcept)
    {
        mConcept = aConcept;
    }

    public String getProperty()
    {
        return mProperty;
    }

    public Float getScore()
    {
        return mScore;
    }

    public void setScore(Float aScore)
    {
        mScore = aScore;
    }

    public void setProperty(String aProperty)
    {
        mProperty = aProperty;
    }

    public Double getWeight()
    {
        return mWeight;
    }

    public void setWeight(Double aWeight)
    {
        mWeight = aWeight;
    }

    public void setDataType(String aDataType)
    {
        mDataType = aDataType;
    }

    public String getDataType()
    {
        return mDataType;
    }

    /**
     * The branch depends only on this hit's weight. With weights 0.3 and 0.7 the result is
     * negative; with equal weights the concept URIs decide. Without a weight, two null scores
     * count as equal and also fall through to the concepts.
     */
    @Override
    public int compareTo(LUTripleResult aOther)
    {
        // if a weight is set, use it for comparing
        if (mWeight == null)
        {
            return Objects.equals(mScore, aOther.mScore) ? mConcept.compareTo(aOther.mConcept)
                    : mScore.compareTo(aOther.mScore);
        }

        else
        {
            return mWeight.equals(aOther.getWeight()) ? mConcept
                    .compareTo(aOther.mConcept) : mWeight.compareTo(aOther
                    .getWeight());
        }
    }

    @Override
    public String toString()
    {
        // Combined form, e.g. "c : p : l" for concept c, property p and literal l.
        if (LUTripleResult.specialToString)
        {
            return mConcept + " : " + mProperty + " : " + mLiteral;
        }

        return mLiteral;
    }

    /**
     * Types go into a set, so repeated values are kept once.
     */
    public void addTypes(String[] aTypes)
    {
        for (String t : aTypes)
        {
            mTypes.add(t);
        }
    }

    public Set<String> getTypes()
    {
        return mTypes;
    }

    public String getLanguageTag()
    {
        return mLanguageTag;
    }

    /**
     * Stores the value returned by getLanguageTag.
     */
    public void setLanguage(String aLanguage)
    {
        mLanguageTag = aLanguage;
    }
}
