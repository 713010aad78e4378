/*
 * Acts as the location dimension: it filters candidate labels, writes accepted ones to the
 * database as typed evidence, and supplies the patterns that find candidates. Each pattern built
 * in patternMap receives this manager and calls back into reportConcept, which applies accept
 * before anything is stored.
 */
package de.dfki.km.email2pimo.dimension.locations;

import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMODimension;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.pattern.E2PPattern;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.ontoware.rdf2go.vocabulary.RDF;

public class LocationManager implements PIMODimension {

	/**
	 * Any label containing one of these characters is rejected.
	 */
	private static final ImmutableSet<String> rejectChars = new ImmutableSet.Builder<String>()
			.add(">").add("<").add(";").add(":").add("*").add("@").add("(")
			.add(")").add("+").add("*").build();

	/**
	 * Rejects labels shorter than three characters, labels containing a reject character, and
	 * labels where any space-separated word begins with a digit or punctuation. Example: "Ulm"
	 * passes and "Ul" fails; "St. Ingbert" passes because the period is not at the start of a
	 * word, while "2nd Avenue" fails.
	 */
	@Override
	public boolean accept(String label) {
		if (label.length() < 3) {
			return false;
		}
		for (String ch : rejectChars) {
			if (label.contains(ch)) {
				return false;
			}
		}
		for (String token : Splitter.on(" ").split(label)) {
			if (token.toLowerCase().matches("[\\p{Digit}\\p{Punct}]+.*")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reportConcept(String conceptTypeUri, String label, double conf,
			String confExpl, Email sourceEmail) {
		// The concept URI is fetched only for accepted labels, and a null URI stops the insert.
		// Both evidence rows go in one executeEvidenceInserts call: the rdf:type link to
		// conceptTypeUri with the given confidence and explanation, and a label occurrence count.
		if (accept(label)) {
			String conceptUri = Manager.getInstance().getE2PDatabase()
					.getOrCreateConceptUri(label.toString());
			if (conceptUri != null) {
				Manager.getInstance().getE2PDatabase().executeEvidenceInserts(
						Lists.newArrayList(
								new DBEvidence(conceptUri, RDF.type.toString(),
										conceptTypeUri, conf, confExpl,
										sourceEmail), DBEvidence
										.labelOccurrenceCount(conceptUri,
												label.toString())));
			}
		}
	}

	@Override
	public List<? extends PIMOConcept> rankedConcepts() {
		return Lists.newArrayList();
	}

	@Override
	public ArrayListMultimap<Integer, E2PPattern> patternMap() {
		// Each call builds new pattern instances, so state such as the postal-code cache is not
		// shared between returned maps. All four patterns are registered under key 1.
		ArrayListMultimap<Integer, E2PPattern> result = ArrayListMultimap
				.create();
		result.put(1, new PostalCodesPattern(this));
		result.put(1, new CityDirectionsPattern(this));
		result.put(1, new FromToCityPattern(this));
		result.put(1, new UniversityLocationPattern(this));
		return result;
	}

	@Override
	public void persistToCSV(File resultDir, String filenameSupplement) {
	}

	@Override
	public void persistToDB(Connection con) {
	}
}
