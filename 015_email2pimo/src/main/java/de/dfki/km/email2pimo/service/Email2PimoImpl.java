package de.dfki.km.email2pimo.service;

import de.dfki.km.email2pimo.api.Email2PimoApi;
import de.dfki.km.email2pimo.status.Email2PimoStatus;

public class Email2PimoImpl implements Email2PimoApi {
    /**
     * One status object per instance. It is created here, not shared with the worker's status.
     */
    private Email2PimoStatus status = new Email2PimoStatus();

    @Override
    public String ping() {
        // A fixed reply that lets clients check the service is reachable.
        return "pong";
    }

    @Override
    public Email2PimoStatus getStatus() {
        return status;
    }
}
