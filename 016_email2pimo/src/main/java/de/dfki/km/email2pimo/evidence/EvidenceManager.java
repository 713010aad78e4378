/*
 * Keeps evidences in memory in a public list and answers queries by linear scans through
 * Evidence's four-argument equals, where null means any value. combinedScore weights each matching
 * score by its source confidence and folds the results with combine. evidenceScores and
 * rankedObjects apply it to every distinct object of a subject and predicate, and winningObject
 * takes the top of the ranking. The whole manager is saved and loaded with Java serialization.
 */
package de.dfki.km.email2pimo.evidence;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.util.ScoredObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvidenceManager implements Serializable {

	private static final long serialVersionUID = 3120459331929785545L;
	/**
	 * Duplicates are allowed here; only addIfNew checks for them.
	 */
	public List<Evidence<?>> evidences = Lists.newArrayList();

	public void add(Evidence<?> e) {
		evidences.add(e);
	}

	public void addIfNew(Evidence<?> ev) {
		// A null source on ev acts as a wildcard, so any stored evidence with the same statement,
		// from whatever source, counts as present.
		if (!hasEvidence(ev)) {
			add(ev);
		}
	}

	/** Attention: slow iteration over the complete set of stored evidences */
	public boolean hasEvidence(String subject, String predicate, Object object, EvidenceSource source) {
		for (Evidence<?> ev : evidences) {
			if (ev.equals(subject, predicate, object, source)) {
				return true;
			}
		}
		return false;
	}
	public boolean hasEvidence(Evidence<?> ev) {
		return hasEvidence(ev.getSubject(), ev.getPredicate(), ev.getObject(), ev.getSource());
	}

	public List<Evidence<?>> findEvidences(String subject, String predicate, Object object, EvidenceSource source) {
		List<Evidence<?>> result = Lists.newArrayList();
		for (Evidence<?> ev : evidences) {
			if (ev.equals(subject, predicate, object, source)) {
				result.add(ev);
			}
		}
		return result;
	}

	/**
	 * Calculates a score for a potential statement represented by the provided parameters
	 * from the currently existing evidence set against it.
	 *
	 * @param subject of the statement.
	 * @param predicate of the statement.
	 * @param object of the statement.
	 * @return the combined score of the matching evidences, or null if there are none.
	 */
	public EvidenceScore combinedScore(String subject, String predicate, Object object) {
		EvidenceScore result = null;
		// A null object is also a wildcard, so passing it combines the scores of every object for
		// the subject and predicate.
		for (Evidence<?> ev : findEvidences(subject, predicate, object, null)) {
			if (result == null) {
				// An assured score ignores mult and, once it takes part, stays the result, since
				// AssuredEvidenceScore.combine returns itself and DSScore.combine returns the
				// assured operand. With two DSScores (0.6, 0) and (0.5, 0.2) at source confidence
				// 1, the result has for ≈ 0.773.
				result = ev.getScore().mult(ev.getSourceConfidence());
			} else {
				result = result.combine(ev.getScore().mult(ev.getSourceConfidence()));
			}
		}
		return result;
	}

	public Map<Object, EvidenceScore> evidenceScores(String subject, String predicate) {
		Map<Object, EvidenceScore> result = Maps.newHashMap();
		// Each object triggers another full scan in combinedScore, so the cost grows with objects
		// times evidences.
		for (Object obj : getObjects(subject, predicate)) {
			result.put(obj, combinedScore(subject, predicate, obj));
		}
		return result;
	}

	public ScoredObject winningObject(String subject, String predicate) {
		List<ScoredObject> list = rankedObjects(subject, predicate);
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	public Set<Object> getObjects(String subject, String predicate) {
		Set<Object> result = Sets.newHashSet();
		for (Evidence<?> ev : findEvidences(subject, predicate, null, null)) {
			result.add(ev.getObject());
		}
		return result;
	}

	public List<ScoredObject> rankedObjects(String subject, String predicate) {
		List<ScoredObject> result = Lists.newArrayList();
		for (Object object : getObjects(subject, predicate)) {
			EvidenceScore es = combinedScore(subject, predicate, object);
			ScoredObject so = new ScoredObject(es.score());
			// The statement parts are stored under the RDF subject, predicate and object URIs, and
			// the full score under a fixed urn key, so callers can read them back from the
			// ScoredObject.
			so.setPayload(RDF.subject.toString(), subject);
			so.setPayload(RDF.predicate.toString(), predicate);
			so.setPayload(RDF.object.toString(), object);
			so.setPayload("urn:email2pimo:evidence:score", es);
			result.add(so);
		}
		// The highest score comes first, so winningObject returns index 0; tied objects keep the
		// HashSet's iteration order because the sort is stable.
		Collections.sort(result, ScoredObject.DESCENDING);
		return result;
	}

	public void remove(Evidence<?> e) {
		// List.remove matches by Object.equals, which Evidence does not override, so only the same
		// instance is removed, and only its first occurrence.
		if (evidences.remove(e)) {
		}
	}

	public void remove(List<Evidence<?>> evidences) {
		for (Evidence<?> ev : evidences) {
			remove(ev);
		}
	}

	public int size() {
		return evidences.size();
	}
	
	public boolean isEmpty() {
		return evidences.isEmpty();
	}

	public void dumpWithCombinedScores() {
		for (String subj : getSubjects(evidences)) {
			for (String pred : getPredicates(findEvidences(subj, null, null, null))) {
				for (Object obj : getObjects(findEvidences(subj, pred, null, null))) {
					// list original evidence statements
					List<Evidence<?>> evs = findEvidences(subj, pred, obj, null);
					for (Evidence<?> ev : evs) {
						System.out.println(ev);
					}
					// The combined line is printed only when there is more than one evidence to
					// combine.
					if (evs.size() > 1) {
						// and add combined beliefs
						System.out.println(" -> " + combinedScore(subj, pred, obj));
					}
					System.out.println();
				}
			}
		}
	}

	public List<String> getSubjects(List<Evidence<?>> evs) {
		Set<String> subjects = Sets.newHashSet();
		for (Evidence<?> ev : evs) {
			subjects.add(ev.getSubject());
		}
		List<String> result = Lists.newArrayList(subjects);
		Collections.sort(result);
		return result;
	}

	public List<String> getPredicates(List<Evidence<?>> evs) {
		Set<String> predicates = Sets.newHashSet();
		for (Evidence<?> ev : evs) {
			predicates.add(ev.getPredicate());
		}
		List<String> result = Lists.newArrayList(predicates);
		Collections.sort(result);
		return result;
	}

	public List<Object> getObjects(List<Evidence<?>> evs) {
		Set<Object> objects = Sets.newHashSet();
		for (Evidence<?> ev : evs) {
			objects.add(ev.getObject());
		}
		List<Object> result = Lists.newArrayList(objects);
		// Objects can be of mixed types, so they are ordered by their toString text.
		Collections.sort(result, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return arg0.toString().compareTo(arg1.toString());
			}
		});
		return result;
	}

	public static void saveToFile(EvidenceManager em, File file) {
		try {
			// Any existing file is overwritten. Every stored object, score and source must be
			// serializable; otherwise the exception is printed and swallowed.
			ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(file, false));
			o.writeObject(em);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static EvidenceManager loadFromFile(File file) {
		try {
			ObjectInputStream o = new ObjectInputStream(new FileInputStream(file));
			// Any failure, including a file that holds another class, is printed and gives null.
			EvidenceManager result = (EvidenceManager) o.readObject();
			o.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
