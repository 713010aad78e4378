/*
 * Stand-in for the Wiktionary API wkt2j, which no registry serves. Instead of a Wiktionary
 * database it reads a word-form file: one German entry a line, its forms separated by ";".
 */
package de.dfk.km.exact.nlp.wkt2j.impl;

import de.dfk.km.exact.nlp.wkt2j.api.Lexem;
import de.dfk.km.exact.nlp.wkt2j.api.Lexicon;
import de.dfk.km.exact.nlp.wkt2j.api.Wiktionary;
import de.dfki.km.exact.misc.EULocal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;

public class WiktionaryFactory {

	/** Returns null when the file can't be read. */
	public static Wiktionary getWiktionary(String file) {
		try {
			Wiktionary wiktionary = new Wiktionary();
			Lexicon lexicon = wiktionary.getLexicon(Lexicon.Language.de);
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty()) {
					lexicon.add(new Lexem(new LinkedHashSet<String>(Arrays.asList(line.trim().split("\\s*;\\s*")))));
				}
			}
			return wiktionary;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	public static Wiktionary getLocalWiktionaryDE() {
		return getWiktionary(EULocal.getValue("database-de-wiktionary"));
	}
}
