/*
 * Runs the body_region rule over a batch of concepts read from an OWL file instead of from user
 * input. main connects to the remote engine, registers the fma prefix and loads the file into an
 * RDF2Go model. It takes the subject of every regional_part_of statement as a concept URI and
 * stores checkBodyRegion's answer for it in the static results map. The map is printed at the end
 * in key order, with whatever it holds by then.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class CheckExtraMedicoClasses
{
    private static final Logger logger = Logger.getLogger(BodyRegionReasonerClient.class.getCanonicalName());
    private static QPLService service;
    /**
     * The TreeMap keeps concept URIs sorted for the final printout. A subject seen in several
     * statements is queried again, and its entry is overwritten.
     */
    private static Map<String, Set<String>> results = new TreeMap<String, Set<String>>();

    public static void main(String[] args)
    {
        Logger.getRootLogger().setLevel(Level.DEBUG);
        try
        {
            service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
            QPLNSMap.getInstance().put("fma", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");

            Model m = RDF2Go.getModelFactory().createModel();
            m.open();
            try
            {
                // Read errors are only printed, so the scan below runs over whatever the model
                // holds, possibly nothing.
                m.readFrom( new FileInputStream("src/test/resources/extra-medico-classes-OWL-Full.owl") );
            } catch (ModelRuntimeException e)
            {
                e.printStackTrace();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            // Variable.ANY in the subject and object positions matches every statement whose
            // predicate is regional_part_of.
            ClosableIterator<Statement> iter = m.findStatements(
                    Variable.ANY,
                    new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#regional_part_of"),
                    Variable.ANY);

            while(iter.hasNext()) {
                // The subject node's toString is used as the URI text passed to the query.
                String conceptUri = iter.next().getSubject().toString();

                    Set<String> result = checkBodyRegion(conceptUri);
                    results.put(conceptUri, result);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.fatal("Could not connect to the XSB-QPL2 server!");
        }

        // Runs even after an exception, printing the results gathered before it.
        for(String key : results.keySet()) {
            System.out.println(key + " => "+results.get(key));
        }
    }

    /**
     * Same query as in BodyRegionReasonerClient: body_region(Term, X), with the X bindings
     * returned as sorted term strings.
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
