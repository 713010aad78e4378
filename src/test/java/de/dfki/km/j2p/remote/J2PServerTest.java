/*
 * Starts a J2P XML-RPC server over a GNU Prolog engine on a free loopback port, then drives it
 * through a client proxy of J2PService. The test consults a program, asserts facts at both ends,
 * and checks yes/no, all-answer and no-answer queries. The server is shut down whatever the
 * outcome.
 */
package de.dfki.km.j2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.gp4j.GnuPrologEngine;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.util.xmlrpc.XmlRpc;
import de.dfki.util.xmlrpc.common.XmlRpcConnection;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class J2PServerTest {

    @Test
    public void answersClientCallsOnLoopback() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed again so the
        // server can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File work = Files.createTempDirectory("j2p-work").toFile();
        // The service gets the work directory as a string ending in a slash, together with the
        // .pro extension.
        J2PServer server = new J2PServer(port, new J2PServiceImpl(new GnuPrologEngine(), work.getPath() + "/", ".pro"));
        try {
            J2PService client = XmlRpc.createClient(J2PService.class, "j2p-handler-id", XmlRpcConnection.create("127.0.0.1", port));
            // The program file goes into the temporary directory's parent, outside the work
            // directory, and is passed to consult as a File.
            File program = File.createTempFile("program", ".pro", work.getParentFile());
            Files.write(program.toPath(), "likes(peter, susi).\n".getBytes("UTF-8"));

            assertTrue(client.consult(program));
            assertTrue(client.asserta(Parser.getTerm("likes(susi,peter)")));
            // the overload with a list is told apart from the one with a term
            assertTrue(client.assertz(Arrays.asList(Parser.getTerm("likes(tom,peter)"))));
            assertTrue(client.hasSolution(Parser.getTerm("likes(peter,susi)")));
            // likes(susi,peter) was put first by asserta and likes(tom,peter) last by assertz, so
            // the two answers come in that order. The consulted likes(peter,susi) does not match.
            List<Solution> solutions = client.allSolutions(Parser.getTerm("likes(X,peter)"));
            assertEquals(2, solutions.size());
            assertEquals("susi", solutions.get(0).getValueAsString("X"));
            assertEquals("tom", solutions.get(1).getValueAsString("X"));
            // a query without answer reaches the client as null
            assertNull(client.oneSolution(Parser.getTerm("likes(X,nobody)")));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }
}
