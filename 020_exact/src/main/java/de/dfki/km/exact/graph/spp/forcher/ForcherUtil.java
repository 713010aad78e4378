package de.dfki.km.exact.graph.spp.forcher;

import de.dfki.km.exact.graph.EUEdge;

import java.util.ArrayList;

/**
 * Static Util methods to get all alternatives of a path.
 */
public class ForcherUtil
{
    /**
     * Returns all alternatives of a path.
     *
     * @param candidates original path to get all alternatives.
     */
    public final static ArrayList<ArrayList<EUEdge>> getAllPermutations(ArrayList<EUEdge> candidates)
    {
        ArrayList<ArrayList<EUEdge>> iList = new ArrayList<ArrayList<EUEdge>>();
        ArrayList<ArrayList<EUEdge>> tList = transform(candidates);

        iList.addAll(tList);

        // Round i turns every list of i edges into lists of i+1 edges by appending a later edge of
        // the path. The result is every non-empty subset of the path's edges, kept in path order.
        // For 3 edges this gives 3 + 3 + 1 = 7 lists.
        for (int i=1; i<candidates.size(); i++)
        {
            tList = getExtension(candidates, tList);
            iList.addAll(tList);
        }
        return iList;
    }

    /**
     *
     * @param candidates edges to transform in the datatype wrked on.
     *
     * @return a list containing a single-edge list for each edge of candidates.
     */
    private final static ArrayList<ArrayList<EUEdge>> transform(ArrayList<EUEdge> candidates)
    {
        ArrayList<ArrayList<EUEdge>> iList = new ArrayList<ArrayList<EUEdge>>();

        for(EUEdge candidate: candidates) {
            ArrayList<EUEdge> iTemp = new ArrayList<EUEdge>();
            iTemp.add(candidate);
            iList.add(iTemp);
        }
        return iList;
    }

    /**
     * Returns all extensions of the given edge lists with later edges of iSum0.
     *
     * @param iSum0 the original path providing the candidate edges.
     * @param iList edge lists which should be extended.
     *
     * @return extensions of the lists of iList with edges of iSum0.
     */
    private final static ArrayList<ArrayList<EUEdge>> getExtension(ArrayList<EUEdge> iSum0, ArrayList<ArrayList<EUEdge>> iList)
    {
        ArrayList<ArrayList<EUEdge>> iReturn = new ArrayList<ArrayList<EUEdge>>();
        for(ArrayList<EUEdge> iTemp1: iList) {
            ArrayList<EUEdge> iTemp2 = getExtensions(iTemp1,iSum0);
            for(EUEdge iTemp3: iTemp2) {
                iReturn.add(getExtension(iTemp3, iTemp1));
            }
        }
        return iReturn;
    }

    /**
     * Returns all edges of iPath1 which follow the last edge of iPath2.
     *
     * @param iPath2 the original list to extend.
     * @param iPath1 path providing the candidate edges.
     *
     * @return edges of iPath1 after the last edge of iPath2.
     */
    private final static ArrayList<EUEdge> getExtensions(ArrayList<EUEdge> iPath2, ArrayList<EUEdge> iPath1)
    {
        ArrayList<EUEdge> iList = new ArrayList<EUEdge>();
        // This throws on an empty list. Callers only pass lists built from transform, which each
        // hold at least one edge.
        EUEdge iLast = iPath2.get(iPath2.size()-1);

        boolean iFlag = false;
        for(EUEdge iTemp1: iPath1)
        {
            if(iFlag) {
            	iList.add(iTemp1);
            }
            // Edges are compared by identity. An edge that occurs twice starts the collection at
            // its first occurrence.
            if(iTemp1 == iLast) {
            	iFlag = true;
            }
        }

        return iList;
    }

    /**
     * Returns an extended copy of l.
     *
     * @param iTemp3 new edge to add.
     * @param l old edges to extend.
     *
     * @return extension of l with iTemp3.
     */
    public final static ArrayList<EUEdge> getExtension(EUEdge iTemp3, ArrayList<EUEdge> l)
    {
        // The result is a new list, so the list passed in stays unchanged when it is shared among
        // many alternatives.
        ArrayList<EUEdge> iSumR = new ArrayList<EUEdge>();
        for(EUEdge iTemp1: l){
            iSumR.add(iTemp1);
        }
        iSumR.add(iTemp3);
        return iSumR;
    }

    /**
     * Returns all combinations of the given alternative edges per path position.
     *
     * @param iPath alternative edges for each edge of a path.
     *
     * @return all combinations as a list.
     */
    public static ArrayList<ArrayList<EUEdge>> getEdgePermutation(ArrayList<ArrayList<EUEdge>> iPath)
    {
        ArrayList<ArrayList<EUEdge>> oList = new ArrayList<ArrayList<EUEdge>>();

        // A single position returns one list per alternative edge. An empty input returns an
        // empty list.
        if(iPath.size() == 1) {
            oList = transform(iPath.get(0));
        }

        if(iPath.size() >= 2)
        {
            ArrayList<EUEdge> sList = iPath.get(0);
            ArrayList<EUEdge> dList = iPath.get(1);
            ArrayList<ArrayList<EUEdge>> tList = getFEPermutation(sList, dList);

            for(int i=2; i<iPath.size(); i++) {
                tList = getSEPermutation(iPath.get(i),tList);
            }

            oList = tList;
        }
        return oList;
    }

    /**
     * Returns all permutations of the given two lists.
     *
     * @param iList1 first list to get permutations from.
     * @param iList2 second list to get permutations from.
     *
     * @return all permutations.
     */
    private final static ArrayList<ArrayList<EUEdge>> getFEPermutation(ArrayList<EUEdge> iList1, ArrayList<EUEdge> iList2)
    {
        ArrayList<ArrayList<EUEdge>> oList = new ArrayList<ArrayList<EUEdge>>();
        for(EUEdge iT1: iList1) {
            for(EUEdge iT2:iList2) {
                ArrayList<EUEdge> nList = new ArrayList<EUEdge>();
                nList.add(iT1);
                nList.add(iT2);
                oList.add(nList);
            }
        }
        return oList;
    }

    /**
     * Method to calculate the cartesian product of a list with another list of n lists.
     *
     * @param iList1 list to get all cartesian product of them.
     * @param iList2 list of lists to get all cartesian products.
     *
     * @return list of n lists
     */
    private final static ArrayList<ArrayList<EUEdge>> getSEPermutation(ArrayList<EUEdge> iList1, ArrayList<ArrayList<EUEdge>> iList2)
    {
        ArrayList<ArrayList<EUEdge>> oList = new ArrayList<ArrayList<EUEdge>>();
        for(ArrayList<EUEdge> iT2:iList2) {
        	for(EUEdge edge: iList1) {
        		ArrayList<EUEdge> nList = new ArrayList<EUEdge>();
        		nList.addAll(iT2);
        		nList.add(edge);
        		oList.add(nList);
        	}
        }
        return oList;
    }
}
