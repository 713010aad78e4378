/*
 * Hands out new, empty RecTraceEdgeImpl traces for a root through an inner builder that setTracing
 * installs.
 */
package de.dfki.km.exact.koios.rec;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.graph.TraceFactory;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public class RecTraceFactoryImpl
implements TraceFactory
{

	private TraceBuilder mTraceBuilder;

	public RecTraceFactoryImpl(KOIOS.TRACING tracing)
	{
		setTracing(tracing);
	}

	@Override
	public final void setTracing(final KOIOS.TRACING tracing)
	{
		// Every tracing value gets the same edge builder; the argument is not read.
		mTraceBuilder = new TraceEdgeBuilder();
	}

	@Override
	public final Trace getTrace(final EUVertex root)
	{
		return mTraceBuilder.getTrace(root);
	}

	private final class TraceEdgeBuilder
                                        implements
                                           TraceBuilder
	{

		@Override
		public final Trace getTrace(final EUVertex root)
		{
			return new RecTraceEdgeImpl(root);
		}

	}

	// ---------------------------------------------------------------------
	// internal implementation
	// ---------------------------------------------------------------------

	private interface TraceBuilder
	{

		public Trace getTrace(final EUVertex root);

	}

}
