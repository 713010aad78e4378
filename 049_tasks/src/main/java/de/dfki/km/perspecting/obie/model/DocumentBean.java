package de.dfki.km.perspecting.obie.model;

/**
 * A text document extracted from a file or URL; the tasks use the type only.
 */
public class DocumentBean {
}
