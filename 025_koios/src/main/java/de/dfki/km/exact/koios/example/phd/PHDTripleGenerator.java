/*
 * Writes the small PHD dataset into the RDF/XML file that PHDKoiosBuilder reads. It has four
 * classes in a subclass chain, and every class gets a label; B and C get two labels each.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDFS;

public class PHDTripleGenerator implements PHD
{
    public static void main( String[] args ) throws Exception
    {
        EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
        
        URI a = store.createUriByString( "http://www.research.example/explain#A" );
        URI b = store.createUriByString( "http://www.research.example/explain#B" );
        URI c = store.createUriByString( "http://www.research.example/explain#C" );
        URI d = store.createUriByString( "http://www.research.example/explain#D" );
        
        // Each class is declared a subclass of the one before it, so the chain runs D under C
        // under B under A.
        store.addStatement( b, RDFS.SUBCLASSOF, a );
        store.addStatement( c, RDFS.SUBCLASSOF, b );
        store.addStatement( d, RDFS.SUBCLASSOF, c );
        
        store.addStatement( a, RDFS.LABEL, "aaaa" );
        // B and C each get two distinct literals under the same rdfs:label property, while A and D
        // get one each.
        store.addStatement( b, RDFS.LABEL, "bbbb1" );
        store.addStatement( b, RDFS.LABEL, "bbbb2" );        
        store.addStatement( c, RDFS.LABEL, "cccc1" );
        store.addStatement( c, RDFS.LABEL, "cccc2" );
        store.addStatement( d, RDFS.LABEL, "dddd" );
        
        // The in-memory store exists only while main runs, so this write is the only output.
        EUTripleStoreWriter.writeRDFXML( "resource/example/phd/files/phd.rdf", store );
    }
}
