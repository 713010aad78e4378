/*
 * Defines the IVIS vocabulary as Sesame URI objects rather than Strings, so each constant can go
 * straight into org.openrdf model calls that take a URI. Every term is the IVIS namespace plus a
 * local name after '#'. The objects are built once, when the interface is first initialized, and
 * are shared by all users. Each is its own URIImpl instance, so compare terms with equals, not ==.
 * Blank lines split the constants into three blocks: capitalised names, then two blocks of
 * lower-case names.
 */
package de.dfki.km.exact.ontology;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface IVIS
{
	/**
	 * NS_IVIS is a URI object, not a String, so building a term from it needs its string form:
	 * NS_IVIS.stringValue() + "Border" gives the same string as Border.
	 */
	public final static URI NS_IVIS=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#");
	public final static URI Border =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Border");
	public final static URI Textfield =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Textfield");
	public final static URI Component =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Component");
	/**
	 * Layout here and layout further down, like Textfield and textfield, differ only in the case
	 * of the first letter and are distinct URIs, so picking the wrong one silently names another
	 * term.
	 */
	public final static URI Layout =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Layout");
	public final static URI Image =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Image");
	public final static URI Font =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Font");
	/**
	 * Has the same simple name as EXACT.Label, but that one is a String in another namespace, so a
	 * class implementing both interfaces must qualify every use.
	 */
	public final static URI Label =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Label");
	public final static URI VisualContainer =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#VisualContainer");
	public final static URI Cell =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Cell");
	public final static URI Constraint =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Constraint");
	public final static URI Color =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Color");
	public final static URI Shape =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Shape");
	public final static URI Matrix =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Matrix");
	public final static URI Node =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#Node");
	public final static URI VisualThing =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#VisualThing");

	/**
	 * rows, row, columns and column are four separate URIs; the singular and plural forms never
	 * match each other.
	 */
	public final static URI rows =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#rows");
	public final static URI column =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#column");
	public final static URI text =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#text");
	public final static URI fontName =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#fontName");
	public final static URI fontSize =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#fontSize");
	/**
	 * The colour channels red, green and blue are not listed together: borderThickness and row sit
	 * between green and blue.
	 */
	public final static URI red =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#red");
	public final static URI green =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#green");
	public final static URI borderThickness =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#borderThickness");
	public final static URI row =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#row");
	public final static URI blue =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#blue");
	public final static URI columns =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#columns");
	public final static URI fontStyle =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#fontStyle");
	public final static URI layout =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#layout");
	public final static URI nodeLabel =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#nodeLabel");
	public final static URI nodeImage =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#nodeImage");
	public final static URI locate =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#locate");

	public final static URI hasFont =new URIImpl("http://www.lab.example/km/ontology/staff/ivis#hasFont");
	public final static URI hasMatrixCell=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#hasMatrixCell");
	public final static URI fontColor=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#fontColor");
	public final static URI backgroundColor=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#backgroundColor");
	public final static URI presents=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#presents");
	public final static URI hasVisualThing=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#hasVisualThing");
	public final static URI hasBorder=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#hasBorder");
	public final static URI labelImage=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#labelImage");
	public final static URI borderColor=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#borderColor");
	public final static URI textfield=new URIImpl("http://www.lab.example/km/ontology/staff/ivis#textfield");
}
