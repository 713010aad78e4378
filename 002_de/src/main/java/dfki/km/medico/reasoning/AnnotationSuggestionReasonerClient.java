/*
 * Runs an interactive test loop against the remote rule engine. main connects using the XML
 * config, registers three namespace prefixes, then repeatedly asks for a concept URI in a dialog
 * and prints the sorted suggestions that getSuggestions returns. Unlike
 * AnnotationSuggestionEndpoint, it prints the raw term text of each X binding and has no fallback
 * to the input.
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

public class AnnotationSuggestionReasonerClient
{
    private static final Logger logger = Logger.getLogger(AnnotationSuggestionReasonerClient.class.getCanonicalName());
    /**
     * Set once by main; calling getSuggestions before that throws NullPointerException.
     */
    private static QPLService service;

    public static void main(String[] args)
    {
        Logger.getRootLogger().setLevel(Level.DEBUG);
        try
            {
                service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
                QPLNSMap.getInstance().put("fmadl", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
                QPLNSMap.getInstance().put("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
                QPLNSMap.getInstance().put("fmamed", "http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#");

                while (true)
                {
                    String conceptUri = JOptionPane.showInputDialog("please input a FMA concept URI (with prefix!)");
                    // Cancelling or closing the dialog yields null and ends the program.
                    if (conceptUri != null)
                    {
                        Set<String> result = getSuggestions(conceptUri);
                        System.out.println(result);
                    } else System.exit(0);
                }

            } catch (Exception e)
            {
                // Any exception, including a RemoteException from a query, ends the loop and logs
                // the connection message.
                e.printStackTrace();
                logger.fatal("Could not connect to the XSB-QPL2 server!");
            }

    }

    public static Set<String> getSuggestions(String anatomicalConceptUri) throws RemoteException
    {
        logger.debug("checking '" + anatomicalConceptUri + "'");
        Set<String> results = new TreeSet<String>();
        CompoundBuilder cb = new CompoundBuilder("annotation_suggestions");
        cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
        cb.addVariable("X");
        // A RemoteException propagates to the caller. The TreeSet sorts the term strings and drops
        // duplicates.
        List<Solution> solutions = service.allSolutions(cb.build());

        for (Solution s : solutions)
            {
                logger.debug(anatomicalConceptUri + " => " + s.getValueAsTerm("X").toString());
                results.add(s.getValueAsTerm("X").toString());
            }
        return results;
    }


}
