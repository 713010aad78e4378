/*
 * Runs KoiosLightBuilder over a Lucene index and a serialised graph at fixed local paths. It uses
 * a path cost limit of 7.5 and takes costs from SimfyCostCauser, writing its output to the same
 * folder as SimfyBuilder.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.koios.light.KoiosLightBuilder;
import de.dfki.km.exact.lucene.LUWriter;

public class SimfyBuilderMB extends LUWriter
{
    /**
     ** @param a_path
     * @throws Exception
     */
    public SimfyBuilderMB( String a_path ) throws Exception
    {
        super( a_path );
    }

    public static void main( String[] args ) throws Exception
    {
        
        KoiosLightBuilder pf = new KoiosLightBuilder( "C:/Users/sampleuser/Daten/Work/Programming/Dataset/simRec/data/exact/luceneIndex" ,  "C:/Users/sampleuser/Daten/Work/Programming/Dataset/simRec/data/exact/simRecGraph" );
        pf.setMaxPathCost( 7.5 );
        pf.setPath( "resource/example/simfy/path" );
        pf.setCostCauser( new SimfyCostCauser() ); 
        pf.build();
    }
}
