package de.dfki.km.horst.util;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import org.apache.commons.lang3.ArrayUtils;

public class FastReadArrayList<E> extends AbstractList<E> implements List<E>,RandomAccess{
    
    /**
     * The array length always equals size(); every add creates a new array, so adds cost O(n)
     * while reads are plain indexing.
     */
    protected Object[] m_dataArray;
	
	/**
	 * Creates an empty List.
	 */
	public FastReadArrayList()
	{
		this.m_dataArray 		= new Object[0];
	}

	/**
	 * create new FastReadArrayList object by using initialContent elements
	 * 
	 * @param initialContent
	 *          to use
	 */
    public FastReadArrayList(final Collection<? extends E> initialContent)
	{
        // The copy makes sure the array is an Object[], so later stores of any E don't throw
        // ArrayStoreException.
        this.m_dataArray 		= initialContent.toArray();
        
        if(this.m_dataArray.getClass() != Object[].class)
        	
            this.m_dataArray 	= Arrays.copyOf(this.m_dataArray, this.m_dataArray.length, Object[].class);        
    }

    /**
     * Creates a List using the specified array as data source.
     * 
     * @param array2wrap two wrap/use
     */
    public FastReadArrayList(final E[] array2wrap){
		// The caller's array is used directly; changes through set show in it, while adds and
		// removes switch to a new array.
		this.m_dataArray 		= array2wrap;
    }
    
	/**
	 * Creates an empty List where the inner storage array has the specified length.
	 * Please don't use this constructor unless you know that you really need it!
	 * 
	 * @param iInitialSize This specifies the size of the internal array which are backing this List.
	 */
	public FastReadArrayList(int iInitialSize){
		// The list starts with size iInitialSize, filled with nulls.
		this.m_dataArray 		= new Object[iInitialSize];
	}


	public boolean add(E e) {
		m_dataArray = ArrayUtils.add(m_dataArray, e);
		return true;
	}
	
	public void add(final int index, final E e) {
        m_dataArray = ArrayUtils.add(m_dataArray, index,e);
    }

	public boolean addAll(final Collection<? extends E> elements)
	{
        // Returns false on empty input, as the Collection contract requires when the list is
        // unchanged.
        if(elements.size() == 0) //quick and dirty fail
        {
            return false;
        }
        
        m_dataArray = ArrayUtils.addAll(m_dataArray, elements.toArray());
        
        return true;
    }
    
	public boolean addAll(final E... elements){

        if(elements.length == 0) //quick and dirty fail
            return false;

		m_dataArray = ArrayUtils.addAll(m_dataArray, elements);
		return true;
	}
	
	public boolean addAll(final int index, final Collection<? extends E> elements)
	{

		if(elements.size() == 0) //quick and dirty fail
            return false;

        // An index past the end appends rather than throwing; a negative index fails in arraycopy.
        final int iMovedElementsCount = size() - index;
		
		// Appending the elements can be done faster when the shifting is not necessary. Prevents index out of bounce.
		if(iMovedElementsCount <= 0)
		{
			return addAll(elements);
		}
		
		// Create a new array which has a size of old array size plus the amount of elements which should be added.
		final Object[] temp = new Object[size() + elements.size()];
		// Copy the elements up to given index.
		System.arraycopy(m_dataArray, 0, temp, 0, index);
		// Copy the elements which will be moved (index to end of array).
		System.arraycopy(m_dataArray, index, temp, (index + elements.size()), iMovedElementsCount);
		
		// Appending the new elements.
		System.arraycopy(elements.toArray(), 0, temp, index, elements.size());
		
		m_dataArray = temp;
		
		return true;		
	}

	public boolean addAll(final int index,final E... elements)
	{

		if(elements.length == 0) //quick and dirty fail
            return false;

        final int iMovedElementsCount = size() - index;

		// Appending the elements can be done faster when the shifting is not necessary. Prevents index out of bounce.
		if(iMovedElementsCount <= 0)
			return addAll(elements);
		
		// Create a new array which has a size of old array size plus the amount of elements which should be added.
		final Object[] temp = new Object[size() + elements.length];
		// Copy the elements up to given index.
		System.arraycopy(m_dataArray, 0, temp, 0, index);
		// Copy the elements which will be moved (index to end of array).
		System.arraycopy(m_dataArray, index, temp, (index + elements.length), iMovedElementsCount);
		
		// Appending the new elements.
		System.arraycopy(elements, 0, temp, index, elements.length);
		
		m_dataArray = temp;
		
		return true;		
	}

	
	@Override
	public void clear() {
        m_dataArray 		= new Object[0];
    }

	
    public boolean contains(final Object objectToFind) {
    	return ArrayUtils.contains(m_dataArray,objectToFind);
    }

    public E get(final int index) {
		
        // The cast is unchecked; a wrong element type only fails at the caller.
        return (E)m_dataArray[index]; // cast: I really hope the user was using the right objects...
    }
    
    /**
     * expands the List and sets it size to iNewSize, if iNewSize > size(), nothing changes otherwise.
     *
     * @param iNewSize new List size
     * @return boolean value, true if it was necessary to grow the List.
     * false if the iNewSize <= currentSize
     *
     */
    public boolean grow(int iNewSize){
            int iOldSize = m_dataArray.length;

            if( iOldSize >= iNewSize )
            	
                return false;
            
            // The new slots are null and count toward size().
            this.m_dataArray = ArrayUtils.addAll(m_dataArray,new Object[iNewSize-iOldSize]);
                
            return true;
    }


    public int indexOf(Object objectToFind){
        
    	return ArrayUtils.indexOf(m_dataArray,objectToFind);
    }
    
    @Override
	public int lastIndexOf(final Object valueToFind)
    {
        return ArrayUtils.lastIndexOf(m_dataArray,valueToFind);
    }
    
    @Override
	public E remove(int index) {
        
    	E oldElement = get(index);
    	
        m_dataArray = ArrayUtils.remove(m_dataArray,index);
        
        return oldElement;
    }

    @Override
	public boolean remove(final Object object2remove) {
        
    	final int iOldSize = m_dataArray.length;
    	
        m_dataArray = ArrayUtils.removeElement(m_dataArray,object2remove);
        
        if(m_dataArray.length!=iOldSize)
        	
        	return true;
       	else
       		
       		return false;
    }
    
    @Override
	public boolean removeAll(final Collection<?> elements2remove) {
        
    	final int iOldSize = m_dataArray.length;
    	
        for(Object element2remove : elements2remove)
            for(int iIndex = ArrayUtils.indexOf(m_dataArray,element2remove); iIndex >= 0; iIndex = ArrayUtils.indexOf(m_dataArray,element2remove))
                m_dataArray = ArrayUtils.remove(m_dataArray,iIndex);
        
        return iOldSize!=m_dataArray.length;
    }
        
    /**
     * Compacts the kept elements in place, then trims the array so its length stays equal to
     * size().
     */
    public boolean retainAll(Collection<?> c) {
        
    	final Object[] elementData = m_dataArray;
    	
        int r = 0;
        int w = 0;
        int size = size();
        boolean modified = false;
        try {
            for (; r < size; r++) {
                if (c.contains(elementData[r])) {
                    elementData[w++] = elementData[r];
                }
            }
        } finally {
            // This step is reached only if contains throws; the unchecked tail is kept so no
            // elements are lost.
            if (r != size) {
                System.arraycopy(elementData, r,elementData, w, size - r);
                w += size - r;
            }
            if (w != size) {
                for (int i = w; i < size; i++){
                    elementData[i] = null;

                }
                m_dataArray = Arrays.copyOf(elementData, w);
                modCount += size - w;
                size = w;
                modified = true;
            }
        }
        return modified;
    }
    
    public E set(final int index,final E element){
        	
    	final E oldElement = get(index);
    	
        m_dataArray[index] = element;

        return oldElement;
        
    }
    
    /**
     * set objValue at specified index and grow this List if necessary.
     * No Exception will be thrown.
     */
    public E setAndGrow(final int index,final E element)
    {
        E oldValue;
        
        // When grow returns true the index had no slot before, so there is no old value to return.
        if(grow(index+1)) //true, if just created that element at index
        {
            oldValue = null;
        }
        else
        {
            oldValue  = get(index);
        }
        
        setQuick(index,element);
        
        return oldValue;
    }
    
    /**
     * set objValue at specified index and grow this List if necessary.
     * No Exception will be thrown. Please use #setAndGrow(int,Object) if 
     * you want know that exactly.
     */
    public void setAndGrowQuick(int index,E element)
    {
        grow(index+1);
        
        setQuick(index,element);
    }
    
    /**
     * set objValue at specified index without growing this List.
     */
    public void setQuick(int index,E element)
    {
    	m_dataArray[index] = element;
    }

    /**
     * get size/count of objects with this collection
     * @return size/count of objects
     */
    public int size(){
        return  m_dataArray.length;
    }
    
    public Object[] toArray()
    {
        // Returns a copy of the internal array, so writes to it don't change the list.
        return Arrays.copyOf(m_dataArray, m_dataArray.length, Object[].class);
    }
    
    @SuppressWarnings("unchecked")
	public <T> T[] toArray(final T[] a)
    {
         if ( a.length < size() )
         {
                 return Arrays.copyOf(m_dataArray, size(),(Class<? extends T[]>) a.getClass());
         }

         System.arraycopy( m_dataArray, 0, a, 0, size());
         
         if (a.length > size())
         {
                 // Marks the end of the list with null, following the List.toArray contract.
                 a[size()] = null;
         }

         return a;
    }
}
