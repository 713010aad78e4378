package de.dfki.km.seed.kb.freebase;

/**
 * The Freebase knowledge base; FreebaseRDF logs under this name.
 */
public class FreebaseProxy {
}
