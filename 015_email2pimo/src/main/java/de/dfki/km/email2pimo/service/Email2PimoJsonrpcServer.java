/*
 * Starts a Jetty server on port 9090 that exposes an Email2PimoImpl over JSON-RPC at
 * /email2pimo/json-rpc, then runs the analysis pipeline on its own thread. Both share one
 * Email2PimoStatus, so getStatus reports the pipeline's progress. The arguments are not used.
 */
package de.dfki.km.email2pimo.service;

import de.dfki.km.email2pimo.AnalyzeContentAndRefreshDimensions;
import de.dfki.km.email2pimo.api.Email2PimoApi;
import de.dfki.km.email2pimo.status.Email2PimoStatus;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jabsorb.JSONRPCBridge;
import org.jabsorb.JSONRPCServlet;

public class Email2PimoJsonrpcServer {

    private Email2PimoApi email2pimoApi;

    public static void main(String[] args) throws Exception {
        new Email2PimoJsonrpcServer(args);
    }

    public Email2PimoJsonrpcServer(String[] args) throws Exception {
        int portnum = 9090;
        Email2PimoStatus status = new Email2PimoStatus();
        this.email2pimoApi = new Email2PimoImpl(status);
        Server server = new Server(portnum);
        ServletContextHandler jsonrpcHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        jsonrpcHandler.setContextPath("/email2pimo");
        jsonrpcHandler.addServlet(new ServletHolder(new JSONRPCServlet()), "/json-rpc");
        // Clients address the API by this registered name, for example Email2PimoApi.ping.
        JSONRPCBridge.getGlobalBridge().registerObject("Email2PimoApi", email2pimoApi);
        server.setHandler(jsonrpcHandler);
        // start returns once the server is listening, so the pipeline is launched only after the
        // API is reachable.
        server.start();
        // The mining pipeline runs on its own thread and reports to the status that getStatus answers.
        new Thread(new AnalyzeContentAndRefreshDimensions(status, -1)).start();
    }
}
