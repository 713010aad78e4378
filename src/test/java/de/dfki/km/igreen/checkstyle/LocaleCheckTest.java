package de.dfki.km.igreen.checkstyle;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.puppycrawl.tools.checkstyle.Checker;
import com.puppycrawl.tools.checkstyle.ConfigurationLoader;
import com.puppycrawl.tools.checkstyle.PropertiesExpander;
import com.puppycrawl.tools.checkstyle.api.AuditEvent;
import com.puppycrawl.tools.checkstyle.api.AuditListener;

/** Checkstyle loads LocaleCheck from the shipped config and reports the calls without a Locale. */
public class LocaleCheckTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsDateFormatsWithoutLocale() throws Exception {
		File source = tmp.newFile("Dates.java");
		Files.write(source.toPath(), String.join("\n",
				"import java.text.*;",
				"import java.util.Locale;",
				"class Dates {",
				"  SimpleDateFormat a = new SimpleDateFormat(\"yyyy\", Locale.GERMAN);",
				"  SimpleDateFormat b = new SimpleDateFormat(\"yyyy\");",
				"  DateFormatSymbols c = new DateFormatSymbols(Locale.GERMAN);",
				"  DateFormatSymbols d = new DateFormatSymbols();",
				"}", "").getBytes("UTF-8"));

		Checker checker = new Checker();
		// The module class loader lets the checker find LocaleCheck by the name given in the
		// configuration.
		checker.setModuleClassLoader(Checker.class.getClassLoader());
		checker.configure(ConfigurationLoader.loadConfiguration("/de/dfki/km/igreen/checkstyle/locale_checks.xml",
				new PropertiesExpander(System.getProperties())));
		final List<String> found = new ArrayList<String>();
		checker.addListener(new AuditListener() {
			public void auditStarted(AuditEvent e) {
			}

			public void auditFinished(AuditEvent e) {
			}

			public void fileStarted(AuditEvent e) {
			}

			public void fileFinished(AuditEvent e) {
			}

			public void addError(AuditEvent e) {
				// Each error is recorded with its line so the comparison below pins both position
				// and message.
				found.add(e.getLine() + ": " + e.getMessage());
			}

			public void addException(AuditEvent e, Throwable t) {
				// Exceptions are recorded too, so a failing check shows up in the compared list
				// instead of vanishing.
				found.add(t.toString());
			}
		});
		// process returns the number of errors reported across the given files.
		int errors = checker.process(Collections.singletonList(source));
		checker.destroy();

		assertEquals(2, errors);
		assertEquals("[5: SimpleDateFormat should specify Locale, 7: DateFormatSymbols should specify Locale]", found.toString());
	}
}
