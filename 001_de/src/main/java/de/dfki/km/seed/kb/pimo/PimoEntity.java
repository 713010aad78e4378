package de.dfki.km.seed.kb.pimo;

import de.dfki.km.seed.kb.Entity;

/**
 * A thing of the user's PIMO, with its icon and the item id of the knowledge-base entity it came from.
 */
public class PimoEntity extends Entity {

	/**
	 * Both fields stay null unless set.
	 */
	private String iconURL;
	private String originItemID;

	public PimoEntity() {
		// The source is fixed to PIMO; the uid is set afterwards.
		setSrcKB(PimoProxy.KBNAME);
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getOriginItemID() {
		return originItemID;
	}

	public void setOriginItemID(String originItemID) {
		this.originItemID = originItemID;
	}
}
