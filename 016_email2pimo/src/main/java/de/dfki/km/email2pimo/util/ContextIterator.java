package de.dfki.km.email2pimo.util;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/** Iterates over a given list of elements. The user may obtain the left and
 * right context of each token. The left context is determined by previously
 * seen token. The right context uses look-ahead to peek at the remainder of the
 * token list.
 *
 * @param <T>*/
public class ContextIterator<T> implements Iterator<T> {

	private int size;
	private Iterator<T> iter;
	private LinkedList<T> left = Lists.newLinkedList();
	private LinkedList<T> right = Lists.newLinkedList();
	private T next = null;
	
	public ContextIterator(int size, Collection<T>  elements) {
		this.size = size;
		this.iter = elements.iterator();
		// Fills the look-ahead window with up to size elements before the first hasNext.
		for (int i=0; i<size && iter.hasNext(); i++) {
			right.addLast(iter.next());
		}
	}
	
	private void identifyNext() {
		// shift previous token one to the left
		if (next != null) {
			left.addLast(next);
			// check if we have reached size
			if (left.size() > size) {
				left.removeFirst();
			}
		}
		// add candidate from iterator to the right, if we have an iterator
		if (iter.hasNext()) {
			// Refills the right window by one, keeping it at size elements until the source runs
			// dry.
			right.addLast(iter.next());
		}
		// right ist last candidate, reset it
		if (right.size() > 0) {
			next = right.removeFirst();
		} else {
			next = null;
		}
	}
	
	
	@Override
	public boolean hasNext() {
		// hasNext advances the cursor, so it must be called exactly once per element; next only
		// returns the element that hasNext found.
		identifyNext();
		return next != null;
	}

	@Override
	public T next() {
		return next;
	}

	public Iterable<T> leftContext() {
		return left;
	}
	
	public Iterable<T> rightContext() {
		return right;
	}
	
	public Iterable<T> context() {
		return Iterables.concat(left, right);
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
