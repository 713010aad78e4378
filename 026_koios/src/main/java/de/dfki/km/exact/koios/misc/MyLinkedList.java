/*
 * A linked list of int triples whose equality and hash compare the triples by content, in order.
 * Arrays in a plain LinkedList compare by identity, so without these overrides equal-content lists
 * would differ as set members or map keys.
 */
package de.dfki.km.exact.koios.misc;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class MyLinkedList extends LinkedList<int[]>{
	
	public void addTriple(int subject, int predicate, int object){
		add(new int[]{subject, predicate, object});
	}
	
	@Override
	public int hashCode() {
	  final int prime = 31;
	  int result = 1;
	  
	  Iterator<int[]> iter = iterator();
	  while (iter.hasNext()){
		  result = prime * result + Arrays.hashCode(iter.next());
	  }
	  return result;
	}

	@Override
	public boolean equals(Object obj) {
	  if (this == obj)
	   return true;
	  if (obj == null)
	   return false;
	  // Requires the exact same class, so subclasses never compare equal.
	  if (getClass() != obj.getClass())
	   return false;
	  MyLinkedList other = (MyLinkedList) obj;
	  if (size() != other.size())
	   return false;
	  
	  boolean equal = true;
	  Iterator<int[]> iter = iterator(), oIter = other.iterator();
	  while (iter.hasNext()){
		  equal = equal && Arrays.equals(iter.next(), oIter.next());
		  if (!equal)
			  return false;
	  }
	 
	  return true;
	 }
}
