package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Set;

/**
 * Base for path weighting and result filtering: subclasses give an extension's weight from its
 * parent, with Float.MAX_VALUE marking an extension to reject.
 */
public abstract class WeightCalculator <V extends Vertex, E extends Edge<V>, R extends Entity>  
{
	/**
	 * The weight is stored on the path even when it is Float.MAX_VALUE; only the false return
	 * signals rejection.
	 */
	public boolean calculateAndSetWeight(CorePath<V, E> corePath)
	{
		float fWeight = calculateWeight(corePath.getEndVertex(),corePath.getEndEdge(), corePath.getParent());
		corePath.setWeight(fWeight);
		if( fWeight == Float.MAX_VALUE )
			return false;
		return true;
	}
	
	public abstract float calculateWeight(V newEndVertex, E newEndEdge, CorePath<V, E> parentPath);

	public abstract boolean filterResult(R potentialResult, Set<R> currentResults);
}
