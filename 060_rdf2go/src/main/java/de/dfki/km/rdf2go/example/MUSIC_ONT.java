/*
 * Declares RDF2Go URI constants for a small music vocabulary (four classes and nine properties),
 * so code refers to each term by field rather than by retyping the string. Each full URI is
 * written out as a literal, and none is built from the namespace constant.
 */
package de.dfki.km.rdf2go.example;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Useful for avoiding mistyped URIs
 */
public interface MUSIC_ONT {

	/**
	 * The namespace ends in '#' so that callers can append a local name to its string form.
	 * SemWeb2010_Ex_5_3 does this to build IDs such as "...music#Person0". Because every other
	 * constant repeats this prefix literally, changing the namespace means editing each URI below.
	 */
	public static final URI NS_MUSIC_ONT = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#");

	// Concepts
	public static final URI Track = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#Track");
	/**
	 * Person, Genre and Album, like Track, are used as class objects of rdf:type statements, while
	 * the constants from isFromAlbum on are properties.
	 */
	public static final URI Person = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#Person");
	public static final URI Genre = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#Genre");
	public static final URI Album = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#Album");

	// Rels
	public static final URI isFromAlbum = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#isFromAlbum");
	public static final URI hasTrack = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasTrack");
	public static final URI hasYear = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasYear");
	public static final URI hasTrackTitle = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasTrackTitle");
	public static final URI hasAlbumTitle = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasAlbumTitle");
	public static final URI hasNumber = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasNumber");
	public static final URI hasName = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasName");
	public static final URI hasInterpret = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasInterpret");
	public static final URI hasGenre = new URIImpl(
			"http://semweb-course.example/semweb2010/exc3/music#hasGenre");


}
