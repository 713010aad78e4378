/*
 * Gives the rest of the program one shared client for the rule engine that turns an anatomical
 * concept URI into a set of suggested URIs. getInstance creates the single object on first use.
 * Its constructor calls reconnect, which registers namespace prefixes, loads the XML config and
 * obtains a QPLService, recording success in reasonerAvailable. getSuggestions then sends an
 * annotation_suggestions goal and maps each binding of X back to a full URI through
 * manglePrologResult. It falls back to the input URI when the engine is unavailable or the remote
 * call throws.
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

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class AnnotationSuggestionEndpoint
{

    private static AnnotationSuggestionEndpoint instance = null;

    /**
     *  singleton pattern:
     * @return AnnotationSuggestionEndpoint
     */
    public static AnnotationSuggestionEndpoint getInstance() {
        if (instance == null) {
            instance = new AnnotationSuggestionEndpoint();
        }
        return instance;
    }

    /**
     * Set only by reconnect; getSuggestions checks it before touching service.
     */
    private boolean reasonerAvailable = false;

    private QPLService service = null;


    private static final Logger logger = Logger.getLogger(AnnotationSuggestionEndpoint.class.getCanonicalName());

    protected AnnotationSuggestionEndpoint()
    {
        // establishes the connection right away; reconnect can be called again later
        reconnect();
    }

    /**
     * Can be called again at any time and returns the new availability. A failed load or connect
     * does not clear service, so after an earlier success the old service is kept and is still
     * reported as available.
     */
    public boolean reconnect() {
        QPLNSMap.getInstance().put("fmadl", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
        QPLNSMap.getInstance().put("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
        QPLNSMap.getInstance().put("fmamed", "http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#");

        // The existence check only warns; the load below is still attempted, and its failure is
        // caught.
        if (!new File("src/main/resources/config/qpl.xml").exists())
            {
                logger.warn("Config file for XSB QPL missing; should be src/main/resources/config/qpl.xml");
            }
        // try to connect to XSB QPL Central
        try
            {
                service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
            } catch (Exception e)
            {
            logger.warn("Could not connect to XSB QPL Rule Engine. Did you start the engine?");
            }

        if (service != null)
            {
                this.reasonerAvailable = true;
                logger.info("Successfully established connection to XSB QPL rule engine!");
            }
        else
            {
                this.reasonerAvailable = false;
            }
        return reasonerAvailable;
    }

    public boolean isReasonerAvailable()
    {
        return reasonerAvailable;
    }

    public Set<String> getSuggestions(String anatomicalConceptUri)
    {
        Set<String> results = new TreeSet<String>();
        // if it is not "NA", we ask the reasoner for suggestions
        if(anatomicalConceptUri.equals("NA")) {
            logger.debug("concept was 'NA' => returning empty TreeSet");
            return results;
        }

        if (reasonerAvailable)
            {
                logger.debug("checking '" + anatomicalConceptUri + "'");
                CompoundBuilder cb = new CompoundBuilder("annotation_suggestions");
                cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
                // The goal is annotation_suggestions(Term, X), and every solution binds X to one
                // suggestion.
                cb.addVariable("X");
                List<Solution> solutions = null;
                try
                    {
                        solutions = service.allSolutions(cb.build());
                    } catch (RemoteException e)
                    {
                        logger.warn("Error during query on central rule engine!");
                    }

                // A null list, as left by a RemoteException, falls back to the input URI alone.
                if (solutions == null)
                    {
                        results.add(anatomicalConceptUri);
                    } else
                    {
                        for (Solution s : solutions)
                            {
                                logger.debug("\t" + s.getValueAsTerm("X").toString());
                                results.add(manglePrologResult(s.getValueAsTerm("X").toString()));
                            }
                    }
            } else // reasoner not available => we can only add the current one
            {
                results.add(anatomicalConceptUri);
            }
        return results;
    }



    /**
     * Converting the Prolog result to a Java String.
     * That is, uri(fmadl,'http://...fmaOwlDlComponent_2_0#Right_femur') to
     * http://...fmaOwlDlComponent_2_0#Right_femur as a String.
     *
     * @param s value of solution term
     * @return corresponding URI String
     */
    private String manglePrologResult(String s) {
        // Only the fmadl prefix is expanded. A term with another prefix, such as
        // uri(rdfs,'label'), comes out as uri(rdfs,'label, because only the closing quote and
        // parenthesis are removed.
        s = s.replace("uri(fmadl,'", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
        s = s.replace("')", "");
        return s.trim();
    }
}
