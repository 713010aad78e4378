package de.dfki.km.rdf2go.example;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.ID3v1;

/**
 * Walks a directory tree and turns ID3v1 tags of mp3 files into RDF tracks, persons and albums.
 */
public class SemWeb2010_Ex_5_3 {

	static Model model = ModelFactory.createDefaultModel();
	
	static Property hasName, hasYear, hasAlbumTitel, hasTrackTitel, hasInterpret, isFromAlbum;
	static Resource classTrack, cPerson, cAlbum;
	
	/**
	 * Runs before main, so every property exists before the first file is processed.
	 */
	static 
	{	// init properties etc
		classTrack = model.createResource(MUSIC_ONT.Track.toString());
		cPerson = model.createResource(MUSIC_ONT.Person.toString());
		hasName = model.createProperty(MUSIC_ONT.hasName.toString());
		hasYear = model.createProperty(MUSIC_ONT.hasYear.toString());
		cAlbum = model.createResource(MUSIC_ONT.Album.toString());
		hasInterpret = model.createProperty(MUSIC_ONT.hasInterpret.toString());
		isFromAlbum = model.createProperty(MUSIC_ONT.isFromAlbum.toString());
		hasAlbumTitel = model.createProperty(MUSIC_ONT.hasAlbumTitle.toString());
		hasTrackTitel = model.createProperty(MUSIC_ONT.hasTrackTitle.toString());
	}
	
	// The pool of person resources
	static HashMap<String, Resource> persons = new HashMap<String, Resource>();
	// The pool of albums
	static HashMap<String, Resource> albums = new HashMap<String, Resource>();
	
	public static void main(String[] args) throws Exception {
		// start from the music dir
		File f = new File("resource/music");
		toRDF(f);
		
		// serialize
		FileOutputStream outputStream = new FileOutputStream(new File("resource/semWebEx53.rdf"));	
		model.write(outputStream, "RDF/XML");
	}
	
	
	/**
	 * Recurses into directories; a path that is neither an mp3 file nor a directory yields null
	 * from listFiles and is skipped.
	 */
	public static void toRDF(File f) {
		// The suffix check is case-sensitive, so ".MP3" files are treated as non-mp3 and ignored.
		if (f.isFile() && f.toString().endsWith("mp3")) { 
			mp3ToRDF(f);
		}
		else {	// scan all files in directory and contain all mp3 files
			File[] files = f.listFiles();
			if (files == null) return;	// not a directory
			for (File file : files)
				toRDF(file);
		}
	}

	public static void mp3ToRDF(File f) {
		MP3File mp3file = null;
		try {
			mp3file = new MP3File(f);
		}
		catch(Exception e) { 
			return;
		}
		
		if (mp3file != null) {
			ID3v1 id3 = mp3file.getID3v1Tag();
			
			if (id3 == null) return;
			
			String artist = id3.getArtist();
			String title = id3.getTitle();
			String album = id3.getAlbum();
			String year = id3.getYear();
			
			// The absolute file URI keeps track IDs unique across directories that share file
			// names.
			Resource track = model.createResource(f.getAbsoluteFile().toURI().toString());	// use the URI of the file as ID
			track.addProperty(RDF.type, classTrack);
			
			if (artist != null && !artist.equals("")) {
				// Create the artist/person
				Resource rPerson = persons.get(artist);
				
				if (rPerson == null) {
					// The pool size is the next index: with two artists pooled, the third becomes
					// Person2. Reuse by exact artist string keeps one resource per artist.
					rPerson = model.getResource(MUSIC_ONT.NS_MUSIC_ONT.toString() + "Person" + persons.size());
					rPerson.addProperty(RDF.type, cPerson);
					rPerson.addLiteral(hasName, artist);
					
					persons.put(artist, rPerson);
				}

				track.addProperty(hasInterpret, rPerson);
			}
			
			if (album != null && !album.equals("")) {
				// Try to find it in the pool
				Resource rAlbum = albums.get(album);
				
				if (rAlbum == null) {
					// It was not found, so create it and add it to the model
					rAlbum = model.getResource(MUSIC_ONT.NS_MUSIC_ONT.toString() + "Album" + albums.size());
					rAlbum.addProperty(RDF.type, cAlbum);
					// Album names use hasName; hasAlbumTitel is created but never used.
					rAlbum.addLiteral(hasName, album);

					albums.put(album, rAlbum);
				}
				// Now we can use rAlbum as the rdf resource for the album of the track
				track.addProperty(isFromAlbum, rAlbum);
			}
			
			if (title != null && !title.equals("")) {
				track.addLiteral(hasTrackTitel, title);
			}
			
			if (year != null && !year.equals("")) {
				track.addLiteral(hasYear, year);
			}

		}
	}

}
