/*
 * Loads a light Koios instance from a config file and searches for the terms a and d joined with
 * and. It prints every edge of every result, in the order of the sorted result set.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.voc.CONSTANT;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.light.KoiosLightFactory;

import java.util.SortedSet;

public class SimfyExample01
{
    public static void main( String[] args ) throws Exception
    {
        // The config is read from the folder that SimfyBuilder and SimfyBuilderMB pass to setPath.
        Koios koios = new KoiosLightFactory().getKoiosByFile( "resource/example/simfy/path/config.xml" );
        // The query string holds the two names a and d separated by a semicolon; SimfyBuilder
        // indexes these names as vertex documents.
        KoiosQueryImpl kqi = new KoiosQueryImpl( "a; d" );
        kqi.setConjunction( CONSTANT.CONJUNCTION.and );
        
        SortedSet<GraphResult> result = koios.search( kqi );
        
        for ( GraphResult gr : result )
        {
            EUEdge[] edges = gr.getEdges();
            for ( EUEdge e : edges )
            {
                System.out.println( e.toString() );
            }
        }
    }
}
