/*
 * Chooses which edges of a vertex ExactUtilz.getNodeNeighbours collects: incoming, outgoing or
 * both.
 */
package dfki.km.simrec.exact;

public enum Direction {
  BOTH, INCOMING, OUTGOING;
}
