package dfki.km.simrec.explanation.exact;

/**
 * Enum that specifies the properties for direction
 */
public enum Direction
{
    /**
     * Relative to the start node: OUTGOING takes its target edges, INCOMING its source edges.
     */
    OUTGOING,
    INCOMING,
    BOTH
}
