/*
 * Implements the remote API: ping always answers "pong" so a caller can check the service is
 * reachable, and getStatus returns the status object passed in at construction.
 */
package de.dfki.km.email2pimo.service;

import de.dfki.km.email2pimo.api.Email2PimoApi;
import de.dfki.km.email2pimo.status.Email2PimoStatus;

public class Email2PimoImpl implements Email2PimoApi {
    /**
     * The status that the server's pipeline run reports to.
     */
    private Email2PimoStatus status;

    public Email2PimoImpl(Email2PimoStatus status) {
        this.status = status;
    }

    @Override
    public String ping() {
        return "pong";
    }

    @Override
    public Email2PimoStatus getStatus() {
        return status;
    }
}
