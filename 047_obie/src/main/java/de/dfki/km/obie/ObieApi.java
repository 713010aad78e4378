/*
 * Contract for finding entity references across a text or at one position.
 */
package de.dfki.km.obie;

public interface ObieApi {

	EntityReferenceInText[] findEntityReferencesInText(String text)
			throws Exception;

	EntityReferenceInText[] getEntityProposalsAtTextPosition(String text,
			int position) throws Exception;

}
