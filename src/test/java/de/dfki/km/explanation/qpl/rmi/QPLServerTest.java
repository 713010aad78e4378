/*
 * Starts QPLServer in a separate JVM on a free local port, waits until its RMI service can be
 * looked up, then wires that service into three reasoner clients and checks their answers. The
 * configuration comes from QPLLoaderTest.config, gets the port and server URL added, and is
 * written as an XML properties file for the child to read. The child runs with the test class
 * path, preferring the one Surefire passes, and sends its output to a temporary log file. The
 * server process is destroyed in finally whatever the outcome.
 */
package de.dfki.km.explanation.qpl.rmi;

import static org.junit.Assert.assertEquals;

import de.dfki.km.explanation.qpl.QPLLoaderTest;
import de.dfki.km.explanation.qpl.util.QPLNSMap;

import dfki.km.medico.reasoning.BodyRegionReasonerClient;
import dfki.km.medico.reasoning.GenderReasonerClient;
import dfki.km.medico.reasoning.InterBodyRegionReasonerClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;

public class QPLServerTest {

    private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

    @Test
    public void serverStartsAndReasonerClientsGetAnswers() throws Exception {
        Properties p = QPLLoaderTest.config();
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed again so the
        // server can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        p.setProperty("rmi_port", String.valueOf(port));
        p.setProperty("rmi_server", "rmi://127.0.0.1:" + port + "/qpl");
        File config = File.createTempFile("qpl", ".xml");
        try (FileOutputStream out = new FileOutputStream(config)) {
            p.storeToXML(out, null);
        }
        // the server reads its rules and ontologies relative to 002_de
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                QPLServer.class.getName(), config.getAbsolutePath()).directory(new File("002_de"))
                .redirectErrorStream(true).redirectOutput(File.createTempFile("qpl-server", ".log")).start();
        try {
            QPLService service = null;
            // Tries up to 120 times, 500 ms apart, which gives the server about 60 seconds to
            // load; if no lookup succeeds, service stays null and the client calls below fail.
            for (int i = 0; service == null && i < 120; i++) {
                try {
                    service = QPLConnector.getQPLService(p.getProperty("rmi_server"));
                } catch (Exception e) {
                    Thread.sleep(500);
                }
            }
            // Each client keeps its service in a static field named service, set here by
            // reflection so the clients talk to this server.
            for (Class<?> client : new Class<?>[] { GenderReasonerClient.class, BodyRegionReasonerClient.class, InterBodyRegionReasonerClient.class }) {
                Field f = client.getDeclaredField("service");
                f.setAccessible(true);
                f.set(null, service);
            }
            // Registering the prefix lets results print as uri(fma,'Thorax') instead of the full
            // URI.
            QPLNSMap.getInstance().put("fma", FMA);
            assertEquals("male", GenderReasonerClient.checkGender(FMA + "Prostate"));
            assertEquals("female", GenderReasonerClient.checkGender(FMA + "Ovary"));
            assertEquals("unspecified", GenderReasonerClient.checkGender(FMA + "Heart"));
            assertEquals("[uri(fma,'Thorax')]", BodyRegionReasonerClient.checkBodyRegion(FMA + "Left_ventricle").toString());
            assertEquals("[superior]", InterBodyRegionReasonerClient.checkBodyRegion(FMA + "Heart", FMA + "Liver").toString());
        } finally {
            // Stops the child JVM even when an assertion fails.
            server.destroy();
        }
    }
}
