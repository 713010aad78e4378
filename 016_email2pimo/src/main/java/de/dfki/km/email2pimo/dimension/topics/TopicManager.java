/*
 * Feeds topic concepts into the shared E2P database. patternMap registers one pattern, built with
 * a reference to this manager, under key 0. reportConcept turns each non-null label into a concept
 * URI through the database and stores two evidences for it: its type, with the given confidence
 * and source email, and a label-count evidence.
 */
package de.dfki.km.email2pimo.dimension.topics;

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

public class TopicManager implements PIMODimension {

	public static final ImmutableSet<String> dbConfCols = ImmutableSet.of("topic_conf", "topic_project_conf");

	@Override
	public ArrayListMultimap<Integer, E2PPattern> patternMap() {
		// - located at default location "0"
		ArrayListMultimap<Integer, E2PPattern> ret = ArrayListMultimap.create();
		ret.put(0, new InsertFolderNamesAsTopicCandidatesPattern(this));
		return ret;
	}

	@Override
	public boolean accept(String label) {
		return true;
	}

	@Override
	public void reportConcept(String conceptTypeUri, String label, double conf, String confExpl, Email sourceEmail) {
		// A null label is dropped before any database access.
		if (label == null)
			return;
		if (accept(label)) {
			// The lookup may yield null, and in that case nothing is written.
			String conceptUri = Manager.getInstance().getE2PDatabase().getOrCreateConceptUri(label);
			if (conceptUri != null) {
				if (sourceEmail == null) System.out.println(conceptUri + " " + conceptTypeUri);
				// Both evidences go into a single insert call; the label evidence always carries
				// confidence 1.0 and no source email.
				Manager.getInstance().getE2PDatabase().executeEvidenceInserts(Lists.newArrayList(
					new DBEvidence(conceptUri, RDF.type.toString(), conceptTypeUri, conf, confExpl, sourceEmail),
					DBEvidence.labelOccurrenceCount(conceptUri, label)
				));
			}
		}
	}

	@Override
	public void persistToCSV(File resultDir, String filenameSupplement) {
	}

	@Override
	public void persistToDB(Connection con) {
	}

	@Override
	public List<? extends PIMOConcept> rankedConcepts() {
		return null;
	}

}
