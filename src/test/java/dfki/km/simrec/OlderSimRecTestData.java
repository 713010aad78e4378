package dfki.km.simrec;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Test data of the older SimRec generations: the EXACT graph that MusicBrainzDB2ExactGraph builds
 * from the test database into a working directory of its own.
 */
public class OlderSimRecTestData
{
	/**
	 * Null until the first build succeeds, so a build that throws leaves it null and the next
	 * caller tries again.
	 */
	protected static File m_exactWorkingDir;

	/**
	 * Builds the EXACT graph once per JVM; every later caller gets the same directory, so tests
	 * must treat its contents as shared and read-only.
	 */
	public static synchronized File ensureExactGraph() throws Exception
	{
		if (m_exactWorkingDir != null) return m_exactWorkingDir;
		SimRecTestData.createDatabase();
		File workingDir = Files.createTempDirectory("exactGraph").toFile();
		SimRecTestData.runMain(Class.forName("dfki.km.simrec.musicbrainz.MusicBrainzDB2ExactGraph"), workingDir);
		m_exactWorkingDir = workingDir;
		return workingDir;
	}

	/**
	 * Runs a console main class in a new JVM in the working directory, with the lines as its input.
	 *
	 * @return its output
	 */
	public static String runConsole(String strMainClass, File workingDir, String... lines) throws Exception
	{
		File input = File.createTempFile("consoleInput", ".txt");
		// Every line ends with a newline, the last one too, so a line reader sees "q" whole; with
		// no lines the input is one empty line.
		Files.write(input.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		File log = File.createTempFile("console", ".log");
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), strMainClass)
				.directory(workingDir).redirectErrorStream(true).redirectInput(input).redirectOutput(log).start();
		// The exit code is not checked: callers judge the run only by this log, which holds stdout
		// and stderr mixed.
		process.waitFor();
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}
}
