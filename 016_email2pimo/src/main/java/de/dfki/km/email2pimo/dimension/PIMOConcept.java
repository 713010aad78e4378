/*
 * Describes a concept found in emails: its URI and type URI, a label with a confidence, and the
 * URIs of the emails assigned to it.
 */
package de.dfki.km.email2pimo.dimension;

import java.util.Set;

public interface PIMOConcept
{
    public String getConceptUri();

    public void setConceptUri(String conceptUri);

    public String getConceptTypeUri();

    public void setConceptTypeUri(String conceptTypeUri);

    public String getLabel();


    public Double getLabelConfidence();

    public Set<String> getAssignedEmailURIs();
}
