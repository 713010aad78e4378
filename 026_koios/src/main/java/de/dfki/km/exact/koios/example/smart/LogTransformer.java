package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.sesame.EXACT;
import de.dfki.km.exact.web.sesame.PROCESS;
import de.dfki.km.exact.web.sesame.SMART;

import java.util.HashMap;
import java.util.HashSet;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

/**
 * Transformer for building the smart fix tripleStore from a log tree, dividing nodes into different groups
 */
public class LogTransformer {

    /**
     * In-memory store holding the exact and SMART ontologies plus the triples made from the log
     * tree.
     */
    private EUTripleStore mTripleStore;
    /**
     * Mapping the logNode objects to TripleStore uri's
     */
    private HashMap<LogNode, URI> forwardMap;
    /**
     * Inverse of forwardMap, filled in the same step, so a store URI can be traced back to its log
     * node.
     */
    private HashMap<URI, LogNode> reverseMap;
    private LogNode root;
    private URI hasSubProcess = EXACT.hasSubProcess;
    private URI hasSubNode = SMART.hasNode;
    private URI hasWarning = SMART.hasWarning;
    private URI hasInfo = SMART.hasInfo;
    private URI InfoClass = SMART.InfoNode;
    private URI WarnClass = SMART.Warning;
    private URI NodeClass = SMART.Node;
    private URI started = EXACT.started;

    /**
     * Agent instances created once in addMeta; the analyser is linked to the root process after
     * transform.
     */
    private URI instAnalyser;
    private URI instVerifier;
    private URI instSmartFix;

    public LogNode getRoot() {
        return root;
    }

    public void setRoot( LogNode root ) {
        this.root = root;
    }

    /*
     * Read the exact model from a file
     */
    public LogTransformer( LogEntry root ) throws Exception {
        // Order matters: the ontologies are loaded and maps created before addMeta and addLabels
        // write into the store.
        mTripleStore = EUTripleStoreFactory.getMemoryStore();
        mTripleStore.addFile( "resource/example/smartfix/ontology/exact.owl" );
        mTripleStore.addFile( "resource/example/smartfix/ontology/profSmart.owl" );
        forwardMap = new HashMap<LogNode, URI>();
        reverseMap = new HashMap<URI, LogNode>();
        mRoot = root;
        // The root is forced to type "P", so the tree top is always handled as a process.
        mRoot.setType( "P" );
        mRoot.setContent( "Root Process" );
        addMeta();
        setFilter();
        addLabels();
    }

    private LogEntry mRoot;

    public void addMeta() {
        // create the three agent instances
        instAnalyser = mTripleStore.createInstanceOfType( SMART.Analyser );
        instVerifier = mTripleStore.createInstanceOfType( SMART.Verifier );
        instSmartFix = mTripleStore.createInstanceOfType( SMART.SmartFix );
        mTripleStore.addStatement( instSmartFix, RDFS.LABEL, "smartFix instance" );
        mTripleStore.addStatement( instAnalyser, RDFS.LABEL, "analyser instance" );
        mTripleStore.addStatement( instVerifier, RDFS.LABEL, "verifier instance" );
        mTripleStore.addStatement( instAnalyser, EXACT.isPartOf, instSmartFix );
        mTripleStore.addStatement( instVerifier, EXACT.isPartOf, instSmartFix );
    }

    private HashSet<String> filter;

    /**
     * Node contents listed here, compared after trimming, are dropped together with their whole
     * subtree.
     */
    public void setFilter() {
        filter = new HashSet<String>();
        filter.add( "Field log" );

    }

    /**
     * Gives English labels to the properties and classes used, so paths through them read as text.
     */
    public void addLabels() {
        mTripleStore.addStatement( RDF.TYPE, RDFS.LABEL, "type" );
        mTripleStore.addStatement( EXACT.hasSubProcess, RDFS.LABEL, "has subprocess" );
        mTripleStore.addStatement( EXACT.started, RDFS.LABEL, "started" );
        mTripleStore.addStatement( EXACT.isPartOf, RDFS.LABEL, "is part of" );
        mTripleStore.addStatement( EXACT.hasConsequence, RDFS.LABEL, "has consequence" );
        mTripleStore.addStatement( EXACT.hasElement, RDFS.LABEL, "has element" );
        mTripleStore.addStatement( RDFS.SUBCLASSOF, RDFS.LABEL, "is subclass of" );
        mTripleStore.addStatement( PROCESS.hasOutput, RDFS.LABEL, "has output" );
        mTripleStore.addStatement( PROCESS.hasInput, RDFS.LABEL, "has input" );
        mTripleStore.addStatement( PROCESS.Parameter, RDFS.LABEL, "Parameter" );
        mTripleStore.addStatement( PROCESS.Output, RDFS.LABEL, "Output" );
        mTripleStore.addStatement( PROCESS.Input, RDFS.LABEL, "Input" );
        mTripleStore.addStatement( PROCESS.hasParameter, RDFS.LABEL, "has parameter" );

    }

    /*
     * Skip Field Logs
     */
    public boolean filter( LogNode node ) {
        // Content is trimmed first, so surrounding whitespace does not stop a match.
        String content = node.getEntry().getContent().trim();
        if ( filter.contains( content ) ) {
            return true;
        }
        return false;
    }

    /*
     * Transform the logTree into a triplestore using the exact ontology
     */
    public void transform() {
        // Wraps the root entry in a fresh LogNode; calling transform again makes new instances
        // while the maps keep the earlier ones.
        root = new LogNode( mRoot );
        transform( root );
        URI rP = forwardMap.get( root );
        // If the root itself were filtered, rP would be null here.
        mTripleStore.addStatement( instAnalyser, started, rP );
    }

    /*
     * Transform the logTree into a triplestore using the exact ontology
     */
    private void transform( LogNode logNode ) {

        // A filtered node gets no instance, so its children are never visited either.
        if ( filter( logNode ) ) {
            return;
        }
        String type = logNode.getEntry().getType();
        // create an instance for that node (P, W, I, N)
        URI nodeURI = createInstance( logNode );
        // Children are transformed before linking, so their URIs are in forwardMap when read
        // below.
        for ( LogNode logNodeChild : logNode.getChilds() ) {
            transform( logNodeChild );
            URI childNodeURI = forwardMap.get( logNodeChild );
            // A filtered child has no URI and is skipped without a link.
            if ( childNodeURI == null ) {
                continue;
            }
            String childType = logNodeChild.getEntry().getType();
            // connect to parent node (dependend on that type)
            if ( type.equals( "P" ) ) {
                if ( childType.equals( "P" ) ) {
                    mTripleStore.addStatement( nodeURI, hasSubProcess, childNodeURI );
                } else if ( childType.equals( "O" ) ) {
                    mTripleStore.addStatement( nodeURI, PROCESS.hasOutput, childNodeURI );
                } else if ( childType.equals( "N" ) ) {
                    mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
                } else if ( childType.equals( "W" ) ) {
                    mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
                } else if ( childType.equals( "I" ) ) {
                    mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
                }
            } else if ( type.equals( "N" ) ) {
                if ( childType.equals( "N" ) ) {
                    mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
                } else if ( childType.equals( "W" ) ) {
                    mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
                } else if ( childType.equals( "I" ) ) {
                    mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
                }
            } else if ( type.equals( "O" ) ) {
                if ( childType.equals( "N" ) ) {
                    mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
                } else if ( childType.equals( "W" ) ) {
                    mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
                } else if ( childType.equals( "I" ) ) {
                    mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
                } else if ( childType.equals( "V" ) ) {
                    // Vendor and recipient children are both attached as elements of an output.
                    mTripleStore.addStatement( nodeURI, EXACT.hasElement, childNodeURI );
                } else if ( childType.equals( "RE" ) ) {
                    mTripleStore.addStatement( nodeURI, EXACT.hasElement, childNodeURI );
                }
            }
        }
    }


    /**
     * 
     * Create an instance of the node with the corresponding type
     * 
     * @param logNode
     * @return URI of the created resource
     */
    public URI createInstance( LogNode logNode ) {
        // create an instance for that node (P, W, I, N)
        URI nodeURI = null;
        String type = logNode.getEntry().getType();
        // Type codes map to classes; any unknown code falls back to the info class.
        if ( type.equals( "P" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( PROCESS.Process );
        } else if ( type.equals( "O" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( PROCESS.Output );
        } else if ( type.equals( "I" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( InfoClass );
        }

        else if ( type.equals( "N" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( NodeClass );
        } else if ( type.equals( "W" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( WarnClass );
        } else if ( type.equals( "RE" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( SMART.Recipient );
        } else if ( type.equals( "V" ) ) {
            nodeURI = mTripleStore.createInstanceOfType( SMART.Vendor );
        } else {
            nodeURI = mTripleStore.createInstanceOfType( InfoClass );
        }
        // Labels are added before the node is mapped, but mapping still happens when adaptContent
        // returns early.
        adaptContent( logNode, nodeURI );
        reverseMap.put( nodeURI, logNode );
        forwardMap.put( logNode, nodeURI );
        return nodeURI;
    }

    /**
     * Generating a "human readable" graph, therefore content objects need to be more specific, which makes the post processing (join) nodes harder.
     * 
     * @param node
     * @param thing
     */
    public void adaptContent( LogNode node, URI thing ) {
        String content = node.getEntry().getContent();
        String[] array = EUString.split( content );
        // Matches only when the split gives exactly three parts; otherwise the content gets a
        // plain label in the normal case.
        if ( content.startsWith( "3 alternatives" ) && array.length == 3 ) {
            // Some hard coded hack to get a structure for SMART fix, because there are two different info nodes "field green" and "sure result".
            // Which are subnodes of a clusters, there is a nice structure from RE to these substructures and links back to the parent clusters,
            // but the source and the actual content is different, this is solved with a split of each node

            String rest = content.substring( "3 alternatives".length() );
            mTripleStore.addStatement( thing, RDFS.LABEL, content );

            // Builds a chain thing -> infoA -> infoB via hasConsequence, with infoA carrying
            // several synonymous labels so more query wordings match.
            URI infoA = mTripleStore.createInstanceOfType( EXACT.Information );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "unsure result" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "uncertain result" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "not correct solution" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "not correctly identified" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "not correctly recognized" );
            mTripleStore.addStatement( thing, EXACT.hasConsequence, infoA );

            URI infoB = mTripleStore.createInstanceOfType( EXACT.Information );
            mTripleStore.addStatement( infoB, RDFS.LABEL, "blue field for" + rest );
            mTripleStore.addStatement( infoA, EXACT.hasConsequence, infoB );
        } else if ( content.startsWith( "1 alternative" ) && array.length == 3 ) {
            // Same structure as the three-alternative case, with "sure result" labels and a green
            // field.
            String rest = content.substring( "1 alternative".length() );
            mTripleStore.addStatement( thing, RDFS.LABEL, content );

            URI infoA = mTripleStore.createInstanceOfType( EXACT.Information );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "sure result" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly identified" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly recognized" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "rightly recognized" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly perceived" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "right solution" );
            mTripleStore.addStatement( infoA, RDFS.LABEL, "correct solution" );
            mTripleStore.addStatement( thing, EXACT.hasConsequence, infoA );

            URI infoB = mTripleStore.createInstanceOfType( EXACT.Information );
            mTripleStore.addStatement( infoB, RDFS.LABEL, "green field for" + rest );
            mTripleStore.addStatement( infoA, EXACT.hasConsequence, infoB );
        } else if ( content.startsWith( "0.990008: 'Frankfurt" ) ) {
            // Only change the vendor entry itself, if it is a vendor of the vendor cluster, so check this dependends on the parent
            final LogNode parent = node.getParent();
            // Outside a "3 alternatives" parent the node returns with no label at all; getParent
            // must not be null here.
            if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) ) {
                return;
            }
            // Rename the vendor entries to human readable names (not having direct correspondance to their actual group id, but the only way to construct the
            // correct graph)
            // Need to save the actual name which will be the new content
            final String newContent = "Innovate Corporation (0.990008)";
            // The label holds only the readable name with its score, not the original content.
            mTripleStore.addStatement( thing, RDFS.LABEL, newContent );
        } else if ( content.startsWith( "0.990003: 'Frankfurt" ) ) {
            // Only change the vendor entry itself, if it is a vendor of the vendor cluster, so check this dependends on the parent
            final LogNode parent = node.getParent();
            if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) ) {
                return;
            }
            // Rename the vendor entries to human readable names (not having direct correspondance to their actual group id, but the only way to construct the
            // correct graph)
            // Need to save the actual name which will be the new content
            final String newContent = "Innovate Corporation Europe (0.990003)";
            mTripleStore.addStatement( thing, RDFS.LABEL, newContent );
        }

        else if ( content.startsWith( "0.990002: 'Frankfurt" ) ) {
            // Only change the vendor entry itself, if it is a vendor of the vendor cluster, so check this dependends on the parent
            final LogNode parent = node.getParent();
            if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) ) {
                return;
            }
            // Rename the vendor entries to human readable names (not having direct correspondance to their actual group id, but the only way to construct the
            // correct graph)
            // Need to save the actual name which will be the new content
            final String newContent = "Innovate Corporation Germany (0.990002)";
            mTripleStore.addStatement( thing, RDFS.LABEL, newContent );
        }

        else if ( content.startsWith( "0.960833: '1000" ) ) {
            // Only change the vendor entry itself, if it is a vendor of the vendor cluster, so check this dependends on the parent
            final LogNode parent = node.getParent();
            // This entry is renamed only under a "1 alternative" parent.
            if ( !parent.getEntry().getContent().startsWith( "1 alternative" ) ) {
                return;
            }
            // Rename the vendor entries to human readable names (not having direct correspondance to their actual group id, but the only way to construct the
            // correct graph)
            // Need to save the actual name which will be the new content
            final String newContent = "Hypo Bank Berlin (0.960833)";
            mTripleStore.addStatement( thing, RDFS.LABEL, newContent );
        }

        /*
         * NORMAL CASE
         */
        else if ( content != null && !content.equals( "" ) && !content.equals( "..." ) ) {
            mTripleStore.addStatement( thing, RDFS.LABEL, content );
        }
    }

    /**
     * 
     * @param node
     * @return log node for the given URI
     */
    public LogNode getLogNode( String node ) {
        // Works only for URIs produced by this transformer; any other string gives null.
        return reverseMap.get( mTripleStore.createUriByString( node ) );
    }

    public EUTripleStore getTripleStore() {
        return mTripleStore;
    }
}
