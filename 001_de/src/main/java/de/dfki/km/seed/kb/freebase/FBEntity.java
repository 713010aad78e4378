package de.dfki.km.seed.kb.freebase;

import de.dfki.km.seed.kb.Entity;

/**
 * A Freebase entity, keyed by its mid, with an image URL.
 */
public class FBEntity extends Entity {

	private String imgURL;

	/**
	 * Leaves uid and srcKB null.
	 */
	public FBEntity() {
	}

	/**
	 * The mid, such as /m/02hcxm, becomes the uid.
	 */
	public FBEntity(String mid, String kbName) {
		super(mid, kbName);
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
