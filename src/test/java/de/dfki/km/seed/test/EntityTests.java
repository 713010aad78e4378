/*
 * Tests how Entity.screenByWholeWord matches a query against an entity's label. The expected
 * results pin down the rule: whole or partial runs of label words match, and a final query word
 * cut short must not.
 */
package de.dfki.km.seed.test;

import de.dfki.km.seed.kb.Entity;

import java.util.Arrays;

import junit.framework.Assert;

import org.junit.Test;

public class EntityTests {
	@Test
	public void screeningMultiWordStringsByWholeWord() {
		// The anonymous subclass sets its fields in an instance initializer; the alternative
		// labels are added but no assertion queries them.
		Entity e = new Entity() {
			{
				setLabel("-Tarek Rael Vantorello");
				getAltLabels().addAll(Arrays.asList("US", "USA"));
			}
		};

		// Primary
		Assert.assertTrue("Tarek Vantorello must match", Entity.screenByWholeWord("Tarek Vantorello", e));
		// The expected true result means the trailing space in the query must not stop the match.
		Assert.assertTrue("Tarek must match", Entity.screenByWholeWord("Tarek ", e));
		Assert.assertTrue("Vantorello must match", Entity.screenByWholeWord("Vantorello", e));
		Assert.assertTrue("Rael Vantorello must match", Entity.screenByWholeWord("Rael Vantorello", e));
		Assert.assertTrue("ael Vantorello must match", Entity.screenByWholeWord("ael Vantorello", e));
		// Together with the previous assertion, a cut first word "ael" still matches, but a cut
		// last word "Vantorel" must not.
		Assert.assertFalse("ael Vantorel must not match", Entity.screenByWholeWord("ael Vantorel", e));
	}

}
