/*
 * Declares calls that open a view or an editor for a resource URI.
 */
package de.dfki.km.pimo.api;

public interface PimoApplicationApi extends PimoApi
{

    public boolean openViewForResource(String resourceUri) throws Exception;

    public boolean openEditorForResource(String resourceUri) throws Exception;

}
