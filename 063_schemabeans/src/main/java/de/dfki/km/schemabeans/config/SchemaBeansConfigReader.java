/*
 * Builds a BeanConfig by asking a class loader for every copy of three fixed META-INF resource
 * paths, giving one list of URLs per path. create fills the config and turns ontology loading on;
 * createConfig does the same with the current thread's context class loader. Each scan method logs
 * what it finds and, if the lookup throws an IOException, logs the error and returns an empty
 * list.
 */
package de.dfki.km.schemabeans.config;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * A config reader for schemabeans.
 *
 */

public class SchemaBeansConfigReader {

    /**
     * Relative resource names: getResources returns one URL for each classpath entry that contains
     * the file, so two jars that each ship ontologies.properties give two URLs.
     */
    public static final String ONTOLOGIES_CONFIGURATION_FILE = "META-INF/schemabeans/ontologies.properties";
    public static final String EXT_ONTOLOGIES_CONFIGURATION_FILE = "META-INF/schemabeans/external_ontologies.properties";
    public static final String BEAN_CLASSES_CONFIGURATION_FILE = "META-INF/schemabeans/bean_classes.properties";

    static Logger log = LoggerFactory.getLogger(SchemaBeansConfigReader.class.getName());

    public BeanConfig createConfig() {
        return create(Thread.currentThread().getContextClassLoader());
    }
    /**
     * The three lists are scanned fresh on each call, so two calls give configs that share no
     * collections.
     */
    public BeanConfig create(ClassLoader cl) {
        final BeanConfig cfg = new BeanConfig();
        cfg.setClassLoader(cl);
        cfg.setBeanClassConfigResources(getBeanClassesConfigsFromMetaInf(cl));
        cfg.setOntologyConfigResources(getOntologiesFromMetaInf(cl));
        cfg.setExternalOntologyConfigResources(getExternalOntologiesFromMetaInf(cl));
        cfg.setLoadOntologies(true);
        return cfg;
    }

    
    /**
     * Returns a list that is never null; with no matching resource it is empty, and an IOException
     * from getResources is logged and also yields an empty list.
     */
    public Collection<URL> getBeanClassesConfigsFromMetaInf(ClassLoader classLoader) {
    	log.info("Scaning bean class config resource information from "+classLoader);
        Collection<URL> beanClassConfigs = new LinkedList<URL>();
        try {
            Enumeration<URL> ontologiesResources = classLoader.getResources(BEAN_CLASSES_CONFIGURATION_FILE);
            while(ontologiesResources.hasMoreElements()) {
                URL ontoResource = ontologiesResources.nextElement();
                log.info("Found bean classes configuration file at '"+ontoResource+"'");
                beanClassConfigs.add(ontoResource);
            }
        } catch (IOException e){
                log.error("Error collecting bean class config resources from classpath: ",e);
        }
        return beanClassConfigs;
    }

    
    /**
     * Same scan as for bean class configs, for the ontologies path; the list keeps the order in
     * which the class loader enumerates the resources.
     */
    public Collection<URL> getOntologiesFromMetaInf(ClassLoader classLoader){
        Collection<URL> ontologiesConfigs = new LinkedList<URL>();
        try {
            Enumeration<URL> beanClassesResources = classLoader.getResources(ONTOLOGIES_CONFIGURATION_FILE);
            
            while(beanClassesResources.hasMoreElements()) {
                URL beanClassesResource = beanClassesResources.nextElement();
                log.info("Found ontology configuration file at '"+beanClassesResource+"'");
                ontologiesConfigs.add(beanClassesResource);
            }

        } catch (IOException e){
                log.error("Error collecting ontologies config resources: ",e);
        }
        return ontologiesConfigs;
    }

    
    /**
     * Same scan for the external ontologies path; if the loader reports the same URL twice, the
     * LinkedList keeps both entries.
     */
    public Collection<URL> getExternalOntologiesFromMetaInf(ClassLoader classLoader){
        Collection<URL> ontologiesConfigs = new LinkedList<URL>();
        try {
            Enumeration<URL> beanClassesResources = classLoader.getResources(EXT_ONTOLOGIES_CONFIGURATION_FILE);
            
            while(beanClassesResources.hasMoreElements()) {
                URL beanClassesResource = beanClassesResources.nextElement();
                log.info("Found external ontology configuration file at '"+beanClassesResource+"'");
                ontologiesConfigs.add(beanClassesResource);
            }

        } catch (IOException e){
                log.error("Error collecting external ontologies config resources: ",e);
        }
        return ontologiesConfigs;
    }

}
