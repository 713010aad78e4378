/*
 * Lets a user test the body_region rule interactively. main connects to the remote engine from the
 * XML config, registers the fma prefix, and loops over concept URIs typed into a dialog. For each
 * one it prints the sorted set that checkBodyRegion returns. The loop ends when the dialog returns
 * null or an exception occurs.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.rmi.QPLConnector;
import de.dfki.km.explanation.qpl.rmi.QPLService;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class BodyRegionReasonerClient {
    private static final Logger logger = Logger.getLogger(BodyRegionReasonerClient.class.getCanonicalName());
    private static QPLService service;

    public static void main(String[] args) {
        Logger.getRootLogger().setLevel(Level.DEBUG);
        try {
            service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
            QPLNSMap.getInstance().put("fma", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");

            while (true) {
                String conceptUri = JOptionPane.showInputDialog("please input a FMA concept URI (with prefix!)");
                // null comes from cancelling the dialog and exits the JVM.
                if (conceptUri != null) {
                    Set<String> result = checkBodyRegion(conceptUri);
                    System.out.println(result);
                } else System.exit(0);
            }

        } catch (Exception e) {
            // Config, connection and query failures all land here and end main.
            e.printStackTrace();
            logger.fatal("Could not connect to the XSB-QPL2 server!");
        }

    }

    public static Set<String> checkBodyRegion(String anatomicalConceptUri) throws RemoteException {
        logger.debug("checking '" + anatomicalConceptUri + "'");
        Set<String> results = new TreeSet<String>();
        // Builds body_region(Term, X) and collects every X binding as its printed term text,
        // sorted and without duplicates. service must already have been set by main.
        CompoundBuilder cb = new CompoundBuilder("body_region");
        cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
        cb.addVariable("X");
        List<Solution> solutions = service.allSolutions(cb.build());

        for (Solution s : solutions) {
            logger.debug(anatomicalConceptUri + " => " + s.getValueAsTerm("X").toString());
            results.add(s.getValueAsTerm("X").toString());
        }
        return results;
    }


}
