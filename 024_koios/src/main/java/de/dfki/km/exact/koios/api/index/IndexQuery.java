/*
 * Carries the text of an index query together with a conjunction mode and fuzzy flag that can both
 * be changed after creation.
 */
package de.dfki.km.exact.koios.api.index;

import de.dfki.km.exact.koios.api.voc.KOIOS;

public interface IndexQuery
{
	public String getValue();

	public KOIOS.CONJUNCTION getConjunction();

	public void setConjunction(de.dfki.km.exact.koios.api.voc.KOIOS.CONJUNCTION conjunction);
	
	public boolean isFuzzy();

	public void setFuzzy(boolean fuzzy);
}
