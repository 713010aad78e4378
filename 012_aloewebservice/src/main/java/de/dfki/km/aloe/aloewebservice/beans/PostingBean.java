package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A posting in a discussion thread.
 */
public class PostingBean implements Serializable {

	/**
	 * Fixed serialization id; keep it so stored postings still deserialize.
	 */
	private static final long serialVersionUID = 5428014688435386580L;
}
