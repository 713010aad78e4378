/*
 * Declares a JSON query service: options info and a template, plus resource or annotation queries
 * driven by a JSON request string and QueryOptions.
 */
package de.dfki.km.pimo.api;

import org.json.JSONObject;

public interface PimoFastQueryApi extends PimoApi
{

    /**
     * Redeclaring ping abstract without throws Exception drops the inherited default. Implementers
     * must supply ping, and callers through this type need not catch.
     */
    @Override
    public String ping();

    public JSONObject getOptionsInfo() throws Exception;

    public JSONObject getOptionsTemplate() throws Exception;

    public JSONObject getResources(String jsonRequest, QueryOptions queryOptions) throws Exception;

    public JSONObject getAnnotations(String jsonRequest, QueryOptions queryOptions) throws Exception;

}
