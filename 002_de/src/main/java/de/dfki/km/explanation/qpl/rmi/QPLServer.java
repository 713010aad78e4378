/*
 * Starts a standalone RMI server that exposes one QPLEngine as a QPLService. main loads a
 * QPLConfig, creates an RMI registry, installs a security manager, configures log4j, builds the
 * engine, and fills it from fixed folders under src/main/resources: .P rule files through loadDyn,
 * then .owl ontologies through asserta. Only after loading does it bind the service, so clients
 * never reach a half-filled engine. The static engine field is shared by main and both loaders, so
 * it must be set before they run.
 */
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.QPLLoader;
import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;

public final class QPLServer {
    private static Logger logger = org.apache.log4j.Logger.getLogger(QPLServer.class);
    private static QPLEngine engine;
    
    /**
     * 
     * @param args optional path to the configuration file
     * @throws Exception
     */
    public static void main(final String[] args) throws Exception {
        // Any failure during startup, including a bind to a name already taken, ends in the catch
        // below.
        try{
            QPLConfig config = null;
            // With exactly one argument it is used as the config path; any other count falls back
            // to the default.
            if(args.length == 1)
            {
                config = QPLConfig.load(new File(args[0]));
            } else {
                // This default path is relative to the working directory, so the server must be
                // started from the project root.
                config = QPLConfig.load(new File("src/main/resources/config/qpl.xml"));
            }

            //Configure the RMI functionality
            LocateRegistry.createRegistry(config.getRMIPort());
            // The policy property has to be set before the security manager is installed, because
            // the manager reads it.
            System.setProperty("java.security.policy", config.getRMIPolicy());
            System.setSecurityManager(new RMISecurityManager());
            
            DOMConfigurator.configureAndWatch(config.getLog4J());


            logger.info("register QPL service...");
            // The engine must exist here, since loadRules and loadOntologies call it through the
            // static field.
            engine = QPLLoader.getEngine(config);
            QPLServiceImpl ksi = new QPLServiceImpl(engine, config);
            loadRules(config.getRules());
            loadOntologies();

            // Binding comes last, so the name only appears in the registry once rules and
            // ontologies are loaded.
            Naming.bind(config.getRMIServer(), ksi);
            logger.info("QPL service started...");
        }catch(Exception e){
            // The error is logged at info level and the JVM exits with status 0, even though
            // startup failed.
            logger.info(e);
            System.exit(0);
        }
    }


    /**
     * rules is a comma-separated list of file names to load; null means every .P file in the
     * folder. Entries must match exactly, since they are not trimmed: "a.P,b.P" selects both,
     * "a.P, b.P" selects only a.P.
     */
    private static void loadRules(String rules)
    {
        File dir = new File("src/main/resources/rules/");
        
        if (dir != null && dir.isDirectory())
        { // make sure it's a directory
            String[] children = dir.list();
            if (children.length == 0)
            {
                logger.warn("Folder src/main/resources/rules/ does not contain any files. No rules loaded.");
                return;
            }
            for (int i = 0; i < children.length; i++)
            {
                String filename = children[i];

                // File.list gives no fixed order, so when several files match, their load order is
                // not defined.
                if (filename.endsWith(".P") && (rules == null || Arrays.asList(rules.split(",")).contains(filename)))
                {
                    logger.info("Loading rules from src/main/resources/rules/" + children[i] + " ...");
                    engine.loadDyn(new File("src/main/resources/rules/" + children[i]));
                }
            }
        } else
        {
            logger.error("Folder src/main/resources/rules/ does not exist! No rules loaded.");
        }
    }


    private static void loadOntologies()
    {
        File dir = new File("src/main/resources/ontologies/");
        if (dir != null && dir.isDirectory())
        { // make sure it's a directory
            String[] children = dir.list();
            if (children.length == 0)
            {
                logger.warn("Folder src/main/resources/ontologies/ does not contain any files. No ontologies loaded.");
                return;
            }
            for (int i = 0; i < children.length; i++)
            {
                String filename = children[i];

                if (filename.endsWith(".owl"))
                {
                    logger.info("Loading ontology from src/main/resources/ontologies/" + children[i] + " ...");
                    // Each ontology file gets its own fresh model, which is opened before it is
                    // read.
                    Model mo = RDF2Go.getModelFactory().createModel();
                    mo.open();
                    try
                    {
                        // Read errors are printed, not rethrown, so one bad file does not stop the
                        // others.
                        mo.readFrom(new FileInputStream(new File("src/main/resources/ontologies/" + children[i])));
                    }catch(ModelRuntimeException e){
                        e.printStackTrace();
                    }catch(FileNotFoundException e){
                        e.printStackTrace();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                    // The model is asserted even when reading failed, so the engine gets whatever
                    // was read, possibly nothing.
                    engine.asserta(mo);
                }
            }
        } else
        {
            logger.error("Folder src/main/resources/ontologies/ does not exist! No ontologies loaded.");
        }
    }

}
