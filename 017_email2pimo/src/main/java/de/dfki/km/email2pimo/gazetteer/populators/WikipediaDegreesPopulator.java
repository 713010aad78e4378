package de.dfki.km.email2pimo.gazetteer.populators;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.gazetteer.Gazetteer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Populate Gazetteers with Academic Prefixes and Academic Tokens
 */
public class WikipediaDegreesPopulator {

	// the setting email2pimo.wikipedia points it at another copy of the pages
	private static final String WIKIPEDIA = System.getProperty("email2pimo.wikipedia", "http://de.wikipedia.org");

	// extracts the german academic degree prefixes from wikipedia
	private static void addDr(List<String> prefixe) throws Exception {

		prefixe.add("Dr. h. c. mult.");
		prefixe.add("Dr. h.c. mult.");
		prefixe.add("Prof.");
		prefixe.add("Dr.");

		URL url = new URL(WIKIPEDIA + "/wiki/Doktor");
		URLConnection con = url.openConnection();
		con.connect();
		InputStream is = con.getInputStream();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader in = new BufferedReader(isr);

		String line = null;
		while ((line = in.readLine()) != null) {
			// The check relies on degree list items starting with "<li><i>". The substring from 7
			// cuts off that prefix, and a line without "</i>" would throw here.
			if (line.startsWith("<li><i>") && line.indexOf(':') != -1) {
				line = line.substring(7, line.indexOf("</i>")).replaceAll("\\&\\#160\\;", " ");
				// Any fragment still holding markup, without a dot, or of two characters or fewer
				// is skipped.
				if (line.contains("<") || !line.contains(".") || line.length() <= 2) {
					continue;
				}
				prefixe.add(line);
			}
		}
	}

	// extracts the german academic degree prefixes from wikipedia
	private static void addDipl(List<String> prefixe) throws Exception {
		URL url = new URL(WIKIPEDIA + "/wiki/Liste_akademischer_Grade_%28Deutschland%29");
		URLConnection con = url.openConnection();
		con.connect();
		InputStream is = con.getInputStream();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader in = new BufferedReader(isr);

		String line = null;
		while ((line = in.readLine()) != null) {
			if (line.startsWith("<td>Dipl.")) {
				// This strips the leading "<td>" and the last five characters, assumed to be
				// "</td>".
				line = line.substring(4, line.length() - 5);

				line = line.replaceAll("\\<\\/a\\>", "");
				int s = -1;
				int e = -1;
				// Removes tags one at a time, stopping when no "<" is followed by a later ">".
				do {
					s = line.indexOf('<');
					e = line.indexOf('>');
					if ((s != -1) && (e != -1) && (e > s)) {
						line = line.substring(0, s) + line.substring(e + 1, line.length());
					}
				} while (s >= 0 && e > s);

				line = line.replaceAll("\\&\\#160\\;", " ").replaceAll("oder\\<", "");

				// Entries containing "/" are skipped entirely. Entries containing "oder" or "bzw."
				// are split into separate prefixes.
				if (line.contains("/")) {
					continue;
				}

				if (line.contains("oder")) {
					String[] titles = line.split("oder");
					for (String title : titles) {
						prefixe.add(title.trim());
					}
					continue;
				}

				if (line.contains("bzw.")) {
					String[] titles = line.split("bzw\\.");
					for (String title : titles) {
						prefixe.add(title.trim());
					}
					continue;
				}
				prefixe.add(line.trim());
			}
		}
	}

	private static void addMag(List<String> prefixe) {
		prefixe.add("Mag. rer. publ.");
		prefixe.add("Mag. theol.");
		prefixe.add("Magister Theologiae");
		prefixe.add("Mag. iur.");
	}

	public static void main(String[] args) throws Exception {
		List<String> prefixe = Lists.newArrayList();

		// build prefix.txt
		addDr(prefixe);
		addDipl(prefixe);
		addMag(prefixe);

		Gazetteer g = new Gazetteer("urn:email2pimo:contact:academicDegreePrefix");
		for (String p : prefixe) {
			// Prefixes are stored lowercased, unlike the tokens below, which keep their case.
			g.addInstance(p.trim().toLowerCase());
		}
		Gazetteer.saveToFile(g, new File("data/gazetteers/degrees/prefix.txt"));

		// build token.txt

		Gazetteer g2 =
			new Gazetteer("urn:email2pimo:contact:academicDegreeToken");

		g2.addInstance("B.A."); // Bachelor of Arts
		g2.addInstance("B.Sc."); // Bachelor of Science
		g2.addInstance("B.Eng."); // Bachelor of Engineering
		g2.addInstance("LL.B."); // Bachelor of Laws (aka Legum Baccalaureus in
									// Latin)
		g2.addInstance("B.F.A.");
		g2.addInstance("B.Mus."); // Bachelor of Music
		g2.addInstance("B.Ed."); // Bachelor of Education
		g2.addInstance("BBA"); // Bachelor in Business Administration
		g2.addInstance("BBA&E");
		g2.addInstance("BBI"); // Bachelor in Business Informatics
		g2.addInstance("M.A."); // Master of Arts
		g2.addInstance("M.Sc."); // Master of Science
		g2.addInstance("M.Eng."); // Master of Engineering
		g2.addInstance("LL.M."); // Legum Magister, Master of Laws
		g2.addInstance("M.F.A.");
		g2.addInstance("M.Mus."); // Master of Music
		g2.addInstance("M.Ed."); // Master of Education
		g2.addInstance("E.M.P.H."); // Master of Public Health
		g2.addInstance("M.Arch."); // Master of Architecture
		g2.addInstance("MBA"); // Master of Business Administration
		g2.addInstance("MBC"); // Master of Business Communication
		g2.addInstance("MBE"); // Master of Business Economics
		g2.addInstance("M.B.L."); // Master of Business of Law
		g2.addInstance("MBM"); // Master in Business Management
		g2.addInstance("M.C.L."); // Master of Comparative Law
		g2.addInstance("M.Comp.Sc."); // Master of Computer Science
		g2.addInstance("M.Env.Sc."); // Master of Environmental Science
		g2.addInstance("M.C.E."); // Master of Civil Engineering
		g2.addInstance("M.E.A.M.");
		g2.addInstance("M.I.B."); // Master of International Business
		g2.addInstance("MLA"); // Master of Landscape Architecture
		g2.addInstance("MLB"); // Master of Laws in Business
		g2.addInstance("M.O.P."); // alt. Master of Science in Organizational
									// Psychology
		g2.addInstance("M.O.M."); // Master of Organizational Management
		g2.addInstance("MPA"); // Master of Public Administration
		// This is a duplicate of the previous entry, so whether it appears twice depends on how
		// Gazetteer stores instances.
		g2.addInstance("MPA"); // alt. Master of Professional
									// Accountancy
		g2.addInstance("M.M."); // Master of Marketing
		g2.addInstance("M.M.I."); // Master in Management of Innovation
		g2.addInstance("M.S.A."); // Master of Science of Accounting
		g2.addInstance("MSE"); // Master of Software Engineering
		g2.addInstance("M.P.H."); // Master of Public Health
		g2.addInstance("M.P.M."); // Master of Project Management
		g2.addInstance("M.P.P."); // Master of Public Policy
		g2.addInstance("M.T.D."); // Master of Technological Design
		g2.addInstance("Prof.");
		g2.addInstance("Prof. Dr.");

		Gazetteer.saveToFile(g2, new File("data/gazetteers/degrees/token.txt"));
	}
}
