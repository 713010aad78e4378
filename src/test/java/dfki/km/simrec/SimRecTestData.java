package dfki.km.simrec;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Test data of the SimRec jobs: the small MusicBrainz database simrec_test (made from
 * simrec/musicbrainz-mini.sql) and the horst graph that MusicBrainzDB2HorstGraph builds from it
 * into target/simrec-test (the data directory of the test service.properties).
 */
public class SimRecTestData
{
	public static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/simrec_test";

	/**
	 * Only guards this JVM; child JVMs started by runMain see their own copy.
	 */
	protected static boolean bGraphBuilt = false;

	/**
	 * Drops and recreates simrec_test on every call, so data built by earlier callers is wiped;
	 * PostgreSQL refuses the DROP while another session is connected.
	 */
	public static synchronized void createDatabase() throws Exception
	{
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", ""); Statement statement = connection.createStatement())
		{
			statement.execute("DROP DATABASE IF EXISTS simrec_test");
			statement.execute("CREATE DATABASE simrec_test");
		}
		try (Connection connection = DriverManager.getConnection(DB_URL, "postgres", ""); Statement statement = connection.createStatement())
		{
			// The whole script goes into one execute, with its statements separated by semicolons.
			// Paths.get on the resource URI works only while the resource is a plain file, not
			// inside a jar.
			statement.execute(new String(Files.readAllBytes(Paths.get(SimRecTestData.class.getResource("/simrec/musicbrainz-mini.sql").toURI())), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Runs the main class in a new JVM (the builders keep their state in static fields) with the
	 * connection settings of the test database, and waits for it.
	 *
	 * @return the output of the run
	 */
	public static String runMain(Class<?> mainClass, File workingDir, String... args) throws Exception
	{
		java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-DmusicbrainzDbConnectionURL=" + DB_URL, "-DmusicbrainzDbUserName=postgres", "-DmusicbrainzDbPassword=none", mainClass.getName()));
		command.addAll(java.util.Arrays.asList(args));
		// The child runs in workingDir, so its relative paths such as target/simrec-test land
		// below it.
		workingDir.mkdirs();
		File log = File.createTempFile(mainClass.getSimpleName(), ".log");
		Process process = new ProcessBuilder(command).directory(workingDir).redirectErrorStream(true).redirectOutput(log).start();
		// The exit code is ignored; a failed build shows only in the returned log or in later
		// assertions.
		process.waitFor();
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Builds the horst graph and its index once per test run.
	 */
	public static synchronized void ensureGraph() throws Exception
	{
		if (bGraphBuilt) return;
		createDatabase();
		File dataDir = new File("target/simrec-test");
		// Reverse order puts each path before its parent directory, so directories are already
		// empty when File.delete reaches them.
		if (dataDir.exists()) try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dataDir.toPath()))
		{
			files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
		// Runs in ".", so the graph lands in the project's target/simrec-test, the data directory
		// of the test service.properties.
		runMain(dfki.km.simrec.musicbrainz.MusicBrainzDB2HorstGraph.class, new File("."));
		// Set only after the build returns; if it throws, the next call rebuilds from scratch.
		bGraphBuilt = true;
	}
}
