/*
 * Holds the settings for bean resolution: a class loader, three lists of configuration resource
 * URLs and a flag for loading ontologies. Setters return the same instance so calls can be
 * chained, and clone gives a copy whose lists can change without touching this one.
 */
package de.dfki.km.schemabeans.config;

import java.net.URL;
import java.util.Collection;
import java.util.LinkedList;

/**
 *
 * A config holding all relevant information to bean resolution.
 *
 */

public class BeanConfig {

    private ClassLoader classLoader;
    
    private Collection<URL> beanClassConfigResources;
    
    private Collection<URL> ontologyConfigResources;

    private Collection<URL> externalOntologyConfigResources;

    /**
     * Stays false on a plain new instance; SchemaBeansConfigReader.create sets it to true.
     */
    private boolean loadOntologies;

    public Collection<URL> getBeanClassConfigResources() {
        return beanClassConfigResources;
    }

    /**
     * Stores the given collection itself, not a copy, so later changes the caller makes to it show
     * through here.
     */
    public BeanConfig setBeanClassConfigResources(Collection<URL> beanClassConfigResources) {
        this.beanClassConfigResources = beanClassConfigResources;
        return this;
    }

    public Collection<URL> getOntologyConfigResources() {
        return ontologyConfigResources;
    }

    public BeanConfig setOntologyConfigResources(Collection<URL> ontologyConfigResources) {
        this.ontologyConfigResources = ontologyConfigResources;
        return this;
    }

    public Collection<URL> getExternalOntologyConfigResources() {
        return externalOntologyConfigResources;
    }

    public BeanConfig setExternalOntologyConfigResources(Collection<URL> externalOntologyConfigResources) {
        this.externalOntologyConfigResources = externalOntologyConfigResources;
        return this;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public BeanConfig setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    public BeanConfig setLoadOntologies(boolean loadOntologies){
        this.loadOntologies = loadOntologies;
        return this;
    }

    public boolean isLoadOntologies(){
        return loadOntologies;
    }

    /**
     * Copies each non-null URL list into a new LinkedList, so adding to or removing from the
     * copy's lists leaves this config unchanged; the URLs and the class loader are shared, and a
     * null list stays null.
     */
    @Override
    public BeanConfig clone(){
        BeanConfig cfg = new BeanConfig();
        cfg.setClassLoader(getClassLoader());
        cfg.setBeanClassConfigResources(getBeanClassConfigResources() == null ? null : new LinkedList<URL>(getBeanClassConfigResources()));
        cfg.setOntologyConfigResources(getOntologyConfigResources() == null ? null : new LinkedList<URL>(getOntologyConfigResources()));
        cfg.setExternalOntologyConfigResources(getExternalOntologyConfigResources() == null ? null : new LinkedList<URL>(getExternalOntologyConfigResources()));
        cfg.setLoadOntologies(isLoadOntologies());
        return cfg;
    }
}
