/*
 * Checks that IconArchive loads a bundled icon 16 pixels wide and, for a path that does not exist,
 * returns an icon of width -1 instead of failing.
 */
package de.dfki.km.explanation.icon.archive;

import static org.junit.Assert.assertEquals;

import de.dfki.km.explanation.icon.archive.vocabulary.PIMO;

import org.junit.Test;

public class IconArchiveTest {

    @Test
    public void loadsShippedIconsAndGivesAnEmptyOneForMissingFiles() {
        assertEquals(16, IconArchive.getIcon("034_archive/src/main/resources/" + PIMO.PERSON).getIconWidth());
        assertEquals(-1, IconArchive.getIcon("no/such/" + PIMO.TASK).getIconWidth());
    }
}
