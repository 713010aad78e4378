/*
 * Base interface for the service APIs, with defaults: name "Unknown", ping "pong", and local
 * System.currentTimeMillis.
 */
package de.dfki.km.pimo.api;

public interface PimoApi
{
    default String getApiName() throws Exception {
        return "Unknown";
    }

    default String ping() throws Exception {
        return "pong";
    }

    default long currentTimeMillis() throws Exception {
        return System.currentTimeMillis();
    }
}
