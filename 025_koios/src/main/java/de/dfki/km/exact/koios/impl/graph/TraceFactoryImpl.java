/*
 * Creates a trace for a root vertex using the builder chosen by the tracing mode. The cursor mode
 * gives cursor traces, rootEdge gives root-edge traces, and any other value, including null, gives
 * edge traces. Calling setTracing replaces the builder, so later getTrace calls use the new mode.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.graph.TraceFactory;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public class TraceFactoryImpl implements TraceFactory {

  private TraceBuilder mTraceBuilder;

  public TraceFactoryImpl(KOIOS.TRACING tracing) {
    setTracing(tracing);
  }

  public final void setTracing(KOIOS.TRACING tracing) {
    if (tracing == KOIOS.TRACING.cursor) {
      mTraceBuilder = new TraceCursorBuilder();
    } else if (tracing == KOIOS.TRACING.rootEdge) {
      mTraceBuilder = new TraceRootEdgeBuilder();
    } else {
      mTraceBuilder = new TraceEdgeBuilder();
    }
  }

  public final Trace getTrace(EUVertex root) {
    return mTraceBuilder.getTrace(root);
  }

  private final class TraceEdgeBuilder implements TraceBuilder {

    public final Trace getTrace(EUVertex root) {
      return new TraceEdgeImpl(root);
    }
  }

  private final class TraceRootEdgeBuilder implements TraceBuilder {

    public final Trace getTrace(EUVertex root) {
      return new TraceRootEdgeImpl(root);
    }
  }

  private final class TraceCursorBuilder implements TraceBuilder {

    public final Trace getTrace(EUVertex root) {
      return new TraceCursorImpl2(root);
    }
  }

  /**
   * A single-method strategy that each builder implements; the factory holds one at a time.
   */
  private interface TraceBuilder {

    public Trace getTrace(EUVertex root);
  }
}
