package de.dfki.km.exact.ios;

import java.util.regex.Pattern;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree entry for one ontology resource: its URI and the label shown in the tree.
 */
public class IOSNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private final String mURI;

	public IOSNode(String label, String uri) {
		super(label);
		mURI = uri;
	}

	public String getURI() {
		return mURI;
	}

	/**
	 * The tree model adds children only when a node is opened, so every node can be opened.
	 */
	@Override
	public boolean isLeaf() {
		return false;
	}

	public void setLabel(String label) {
		setUserObject(label);
	}

	/**
	 * Shows the parts of the label that match the search term in bold.
	 */
	public void formatLabel(String term) {
		// Tags from an earlier call are stripped first, so repeated searches never nest bold tags.
		// Example: "<html><b>Ca</b>t</html>" with term "at" gives "<html>C<b>at</b></html>".
		String label = getUserObject().toString().replaceAll("</?b>|</?html>", "");
		if (term != null && !term.isEmpty()) {
			// Pattern.quote makes the term match literally. (?i) ignores case, and $1 keeps the
			// case of the label.
			label = label.replaceAll("(?i)(" + Pattern.quote(term) + ")", "<b>$1</b>");
		}
		setUserObject("<html>" + label + "</html>");
	}
}
