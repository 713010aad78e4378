/*
 * A mutable record of one event: the acting user, an action string, the subject resource, optional
 * topic, data, property, object and literal values, and a long date. Unlike EventParameters, it
 * carries the user and the date, and it is not Serializable. PimoEventApi returns arrays of it.
 */
package de.dfki.km.pimo.api;

public class PimoEvent
{
    /**
     * The setters below store values as given. No field is validated, so any string may be null.
     */
    private String userUri;

    private String action;

    private String resourceUri;

    private String topicUri;

    private String dataUri;

    private String propertyUri;

    private String objectUri;

    private String literal;

    /**
     * A primitive, so it reads 0 until set rather than null.
     */
    private long date;

    public String getPropertyUri()
    {
        return propertyUri;
    }

    public void setPropertyUri(String propertyUri)
    {
        this.propertyUri = propertyUri;
    }

    public String getObjectUri()
    {
        return objectUri;
    }

    public void setObjectUri(String objectUri)
    {
        this.objectUri = objectUri;
    }

    public String getLiteral()
    {
        return literal;
    }

    public void setLiteral(String literal)
    {
        this.literal = literal;
    }

    /**
     * @return the userUri
     */
    public String getUserUri()
    {
        return userUri;
    }

    /**
     * @param userUri the userUri to set
     */
    public void setUserUri(String userUri)
    {
        this.userUri = userUri;
    }

    /**
     * @return the action
     */
    public String getAction()
    {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * @return the resourceUri
     */
    public String getResourceUri()
    {
        return resourceUri;
    }

    /**
     * @param resourceUri the resourceUri to set
     */
    public void setResourceUri(String resourceUri)
    {
        this.resourceUri = resourceUri;
    }

    /**
     * @return the topicUri
     */
    public String getTopicUri()
    {
        return topicUri;
    }

    /**
     * @param topicUri the topicUri to set
     */
    public void setTopicUri(String topicUri)
    {
        this.topicUri = topicUri;
    }

    /**
     * @return the dataUri
     */
    public String getDataUri()
    {
        return dataUri;
    }

    /**
     * @param dataUri the dataUri to set
     */
    public void setDataUri(String dataUri)
    {
        this.dataUri = dataUri;
    }

    /**
     * @return the date
     */
    public long getDate()
    {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(long date)
    {
        this.date = date;
    }

    /**
     * Builds a bracketed summary that skips each null string field together with its trailing
     * separator. The date is always printed because a long cannot be null. Example: with only
     * userUri u and date 5 set, the result is PimoEvent [userUri=u, date=5].
     */
    @Override
    public String toString()
    {
        return "PimoEvent [" + (userUri != null ? "userUri=" + userUri + ", " : "") + (action != null ? "action=" + action + ", " : "")
                + (resourceUri != null ? "resourceUri=" + resourceUri + ", " : "")
                + (topicUri != null ? "topicUri=" + topicUri + ", " : "") + (dataUri != null ? "dataUri=" + dataUri + ", " : "")
                + (propertyUri != null ? "propertyUri=" + propertyUri + ", " : "")
                + (objectUri != null ? "objectUri=" + objectUri + ", " : "") + (literal != null ? "literal=" + literal + ", " : "")
                + "date=" + date + "]";
    }

}
