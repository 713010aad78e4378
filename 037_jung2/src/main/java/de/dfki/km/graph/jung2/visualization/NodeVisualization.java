/*
 * Declares per-node settings: icon, padding, label key and label-fit flag. It also gives getters,
 * without setters, for the node's label-settings and shape-settings objects.
 */
package de.dfki.km.graph.jung2.visualization;

import javax.swing.Icon;

public interface NodeVisualization
{

	public abstract Icon getIcon();

	public abstract int getPadding();

	public abstract String getLabelKey();

	public abstract boolean getLabelFit();

	public abstract NodeLabelVisualization getLabelVisualization();

	public abstract NodeShapeVisualization getShapeVisualization();

	public abstract void setIcon(Icon icon);

	public abstract void setPadding(int padding);

	public abstract void setLabelKey(String labelKey);

	public abstract void setLabelFit(boolean labelFit);	

}
