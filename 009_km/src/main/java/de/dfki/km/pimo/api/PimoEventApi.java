/*
 * Declares the event log service. It reads events by time, by user or by resource, and derives
 * active users, modifying persons and created resources from them. One call creates an event.
 * Every method except createEvent carries javax.jws @WebMethod, which exposes it as a web service
 * operation.
 */
package de.dfki.km.pimo.api;

import de.dfki.km.semdesk.user.api.SemdeskUser;

import javax.jws.WebMethod;

public interface PimoEventApi extends PimoApi
{
    @WebMethod
    public PimoEvent[] getEventsSince(final String userUri, long date) throws Exception;

    @WebMethod
    public PimoEvent[] getLatestEvents(final String userUri, int maxSize) throws Exception;

    @WebMethod
    public PimoEvent[] getLatestEventsOfUser(final String userUri, String curUserUri, int maxSize) throws Exception;

    @WebMethod
    public PimoEvent[] getEventsOfUserInInterval(final String userUri, String curUserUri, long from, long to) throws Exception;

    @WebMethod
    public PimoEvent[] getEventsForResource(final String userUri, String resourceUri, boolean excludeSelf)
            throws Exception;

    /**
     * Extended form with three boolean flags and int from and to, unlike the long time bounds of
     * the interval methods.
     */
    @WebMethod
    public PimoEvent[] getEventsForResource2(final String userUri, String resourceUri, boolean forContext, boolean forInstance, boolean forObject,
            int from, int to)
            throws Exception;

    @WebMethod
    public SemdeskUser[] getActiveUsersInInterval(final String userUri, final long from, final long to) throws Exception;

    @WebMethod
    public PimoResource[] getModifyingPersonsOfResource(final String userUri, String resourceUri, int maxPersons)
            throws Exception;

    /**
     * getCreatedResources is overloaded on one resource URI or an array of them.
     */
    @WebMethod
    public PimoResource[] getCreatedResources(final String userUri, final String resourceUri,
            final long date, int maxItems) throws Exception;

    @WebMethod
    public PimoResource[] getCreatedResources(final String userUri, final String[] resourceUri,
            final long date, int maxItems) throws Exception;

    public void createEvent(String authKey, EventParameters event) throws Exception;

}
