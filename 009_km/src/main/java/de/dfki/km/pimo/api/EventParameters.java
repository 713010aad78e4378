/*
 * A serializable bean holding the fields of an event to be created: an action string and six URI
 * or literal values. It is passed to PimoEventApi.createEvent together with an auth key. Unlike
 * PimoEvent, it has no user URI or date fields.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Every field starts as null, and the setters store values as given without null or format checks,
 * so any field may still be null when the object is sent.
 */
public class EventParameters implements Serializable
{

    private String action;

    private String resourceUri;

    private String topicUri;

    private String dataUri;

    private String propertyUri;

    private String objectUri;

    private String literal;

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getResourceUri()
    {
        return resourceUri;
    }

    public void setResourceUri(String resourceUri)
    {
        this.resourceUri = resourceUri;
    }

    public String getTopicUri()
    {
        return topicUri;
    }

    public void setTopicUri(String topicUri)
    {
        this.topicUri = topicUri;
    }

    public String getDataUri()
    {
        return dataUri;
    }

    public void setDataUri(String dataUri)
    {
        this.dataUri = dataUri;
    }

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

}
