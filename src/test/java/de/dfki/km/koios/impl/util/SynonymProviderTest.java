/*
 * Copies a thesaurus from the classpath to a temporary file and checks the headword-to-synonyms
 * map SynonymProvider builds from it.
 */
package de.dfki.km.koios.impl.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The utility mains on small input: the synonym map read from an OpenOffice thesaurus file.
 */
public class SynonymProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thesaurusGroupsAreFlattenedIntoTheSynonymsOfEachHeadword() throws Exception {
        File file = folder.newFile("th.dat");
        // The resource is copied to a real file because the provider is constructed from a path.
        try (InputStream in = SynonymProviderTest.class.getResourceAsStream("/resource/nlp/th_en_US_v2.dat")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SynonymProvider provider = new SynonymProvider(file.getPath());
        // The expected list keeps tag twice and in file order, so synonyms from different groups
        // are appended without removing duplicates.
        assertEquals(Arrays.asList("tag", "name", "mark", "tag"), provider.m_SynonymMap.get("label"));
        assertEquals(Arrays.asList("film", "picture"), provider.m_SynonymMap.get("movie"));
    }
}
