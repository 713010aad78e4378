/*
 * Sets up a MusicBrainz database with the older schema in PostgreSQL and a simfy database in
 * MariaDB with a select-only user. It then runs CheckSimfyMusicbrainzDBs in a new JVM and checks
 * the overlap counts it prints. The simfy names differ from the MusicBrainz ones in case and in
 * leading or trailing spaces. Since the expected common counts still include them, the check must
 * match them regardless of case and trim the spaces.
 */
package dfki.km.simrec.util;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecTestData;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The overlap check on a small MusicBrainz database of the older schema (names in *_name tables)
 * in PostgreSQL and a small simfy database in MariaDB, under the users, databases and host names
 * (db1.example, db2.example: hosts entries of this machine) that the check names.
 */
public class CheckSimfyMusicbrainzDBsTest
{
	@Test
	public void printsArtistAndTrackOverlap() throws Exception
	{
		// The postgres superuser on the maintenance database drops and recreates the test
		// database.
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", ""); Statement statement = connection.createStatement())
		{
			statement.execute("DROP DATABASE IF EXISTS musicbrainz_db");
			// PostgreSQL's CREATE ROLE has no IF NOT EXISTS, so the DO block creates the role only
			// when it is missing, which makes reruns work.
			statement.execute("DO $$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'exampleuser') THEN CREATE ROLE exampleuser LOGIN; END IF; END $$");
			// Making exampleuser the owner lets it create the schema and tables below.
			statement.execute("CREATE DATABASE musicbrainz_db OWNER exampleuser");
		}
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/musicbrainz_db", "exampleuser", ""); Statement statement = connection.createStatement())
		{
			// The names live in their own tables: artist_credit.name and track.name hold ids of
			// artist_name and track_name rows. The MusicBrainz side therefore has 3 artist names
			// and 2 track names.
			statement.execute("CREATE SCHEMA musicbrainz; SET search_path TO musicbrainz;"
					+ "CREATE TABLE artist_name (id integer PRIMARY KEY, name varchar NOT NULL);"
					+ "CREATE TABLE artist_credit (id integer PRIMARY KEY, name integer NOT NULL);"
					+ "CREATE TABLE track_name (id integer PRIMARY KEY, name varchar NOT NULL);"
					+ "CREATE TABLE track (id integer PRIMARY KEY, name integer NOT NULL, artist_credit integer NOT NULL);"
					+ "INSERT INTO artist_name VALUES (1, 'Die Ärzte'), (2, 'Farin Urlaub'), (3, 'Bela B.');"
					+ "INSERT INTO artist_credit VALUES (1, 2), (2, 3);"
					+ "INSERT INTO track_name VALUES (1, 'Dusche'), (2, 'Schrei nach Liebe');"
					+ "INSERT INTO track VALUES (1, 1, 1), (2, 2, 2);");
		}
		// No database is named in the URL, since the test database is dropped and recreated here.
		try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", ""); Statement statement = connection.createStatement())
		{
			statement.execute("DROP DATABASE IF EXISTS simfyItemSimilarities");
			statement.execute("CREATE DATABASE simfyItemSimilarities");
			// The account is created for both the '%' and 'localhost' hosts, so it matches however
			// the client reaches the server.
			for (String strHost : new String[] { "%", "localhost" })
			{
				statement.execute("CREATE USER IF NOT EXISTS 'sampleuser'@'" + strHost + "' IDENTIFIED BY 'PASSWORD_PLACEHOLDER'");
				statement.execute("GRANT SELECT ON simfyItemSimilarities.* TO 'sampleuser'@'" + strHost + "'");
			}
			statement.execute("CREATE TABLE simfyItemSimilarities.Artists (artist_name varchar(100))");
			statement.execute("CREATE TABLE simfyItemSimilarities.Tracks (artist_name varchar(100), title varchar(100))");
			// Of the four simfy artists, only ' farin urlaub' and 'BELA B.' match MusicBrainz
			// names, once case and spaces are ignored.
			statement.execute("INSERT INTO simfyItemSimilarities.Artists VALUES (' farin urlaub'), ('BELA B.'), ('Madonna'), ('Nena')");
			statement.execute("INSERT INTO simfyItemSimilarities.Tracks VALUES ('Farin Urlaub', 'Dusche '), ('Nena', '99 Luftballons')");
		}

		// The check runs in a new JVM with an empty temporary working directory; its console
		// output is returned.
		String strOutput = SimRecTestData.runMain(CheckSimfyMusicbrainzDBs.class, Files.createTempDirectory("overlapCheck").toFile());
		// 2 of the 3 MusicBrainz and 4 simfy artist names are shared.
		assertTrue(strOutput, strOutput.contains("Common artist names: 2 overall musicbrainz: 3 overall simfy: 4"));
		// 2 shared out of 4 simfy artists is 50.0 percent.
		assertTrue(strOutput, strOutput.contains("percentage inside Simfy: 50.0"));
		// Only 'Dusche ' matches, once its trailing space is trimmed.
		assertTrue(strOutput, strOutput.contains("Common track names: 1 overall musicbrainz: 2 overall simfy: 2"));
	}
}
