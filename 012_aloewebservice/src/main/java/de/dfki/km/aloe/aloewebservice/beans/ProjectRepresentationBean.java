package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marked as an XML root element so JAXB can marshal this representation on its own.
 */
@XmlRootElement
public class ProjectRepresentationBean extends EventRepresentationBean implements Serializable
{
    private static final long serialVersionUID = 3688777015717959442L;
    
    /**
     * Null until set; the stored array is shared with the caller.
     */
    private PersonBean[] m_staff;

    /**
     * Returns the project's staff
     * @return The project's staff
     */
    public PersonBean[] getStaff()
    {
        return m_staff;
    }

    /**
     * Sets the project's staff
     * @param staff The project's staff
     */
    public void setStaff( PersonBean[] staff )
    {
        m_staff = staff;
    }

}
