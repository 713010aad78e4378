/*
 * Compares artist and track names between a MusicBrainz PostgreSQL database and a MySQL
 * item-similarity database, then prints how many names the two share. The static block opens both
 * JDBC connections and a temporary JDBM file store once per class load, and registers a shutdown
 * hook that closes all three. Every query method uses these shared static fields, so instances
 * hold no state of their own. Artist names are collected into in-memory HashSets. Track keys of
 * the form "artist: title" go into JDBM tree sets. Each overlap method loads both sides, counts
 * the entries of one set that also occur in the other, and prints percentages.
 */
package dfki.km.simrec.util;

import de.dfki.inquisitor.file.FileUtilz;
import de.dfki.inquisitor.processes.StopWatch;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.jdbm.DB;
import org.apache.jdbm.DBMaker;
import org.junit.Test;

public class CheckSimfyMusicbrainzDBs {

	protected static Connection  musicbrainzSqlConnection;
	protected static Connection  simFyMySqlConnection;
	protected static DB jdbmDB;
	
	static{
		// One Properties object serves both connections. The MySQL credentials overwrite the same
		// "user" and "password" keys after the PostgreSQL connection has been opened.
		Properties connectionProps = new Properties();
        try {
        	//JDBC setup for Postgres
            connectionProps.put("user", "exampleuser");
            connectionProps.put("password", "PASSWORD_PLACEHOLDER");
            musicbrainzSqlConnection = DriverManager.getConnection("jdbc:postgresql://db1.example:5432/musicbrainz_db", connectionProps);
            // With autocommit off, the PostgreSQL JDBC driver honors the fetch size of 1000 set on
            // the statements below and reads rows through a cursor, instead of loading the whole
            // result at once.
            musicbrainzSqlConnection.setAutoCommit(false);
            System.out.println("postgres connection established");
            
            //JDBC setup for MySQL
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            connectionProps.put("user", "sampleuser");
            connectionProps.put("password", "PASSWORD_PLACEHOLDER");
            simFyMySqlConnection = DriverManager.getConnection("jdbc:mysql://db2.example/simfyItemSimilarities", connectionProps);
			System.out.println("mysql connection established");
			
			// A file-backed store under the app directory holds the two track sets. It is deleted
			// after close and closed on JVM exit.
			jdbmDB  =  DBMaker.openFile(FileUtilz.getAppDirectory() + "/jdbmTemp").disableTransactions().disableLocking().deleteFilesAfterClose().closeOnExit().make(); 
			
			// Any exception in this block is only logged. The fields not yet assigned stay null,
			// and the shutdown hook checks each one for null.
			registerShutdownHook();
        } catch(Exception _oExc){
            Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", _oExc); 
        }
	}
	
	public static void main(String[] args)throws Exception{
		printlnSimfyMusicbrainzArtistOverlap();
		printlnSimfyMusicbrainzTracksOverlap();
	}
	
	/**
	 * The instance exists only because the getters are instance methods. Like the track variant,
	 * this method reads the shared static connections.
	 */
	public static void printlnSimfyMusicbrainzArtistOverlap()throws Exception{
        CheckSimfyMusicbrainzDBs dBs = new CheckSimfyMusicbrainzDBs(); 
        System.out.println("will get artists from simfy");
        long lStart = StopWatch.startAndLogTime(Level.INFO);
        HashSet<String> hsSimfyArtists = dBs.getSimfyArtists();
        lStart = StopWatch.stopAndPrintDistance(lStart);
        System.out.println(hsSimfyArtists.size() + " artists found");
        
        System.out.println("will get artists from musicbrainz");
        HashSet<String> hsMusicBrainzArtists = dBs.getMusicBrainzArtists();
        lStart = StopWatch.stopAndPrintDistance(lStart);
        System.out.println(hsMusicBrainzArtists.size() + " artists found");
        
        System.out.println("will count common artists");
        lStart = StopWatch.startAndLogTime(Level.INFO);
        // Matching is exact string equality on names that were trimmed and lowercased when loaded.
        // For example, " Foo " and "foo" count as common.
        int iSimfyArtistInMusicBrainzArtistsCount = 0;
        for(String simfyArtist : hsSimfyArtists){
        	if(hsMusicBrainzArtists.contains(simfyArtist)){
        		iSimfyArtistInMusicBrainzArtistsCount++;
        	}
        }
        StopWatch.stopAndPrintDistance(lStart);
        
        System.out.println("Common artist names: " + iSimfyArtistInMusicBrainzArtistsCount + " overall musicbrainz: " + hsMusicBrainzArtists.size() + " overall simfy: " + hsSimfyArtists.size());
        System.out.println("percentage inside Musicbrainz: " + iSimfyArtistInMusicBrainzArtistsCount*100.0/hsMusicBrainzArtists.size());
        System.out.println("percentage inside Simfy: " + iSimfyArtistInMusicBrainzArtistsCount*100.0/hsSimfyArtists.size());
	}
	
	public static void printlnSimfyMusicbrainzTracksOverlap()throws Exception{
        CheckSimfyMusicbrainzDBs dBs = new CheckSimfyMusicbrainzDBs(); 
        System.out.println("will get tracks from simfy");
        long lStart = StopWatch.startAndLogTime(Level.INFO);
        Set<String> hsSimfyTracks = dBs.getSimfyTracks();
        lStart = StopWatch.stopAndPrintDistance(lStart);
        System.out.println(hsSimfyTracks.size() + " tracks found");
        
        System.out.println("will get tracks from musicbrainz");
        Set<String> hsMusicBrainzTracks = dBs.getMusicBrainzTracks();
        lStart = StopWatch.stopAndPrintDistance(lStart);
        System.out.println(hsMusicBrainzTracks.size() + " tracks found");
        
        System.out.println("will count common tracks");
        lStart = StopWatch.startAndLogTime(Level.INFO);
        int iSimfyArtistInMusicBrainzTrackCount = 0;
        for(String strSimfyTrack : hsSimfyTracks){
        	if(hsMusicBrainzTracks.contains(strSimfyTrack)){
        		iSimfyArtistInMusicBrainzTrackCount++;
        	}
        }
        StopWatch.stopAndPrintDistance(lStart);
        
        System.out.println("Common track names: " + iSimfyArtistInMusicBrainzTrackCount + " overall musicbrainz: " + hsMusicBrainzTracks.size() + " overall simfy: " + hsSimfyTracks.size());
        System.out.println("percentage inside Musicbrainz: " + iSimfyArtistInMusicBrainzTrackCount*100.0/hsMusicBrainzTracks.size());
        System.out.println("percentage inside Simfy: " + iSimfyArtistInMusicBrainzTrackCount*100.0/hsSimfyTracks.size());
	}
	
	/**
	 * The hook closes the MySQL connection, then the PostgreSQL connection, then the JDBM store.
	 * One try block wraps all three, so an exception on an earlier close skips the later ones.
	 */
	protected static void registerShutdownHook() {
        Runtime.getRuntime().addShutdownHook(new Thread() {

            @Override
            public void run() {
                try {
                    if (simFyMySqlConnection != null) {
                        simFyMySqlConnection.close();
                    }
                    if (musicbrainzSqlConnection != null) {
                        musicbrainzSqlConnection.close();
                    }
                    if(jdbmDB != null){
                    	jdbmDB.close();
                    }
                } catch (Exception e) {
                	Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e); 
                }
            }
        });
    }
	
	/**
	 * Streams every row of the artist_name table and stores it trimmed and lowercased. Case and
	 * space variants of a name therefore collapse into one entry.
	 */
	public HashSet<String> getMusicBrainzArtists()throws SQLException{
		HashSet<String> hsArtistNames =  new HashSet<String>();
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement(
				"SELECT name FROM musicbrainz.artist_name",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(1000);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        while(resultSet.next()){
            String strArtistName = resultSet.getString("name");
            hsArtistNames.add(strArtistName.trim().toLowerCase());
        }
        System.out.println("found " +hsArtistNames.size() +" musicbrainz artists");
        
        resultSet.close();
        pstmt.close();
		return hsArtistNames;
	}

	/**
	 * COUNT(*) returns one row, so the loop reads a single value. The method returns -1 only if no
	 * row comes back.
	 */
	public int getMusicBrainzArtistsCount()throws SQLException{
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement(
				"SELECT COUNT(*) FROM musicbrainz.artist_name",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(1000);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        int iCount = -1;
        while(resultSet.next()){
            iCount = resultSet.getInt(1);
        }
        
        resultSet.close();
        pstmt.close();
		return iCount;
	}

	/**
	 * Joins track to its track name, and through the artist credit to the artist name. It stores
	 * each pair as "artist: title", lowercased and trimmed, in the JDBM set named
	 * "musicbrainzTracks".
	 */
	public Set<String> getMusicBrainzTracks()throws SQLException{
		Set<String> hsTrackNames =  jdbmDB.getTreeSet("musicbrainzTracks");
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement(
				"SELECT an.name AS artistname, tn.name AS trackname " +
				"FROM musicbrainz.track AS t, musicbrainz.track_name AS tn, musicbrainz.artist_credit AS ac, musicbrainz.artist_name AS an " +
				"WHERE tn.id=t.name AND t.artist_credit=ac.id AND ac.name=an.id",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(1000);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        System.out.println("will iterate over musicbrainz tracks");
        // Counts rows read, not distinct keys. The set size printed afterwards can be smaller.
        int i=0;
        while(resultSet.next()){
            String strArtistName = resultSet.getString("artistname");
            String strTitle = resultSet.getString("trackname");
            hsTrackNames.add(strArtistName.trim().toLowerCase()+": " +strTitle.trim().toLowerCase());
            i++;
            if(i%100000==0){
            	System.out.println(i);
            }
        }
        System.out.println("found " +hsTrackNames.size() +" musicbrainz tracks (artist+title)");
        
        resultSet.close();
        pstmt.close();
		return hsTrackNames;
	}
	
	public HashSet<String> getSimfyArtists()throws SQLException{
		HashSet<String> hsArtistNames =  new HashSet<String>();
		PreparedStatement pstmt = simFyMySqlConnection.prepareStatement(
				"SELECT distinct artist_name from Artists",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		// Integer.MIN_VALUE is the MySQL Connector/J signal to stream results row by row instead
		// of buffering the whole result set.
		pstmt.setFetchSize(Integer.MIN_VALUE);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        while(resultSet.next()){
            String strArtistName = resultSet.getString("artist_name");
            hsArtistNames.add(strArtistName.trim().toLowerCase());
        }
        System.out.println("found " +hsArtistNames.size() +" simfy artists");
        
        resultSet.close();
        pstmt.close();
		return hsArtistNames;
	}

	public int getSimfyArtistsCount()throws SQLException{
		PreparedStatement pstmt = simFyMySqlConnection.prepareStatement(
				"SELECT COUNT(*) FROM Artists",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(Integer.MIN_VALUE);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        // Stays -1 if the query returns no row. Otherwise it holds the single COUNT(*) value.
        int iCount = -1;
        while(resultSet.next()){
            iCount = resultSet.getInt(1);
        }
        
        resultSet.close();
        pstmt.close();
		return iCount;
	}

	/**
	 * Builds the same "artist: title" keys as getMusicBrainzTracks, so the two sets can be
	 * compared entry for entry. The keys are stored in the JDBM set "simfyTracks".
	 */
	public Set<String> getSimfyTracks()throws SQLException{
		Set<String> hsTrackNames =  jdbmDB.getTreeSet("simfyTracks");
		PreparedStatement pstmt = simFyMySqlConnection.prepareStatement(
				"SELECT artist_name, title from Tracks",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(Integer.MIN_VALUE);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        System.out.println("will iterate over simfy tracks");
        int i=0;
        while(resultSet.next()){
            String strArtistName = resultSet.getString("artist_name");
            String strTitle = resultSet.getString("title");
            hsTrackNames.add(strArtistName.trim().toLowerCase()+": " +strTitle.trim().toLowerCase());
            // The check runs before the increment, so the first progress line prints 0 after the
            // first row.
            if(i%100000==0){
            	System.out.println(i);
            }
            i++;
        }
        System.out.println("found " +hsTrackNames.size() +" simfy tracks (artist+title)");
        
        resultSet.close();
        pstmt.close();
		return hsTrackNames;
	}
	
	/**
	 * Streams the Tracks table and appends each "artist: title" key as one line to
	 * artistsWithTrackName.txt in UTF-8. The file is never cleared, so repeated runs add to its
	 * existing content.
	 */
	@Test
	public void getSimfyTracks4TestCase()throws Exception{
		PreparedStatement pstmt = simFyMySqlConnection.prepareStatement(
				"SELECT artist_name, title from Tracks",
				ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
		pstmt.setFetchSize(Integer.MIN_VALUE);
		pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        System.out.println("will iterate over simfy tracks");
        int i=0;
        while(resultSet.next()){
            String strArtistName = resultSet.getString("artist_name");
            String strTitle = resultSet.getString("title");
            String strArtistWithTitle = strArtistName.trim().toLowerCase()+": " +strTitle.trim().toLowerCase();
            FileUtilz.append2File(strArtistWithTitle + "\n", "artistsWithTrackName.txt", "UTF-8");
            if(i%10000==0){
            	System.out.println(i);
            }
            i++;
        }
        
        resultSet.close();
        pstmt.close();
        System.out.println("finished");
	}
	
	
}
