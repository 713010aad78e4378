/*
 * Holds shared constants for the SFKL example. These are plain element and attribute names,
 * relative paths to an XML model, its RDF form and a plain config file, one namespace, and URI
 * objects made by appending local names to that namespace. A URI's local name does not always
 * match the text of the string constant with the similar name, so check the literal before
 * swapping one for the other.
 */
package de.dfki.km.exact.koios.example.sfkl;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface KPIM {
	/**
	 * Bare local names with no namespace, unlike the URI constants below.
	 */
	public static final String SOURCE = "Source";
	public static final String TARGET     = "Target";
	public static final String HAS_TYPE   = "hasType";
	
	public static final String HAS_LIST          = "hasList";
	public static final String HAS_FIELD         = "hasField";
	public static final String HAS_ELEMENT       = "hasElement";
	public static final String PARENT_NODE       = "ParentNode";
	public static final String HAS_DEFINTION     = "hasDefinition";
	public static final String HAS_ENUM_VALUE_TYPE = "hasEnumValueType";
	
	
	/**
	 * Relative paths, so the files are found only when the program runs from the directory holding
	 * resource.
	 */
	public static final String MODEL_XML         = "resource/example/sfkl/files/kpim.xml";
	public static final String MODEL_RDF         = "resource/example/sfkl/files/kpim.rdf";
	
	/**
	 * Every URI constant below is this namespace plus a local name; e.g. NAMESPACE + "hasBinding"
	 * ends in "#hasBinding".
	 */
	public static final String NAMESPACE         = "http://opcfoundation.org/UA/2011/03/opc#";
	
	public static final String PLAIN_CONFIG = "resource/example/sfkl/plain/config.xml";
	
	/**
	 * Names of elements and attributes as strings; several hold the same text, as noted below.
	 */
	public static final String FIELD     = "Field";
	public static final String UA_OBJECT     = "UAObject";
	public static final String UA_METHOD     = "UAMethod";		
	public static final String REFERENCE     = "Reference";
	public static final String REFERENCES    = "References";
	public static final String DEFINITION    = "Definition";
	public static final String UA_VARIABLE   = "UAVariable";
	public static final String UA_DATA_TYPE  = "UADataType";          	
	public static final String DESCRIPTION   = "Description";
	public static final String INVERSE_NAME  = "InverseName";
	public static final String DISPLAY_NAME  = "DisplayName";
	public static final String UA_OBJECT_TYPE    = "UAObjectType";
	public static final String ENUM_VALUE_TYPE   = "EnumValueType";
	public static final String UA_REFERENCE_TYPE = "UAReferenceType";
	/**
	 * VALUE and FIELD_VALUE are both "Value", so comparing by text cannot tell them apart.
	 */
	public static final String VALUE     = "Value";
	public static final String STRING    = "String";
	public static final String NODE_ID    = "NodeId";
	/**
	 * FIELD_NAME holds "Name", not "FieldName".
	 */
	public static final String FIELD_NAME = "Name";
	public static final String ARGUMENT   = "Argument";
	public static final String TIME_BEHAVIOUR_TYPE = "TimeBehaviourType";            
	public static final String INT_16          = "Int16";
	public static final String LOCALIZED_TEXT  = "LocalizedText";
	public static final String FIELD_VALUE     = "Value";
	public static final String DATA_TYPE       = "DataType";          
	public static final String VALUE_RANK      = "ValueRank";
	public static final String IS_FORWARD      = "IsForward";
	public static final String IDENTIFIER      = "Identifier";
	public static final String BROWSER_NAME    = "BrowserName";
	public static final String ACCESS_LEVEL    = "AccessLevel";
	public static final String PARENT_NODE_ID  = "ParentNodeId";
	public static final String REFERENCE_TYPE  = "ReferenceType";
	public static final String EXTENSION_OBJECT    = "ExtensionObject";
	public static final String ARRAY_DIMENSIONS    = "ArrayDimensions";
	public static final String USER_ACCESS_LEVEL   = "UserAccessLevel";
	public static final String LIST_OF_EXTENSION_OBJECT = "ListOfExtensionObject";
	
    /**
     * Each URI is created once when the interface is initialised and then shared by every class
     * that reads it.
     */
    public static final URI    HAS_BINDING      = new URIImpl(KPIM.NAMESPACE + "hasBinding");
    
    /**
     * Source, Target and NodeId use the same local names as the SOURCE, TARGET and NODE_ID
     * strings.
     */
    public static final URI    SOURCE_URI       = new URIImpl(KPIM.NAMESPACE+"Source");
	public static final URI    TARGET_URI 	    	= new URIImpl(KPIM.NAMESPACE+"Target");
	public static final URI    NODE_ID_URI 	    	= new URIImpl(KPIM.NAMESPACE+"NodeId");
	public static final URI    HAS_TYPE_URI      = new URIImpl(KPIM.NAMESPACE+"hasType");
	
	public static final URI    HAS_LIST_URI 	    = new URIImpl(KPIM.NAMESPACE+"hasList");
	public static final URI    HAS_FIELD_URI 	    = new URIImpl(KPIM.NAMESPACE+"hasField");
	public static final URI  	 REFERENCE_URI       = new URIImpl(KPIM.NAMESPACE+"Reference");	
	public static final URI 	 DATA_TYPE_URI       = new URIImpl(KPIM.NAMESPACE+"DataType");
	/**
	 * The local name is "Definition", the same text as the DEFINITION string.
	 */
	public static final URI 	 DEFINTION_URI       = new URIImpl(KPIM.NAMESPACE+"Definition");         
	public static final URI 	 IS_FORWARD_URI      = new URIImpl(KPIM.NAMESPACE+"IsForward");
	public static final URI 	 VALUE_RANK_URI      = new URIImpl(KPIM.NAMESPACE+"ValueRank");
	
	public static final URI    FIELD_URI 	       	= new URIImpl(KPIM.NAMESPACE+"Field");
	/**
	 * The local name here is "FieldName", while FIELD_NAME holds "Name".
	 */
	public static final URI    FIELD_NAME_URI 	  = new URIImpl(KPIM.NAMESPACE+"FieldName");
	public static final URI    HAS_ELEMENT_URI 	  = new URIImpl(KPIM.NAMESPACE+"hasElement");
	public static final URI    PARENT_NODE_URI 	  = new URIImpl(KPIM.NAMESPACE+"ParentNode");
	
	public static final URI    DESCRIPTION_URI   = new URIImpl(KPIM.NAMESPACE+"Description");
    public static final URI    BROWSER_NAME_URI  = new URIImpl(KPIM.NAMESPACE+"BrowserName");
	/**
	 * The local name here is "FieldValue", while FIELD_VALUE holds "Value".
	 */
	public static final URI    FIELD_VALUE_URI   = new URIImpl(KPIM.NAMESPACE+"FieldValue");
	public static final URI    ACCESS_LEVEL_URI  = new URIImpl(KPIM.NAMESPACE+"AccessLevel");
    public static final URI    DISPLAY_NAME_URI  = new URIImpl(KPIM.NAMESPACE+"DisplayName");
    public static final URI    INVERSE_NAME_URI  = new URIImpl(KPIM.NAMESPACE+"InverseName");
    
    /**
     * The local name "hasDefinition" is the same text as the HAS_DEFINTION string.
     */
    public static final URI    HAS_DEFINITION_URI      = new URIImpl(KPIM.NAMESPACE+"hasDefinition");	
    public static final URI    REFERENCE_TYPE_URI      = new URIImpl(KPIM.NAMESPACE+"ReferenceType");
    public static final URI    ARRAY_DIMENSIONS_URI    = new URIImpl(KPIM.NAMESPACE+"ArrayDimensions");	
    public static final URI    USER_ACCESS_LEVEL_URI   = new URIImpl(KPIM.NAMESPACE+"UserAccessLevel");
    
    /**
     * VALUE lowercased gives the local name "value", so this URI ends in "#value", which differs
     * in case from the "Value" string.
     */
    public static final URI    VALUE_URI               = new URIImpl(KPIM.NAMESPACE+VALUE.toLowerCase());
	
    /**
     * The local name matches the HAS_ENUM_VALUE_TYPE string, "hasEnumValueType".
     */
    public static final URI    HAS_ENUM_VALUE_TYPE_URI = new URIImpl(KPIM.NAMESPACE+"hasEnumValueType");
}
