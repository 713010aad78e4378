/*
 * Declares XML Schema datatype constants: the xsd prefix, its namespace, and the float, integer,
 * int and decimal type URIs.
 */
package de.dfki.km.exact.web;

public interface XMLS {
    
    String PREFIX = "xsd";
    
    String NAMESPACE = "http://www.w3.org/2001/XMLSchema#";
    
    String FLOAT = NAMESPACE + "float";
    
    String INTEGER = NAMESPACE + "integer";
    
    String INT = NAMESPACE + "int";
    
    String DECIMAL = NAMESPACE + "decimal";

}
