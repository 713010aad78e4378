/*
 * Returns true when some element's first "nodeIndex" value equals the target id and that element
 * is not the last in the list. For example, with three elements and the match only at index 2, it
 * returns false.
 */
package dfki.km.simrec.util;

import de.dfki.inquisitor.collections.MultiValueHashMap;

import java.util.LinkedList;

public class GraphUtilz {

	public static boolean targetNodeExistsMoreThanOnce(LinkedList<MultiValueHashMap<String, String>> _oRelationsAndNodes2Check, int iTargetNodeId){
		int i=0;
		String strTargetNodeId = String.valueOf(iTargetNodeId);
		for (MultiValueHashMap<String, String> oRelationOrNode : _oRelationsAndNodes2Check) {
			String strNodeIndex = oRelationOrNode.getFirst("nodeIndex");
			if(strNodeIndex != null && strTargetNodeId.equals(strNodeIndex)){
				if(i<_oRelationsAndNodes2Check.size()-1){
					return true;
				}
			}
			i++;
		}
		return false;
	}
}
