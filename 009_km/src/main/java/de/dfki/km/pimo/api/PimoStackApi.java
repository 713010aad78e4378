/*
 * Session-bound stack: read resources or URIs up to a limit, push one URI, remove one with boolean
 * result.
 */
package de.dfki.km.pimo.api;

public interface PimoStackApi extends PimoApi {

        PimoResource[] getStack(String sessionId, int limit) throws Exception;

        String[] getStackUris(String sessionId, int limit) throws Exception;

        void pushOnStack(String sessionId, String uri) throws Exception;

        boolean removeFromStack(String sessionId, String uri) throws Exception;

}
