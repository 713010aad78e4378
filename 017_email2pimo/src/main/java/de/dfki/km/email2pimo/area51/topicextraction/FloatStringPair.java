/*
 * Holds a score f, a count t and a string, and sorts by descending score.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

public class FloatStringPair implements Comparable<FloatStringPair> {
	public double	f;
	public int	t;
	public String	s;

	public FloatStringPair(double f, int t, String s) {
		this.f = f;
		this.t = t;
		this.s = s;
	}

	@Override
	public String toString() {
		return String.format("%1.2f:#%d:%s", f, t, s);
	}

	@Override
	public int compareTo(FloatStringPair o) {
		// The sign of o.f - f puts higher scores first, e.g. 0.9 before 0.4; equality looks only
		// at f and t.
		return (int) Math.signum(o.f - f);
	}

	@Override
	public boolean equals(Object obj) {
		FloatStringPair o = (FloatStringPair) obj;
		return (f == o.f && t == o.t);
	}
}
