/*
 * Captures standard output around ScobieUtils.main to check the bit set it prints, then checks
 * that an empty brace pair parses to an empty set.
 */
package de.dfki.km.perspecting.obie.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ScobieUtilsTest {

	@Test
	public void mainPrintsTheParsedBitSet() {
		PrintStream orig = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes sure all printed text is in the buffer; the original stream is restored
		// in finally even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			ScobieUtils.main(new String[0]);
		} finally {
			System.setOut(orig);
		}
		// trim drops the line break after the printed set.
		assertEquals("{1, 5, 8, 34, 78}", out.toString().trim());
		assertEquals("{}", ScobieUtils.parseBitSet("{}", 8).toString());
	}
}
