/*
 * Looks up the QPL remote service by RMI name, given either a raw URL or the server entry of a
 * QPLConfig, and casts it to QPLService.
 */
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.rmi.Naming;

public final class QPLConnector
{

    public static final QPLService getQPLService(final String url) throws Exception
    {
        return (QPLService) Naming.lookup(url);
    }

    public static final QPLService getQPLService(final QPLConfig config) throws Exception
    {
        return (QPLService) Naming.lookup(config.getRMIServer());
    }
}
