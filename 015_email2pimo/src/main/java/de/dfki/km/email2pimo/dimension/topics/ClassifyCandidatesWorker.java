package de.dfki.km.email2pimo.dimension.topics;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Folder;
import de.dfki.km.email2pimo.accessor.Token;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.status.Email2PimoStatusApi;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Does the classification of topic candidates as true positives or false
 * positives. At the moment, this is done using ngram profiles, and only those
 * occurrences whose ratio of smallest to second smallest profile distance
 * stays below a certain threshold yield an evidence.
 * 
 * 
 */
public class ClassifyCandidatesWorker extends SwingWorker<Void, Void> {

    private static final Logger logger = Logger.getLogger(ClassifyCandidatesWorker.class.getName());

    private Email2PimoStatusApi status;

    private E2PDatabase db;

    private Multimap<String, NGramProfile> lang2profiles;

    private Set<TopicCandidate> topicCandidates;

    /** How many percent of the emails in the db shall be considered. */
    private int percent = 50;

    /**
     * The maximal number of evidences for being a topic to gather (per
     * tokenIndicator).
     */
    private int maxEvidenceCounts = 1000;

    /**
     * Number of terms taken as context on each side of an occurrence.
     */
    private int contextSize = 3;

    /**
     * Maximal ratio of the smallest to the second smallest profile distance
     * for accepting a classification.
     */
    private double thresh = 0.6;

    /**
     * Constructor: initialize with status object, setup the needed data
     * structures.
     * 
     * @param status
     *            The reference to the master status object.
     */
    public ClassifyCandidatesWorker(Email2PimoStatusApi status) {
        this.status = status;
        db = Manager.getInstance().getE2PDatabase();
    }

    /**
     * Overriding doInBackground(). Does the actual main work.
     * <ol>
     * <li>First the method deletes disambiguation evidence and label occurrence
     * count evidence from the db, which is necessary in order to allow re-runs
     * of the disambiguation (i.e. the user may want to use a different
     * threshold than before).
     * <li>Then the method gets all the topics stored in the ontology as
     * candidates for this task.
     * <li>It then moves on to all the emails (at the moment only <b>percent</b>
     * percent of them are processed) and calls the methods
     * createLabelOccurrenceCounts() and createDisambiguationScores().
     * <li>After these methods have run, the label occurrence counts and the
     * remaining evidences are inserted into the db.
     * </ol>
     * 
     * @see E2PDatabase#executeEvidenceInserts(List<DBEvidence>)
     * @see #getAllTopicCandidates()
     * @see #createLabelOccurrenceCounts(Email)
     * @see #createDisambiguationScores(Email, List<DBEvidence>)
     */
    @Override
    protected Void doInBackground() throws Exception {
        // The profiles are fetched here, not in the constructor, so each run sees the current set
        // held by the Manager.
        status.reportDisambiguateTopicWorkerStarted();
        lang2profiles = Manager.getInstance().getTopicProfiles();

        // Step 0: setup
        List<DBEvidence> ins = Lists.newArrayList();
        // "delete" previously disambiguated evidences
        db.query("DELETE FROM evidence WHERE conf_expl = '" + E2P.EvSrc.topicDisambiguation + "'");

        // Step 1: delete old topicLabelOccurrenceCounts

        db.query("DELETE FROM evidence WHERE conf_expl = '" + E2P.EvSrc.tempLabelOccurrenceCount + "'");

        // Step 2: Get all generated topic candidates
        getAllTopicCandidates();

        // Step 3: Iterate over emails
        Folder root = db.getRootFolder();

        Iterator<Email> iter = root.randomizedEmailIterator();
        // Integer arithmetic multiplies before dividing, so the share is exact up to truncation:
        // 1234 emails at 50 percent give 617. Multiplying first also keeps small mailboxes from
        // rounding to zero too early, as 3 * 50 / 100 = 1.
        int max = root.getNumberOfEmailsRek() * this.percent / 100;
        int counter = 0;

        // The counter only advances for emails with terms, so skipped emails don't use up the
        // quota. The loop still ends early when the iterator runs out.
        while (counter < max && iter.hasNext()) {
            Email next = iter.next();
            if (next == null || next.getContent() == null || next.getContent().getTerms() == null) {
                continue;
            }
            counter++;
            if (counter % 100 == 0) {
                System.out.println(counter + "/" + max + ", " + topicCandidates.size() + " candidates");
            }// if
             // count label occurrences
            createLabelOccurrenceCounts(next);

            // find classification features
            createDisambiguationScores(next, ins);
        }// while emails

        // The label counts are added to the same list as the leftover disambiguation evidences, so
        // a single final insert writes both.
        insertLabelOccurrenceCounts(ins);

        // execute the remaining inserts
        db.executeEvidenceInserts(ins);

        return null;
    }

    /**
     * Find the topic candidates from the topic generation step.
     */
    private void getAllTopicCandidates() {
        // The set is rebuilt on every run, so evidence counts and occurrence counts from an
        // earlier run never carry over.
        topicCandidates = Sets.newHashSet();
        // The label is split on single spaces, with empty pieces dropped. A label with only blanks
        // gives no elements and is skipped. One word becomes a term indicator, and several words
        // become a phrase indicator.
        Splitter sp = Splitter.on(" ").trimResults().omitEmptyStrings();
        String sql = "SELECT c.uri as uri, c.label as label FROM concepts c JOIN evidence e ON c.uri = e.subj "
                + "WHERE e.pred = '" + RDF.type.toString() + "' " + "AND e.obj = '" + "urn:email2pimo:topic:topic"
                + "' AND e.conf_expl = '"
                + E2P.EvSrc.topicCandidateGeneration + "'";
        Statement stmt = null;
        ResultSet res = null;
        try {
            stmt = db.getConnection().createStatement();
            res = stmt.executeQuery(sql);
            String conceptUri;
            String topicStr;
            List<String> topicStrElems;
            while (res.next()) {
                conceptUri = res.getString("uri");
                topicStr = res.getString("label");
                topicStrElems = Lists.newArrayList(sp.split(topicStr));
                if (topicStrElems.size() == 0) {
                    continue;
                } else if (topicStrElems.size() == 1) {
                    topicCandidates.add(new TopicCandidate(conceptUri, new TermIndicator(0.0, null, null, topicStrElems
                            .get(0))));
                } else {
                    String[] phrase = new String[topicStrElems.size()];
                    for (int i = 0; i < topicStrElems.size(); i++) {
                        phrase[i] = topicStrElems.get(i);
                    }
                    topicCandidates.add(new TopicCandidate(conceptUri, new PhraseIndicator(0.0, null, null, phrase)));
                }

            }
        } catch (SQLException e) {
            logger.warn("Exception executing query: " + sql, e);
            // A failed query leaves the candidate set empty, not null. The email loop then runs
            // but produces no evidence.
            return;
        } finally {
            E2PDatabase.closeStmtRes(stmt, res);
        }
    }

    /**
     * Count the occurrences per email and store the count map per topic
     * candidate here, which later on is used to create a single evidence for
     * each concepturi-label combination.
     * 
     * @param email
     *            The considered email.
     */
    private void createLabelOccurrenceCounts(Email email) {
        // count the occurrences of the topic labels in the email

        for (TopicCandidate tc : topicCandidates) {

            // The token indices come from the content's own matching of the indicator. For a
            // phrase, the surface form is rebuilt from the following tokens, so different
            // spellings of the same label are counted apart.
            for (final Integer i : email.getContent().tokenIdx(tc.getIndicator())) {
                if (tc.getIndicator() instanceof TermIndicator) {
                    tc.addOccurrenceCount(email.getContent().tokenAt(i).getString());
                }// if
                if (tc.getIndicator() instanceof PhraseIndicator) {
                    PhraseIndicator pi = (PhraseIndicator) tc.getIndicator();
                    List<Token> toks = email.getContent().getTokens();
                    // This skips a phrase match whose end would run past the token list, so
                    // subList cannot throw.
                    if (i + pi.length() > toks.size()) {
                        continue;
                    }
                    tc.addOccurrenceCount(Joiner.on(" ").join(
                            Iterables.transform(toks.subList(i, i + pi.length()), new Function<Token, String>() {
                                @Override
                                public String apply(Token from) {
                                    return from.getString();
                                }
                            })
                            )
                            );
                }// if
            }// for tokens

        }// for candidates
    }

    /**
     * Classify a single occurrence of a topic candidate (its label has been
     * seen, this is then looked at).
     * 
     * @param email
     *            The email.
     * @param ins
     *            List to insert the disambiguation evidences.
     */
    private void createDisambiguationScores(Email email, List<DBEvidence> ins) {

        // The caller already filters out these cases. This check also protects other callers.
        if (email == null || email.getContent() == null) {
            return;
        }
        String language = email.getContent().getLanguage();

        for (TopicCandidate tc : topicCandidates) {

            // Positions here index the term list, not the token list used for the occurrence
            // counts.
            for (final Integer i : email.getContent().getTermPositions(tc.getIndicator())) {

                // For a phrase, the right context starts after its last term. With i = 5, a phrase
                // of length 3 and contextSize 3, the left context is terms 4, 3, 2 and the right
                // context is terms 8, 9, 10, cut off at the list end.
                int leftStart = i - 1;
                int rightStart = i + 1;
                if (tc.getIndicator() instanceof PhraseIndicator) {
                    rightStart += ((PhraseIndicator) tc.getIndicator()).length() - 1;
                }

                List<String> terms = email.getContent().getTerms();
                List<String> context = Lists.newArrayList();
                for (int l = leftStart; l >= Math.max(0, leftStart - contextSize + 1); l--) {
                    context.add(terms.get(l));
                }
                for (int r = rightStart; r <= Math.min(terms.size() - 1, rightStart + contextSize - 1); r++) {
                    context.add(terms.get(r));
                }
                // An occurrence with no neighbouring terms, such as a one-term email, gives no
                // profile to compare.
                if (context.isEmpty()) {
                    continue;
                }
                DBEvidence ev = null;
                // now look at (potentially) multiple profiles
                // decide for the profile with minimal dist
                String minType = null;
                // Both distances start at MAX_VALUE. If a language has fewer than two profiles,
                // sndMinDist stays at MAX_VALUE, the ratio is close to 0, and the occurrence is
                // accepted. If a language has none, minType stays null but the ratio is NaN, so
                // the check fails.
                int minDist = Integer.MAX_VALUE;
                int sndMinDist = Integer.MAX_VALUE;
                NGramProfile contextProfile = NGramProfile.generateForContext(language, context);
                for (NGramProfile testProfile : lang2profiles.get(language)) {
                    int dist = contextProfile.dist(testProfile);
                    if (dist < minDist) {
                        sndMinDist = minDist;
                        minDist = dist;
                        minType = testProfile.getType();

                    } else if (dist < sndMinDist) {
                        sndMinDist = dist;
                    }
                }

                // This accepts only a clear winner. Distances 30 and 60 give a ratio of 0.5, which
                // is below 0.6, so the evidence confidence is (1 - 0.5) / 1000 = 0.0005. Dividing
                // by the cap keeps the sum over at most 1000 evidences per candidate at or below
                // 1.
                if ((double) minDist / sndMinDist < thresh && tc.getEvidenceCount() < maxEvidenceCounts) {
                    ev = new DBEvidence(tc.getConceptUri(), RDF.type.toString(), minType,
                            (1. - (double) minDist / sndMinDist) / maxEvidenceCounts, E2P.EvSrc.topicDisambiguation,
                            email);
                    tc.incrementEvidenceCount();
                }
                if (ev != null) {
                    ins.add(ev);
                    // don't buffer too many inserts
                    if (ins.size() > 500) {
                        db.executeEvidenceInserts(ins);
                        ins.clear();
                    }
                }
            }// for occs (candidate label token)
        }// for topic candidates
    }

    /**
     * Just run through the label occurrence counts and create an evidence for
     * each occurring concepturi-label combination.
     * 
     * @param ins
     *            List to insert the label occurrence evidences.
     */
    private void insertLabelOccurrenceCounts(List<DBEvidence> ins) {
        for (TopicCandidate tc : topicCandidates) {
            CountMap<String> cm = tc.getOccurrenceCounts();
            // Candidates never seen have a null map and produce no evidence. Each distinct surface
            // form gets one evidence whose confidence is its raw count.
            if (cm != null && cm.sum() > 0) {
                for (String key : cm.keySet()) {
                    ins.add(new DBEvidence(tc.getConceptUri(), RDFS.label.toString(), key, cm.count(key),
                            E2P.EvSrc.tempLabelOccurrenceCount));

                }
            }
            // Resetting here lets the next run start counting from null.
            tc.resetOccurrenceCounts();
        }
    }

    /**
     * Overriding done(). Just notfies the status object that the work is done
     * (hopefully) so that another worker can start working.
     */
    @Override
    protected void done() {
        try {
            // waits until this is done
            get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        status.reportDisambiguateTopicWorkerFinished();
        status.reportTopicsPanelFinished();
    }

}
