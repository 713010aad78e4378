/*
 * Seeds topic candidates once, at analyzer start, by splitting every folder name into tokens. Each
 * usable token is recorded as a concept with a zero-confidence topic type evidence and a label
 * occurrence count. Folders come from the root folder iterator of the accessor held by the shared
 * Manager. All evidence is collected first and written in a single executeEvidenceChanges call at
 * the end.
 */
package de.dfki.km.email2pimo.dimension.topics;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Folder;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerStartPattern;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.Iterator;
import java.util.List;

/**
 * This pattern inserts tokens from folder names as topic candidates.
 * 
 * Note: All candidates are inserted as "weak evidence", i.e., having
 * confidence 0.
 * 
 */
public class InsertFolderNamesAsTopicCandidatesPattern implements
		EmailAnalyzerStartPattern {
	/**
	 * Splits on whitespace and punctuation, trims the pieces and drops empty ones, so "Team-Notes
	 * (old)" yields Team, Notes and old.
	 */
	private static Splitter s = Splitter
			.on(CharMatcher.anyOf(" \t\r\n,.-;:_+*#'^°!\"§$%&/()=?´`{[]}\\<>|@"))
			.omitEmptyStrings().trimResults();

	private TopicManager tm;

	public InsertFolderNamesAsTopicCandidatesPattern(TopicManager tm) {
		this.tm = tm;
	}

	@Override
	public void reportAnalyzerStart() {
		E2PDatabase db = Manager.getInstance().getE2PDatabase();
		List<DBEvidence> upd = Lists.newArrayList();
		List<DBEvidence> ins = Lists.newArrayList();

		Folder root = Manager.getInstance().getAccessor().getRootFolder();

		Iterator<Folder> iter = root.folderIterator();

		while (iter.hasNext()) {
			Folder folder = iter.next();

			for (String token : s.split(folder.getName())) {
				// A token is kept only if it contains a Latin letter, is not an English or German
				// stopword once lowercased, and passes the topic manager's accept filter. A purely
				// numeric token such as "42" is therefore dropped.
				if (token.matches(".*[a-zA-Z]+.*")
						&& !Manager
								.getInstance()
								.getGazetteer(E2P.stopwords.get("english"))
								.hasInstance(token.toLowerCase())
						&& !Manager
								.getInstance()
								.getGazetteer(E2P.stopwords.get("german"))
								.hasInstance(token.toLowerCase())
						&& tm.accept(token)) {

					String conceptUri = db.getOrCreateConceptUri(token);

					if (conceptUri != null) {
						// The type evidence goes into the update list and the occurrence count
						// into the insert list. The two lists are handed to executeEvidenceChanges
						// as separate arguments.
						upd.add(new DBEvidence(conceptUri, RDF.type.toString(),
								"urn:email2pimo:topic:topic", 0.0,
								E2P.EvSrc.topicCandidateGeneration));
						ins.add(DBEvidence.labelOccurrenceCount(conceptUri,
								token));
					}
				}
			}
		}
		
		db.executeEvidenceChanges(null, upd, ins);
	}
}
