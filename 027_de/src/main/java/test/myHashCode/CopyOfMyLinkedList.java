/*
 * Linked list of three-int triples whose hashCode and equals compare the triples by content rather
 * than by array reference.
 */
package test.myHashCode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class CopyOfMyLinkedList extends LinkedList<int[]>{

	public void addTriple(int subject, int predicate, int object){
		add(new int[]{subject, predicate, object});
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		Iterator<int[]> iter = this.iterator();
		while(iter.hasNext()){
			// Same 31-based formula as List.hashCode, but each array is hashed by its values, so
			// lists with equal triples hash alike.
			result = prime * result + Arrays.hashCode(iter.next());
		}
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// LinkedList equality compares arrays by reference, so it is not used here; the content
		// check below compares the triples themselves.
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CopyOfMyLinkedList other = (CopyOfMyLinkedList) obj;
		// Checking sizes first lets the loop advance both iterators in step without running past
		// the end of the other list.
		if(this.size()!=other.size())
			return false;
		boolean equal = true;
		Iterator<int[]> iter = this.iterator();
		Iterator<int[]> oIter = other.iterator();
		while(iter.hasNext()){
			equal = equal && Arrays.equals(iter.next(), oIter.next());
			if(!equal)
				return false;
		}
		return true;
	}
}
