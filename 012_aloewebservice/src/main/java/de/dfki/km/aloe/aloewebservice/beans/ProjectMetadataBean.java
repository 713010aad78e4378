package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Event metadata extended with a list of project staff.
 */
public class ProjectMetadataBean extends EventMetadataBean implements Serializable
{
    private static final long serialVersionUID = 6230925382782556532L;
    
    /**
     * Null until set; the array is stored without copying.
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
