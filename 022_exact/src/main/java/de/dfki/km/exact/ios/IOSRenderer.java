/*
 * Renders each tree cell with the default Swing renderer, then fills the cells whose node URI is
 * in the marked set with orange and gives each IOSNode its prefixed name as tooltip.
 */
package de.dfki.km.exact.ios;

import de.dfki.km.exact.web.QNames;
import de.dfki.km.explanation.util.jicon.JIconMap;

import java.awt.Color;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the tree entries; selected concepts get a highlighted background.
 */
public class IOSRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * URIs of the concepts to highlight; a cell is marked only when its value is an IOSNode whose
	 * URI is in this set.
	 */
	public Set<String> mSelectedConcepts = new HashSet<String>();

	public Color iosBGColor = Color.white;

	protected JIconMap mIconMap;

	protected QNames mQNames;

	public IOSRenderer(JIconMap iconMap) {
		mIconMap = iconMap;
	}

	public void setQNames(QNames qNames) {
		mQNames = qNames;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The default renderer sets text, icon and selection colours first, so the lines below
		// override its background.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		boolean marked = value instanceof IOSNode && mSelectedConcepts.contains(((IOSNode) value).getURI());
		setBackgroundNonSelectionColor(marked ? Color.orange : iosBGColor);
		setBackground(marked ? Color.orange : iosBGColor);
		// Only marked cells fill their own background; the others stay transparent.
		setOpaque(marked);
		// The tooltip is set only when a QNames instance has been given.
		if (value instanceof IOSNode && mQNames != null)
			setToolTipText(mQNames.getQName(((IOSNode) value).getURI(), false));
		return this;
	}
}
