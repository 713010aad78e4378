/*
 * Asks a remote QPL reasoning service, over RMI, what gender an anatomical concept has and turns
 * the answer into one verdict. main connects once and stores the service in a static field, which
 * both query methods rely on. It then registers the fma namespace and loops on an input dialog.
 * Each typed name gets the FMA ontology prefix and is passed to checkGender, and the verdict is
 * printed. checkGender and checkBodyRegion build the same one-variable goal and collect every
 * binding of X as a string in a sorted set.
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

public class GenderReasonerClient {

	private static final Logger	logger	= Logger.getLogger(GenderReasonerClient.class.getCanonicalName());

	/**
	 * Assigned only in main, so checkGender and checkBodyRegion work only after main has
	 * connected.
	 */
	private static QPLService service;

	public static void main(String[] args) {

		Logger.getRootLogger().setLevel(Level.DEBUG);

		try {
			service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
			QPLNSMap.getInstance().put("fma", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
            
            // The loop ends only through System.exit, when the dialog is cancelled or closed and
            // showInputDialog returns null.
            while (true) {
                String conceptUri = JOptionPane.showInputDialog("please input a FMA concept name (without prefix)");
                if (conceptUri != null) {
                    String result = checkGender("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#" + conceptUri);
                    System.out.println(result);
                } else {
                    System.exit(0);
                }
            }

        } catch (Exception e) {
            // Any exception lands here, including one from loading the config, one from the remote
            // query or one from a malformed URI, and main then returns.
            e.printStackTrace();
            logger.fatal("Could not connect to the XSB-QPL2 server!");
        }

	}

	public static String checkGender(String anatomicalConceptUri) throws RemoteException {

		logger.debug("checking '" + anatomicalConceptUri + "'");
		
		// The TreeSet removes duplicate bindings, so a value returned by several solutions counts
		// once.
		Set<String> results = new TreeSet<String>();

		// Builds the goal has_gender(<concept URI>, X), and allSolutions returns every binding the
		// server finds.
		CompoundBuilder cb = new CompoundBuilder("has_gender");
		cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
		cb.addVariable("X");
		List<Solution> solutions = service.allSolutions(cb.build());

		for (Solution s : solutions) {
			logger.debug(anatomicalConceptUri + " => " + s.getValueAsTerm("X").toString());
			results.add(s.getValueAsTerm("X").toString());
		}
        
        // Only the exact strings "male" and "female" count: {"male"} gives male, {"female","male"}
        // gives contradiction, and an empty set or one with only other values gives unspecified.
        if (results.contains("male") && !results.contains("female")) {
            return "male";
        } else if (results.contains("female") && !results.contains("male")) {
            return "female";
        } else if (results.contains("female") && results.contains("male")) {
            return "contradiction";
        } else {
            return "unspecified";
        }

	}

	/**
	 * Uses the same query shape with the body_region predicate but returns the raw, sorted set of
	 * bindings, which is empty when nothing matches.
	 */
	public static Set<String> checkBodyRegion(String anatomicalConceptUri) throws RemoteException {

		logger.debug("checking '" + anatomicalConceptUri + "'");
		
		Set<String> results = new TreeSet<String>();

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
