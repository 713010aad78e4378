package de.dfki.km.exact.annotation;

import de.dfki.km.exact.nlp.NLP;

/**
 * Defaults of the annotator.
 */
public interface ANNOTATION {

	/**
	 * Interface fields are implicitly static final; implementers inherit German as the default.
	 */
	public static final NLP.LANGUAGE LANG = NLP.LANGUAGE.de;
}
