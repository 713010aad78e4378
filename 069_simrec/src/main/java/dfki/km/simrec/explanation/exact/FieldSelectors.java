/*
 * Sets of stored Lucene field names passed to IndexSearcher.doc so that a hit loads only the node
 * type, only the node index, or both, with keys taken from GlobalConstants.
 */
package dfki.km.simrec.explanation.exact;

import dfki.km.simrec.GlobalConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * FieldSelectors for the lucene hits collection: the stored fields to load
 * (IndexSearcher.doc(docId, fieldsToLoad)).
 */
public class FieldSelectors
{

    /**
     * Collections.singleton returns an immutable set.
     */
    public static Set<String> nodeTypeFieldSelector            = Collections.singleton(GlobalConstants.NodeAndRelationProperties.NODETYPE);

    public static Set<String> nodeIndexFieldSelector           = Collections.singleton(GlobalConstants.NodeAndRelationProperties.NODEINDEX);

    /**
     * A plain HashSet, used when both the index and the type of a hit are needed.
     */
    public static Set<String> nodeIndexNodeTypeFieldSelector   = new HashSet<String>(Arrays.asList(GlobalConstants.NodeAndRelationProperties.NODEINDEX,
                                                                       GlobalConstants.NodeAndRelationProperties.NODETYPE));
};
