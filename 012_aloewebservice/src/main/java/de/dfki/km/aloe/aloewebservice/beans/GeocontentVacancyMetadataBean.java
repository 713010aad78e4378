/*
 * Adds the descriptive fields of a vacant property to the geocontent metadata, whose address and
 * primary resource id it inherits. Every value, including dates, size and costs, is kept as an
 * unparsed String and returned exactly as set, so any formatting or conversion happens in the
 * callers.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class GeocontentVacancyMetadataBean extends GeocontentMetadataBean implements Serializable
{
    private static final long serialVersionUID = -8504002172691511853L;

    /**
     * Fields with an explicit null and those without an initializer behave alike: each reads as
     * null until its setter runs.
     */
    private String            m_additionalInformation      = null;
    /**
     * Both availability dates are free text; no check that the start lies before the end is made.
     */
    private String            m_availableFrom              = null;
    private String            m_availableUntil             = null;
    /**
     * A String rather than a boolean, so whatever wording the source supplies passes through
     * unchanged.
     */
    private String            m_inNeedOfRenovation;
    private String            m_neighbourhoodUsage         = null;
    private String            m_priorUsage                 = null;
    private String            m_ownerInformation           = null;
    private String            m_propertyManagerInformation = null;
    /**
     * Costs and size are plain strings; units and numeric format are not fixed by this class.
     */
    private String            m_runningCosts;
    private String            m_size;

    public String getAdditionalInformation()
    {
        return m_additionalInformation;
    }

    public void setAdditionalInformation( String additionalInformation )
    {
        m_additionalInformation = additionalInformation;
    }

    public String getAvailableFrom()
    {
        return m_availableFrom;
    }

    public void setAvailableFrom( String availableFrom )
    {
        m_availableFrom = availableFrom;
    }

    public String getAvailableUntil()
    {
        return m_availableUntil;
    }

    public void setAvailableUntil( String availableUntil )
    {
        m_availableUntil = availableUntil;
    }

    public String getInNeedOfRenovation()
    {
        return m_inNeedOfRenovation;
    }

    public void setInNeedOfRenovation( String inNeedOfRenovation )
    {
        m_inNeedOfRenovation = inNeedOfRenovation;
    }

    public String getNeighbourhoodUsage()
    {
        return m_neighbourhoodUsage;
    }

    public void setNeighbourhoodUsage( String neighbourhoodUsage )
    {
        m_neighbourhoodUsage = neighbourhoodUsage;
    }

    public String getPriorUsage()
    {
        return m_priorUsage;
    }

    public void setPriorUsage( String priorUsage )
    {
        m_priorUsage = priorUsage;
    }

    public String getOwnerInformation()
    {
        return m_ownerInformation;
    }

    public void setOwnerInformation( String ownerInformation )
    {
        m_ownerInformation = ownerInformation;
    }

    public String getPropertyManagerInformation()
    {
        return m_propertyManagerInformation;
    }

    public void setPropertyManagerInformation( String propertyManagerInformation )
    {
        m_propertyManagerInformation = propertyManagerInformation;
    }

    public String getRunningCosts()
    {
        return m_runningCosts;
    }

    public void setRunningCosts( String runningCosts )
    {
        m_runningCosts = runningCosts;
    }

    public String getSize()
    {
        return m_size;
    }

    /**
     * No parsing or range check is done; an empty string is stored as is.
     */
    public void setSize( String size )
    {
        m_size = size;
    }
}
