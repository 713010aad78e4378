/*
 * Holds the namespace and full property URIs of the ODAS ontology as constants, so implementing
 * classes can use them unqualified; each property is the namespace plus a local name.
 */
package de.dfki.km.exact.koios.example.odas;

public interface ODAS {
    public static final String ODAS_NS = "http://www.dfki.uni-kl.de/km/ontology/odas#";
    public static final String ODAS_NAME = ODAS_NS + "name";
    public static final String ODAS_TITLE = ODAS_NS + "title";
    public static final String ODAS_COUNTRY_NAME = ODAS_NS + "hasCountryName";
    public static final String ODAS_CITY_NAME = ODAS_NS + "hasCityName";
    public static final String ODAS_AFFILIATION_NAME = ODAS_NS + "hasAffiliationName";
}
