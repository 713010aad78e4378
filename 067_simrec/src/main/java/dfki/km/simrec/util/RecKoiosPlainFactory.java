/*
 * Builds a graph search from a KoiosConfig. It loads the bi-graph from the configured location in
 * light or full format and wraps it in a GraphImpl with an empty map. It creates the weighter and
 * cost causer by reflection from their configured class names, binds them in a ContextImpl, and
 * returns a RecGraphSearchImpl over graph and context.
 */
package dfki.km.simrec.util;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;
import de.dfki.km.exact.koios.plain.KoiosPlainFactory;
import de.dfki.km.exact.koios.impl.voc.IMPL.WEIGHTER;
import de.dfki.km.exact.koios.rec.RecGraphSearchImpl;

import java.util.HashMap;

public class RecKoiosPlainFactory extends KoiosPlainFactory {

  public GraphSearch getGraphSearch( final KoiosConfig config ) throws Exception {

    String graphLocation = config.getGraphLocation();

    EUBiGraph biGraph = null;
    boolean lightGraph = config.isLightGraph();
    if( lightGraph ) {
      biGraph = EUGraphLightIO.deserialize( graphLocation );
    } else {
      biGraph = EUGraphImplIO.deserializeBiGraph( graphLocation );
    }

    // init computational graph
    GraphImpl graph = new GraphImpl( biGraph, new HashMap<>( ) );

    // init weights
    String weighterClass = config.getWeighterClass();
    String costCauserClass = config.getCostCauserClass();
    // Each class needs an accessible no-argument constructor. An unknown name or a class of the
    // wrong type fails here with an exception passed to the caller.
    Class clazz = Class.forName( weighterClass );
    EUWeighter weighter = (EUWeighter) clazz.newInstance( );
    clazz = Class.forName( costCauserClass );
    CostCauser costCauser = (CostCauser) clazz.newInstance( );

    boolean initWeighter = config.isInitWeighter( );
    // WEIGHTER.SET_WEIGHTS is passed only when isInitWeighter is true. Otherwise null is passed
    // and no weight mode is requested.
    ContextImpl context = new ContextImpl( graph, weighter, initWeighter ? WEIGHTER.SET_WEIGHTS : null );
    context.setCostCursor( costCauser );

    GraphSearch graphSearch = new RecGraphSearchImpl( config, graph, context );

    return graphSearch;

  }
}
