/*
 * Describes one index search hit: a kind code with kind tests, index, score and weight, the
 * matched subject, predicate and object strings, and anchor strings; hits compare with each other.
 */
package de.dfki.km.exact.koios.api.index;

import java.util.List;

public interface IndexHit extends Comparable<IndexHit>
{
	public int getType();

	public int getIndex();

	public double getScore();

	public double getWeight();

	public boolean isClassHit();

	public boolean isLiteralHit();

	public boolean isPropertyHit();

	public boolean isInstanceHit();

	public String getObject();

	public String getSubject();

	public String getPredicate();
	
	public List<String> getAnchors();
}
