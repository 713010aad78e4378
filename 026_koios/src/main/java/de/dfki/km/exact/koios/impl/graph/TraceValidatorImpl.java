/*
 * Accepts every trace: isValid returns true whatever its argument, and setGraph keeps no reference
 * to the graph, so the order of calls has no effect on the result.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.graph.TraceValidator;

/**
 * @hidden
 */
public class TraceValidatorImpl implements TraceValidator
	{

	public TraceValidatorImpl()
		{
		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.TraceValidator#setGraph(de.dfki.km.exact.koios.api.graph.Graph)
	 */
	public void setGraph( Graph graph )
		{

		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.TraceValidator#isValid(de.dfki.km.exact.koios.api.graph.Trace)
	 */
	public boolean isValid( Trace trace )
		{
		return true;
		}

	}
