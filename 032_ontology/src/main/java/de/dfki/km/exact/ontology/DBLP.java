/*
 * Declares DBLP vocabulary terms as String constants, each a full URI made of NS_DBLP plus a local
 * name (Book is NS_DBLP + "Book"). Every string is spelled out in full, so changing the namespace
 * means editing each line. The values come from new String(...), so they are not compile-time
 * constants. They are not inlined into callers and cannot be switch labels. They are also separate
 * objects from equal literals, so compare them with equals, never ==.
 */
package de.dfki.km.exact.ontology;

public interface DBLP {
	public final static String NS_DBLP = new String("http://www.lab.example/km/ontology/staff/dblp#");
	   
	public final static String Article = new String("http://www.lab.example/km/ontology/staff/dblp#Article");
	public final static String Document = new String("http://www.lab.example/km/ontology/staff/dblp#Document");
	public final static String Book = new String("http://www.lab.example/km/ontology/staff/dblp#Book");
	public final static String Proceedings = new String("http://www.lab.example/km/ontology/staff/dblp#Proceedings");
	public final static String Inproceedings = new String("http://www.lab.example/km/ontology/staff/dblp#Inproceedings");
	public final static String Website = new String("http://www.lab.example/km/ontology/staff/dblp#Website");
	public final static String Journal = new String("http://www.lab.example/km/ontology/staff/dblp#Journal");
	public final static String Person = new String("http://www.lab.example/km/ontology/staff/dblp#Person");

	public final static String volume = new String("http://www.lab.example/km/ontology/staff/dblp#volume");
	/**
	 * The same simple name exists in PROCESS with a different URI, so a class implementing both
	 * interfaces gets a compile error on any unqualified use of name.
	 */
	public final static String name = new String("http://www.lab.example/km/ontology/staff/dblp#name");
	public final static String title = new String("http://www.lab.example/km/ontology/staff/dblp#title");
	public final static String month = new String("http://www.lab.example/km/ontology/staff/dblp#month");
	public final static String number = new String("http://www.lab.example/km/ontology/staff/dblp#number");
	public final static String year = new String("http://www.lab.example/km/ontology/staff/dblp#year");
	public final static String key = new String("http://www.lab.example/km/ontology/staff/dblp#key");

	public final static String hasPublisher = new String("http://www.lab.example/km/ontology/staff/dblp#hasPublisher");
	public final static String hasEditor = new String("http://www.lab.example/km/ontology/staff/dblp#hasEditor");
	public final static String hasAuthor = new String("http://www.lab.example/km/ontology/staff/dblp#hasAuthor");
	public final static String hasCrossref = new String("http://www.lab.example/km/ontology/staff/dblp#hasCrossref");

}
