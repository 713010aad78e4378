package dfki.km.simrec.explanation.exact;

import dfki.km.simrec.GlobalConstants;

import org.apache.lucene.document.FieldSelector;
import org.apache.lucene.document.FieldSelectorResult;

/**
 * FieldSelectors for the lucene hits collection
 */
public class FieldSelectors
{
    /**
     * These are shared singletons; nodeIndexNodeTypeFieldSelector keeps mutable state between
     * calls.
     */
    public static FieldSelector nodeTypeFieldSelector            = new NodeTypeFieldSelector();
    public static FieldSelector nodeIndexFieldSelector           = new NodeIndexFieldSelector();
    public static FieldSelector nodeIndexNodeTypeFieldSelector   = new NodeIndexNodeTypeFieldSelector();

    // defines which fields to load
    static class NodeTypeFieldSelector implements FieldSelector
    {
        private static final long serialVersionUID = 5708487748321554402L;

        public FieldSelectorResult accept(String fieldName)
        {
            if (fieldName.equals(GlobalConstants.NodeAndRelationProperties.NODETYPE))
            {
                // LOAD_AND_BREAK loads this field and then stops Lucene from reading the remaining
                // stored fields.
                return FieldSelectorResult.LOAD_AND_BREAK;
            }
            else
            {
                return FieldSelectorResult.NO_LOAD;
            }
        }
    }

    static class NodeIndexFieldSelector implements FieldSelector
    {
        private static final long serialVersionUID = 5708487748321554402L;

        public FieldSelectorResult accept(String fieldName)
        {
            if (fieldName.equals(GlobalConstants.NodeAndRelationProperties.NODEINDEX))
            {
                return FieldSelectorResult.LOAD_AND_BREAK;
            }
            else
            {
                return FieldSelectorResult.NO_LOAD;
            }
        }
    }

    static class NodeIndexNodeTypeFieldSelector implements FieldSelector
    {
        private static final long serialVersionUID = 5708487748321554402L;

        /**
         * Never reset, so after the first match every later match, in any document, gets
         * LOAD_AND_BREAK at once.
         */
        protected boolean         bOneLoaded       = false;

        public FieldSelectorResult accept(String fieldName)
        {
            if (fieldName.equals(GlobalConstants.NodeAndRelationProperties.NODEINDEX)
                || fieldName.equals(GlobalConstants.NodeAndRelationProperties.NODETYPE))
            {
                // On a fresh selector, the first of the two fields is loaded and reading
                // continues; the second loads and breaks.
                if (bOneLoaded)
                {
                    return FieldSelectorResult.LOAD_AND_BREAK;
                }
                else
                {
                    this.bOneLoaded = true;
                    return FieldSelectorResult.LOAD;
                }
            }
            else
            {
                return FieldSelectorResult.NO_LOAD;
            }
        }
    }
};
