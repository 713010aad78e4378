/*
 * Implements a List backed by one Object array whose length always equals the list size, so get,
 * set and size read or write that array directly. Each structural change builds a new array
 * through ArrayUtils or System.arraycopy and replaces the field, so there is no spare capacity and
 * each add or remove copies the whole array. grow, setAndGrow and setAndGrowQuick extend the array
 * with null slots so that callers can write past the current end.
 */
package de.dfki.km.jade.util;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import org.apache.commons.lang3.ArrayUtils;

public class FastReadArrayList<E> extends AbstractList<E> implements List<E>, RandomAccess {

	/**
	 * Holds the elements, and its length is the size; it may be the same array that was passed to
	 * the E[] constructor.
	 */
	protected Object[] m_dataArray;

	public FastReadArrayList() {
		this.m_dataArray = new Object[0];
	}

	public FastReadArrayList(Collection<? extends E> initialContent) {
		this.m_dataArray = initialContent.toArray();
		// toArray may return an array of a narrower runtime type; copying it to Object[] keeps
		// later stores of other E values from throwing ArrayStoreException.
		if (this.m_dataArray.getClass() != Object[].class) {
			this.m_dataArray = Arrays.copyOf(this.m_dataArray, this.m_dataArray.length, Object[].class);
		}
	}

	public FastReadArrayList(E[] array2wrap) {
		// The given array is used as is, so set and setQuick write through to the caller's array
		// until a structural change replaces it.
		this.m_dataArray = array2wrap;
	}

	public FastReadArrayList(int iInitialSize) {
		// Creates iInitialSize null elements rather than empty capacity, so size() returns
		// iInitialSize at once.
		this.m_dataArray = new Object[iInitialSize];
	}

	@Override
	public boolean add(E element) {
		this.m_dataArray = ArrayUtils.add(this.m_dataArray, element);
		return true;
	}

	@Override
	public void add(int index, E element) {
		this.m_dataArray = ArrayUtils.add(this.m_dataArray, index, element);
	}

	@Override
	public boolean addAll(Collection<? extends E> elements) {
		if (elements.size() == 0)
			return false;
		this.m_dataArray = ArrayUtils.addAll(this.m_dataArray, elements.toArray());
		return true;
	}

	public boolean addAll(E... elements) {
		if (elements.length == 0)
			return false;
		this.m_dataArray = ArrayUtils.addAll(this.m_dataArray, elements);
		return true;
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> elements) {
		if (elements.size() == 0)
			return false;
		// An index at or past the end appends instead. With size 3, index 1 and two new elements,
		// temp has length 5: element 0 stays, old elements 1 and 2 move to 3 and 4, and the new
		// ones fill 1 and 2.
		final int iMovedElementsCount = this.size() - index;
		if (iMovedElementsCount <= 0)
			return this.addAll(elements);
		final Object[] temp = new Object[this.size() + elements.size()];
		System.arraycopy(this.m_dataArray, 0, temp, 0, index);
		System.arraycopy(this.m_dataArray, index, temp, index + elements.size(), iMovedElementsCount);
		System.arraycopy(elements.toArray(), 0, temp, index, elements.size());
		this.m_dataArray = temp;
		return true;
	}

	public boolean addAll(int index, E... elements) {
		if (elements.length == 0)
			return false;
		final int iMovedElementsCount = this.size() - index;
		if (iMovedElementsCount <= 0)
			return this.addAll(elements);
		final Object[] temp = new Object[this.size() + elements.length];
		System.arraycopy(this.m_dataArray, 0, temp, 0, index);
		System.arraycopy(this.m_dataArray, index, temp, index + elements.length, iMovedElementsCount);
		System.arraycopy(elements, 0, temp, index, elements.length);
		this.m_dataArray = temp;
		return true;
	}

	@Override
	public void clear() {
		this.m_dataArray = new Object[0];
	}

	@Override
	public boolean contains(Object objectToFind) {
		return ArrayUtils.contains(this.m_dataArray, objectToFind);
	}

	@SuppressWarnings("unchecked")
	@Override
	public E get(int index) {
		return (E) this.m_dataArray[index];
	}

	public boolean grow(int iNewSize) {
		final int iOldSize = this.m_dataArray.length;
		// Pads with nulls up to iNewSize; if the array is already that long, it returns false and
		// changes nothing.
		if (iOldSize >= iNewSize)
			return false;
		this.m_dataArray = ArrayUtils.addAll(this.m_dataArray, new Object[iNewSize - iOldSize]);
		return true;

	}

	@Override
	public int indexOf(Object objectToFind) {
		return ArrayUtils.indexOf(this.m_dataArray, objectToFind);
	}

	@Override
	public int lastIndexOf(Object valueToFind) {
		return ArrayUtils.lastIndexOf(this.m_dataArray, valueToFind);
	}

	@SuppressWarnings("unchecked")
	@Override
	public E remove(int index) {
		final E oldElement = this.get(index);
		this.m_dataArray = ArrayUtils.remove(this.m_dataArray, index);
		return oldElement;
	}

	@Override
	public boolean remove(Object object2remove) {
		final int iOldSize = this.m_dataArray.length;
		// removeElement drops only the first match, and a change in length shows whether anything
		// was removed.
		this.m_dataArray = ArrayUtils.removeElement(this.m_dataArray, object2remove);
		if (this.m_dataArray.length != iOldSize)
			return true;
		return false;
	}

	@Override
	public boolean removeAll(Collection<?> elements2remove) {
		final int iOldSize = this.m_dataArray.length;
		if (elements2remove != null) {
			for (Object element : elements2remove) {
				int iIndex;
				// Removes every occurrence of each element, not just the first; a null collection
				// removes nothing.
				while ((iIndex = ArrayUtils.indexOf(this.m_dataArray, element)) >= 0)
					this.m_dataArray = ArrayUtils.remove(this.m_dataArray, iIndex);
			}
		}
		return iOldSize != this.m_dataArray.length;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		final Object[] elementData = this.m_dataArray;
		int r = 0, w = 0;
		int size = this.size();
		boolean modified = false;
		// Moves kept elements to the front of the same array, with w counting them; if contains
		// throws, the finally block keeps the unscanned tail after them. For [a, b, c] and {a, c},
		// w ends at 2 and the list becomes [a, c].
		try {

			for (; r < size; r++)
				if (c.contains(elementData[r]))
					elementData[w++] = elementData[r];
		} finally {

			if (r != size) {
				System.arraycopy(elementData, r, elementData, w, size - r);
				w += size - r;
			}
			if (w != size) {

				for (int i = w; i < size; i++)
					elementData[i] = null;
				this.modCount += size - w;
				size = w;
				this.m_dataArray = Arrays.copyOf(elementData, w);
				modified = true;
			}
		}
		return modified;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E set(int index, E element) {
		final E oldElement = this.get(index);
		this.m_dataArray[index] = element;
		return oldElement;
	}

	@SuppressWarnings("unchecked")
	public E setAndGrow(int index, E element) {
		E oldValue;
		// When grow extends the array, the slot at index has just been added as null, so the old
		// value is null and is not read.
		if (!this.grow(index + 1)) {
			oldValue = this.get(index);
		} else {
			oldValue = null;
		}
		this.setQuick(index, element);
		return oldValue;
	}

	public void setAndGrowQuick(int index, E element) {
		// Works like setAndGrow but does not read the old value.
		this.grow(index + 1);
		this.setQuick(index, element);
	}

	public void setQuick(int index, E element) {
		this.m_dataArray[index] = element;
	}

	@Override
	public int size() {
		return this.m_dataArray.length;
	}

	@Override
	public Object[] toArray() {
		// Returns a copy of the backing array, so a caller's writes don't change the list.
		return Arrays.copyOf(this.m_dataArray, this.m_dataArray.length, Object[].class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] toArray(T[] a) {
		if (a.length < this.size())
			// Make a new array of a's runtime type, but my contents:
			return (T[]) Arrays.copyOf(this.m_dataArray, this.size(), a.getClass());
		System.arraycopy(this.m_dataArray, 0, a, 0, this.size());
		if (a.length > this.size())
			a[this.size()] = null;
		return a;
	}

}
