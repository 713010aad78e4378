/*
 * Checks the text helpers with fixed inputs and exact expected strings: URI normalisation, wiki
 * markup to HTML or plain text, HTML and URL escaping, MIME prefixes, action URLs and
 * constant-name conversion. The first test checks them all in one method, so the first failing
 * assertion hides the ones after it.
 */
package de.dfki.km.aloe.aloeutilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import de.dfki.km.aloe.aloeutilities.contributeutilities.UriNormalizer;
import de.dfki.km.aloe.aloeutilities.escapeutilities.EscapeUtility;
import de.dfki.km.aloe.aloeutilities.mimetypeutilities.MimeTypeUtility;
import de.dfki.km.aloe.aloeutilities.urlutilities.UrlUtility;
import de.dfki.km.aloe.aloeutilities.wikimarkuptranslation.RemoveWikiMarkup;
import de.dfki.km.aloe.aloeutilities.wikimarkuptranslation.WikiMarkupToHtml;

/**
 * Job 1: the text helpers (URI normalisation, wiki markup, escaping, MIME types, URLs).
 */
public class AloeTextHelpersTest {

	@Test
	public void textHelpersTurnInputIntoHtmlUrlsAndPlainText() throws Exception {
		// System.out is swapped for a buffer and restored in the finally block. That way the
		// output of UriNormalizer.main can be compared, and later output still reaches the console
		// even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			UriNormalizer.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("http://www.sample-site.example/", printed.toString().trim());
		// Scheme and host are lower-cased, while the encoded %2f comes back upper-cased as %2F
		// rather than decoded to a slash.
		assertEquals("http://example.org/a%2Fb?x=%26y", new UriNormalizer().normalizeUri("HTTP://Example.org/a%2fb?x=%26y"));

		String wiki = "Hello __bold__ and ~~it~~, !__kept__ {link:http://x.example/?a=1&b=2|X}\nend";
		assertEquals("Hello <b class=\"bold\">bold</b> and <i class=\"italics\">it</i>, __kept__ "
				+ "<a href=\"http://x.example/?a=1&amp;b=2\">X</a><br />end", WikiMarkupToHtml.escapeAll(wiki));
		// Plain-text removal keeps the same escaped bold marker, reduces the link to its quoted
		// label and keeps the newline.
		assertEquals("Hello bold and it, __kept__ 'X'\nend", RemoveWikiMarkup.removeAll(wiki));
		// A link target with a javascript scheme, even with a leading space and mixed case, is
		// rendered with href "#".
		assertEquals("<a href=\"#\">X</a>", WikiMarkupToHtml.escapeLink("{link: JavaScript:alert(1)|X}"));

		// The expected output drops the angle brackets and the lone ampersand, writes quotes as
		// &quot; and writes parentheses as numeric entities.
		assertEquals("a href=&quot;x&quot;/a &#040;1&#041;", EscapeUtility.escapeHtmlSpecialCharacters("<a href=\"x\">&</a> (1)"));
		String escaped = EscapeUtility.escapeUrlSpecialCharacters("a b&c=d/ü");
		assertEquals("a+b%26c%3Dd%2F%C3%BC", escaped);
		assertEquals("a b&c=d/ü", EscapeUtility.unescapeUrlSpecialCharacters(escaped));

		assertEquals("image", MimeTypeUtility.getBasicMimeTypeFromMimeType("image/png"));
		assertArrayEquals(new String[] { "image/", "video/" }, MimeTypeUtility.getMimePrefixes("image", "video"));

		assertEquals("eventDetailed?resourceId=42+x&mobileFlag=true",
				UrlUtility.getResourceDetailViewActionNameWithResourceIdForUrl("42 x", "event", true));
		assertEquals("resourceDetailed", UrlUtility.getResourceDetailViewActionNameWithResourceIdForUrl(null, "unknown", false));
		assertEquals("userData?userId=7", UrlUtility.getUserDetailViewActionNameWithUserIdForUrl("7", false));

		assertEquals("someConstantName", BaseUtils.constantNotationToCamelCase("SOME_CONSTANT_NAME"));
		assertArrayEquals(new String[] { "a", "b" }, BaseUtils.splitAndEliminateEmptyComponents("a,,b,", ","));
	}

	@Test
	public void aPercentSignWithoutHexDigitsIsLeftAsItIs() {
		assertEquals("100% sure", EscapeUtility.unescapeUrlSpecialCharacters("100% sure"));
	}
}
