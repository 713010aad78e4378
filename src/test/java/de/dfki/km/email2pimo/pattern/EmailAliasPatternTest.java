/*
 * Checks how EmailAliasPattern learns the layout of an address from a known first and last name,
 * and how it then applies that layout to other addresses. The readable form alternates literal
 * text with name-type slots, and a slot ending in |1 stands for a name cut to one letter. A
 * pattern only matches addresses of the domain it was learned from.
 */
package de.dfki.km.email2pimo.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import de.dfki.km.email2pimo.dimension.contacts.ContactLabelAnnotation;

public class EmailAliasPatternTest {

	private static final String FIRST = "urn:email2pimo:contact:hasFirstname";
	private static final String FIRST_PART = "urn:email2pimo:contact:hasFirstnamePart";
	private static final String LAST = "urn:email2pimo:contact:hasLastname";

	@Test
	public void fullNamesWithInfixAnnotateOtherAddressesOfTheDomain() {
		EmailAliasPattern p = EmailAliasPattern.generateFromEmailAddress("John", "Doe", "john.doe@example.org");
		// Literal slots are empty before the first name and after the last name, with a dot
		// between the two names.
		assertEquals("[][" + FIRST + "][.][" + LAST + "][]", p.humanReadablePattern());
		// The tokens come back capitalised and in slot order, each one tagged with the type of its
		// slot.
		List<ContactLabelAnnotation> annos = p.getAnnotations("maria.mueller@example.org");
		assertEquals(2, annos.size());
		assertEquals("Maria", annos.get(0).getToken());
		assertEquals(FIRST, annos.get(0).getType());
		assertEquals("Mueller", annos.get(1).getToken());
		assertEquals(LAST, annos.get(1).getType());
		// The pattern fails on a different domain or when the dot separator is missing.
		assertFalse(p.matches("maria.mueller@other.org"));
		assertFalse(p.matches("mariamueller@example.org"));
		// When names are given, the address must also be built from exactly those names, so a
		// different first name fails even though the layout fits.
		assertTrue(p.matches("Maria", "Mueller", "maria.mueller@example.org"));
		assertFalse(p.matches("Anna", "Mueller", "maria.mueller@example.org"));
	}

	@Test
	public void initialsBecomeNamePartsThatSpecializeFullNames() {
		EmailAliasPattern initial = EmailAliasPattern.generateFromEmailAddress("John", "Doe", "jdoe@example.org");
		assertEquals("[][" + FIRST_PART + "|1][][" + LAST + "][]", initial.humanReadablePattern());
		List<ContactLabelAnnotation> annos = initial.getAnnotations("mmueller@example.org");
		assertEquals("M", annos.get(0).getToken());
		assertEquals(FIRST_PART, annos.get(0).getType());
		assertEquals("Mueller", annos.get(1).getToken());
		EmailAliasPattern full = EmailAliasPattern.generateFromEmailAddress("John", "Doe", "johndoe@example.org");
		// The initial-based pattern specialises the full-name one, but the relation does not hold
		// the other way round.
		assertTrue(initial.isSpecializationOf(full));
		assertFalse(full.isSpecializationOf(initial));
		// An address built from neither name gives no pattern at all, so the result is null.
		assertNull(EmailAliasPattern.generateFromEmailAddress("John", "Doe", "info@example.org"));
	}
}
