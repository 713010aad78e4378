/*
 * Converts between full URIs and prefixed names using two mirrored maps, prefix to namespace and
 * namespace to prefix, which put always writes together. A new instance is preloaded with the xsd,
 * rdf, owl, rdfs and fweb namespaces. toQName splits a URI into namespace and local part and can
 * invent prefixes for unknown namespaces. getQName and getLocalName build on toQName, while getURI
 * expands a prefixed name back to a URI.
 */
package de.dfki.km.exact.web;

import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Diese Klasse wird verwendet um einen Quellstring zu komprimieren. <br>
 * Hierbei wird der Namespace der URI durch ein K-Kuezel ersetzt.<br>
 */
public final class QNames {

    /**
     * Starts at -1 because getNextPrefix increments before use, so the first generated prefix is
     * p0, then p1, and so on.
     */
    private int mCounter = -1;

    private final static String QNAMES_PREFIX = "p";

    private final HashMap<String, String> mPrefixMap = new HashMap<String, String>();

    private final HashMap<String, String> mNamespaceMap = new HashMap<String, String>();

    public QNames() {
        setDefaultQNames();
    }

    public void setDefaultQNames() {
        put( XMLS.PREFIX, XMLS.NAMESPACE );
        put( RDF.PREFIX, RDF.NAMESPACE );
        put( "owl", "http://www.w3.org/2002/07/owl#" );
        put( RDFS.PREFIX, RDFS.NAMESPACE );
        put( FWEB.PREFIX, FWEB.NAMESPACE );
    }

    public final void clear() {
        mPrefixMap.clear();
        mNamespaceMap.clear();
    }

    /**
     * Both directions are written so that lookups work either way; a later put with the same key
     * replaces the earlier value.
     */
    public final void put( String prefix, String namespace ) {
        mPrefixMap.put( prefix, namespace );
        mNamespaceMap.put( namespace, prefix );
    }

    public final String getQName( String resource, boolean add ) {
        String[] lookup = toQName( resource, add );
        if( lookup != null ) {
            StringBuilder sb = new StringBuilder();
            sb.append( lookup[0] );
            sb.append( ":" );
            sb.append( lookup[2] );
            return sb.toString();
        } else {
            return resource;
        }
    }

    public final String getURI( String qname ) {
        String[] array = EUString.split( qname, ":" );
        // array[0] is looked up as a prefix and array[1] is appended to its namespace, so
        // rdfs:label expands to the full rdfs label URI. An unknown prefix returns the input
        // unchanged.
        String namespace = mPrefixMap.get( array[0] );

        if( namespace == null ) {
            return qname;
        } else {
            return namespace + array[1];
        }
    }

    private final String getNextPrefix() {
        mCounter++;
        return QNAMES_PREFIX + mCounter;
    }

    /**
     * Liefert das Array QName[0], Namespace[1], Resource[2] Resource
     * 
     * @return null wenn Namespace nicht gefunden wurde
     * 
     */
    public final String[] toQName( String resource, boolean add ) {
        int nsPos = resource.lastIndexOf( '#' );

        if( nsPos == -1 ) {
            nsPos = resource.lastIndexOf( '/' );
        }

        String namespace, qname;

        if( nsPos > -1 ) {
            namespace = resource.substring( 0, nsPos + 1 );
            qname = mNamespaceMap.get( namespace );

            String rsc = resource.substring( nsPos + 1 );

            if( qname == null ) {
                // The namespace is registered under a fresh pN prefix, so later calls reuse that
                // prefix for the same namespace.
                if( add ) {
                    qname = getNextPrefix();
                    put( qname, namespace );
                    return new String[] { qname, namespace, rsc };
                }
            } else {
                rsc = resource.substring( nsPos + 1 );
                return new String[] { qname, namespace, rsc };
            }

        }

        // Reached when the URI has neither '#' nor '/', or when its namespace is unknown and add
        // is false.
        return null;
    }

    /**
     * Liefert den lokalen Teil, also z.B. von <br>
     * http://ontology.example/fweb#label
     * 
     * => label
     * 
     * @param resource
     * @return null wenn der Namespace unbekannt oder die URI ungueltig ist!
     */
    public final String getLocalName( String resource ) {

        String array[] = toQName( resource, false );

        if( array != null && array.length == 3 ) {
            return array[2];
        }

        return null;
    }

    public final void putPrefixMap( Map<String, String> prefixMap ) {
        for( String prefix : prefixMap.keySet() ) {
            put( prefix, prefixMap.get( prefix ) );
        }
    }

    /**
     * The map is keyed by namespace, so key and value are swapped into put.
     */
    public final void putNamespaceMap( Map<String, String> namespaceMap ) {
        for( String namespace : namespaceMap.keySet() ) {
            put( namespaceMap.get( namespace ), namespace );
        }
    }

    public static final QNames getInstance( Map<String, String> prefixMap ) {
        QNames toReturn = new QNames();
        toReturn.putPrefixMap( prefixMap );

        return toReturn;
    }

    public static final QNames getInstance( EUMap prefixMap ) {
        QNames toReturn = new QNames();

        // Keys of the EUMap are taken as namespaces and its values as prefixes.
        for( String key : prefixMap.getKeys() ) {
            toReturn.put( prefixMap.getValue( key ), key );
        }

        return toReturn;
    }

    /**
     * Built from the prefix map, so each property maps a prefix to its namespace.
     */
    public final Properties asProperties() {
        Properties toReturn = new Properties();

        for( String prefix : mPrefixMap.keySet() ) {
            toReturn.put( prefix, mPrefixMap.get( prefix ) );
        }

        return toReturn;
    }

    /**
     * Returns the internal map itself, so changes made by the caller affect later toQName lookups.
     */
    public final Map<String, String> getNamespaceMap() {
        return mNamespaceMap;
    }

    public static final QNames getInstance( Properties props ) {
        QNames toReturn = new QNames();

        // Each property key is taken as a prefix and its value as the namespace.
        for( Object key : props.keySet() ) {
            toReturn.put( key.toString(), props.getProperty( key.toString() ) );
        }

        return toReturn;
    }

    public static final void main( String args[] ) {
        QNames names = new QNames();
        // The pimo prefix is not among the defaults, so getURI returns its input unchanged here.
        String qn = names.getURI( "pimo:Peter" );
        System.out.println( names.getURI( qn ) );
    }
}
