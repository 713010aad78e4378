/*
 * Wraps a plain edge array and lets callers fill it slot by slot or grow it by one.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;

import java.util.List;

public class EUEdgeArray {

        private EUEdge[] mEdges;

        public EUEdgeArray(int length) {
            mEdges = new EUEdge[length];
        }

        public EUEdgeArray(EUEdge edge) {
            mEdges = new EUEdge[]{edge};
        }

        /**
         * Keeps the given array itself, so changes made through either reference are shared.
         */
        public EUEdgeArray(EUEdge[] edges) {
            mEdges = edges;
        }

        /**
         * Puts the edge in the first null slot; if no slot is null, the edge is dropped without
         * notice.
         */
        public void setOnFree(EUEdge edge) {
            for (int i = 0; i < mEdges.length; i++) {
                if (mEdges[i] == null) {
                    mEdges[i] = edge;
                    return;
                }
            }
        }

        public void set(int index, EUEdge edge) {
            mEdges[index] = edge;
        }

        /**
         * Each call copies every entry into an array one slot longer, so n calls copy on the order
         * of n squared entries.
         */
        public void add(EUEdge edge) {
            EUEdge[] temp = new EUEdge[mEdges.length + 1];
            System.arraycopy(mEdges, 0, temp, 0, mEdges.length);
            temp[temp.length - 1] = edge;
            mEdges = temp;
        }

        public EUEdgeArray(List<EUEdge> edges) {
            mEdges = new EUEdge[edges.size()];
            for (int i = 0; i < edges.size(); i++) {
                mEdges[i] = edges.get(i);
            }
        }

        public EUEdge[] getEdges() {
            return mEdges;
        }
    }
