/*
 * Indexes a small German Wikipedia dump, writes a meta index of single-word terms from it, and
 * runs ThesaurusExtender against both, comparing the CSV it writes line by line. The two index
 * paths and the output path are static state that ThesaurusExtender reads, so they are set before
 * main and restored in finally. Each expected row starts with a thesaurus term, followed by the
 * co-occurring terms including the term itself, and every entry ends in a semicolon.
 */
package de.dfki.km.exact.lucene.app.zpid;

import static org.junit.Assert.assertEquals;

import de.dfki.km.exact.lucene.meta.LUMetaWriter;
import de.dfki.km.exact.lucene.wiki.LUWikiWriter;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.nlp.NLP;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 5: each thesaurus term gets a CSV row with the terms that co-occur with it in Wikipedia.
 */
public class ThesaurusExtenderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extendsTheThesaurusWithCooccurringTerms() throws Exception {
		String index = tmp.newFolder("index").getPath();
		String meta = tmp.newFolder("meta").getPath();
		// The arguments are the index folder, the dump path relative to the working directory, and
		// the language code.
		LUWikiWriter.main(new String[] { index, "resource/example/wikipedia/dewiki-pages.xml", "de" });
		LUMetaWriter writer = new LUMetaWriter(meta, index, "content", "label", NLP.LANGUAGE.de);
		// The writer is created, configured, filled and closed in that order. The meta index is
		// complete only after close, which happens before ThesaurusExtender reads it.
		writer.create();
		// frequency classes as in a full Wikipedia, whose most frequent term occurs 2000 times
		writer.setMaxFrequency(2000);
		writer.writeSingleWordTerms();
		writer.close();

		String oldIndex = EULocal.sLocalMap.getValue("index-wikipedia-de");
		String oldMeta = EULocal.sLocalMap.getValue("meta-wikipedia-de");
		// EXTENDED_THESAURUS is a mutable static, so its value is saved here and then pointed at
		// the temporary CSV.
		String extended = ThesaurusExtender.EXTENDED_THESAURUS;
		File csv = new File(tmp.getRoot(), "extended-thesaurus.csv");
		try {
			EULocal.sLocalMap.put("index-wikipedia-de", index);
			EULocal.sLocalMap.put("meta-wikipedia-de", meta);
			ThesaurusExtender.EXTENDED_THESAURUS = csv.getPath();
			ThesaurusExtender.main(new String[0]);
		} finally {
			EULocal.sLocalMap.put("index-wikipedia-de", oldIndex);
			EULocal.sLocalMap.put("meta-wikipedia-de", oldMeta);
			ThesaurusExtender.EXTENDED_THESAURUS = extended;
		}

		// "Soziale Phobie" has two words and "Wut" is too short; no co-occurring term is of a
		// frequency class below 7 here
		assertEquals(Arrays.asList(
				"angst;angst;furcht;gefahr;bedrohung;gefühl;menschen;psychologie;angststörung;kategorie;starke;"
						+ "therapie;denken;richtet;auftritt;bestimmte;diffuses;echte;phobie;schützt;soziale;"
						+ "unterscheidet;emotion;lähmt;panikattacke;panikstörung;anders;beispiel;bestimmten;erleben;"
						+ "gegenstand;gespräche;hilft;hunden;nächsten;plötzliche;themen;tritt;typisch;verbindet;"
						+ "äußere;übungen;",
				"furcht;angst;furcht;gefahr;gefühl;psychologie;beispiel;gegenstand;hunden;anders;bestimmten;"
						+ "emotion;kategorie;menschen;themen;therapie;mindern;angststörung;auftritt;bedrohung;"
						+ "bestimmte;denken;diffuses;echte;lähmt;phobie;soziale;starke;unterscheidet;",
				"panikstörung;gespräche;äußere;übungen;angst;panikattacke;panikstörung;bedrohung;gefahr;starke;"
						+ "therapie;angststörung;erleben;kategorie;menschen;nächsten;panik;phobie;plötzliche;"
						+ "psychologie;soziale;tritt;typisch;verbindet;"),
				Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8));
	}
}
