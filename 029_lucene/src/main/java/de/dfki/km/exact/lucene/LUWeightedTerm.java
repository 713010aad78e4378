/*
 * Pairs a term with a score stored as a float, ordering highest score first and equal scores by
 * term. equals and hashCode look at the term alone, so two instances with one term but different
 * scores are equal yet do not compare as equal.
 */
package de.dfki.km.exact.lucene;

public class LUWeightedTerm implements Comparable<LUWeightedTerm> {

	private String m_Term;
	private float m_Score;

	public LUWeightedTerm(String term, double score) {
		this.m_Term = term;
		// The double is narrowed to float, so nearly equal scores may become equal and then fall
		// back to term order.
		this.m_Score = (float) score;
	}

	@Override
	public int compareTo(LUWeightedTerm o) {
		if (this.m_Score == o.m_Score)
			return this.m_Term.compareTo(o.m_Term);
		if (this.m_Score > o.m_Score)
			return -1;
		else
			return 1;
	}

	public String getTerm() {
		return m_Term;
	}

	@Override
	public String toString() {
		return m_Term + "(" + m_Score + ")";
	}

	public Float getScore() {
		return this.m_Score;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_Term == null) ? 0 : m_Term.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LUWeightedTerm other = (LUWeightedTerm) obj;
		if (m_Term == null) {
			if (other.m_Term != null)
				return false;
		} else if (!m_Term.equals(other.m_Term))
			return false;
		return true;
	}

}
