/*
 * Runs two exercise programs on small generated or local input. One test writes MP3 files carrying
 * ID3v1 tags into a folder tree, converts the tree with toRDF, and reads the model and the person
 * and album collections that the exercise class holds statically. The other captures what the FOAF
 * query program prints and checks it block by block.
 */
package de.dfki.km.rdf2go.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.openrdf.rdf2go.RepositoryModelFactory;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.FileManager;

/** The exercise mains on small local input: ID3v1 tags to RDF, and SPARQL over the FOAF file. */
public class SemWeb2010ExercisesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An MPEG audio frame followed by an ID3v1 tag. */
	private static void writeMp3(File file, String title, String artist, String album) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] frame = new byte[417];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		frame[3] = (byte) 0x64;
		out.write(frame);
		// An ID3v1 tag fills the last 128 bytes: "TAG" (3), then title, artist and album, each
		// zero-padded or cut to 30 by copyOf (90), then the year (4), then 31 zero bytes for
		// comment and genre.
		out.write("TAG".getBytes("ISO-8859-1"));
		for (String field : new String[] { title, artist, album }) {
			out.write(java.util.Arrays.copyOf(field.getBytes("ISO-8859-1"), 30));
		}
		out.write("1999".getBytes("ISO-8859-1"));
		out.write(new byte[31]);
		try (FileOutputStream f = new FileOutputStream(file)) {
			out.writeTo(f);
		}
	}

	@Test
	public void mp3TagsBecomeTracksOfOneArtistAndAlbum() throws Exception {
		// two.mp3 goes into the subfolder and one.mp3 into its parent, so finding two in the model
		// shows that toRDF descends into subfolders.
		File sub = tmp.newFolder("music", "sub");
		writeMp3(new File(sub.getParentFile(), "one.mp3"), "Song One", "The Band", "First Album");
		writeMp3(new File(sub, "two.mp3"), "Song Two", "The Band", "First Album");
		SemWeb2010_Ex_5_3.toRDF(sub.getParentFile());

		Resource two = SemWeb2010_Ex_5_3.model.getResource(new File(sub, "two.mp3").getAbsoluteFile().toURI().toString());
		assertEquals("Song Two", two.getProperty(SemWeb2010_Ex_5_3.hasTrackTitel).getString());
		assertEquals("1999", two.getProperty(SemWeb2010_Ex_5_3.hasYear).getString());
		Resource artist = two.getProperty(SemWeb2010_Ex_5_3.hasInterpret).getResource();
		// Both files name the same artist and album, so one person is made, its URI ending in
		// Person0, and persons and albums each hold one entry.
		assertEquals(MUSIC_ONT.NS_MUSIC_ONT + "Person0", artist.getURI());
		assertEquals("The Band", artist.getProperty(SemWeb2010_Ex_5_3.hasName).getString());
		assertEquals(1, SemWeb2010_Ex_5_3.persons.size());
		assertEquals(1, SemWeb2010_Ex_5_3.albums.size());
		assertEquals(2, SemWeb2010_Ex_5_3.model.listSubjectsWithProperty(SemWeb2010_Ex_5_3.isFromAlbum).toList().size());
	}

	@Test
	public void foafQueriesPrintCollaborators() throws Exception {
		// Maps the remote FOAF URL to the local copy, so Jena's FileManager reads the file when
		// that URL is loaded.
		FileManager.get().getLocationMapper().addAltEntry("http://foaf-owner.example/foaf.xml", new File("060_rdf2go/resource/foaf.xml").toURI().toString());
		// Registering null first resets any factory registered earlier in the JVM.
		RDF2Go.register((ModelFactory) null);
		RDF2Go.register(new RepositoryModelFactory());
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SemWeb2010_Ex_9.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The program separates its query results with runs of dashes, so splitting on ten or more
		// gives one block per query.
		String[] blocks = printed.toString("UTF-8").split("-{10,}");
		assertTrue(blocks[0], blocks[0].contains("url: http://people.example/anna#me") && blocks[0].contains("url: http://people.example/ben#me"));
		assertEquals("url: http://people.example/ben#me", blocks[1].trim());
		assertTrue(blocks[2], blocks[2].contains("anna#me") && blocks[2].contains("ben#me"));
	}
}
