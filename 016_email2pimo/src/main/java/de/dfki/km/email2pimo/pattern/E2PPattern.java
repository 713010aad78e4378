package de.dfki.km.email2pimo.pattern;

/**
 * Empty marker interface that declares no methods or constants for implementors.
 */
public interface E2PPattern {
}
