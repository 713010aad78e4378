package de.dfki.km.exact.koios.misc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The array-backed list of int triples that misc.Test measures beside MyLinkedList: equal when the
 * triples match element by element in the same order.
 */
public class MyArrayList extends ArrayList<int[]>{

	public void addTriple(int subject, int predicate, int object){
		add(new int[]{subject, predicate, object});
	}

	@Override
	public int hashCode() {
	  final int prime = 31;
	  int result = 1;
	  for (int[] triple : this){
		  // int[] hashes by identity, so Arrays.hashCode is needed for lists with equal triples to
		  // hash equal.
		  result = prime * result + Arrays.hashCode(triple);
	  }
	  return result;
	}

	@Override
	public boolean equals(Object obj) {
	  if (this == obj)
	   return true;
	  // The exact class must match, so a subclass instance never equals a MyArrayList.
	  if (obj == null || getClass() != obj.getClass())
	   return false;
	  MyArrayList other = (MyArrayList) obj;
	  if (size() != other.size())
	   return false;
	  for (int i = 0; i < size(); i++){
		  // Arrays.equals compares contents; int[].equals would only compare identity.
		  if (!Arrays.equals(get(i), other.get(i)))
			  return false;
	  }
	  return true;
	 }
}
