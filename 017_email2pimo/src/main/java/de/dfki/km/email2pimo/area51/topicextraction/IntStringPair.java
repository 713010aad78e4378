/*
 * Holds a number and a string, and sorts by descending number.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

public class IntStringPair implements Comparable<IntStringPair> {
	public int	i;
	public String	s;

	public IntStringPair(int i, String s) {
		this.i = i;
		this.s = s;
	}

	@Override
	public String toString() {
		return "" + i + ":" + s;
	}

	@Override
	public int compareTo(IntStringPair o) {
		// o.i - i puts larger numbers first, e.g. 5 before 2.
		return (o.i - i);
	}

	@Override
	public boolean equals(Object obj) {
		IntStringPair o = (IntStringPair) obj;
		return (i == o.i && s == o.s);
	}
}
