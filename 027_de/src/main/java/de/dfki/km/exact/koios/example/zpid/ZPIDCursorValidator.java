package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.CursorValidator;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.math.EUMath;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The class causes the engine to omit some cursors. */
public final class ZPIDCursorValidator implements CursorValidator {

	/**
	 * Pairings of two edge indices as stored by the graph, filled in setGraph.
	 */
	private Set<Integer> mPatterns;

	/**
	 * Vertices a cursor may not stand on; setGraph adds the PSYNDEX_RECORD class vertex.
	 */
	private HashSet<EUVertex> mRoots = new HashSet<EUVertex>();

	private Set<EUVertex> mInstClassProperties;

	/**
	 * This method verifies that the subsequent vertex is valid.
	 * 
	 * @param pVertex
	 *            the Vertex
	 * @param pEdge
	 *            the Edge
	 * @param pForward
	 *            the direction of the step
	 * @param pCursor
	 *            the Cursor which should be checked
	 */
	@Override
	public boolean isValid(final EUVertex pVertex, final EUEdge pEdge,
			final boolean pForward, final Cursor pCursor) {
		Cursor gpCursor = pCursor.getParent();

		if (gpCursor != null) {

			// Rejects taking the same inst-class property twice in a row, i.e. when the new edge
			// and the edge the cursor arrived by have the same source index.
			if (mInstClassProperties.contains(pEdge.getSource())
					&& mInstClassProperties.contains(pCursor.getEdge()
							.getSource())
					&& pEdge.getSource().getIndex() == pCursor.getEdge()
							.getSource().getIndex()) {
				return false;
			}
		}

		// A cursor standing on a root vertex is never extended.
		if (mRoots.contains(pCursor.getVertex())) {
			return false;
		}

		return true;
	}

	/**
	 * Set some sets in this filter which are required for the evaluation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setGraph(Graph pGraph) {
		// The sets are only filled for a SpecialGraphImpl. With any other graph they stay unset,
		// and isValid must not be called.
		if (pGraph instanceof SpecialGraphImpl) {
			SpecialGraphImpl sgi = (SpecialGraphImpl) pGraph;
			mPatterns = new HashSet<Integer>();
			for (Map.Entry<EUEdge, Set<EUEdge>> entry : sgi.getPatterns().entrySet()) {
				for (EUEdge next : entry.getValue()) {
					mPatterns.add(EUMath.getCantorPairing(entry.getKey().getIndex(), next.getIndex()));
				}
			}
			mInstClassProperties = sgi.getInstClassProperties();
			mRoots.add(sgi.getVertexByURI(ZPID.PSYNDEX_RECORD));
		}
	}

	/**
	 * The Cantor pairing is order-sensitive, so swapping the arguments tells backward from
	 * forward. With the usual formula (a+b)(a+b+1)/2+b, the pair (1,2) gives 8 and (2,1) gives 7.
	 */
	protected final boolean isPatternBackward(EUEdge pLeft, EUEdge pRight) {
		if (mPatterns.contains(EUMath.getCantorPairing(pRight.getIndex(),
				pLeft.getIndex()))) {
			return true;
		}

		return false;
	}

	protected final boolean isPatternForward(EUEdge pLeft, EUEdge pRight) {
		if (mPatterns.contains(EUMath.getCantorPairing(pLeft.getIndex(),
				pRight.getIndex()))) {
			return true;
		}

		return false;
	}
}
