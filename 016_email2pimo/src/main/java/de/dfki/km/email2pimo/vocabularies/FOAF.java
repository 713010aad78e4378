/*
 * URI constants for the FOAF given-name and surname predicates.
 */
package de.dfki.km.email2pimo.vocabularies;

public class FOAF {

    public static final String givenname = "http://xmlns.com/foaf/0.1/givenname";
    public static final String surname = "http://xmlns.com/foaf/0.1/surname";
}
