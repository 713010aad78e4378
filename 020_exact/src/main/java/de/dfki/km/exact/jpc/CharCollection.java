package de.dfki.km.exact.jpc;

/** A collection of char primitives.
 */

public interface CharCollection
{
   /** Adds a value to this collection.
       
       @param k1 value to be added to this collection
       @return true if the collection was modified
   */

   boolean  add (char k1);

   /** Adds all values of another collection to this collection.
       
       @param otherCollection values to be added to this collection
       @return true if the collection was modified
   */
   boolean  addAll (CharCollection otherCollection);

   /** Remove all elements from this collection. The collection will be empty. 
   */
   void  clear();

   /** True, if the value exists in the collection.
       @param k1 value to be looked up
       @return true if the value is contained
   */
   boolean  contains (char k1);

   /** True, if every value of otherCollection exists in the collection.
       @param otherCollection values to be looked up
       @return true if all values are contained
   */
   boolean  containsAll (CharCollection otherCollection);

   /** Compares this object with the specified object for equality. 
       @return true, if obj is equal to the collection.
   */
   public boolean  equals (Object obj);

   /** hashcode for the collection
       
       @return the hash code
   */
   public int  hashCode();

   /** Tests if collection is empty. 
       @return true if this collection has no elements.
   */
   boolean  isEmpty();

   /** Returns an iterator for all elements in the collection.
      
       @return	an iterator over all values in the collection.
   */
   CharIterator  iterator();

   /** Removes a value from the collection.
       @param k1 value to be removed
       @return true if any elements were removed
   */
   boolean  remove (char k1);

   /** Removes from this collection all of its elements that are contained in the 
       specified collection
       @param otherContent elements to be removed from the collection
       @return true if any elements were removed
   */

   boolean  removeAll (CharCollection otherContent);

   /** Retains only the elements from the collection which are passed by the 
       parameter
       @param otherCollection collection which contains the elements to be kept
       @return true if any elements were removed
   */

   boolean  retainAll (CharCollection otherCollection);

   /** number of elements inside the collection.
       @return number of elements
   */
   int size();

   /** returns an array of all values in the collection.
       @return an array including all elements.
   */
   char[]  toArray();

   /** returns an array of all values in the collection. 

       @param keysCopied  output parameter for collecting the elements 
       @return an array including all elements.
   */

   char[]  toArray (char[] keysCopied);

   /** Reallocates the inner storage to the number of elements.
   */

   void  trimToSize ();


}
