/*
 * Reads and writes string settings by key for a session, singly or as a map; one set overload adds
 * a merge flag.
 */
package de.dfki.km.pimo.api;

import java.util.Map;

public interface PimoSettingsApi extends PimoApi {

        String get(String sessionId, String key) throws Exception;

        void set(String sessionId, String key, String value) throws Exception;

        Map<String, String> get(String sessionId, String[] keys) throws Exception;

        void set(String sessionId, Map<String, String> values) throws Exception;

        void set(String sessionId, Map<String, String> values, boolean merge) throws Exception;

}
