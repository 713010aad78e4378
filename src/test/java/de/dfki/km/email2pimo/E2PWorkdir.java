package de.dfki.km.email2pimo;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.nativerdf.NativeStore;

import de.dfki.km.email2pimo.service.Email2PimoJsonrpcServer;

/**
 * A working directory for Email2PIMO runs: the shipped data folder, user.properties and
 * database.properties pointing at a fresh MariaDB database, and a small mailbox in a Sesame
 * NativeStore. The programs read all of these relative to their working directory, so they run in
 * a JVM of their own started there.
 */
public class E2PWorkdir {

	/**
	 * MariaDB on the local default port, reached as root with no password.
	 */
	public static final String DB_URL = "jdbc:mysql://127.0.0.1:3306/";
	public static final String USER = "alice.smith@example.org";
	public static final String[] COLLEAGUES = { "john.doe", "maria.mueller", "peter.schmidt", "anna.weber", "thomas.baker",
			"carol.smith", "david.doe", "eve.mueller", "bob.schmidt", "hans.weber", "lisa.baker" };

	public final File dir;
	/** Settings handed to the programs run here, e.g. "-Demail2pimo.wikipedia=http://127.0.0.1:8000". */
	public final List<String> settings = new ArrayList<String>();
	public final String database;

	public E2PWorkdir(String database) throws Exception {
		this.database = database;
		dir = Files.createTempDirectory("email2pimo").toFile();
		// Relative to the test JVM's working directory, which must contain 016_email2pimo.
		FileUtils.copyDirectory(new File("016_email2pimo/src/main/resources/data"), new File(dir, "data"));
		FileUtils.copyDirectory(new File("016_email2pimo/src/main/resources/resources"), new File(dir, "resources"));
		// RDFSTORE=store names the NativeStore folder that writeMailbox fills inside dir.
		write("user.properties", "FIRSTNAME=Alice\nLASTNAME=Smith\nADDRESSES=" + USER + "\nRESULT_DIRECTORY=result\n"
				+ "IGNORABLE_FOLDERS=Trash\nACCESSOR=de.dfki.km.email2pimo.accessor.Rdf2GoAccessor\nRANDOMIZED=false\nRDFSTORE=store\n");
		write("log4j.properties", "log4j.rootLogger=INFO, out\nlog4j.appender.out=org.apache.log4j.ConsoleAppender\n"
				+ "log4j.appender.out.layout=org.apache.log4j.PatternLayout\nlog4j.appender.out.layout.ConversionPattern=%p %c{1} %m%n\n");
		write("database.properties", "HOSTNAME=127.0.0.1\nUSERNAME=root\nPASSWORD=\nDATABASE=" + database + "\n");
		try (Connection con = DriverManager.getConnection(DB_URL, "root", ""); Statement st = con.createStatement()) {
			// The name is concatenated into the SQL unquoted, so it must be a plain identifier.
			// Dropping first gives every run an empty database.
			st.execute("DROP DATABASE IF EXISTS " + database);
			st.execute("CREATE DATABASE " + database + " DEFAULT CHARACTER SET utf8");
		}
	}

	public void write(String name, String text) throws Exception {
		FileUtils.writeStringToFile(new File(dir, name), text, StandardCharsets.UTF_8);
	}

	/** Twelve emails in two folders between the user and a colleague, with all other colleagues in CC. */
	public void writeMailbox() throws Exception {
		// Writes into dir/store, the folder named by RDFSTORE in user.properties.
		SailRepository repo = new SailRepository(new NativeStore(new File(dir, "store")));
		repo.initialize();
		RepositoryConnection con = repo.getConnection();
		ValueFactory vf = con.getValueFactory();
		String nie = "http://www.semanticdesktop.org/ontologies/2007/01/19/nie#";
		String nfo = "http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#";
		String nmo = "http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#";
		String nco = "http://www.semanticdesktop.org/ontologies/2007/03/22/nco#";
		URI root = vf.createURI("imap://mail.example.org/;TYPE=LIST");
		con.add(root, RDF.TYPE, vf.createURI(nfo + "Folder"));
		String[] folders = { "INBOX", "Projects" };
		for (String f : folders) {
			URI folder = vf.createURI("imap://mail.example.org/" + f + ";TYPE=LIST");
			con.add(folder, RDF.TYPE, vf.createURI(nfo + "Folder"));
			con.add(folder, vf.createURI(nie + "title"), vf.createLiteral(f));
			con.add(folder, vf.createURI(nie + "isPartOf"), root);
		}
		List<String> people = new ArrayList<String>(Arrays.asList(COLLEAGUES));
		// The user's local part, "alice.smith", is added so the user is a contact too: 12 contacts
		// in all.
		people.add(USER.substring(0, USER.indexOf('@')));
		for (String p : people) {
			URI c = vf.createURI("urn:contact:" + p);
			con.add(c, RDF.TYPE, vf.createURI(nco + "Contact"));
			// Every name must contain a dot, or names[1] throws.
			String[] names = p.split("\\.");
			con.add(c, vf.createURI(nco + "fullname"), vf.createLiteral(cap(names[0]) + " " + cap(names[1])));
			con.add(c, vf.createURI(nco + "hasEmailAddress"), vf.createURI("mailto:" + p + "@example.org"));
		}
		String[] texts = {
				"Dear Alice, the semantic web workshop in Berlin takes place next week. The ontology paper is almost done. Best, John",
				"Hello all, please review the project deliverable for the ontology meeting in 67663 Kaiserslautern. The java software evaluation report deadline is Friday.",
				"Hi Alice, we meet in Kaiserslautern, 67663 Kaiserslautern, to discuss the machine learning project.",
				"Dear colleagues, the information retrieval seminar in 67663 Kaiserslautern starts at 10. Please bring your paper drafts and the linux backup laptop.",
				"Hello Alice, the workshop proposal on semantic web search is attached. Regards, Peter",
				"Hi all, the project review meeting in 67663 Kaiserslautern moves to Monday. The milestone report is due then." };
		// Even i go to INBOX and odd i to Projects. Bodies repeat every six mails, so mails 0 and
		// 6 share a text.
		for (int i = 0; i < 12; i++) {
			URI mail = vf.createURI("urn:email:" + i);
			con.add(mail, RDF.TYPE, vf.createURI(nmo + "Email"));
			con.add(mail, vf.createURI(nie + "isPartOf"), vf.createURI("imap://mail.example.org/" + folders[i % 2] + ";TYPE=LIST"));
			con.add(mail, vf.createURI(nmo + "messageId"), vf.createLiteral("<m" + i + "@example.org>"));
			con.add(mail, vf.createURI(nmo + "messageSubject"), vf.createLiteral("Ontology project meeting " + i));
			con.add(mail, vf.createURI(nmo + "plainTextMessageContent"), vf.createLiteral(texts[i % texts.length]));
			// Mail i is dated i+1 weeks before today: mail 0 is one week old, mail 11 twelve
			// weeks. The dates therefore move with the day of the run.
			con.add(mail, vf.createURI(nie + "contentCreated"), vf.createLiteral(java.time.LocalDate.now().minusWeeks(i + 1) + "T10:00:00", vf.createURI("http://www.w3.org/2001/XMLSchema#dateTime")));
			// every second email is the user's own, to the first colleague
			String sender = i % 2 == 1 ? "alice.smith" : COLLEAGUES[i % 3];
			// Even i: the sender is COLLEAGUES[i % 3], so i = 0, 2, 4 give john.doe,
			// peter.schmidt, maria.mueller, repeating. Odd i: the user writes to john.doe.
			String to = i % 2 == 1 ? COLLEAGUES[0] : "alice.smith";
			con.add(mail, vf.createURI(nmo + "from"), vf.createURI("urn:contact:" + sender));
			con.add(mail, vf.createURI(nmo + "to"), vf.createURI("urn:contact:" + to));
			// All other colleagues go in CC, 10 per mail. The user is never in CC.
			for (String p : COLLEAGUES) {
				if (!p.equals(sender) && !p.equals(to)) {
					con.add(mail, vf.createURI(nmo + "cc"), vf.createURI("urn:contact:" + p));
				}
			}
		}
		// Closes the connection and shuts down the store so it is released before a separate JVM
		// opens it.
		con.close();
		repo.shutDown();
	}

	/**
	 * Upper-cases the first letter; an empty string throws.
	 */
	private static String cap(String s) {
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/** Starts a main class in this directory, printing to run.log. */
	public Process start(String mainClass, String... args) throws Exception {
		// The child uses the same java binary and classpath as this JVM. The log4j file is
		// resolved relative to dir.
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").toString(),
				"-Djava.awt.headless=true", "-Dlog4j.configuration=file:log4j.properties", "-cp", System.getProperty("java.class.path"), mainClass));
		// Index 3 is just before "-cp", so the settings become JVM options, not program arguments.
		cmd.addAll(3, settings);
		cmd.addAll(Arrays.asList(args));
		// stdout and stderr both go to run.log in dir, and every start overwrites it.
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.log")).start();
	}

	/** Runs a main class in this directory and returns what it printed; it must end within the time given. */
	public String run(int seconds, String mainClass, String... args) throws Exception {
		Process p = start(mainClass, args);
		// On timeout the process is killed. The log is read before the assertion, so a failure
		// shows what was printed.
		boolean ended = p.waitFor(seconds, TimeUnit.SECONDS);
		if (!ended) {
			p.destroyForcibly();
		}
		String log = FileUtils.readFileToString(new File(dir, "run.log"), StandardCharsets.UTF_8);
		assertTrue("did not end in time:\n" + log, ended);
		return log;
	}

	/**
	 * Starts the JSON-RPC server here, which runs the mining pipeline, and asks for its status until no
	 * worker is unknown or started any more (or the time is up); returns the last answer and what the
	 * server printed, and ends the server.
	 */
	public String serve(int seconds) throws Exception {
		Process p = start(Email2PimoJsonrpcServer.class.getName());
		String status = "";
		try {
			// Stops at the deadline, or once an answer has a "result" and no "unknown" or
			// "started" left anywhere in it, polling every 500 ms. "(?s)" lets ".*" span lines.
			// The 1000L keeps the product in long.
			for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end
					&& !(status.contains("\"result\"") && !status.matches("(?s).*\"(unknown|started)\".*")); Thread.sleep(500)) {
				try {
					// An IOException keeps the previous status and the loop tries again.
					status = call("{\"id\":1,\"method\":\"Email2PimoApi.getStatus\",\"params\":[]}");
				} catch (IOException e) {
					// the server is not up yet
				}
			}
		} finally {
			// Waiting after destroy makes sure the server has ended before run.log is read and
			// before port 9090 is used again.
			p.destroy();
			p.waitFor();
		}
		return status + "\n" + FileUtils.readFileToString(new File(dir, "run.log"), StandardCharsets.UTF_8);
	}

	/** Posts a JSON-RPC call to the Email2PIMO service and returns the answer. */
	public static String call(String body) throws IOException {
		// The server is expected on the fixed port 9090 and path.
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:9090/email2pimo/json-rpc").openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The first column of the first row of a query on this database. */
	public String value(String sql) throws Exception {
		try (Connection con = DriverManager.getConnection(DB_URL + database, "root", ""); Statement st = con.createStatement();
				ResultSet res = st.executeQuery(sql)) {
			// null when the query returns no row.
			return res.next() ? res.getString(1) : null;
		}
	}
}
