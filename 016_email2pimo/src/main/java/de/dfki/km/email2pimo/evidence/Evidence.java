/*
 * One scored statement: a string subject and predicate, a comparable object of type T, an
 * EvidenceScore and an optional EvidenceSource. Ordering uses only the statement, subject first,
 * then predicate, then object, while hashCode also folds in the source. Object.equals is not
 * overridden, so list operations such as EvidenceManager.remove match by identity; the
 * four-argument equals serves wildcard queries instead.
 */
package de.dfki.km.email2pimo.evidence;

import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;

public class Evidence<T extends Object & Comparable<? super T>> implements Comparable<Evidence<T>>, Serializable {

    private static final long serialVersionUID = 7848670908550366326L;
    private String subject;
    private String predicate;
    private T object;
    private EvidenceScore score;
    private EvidenceSource source;

    public Evidence(String subject, String predicate, T object, EvidenceScore score, EvidenceSource source) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
        this.score = score;
        this.source = source;
    }

    public String getSubject() {
        return subject;
    }

    public String getPredicate() {
        return predicate;
    }

    public T getObject() {
        return object;
    }

    public EvidenceScore getScore() {
        return score;
    }

    public EvidenceSource getSource() {
        return source;
    }

    public void setSource(EvidenceSource source) {
        this.source = source;
    }

    /**
     * Provides source confidence or E2P's default confidence for the source if
     * available.
     *
     * @return value between zero and one.
     */
    public double getSourceConfidence() {
        // EvidenceManager.combinedScore uses this value as the factor passed to mult on each
        // matching score.
        if (source != null) {
            return source.getConfidence();
        }
        return E2P.Parameters.evidenceSourceDefaultConfidence;
    }

    /**
     * Each null argument acts as a wildcard. A non-null argument is compared with this field, so
     * that field must not be null, except the source, which may be null.
     */
    public boolean equals(String otherSubject, String otherPredicate, Object otherObject, EvidenceSource otherSource) {
        // E.g. equals(s, null, null, null) matches every evidence with subject s; the source check
        // calls equals on the argument, so a null source field simply fails to match a given
        // source.
        return (otherSubject == null || subject.equals(otherSubject)) &&
                (otherPredicate == null || predicate.equals(otherPredicate)) &&
                (otherObject == null || object.equals(otherObject)) &&
                (otherSource == null || otherSource.equals(source));
    }

    @Override
    public String toString() {
        String sourceString = ((source != null) ? " :source \"" + source + "\"" : "");
        return "(EVIDENCE :stmt (" + subject + " " + predicate + " " + object + ") :score " + score + sourceString + ")";
    }

    @Override
    public int compareTo(Evidence<T> other) {
        // Score and source are ignored, so two evidences for the same statement from different
        // sources compare as 0.
        int compSubj = subject.compareTo(other.getSubject());
        if (compSubj == 0) {
            int compPred = predicate.compareTo(other.getPredicate());
            if (compPred == 0) {
                return object.compareTo(other.getObject());
            }
            return compPred;
        }
        return compSubj;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields hash as 0; the score is left out.
        result = prime * result + ((object == null) ? 0 : object.hashCode());
        result = prime * result + ((predicate == null) ? 0 : predicate.hashCode());
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((subject == null) ? 0 : subject.hashCode());
        return result;
    }
}
