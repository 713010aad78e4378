/*
 * Times how long each of six containers takes to be built from the same fourteen integer triples
 * and then hashed, and prints one labelled timing per container. Each benchmark method follows one
 * pattern: start the shared static MyWatch, build a fresh container 1000 times, add the triples,
 * keep the last hash code, then stop, print and reset the watch. The watch is shared state, so the
 * benchmarks must run one after another, each ending with a reset before the next begins. The
 * StringBuilder benchmark writes the same triples as text and hashes the string. A separate test
 * method prints equality and hash comparisons between MyArrayList instances.
 */
package de.dfki.km.exact.koios.misc;

public class Test
{
  /**
   * Number of rebuilds per benchmark, so each timed span covers 1000 containers of 14 triples
   * each.
   */
  private static final int LOOPS = 1000;

  /**
   * Runs the benchmarks in a fixed order, StringBuilder first and HashMap last; each prints its
   * own label and timing.
   */
  public static void main(String argv[])
  {

    stringBuilder();
    DynamicArray();
    copyLinkedList();
    arrayList();

    linkedList();

    hashMap();
  }

  /**
   * Times MyHashMap and returns the hash code from the last of the 1000 iterations.
   */
  private static int hashMap()
  {
    int hc = 0;
    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {

      // A fresh map per iteration, so the timing includes construction as well as the 14
      // insertions.
      MyHashMap hm = new MyHashMap();

      // Every benchmark adds these 14 triples in this order: the seven (0,1,2), (2,0,1), (0,0,0),
      // (1,1,1), (2,2,2), (0,1,1), (0,1,3), then the same seven again, so half of the additions
      // repeat earlier ones.
      hm.addTriple(0, 1, 2);
      hm.addTriple(2, 0, 1);
      hm.addTriple(0, 0, 0);
      hm.addTriple(1, 1, 1);
      hm.addTriple(2, 2, 2);
      hm.addTriple(0, 1, 1);
      hm.addTriple(0, 1, 3);
      hm.addTriple(0, 1, 2);
      hm.addTriple(2, 0, 1);
      hm.addTriple(0, 0, 0);
      hm.addTriple(1, 1, 1);
      hm.addTriple(2, 2, 2);
      hm.addTriple(0, 1, 1);
      hm.addTriple(0, 1, 3);

      // Each iteration overwrites hc, so only the last container's hash is returned.
      hc = hm.hashCode();
    }

    MyWatch.end();
    System.out.print("HashMap<Integer, int[]>\t");
    MyWatch.print();
    // Clearing the shared watch here means the next benchmark's begin starts from a fresh state;
    // every benchmark ends the same way.
    MyWatch.reset();

    return hc;
  }

  /**
   * Same timing loop as hashMap, run on MyLinkedList.
   */
  private static int linkedList()
  {
    int hc = 0;
    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {
      MyLinkedList list2 = new MyLinkedList();

      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);
      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);

      hc = list2.hashCode();
    }

    MyWatch.end();
    System.out.print("LinkedList<Integer[]>\t");
    MyWatch.print();

    MyWatch.reset();
    return hc;
  }

  /**
   * Same timing loop, run on CopyOfMyLinkedList; its printed label differs from the class name.
   */
  private static int copyLinkedList()
  {
    int hc = 0;

    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {
      CopyOfMyLinkedList list2 = new CopyOfMyLinkedList();

      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);
      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);

      hc = list2.hashCode();
    }

    MyWatch.end();
    System.out.print("MyLinkedList<int[]>\t");
    MyWatch.print();

    MyWatch.reset();
    return hc;
  }

  /**
   * Same timing loop, run on DynamicIntArray.
   */
  private static int DynamicArray()
  {
    int hc = 0;

    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {
      DynamicIntArray list2 = new DynamicIntArray();

      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);
      list2.addTriple(0, 1, 2);
      list2.addTriple(2, 0, 1);
      list2.addTriple(0, 0, 0);
      list2.addTriple(1, 1, 1);
      list2.addTriple(2, 2, 2);
      list2.addTriple(0, 1, 1);
      list2.addTriple(0, 1, 3);

      hc = list2.hashCode();
    }

    MyWatch.end();
    System.out.print("DynamicIntArray\t\t");
    MyWatch.print();

    MyWatch.reset();
    return hc;
  }

  /**
   * Same timing loop, run on MyArrayList.
   */
  private static int arrayList()
  {
    int hc = 0;

    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {

      MyArrayList list1 = new MyArrayList();

      list1.addTriple(0, 1, 2);
      list1.addTriple(2, 0, 1);
      list1.addTriple(0, 0, 0);
      list1.addTriple(1, 1, 1);
      list1.addTriple(2, 2, 2);
      list1.addTriple(0, 1, 1);
      list1.addTriple(0, 1, 3);
      list1.addTriple(0, 1, 2);
      list1.addTriple(2, 0, 1);
      list1.addTriple(0, 0, 0);
      list1.addTriple(1, 1, 1);
      list1.addTriple(2, 2, 2);
      list1.addTriple(0, 1, 1);
      list1.addTriple(0, 1, 3);

      hc = list1.hashCode();
    }

    MyWatch.end();
    System.out.print("ArrayList<int[]>\t");
    MyWatch.print();

    MyWatch.reset();
    return hc;
  }

  /**
   * Text counterpart of the container benchmarks: each triple is written as its three numbers
   * joined by ':' and closed by '$'.
   */
  private static int stringBuilder()
  {
    int hc = 0;

    MyWatch.begin();
    for (int i = 0; i < LOOPS; i++)
    {

      StringBuilder sb = new StringBuilder();

      // Builds "0:1:2$2:0:1$0:0:0$1:1:1$2:2:2$0:1:1$0:1:3$", six characters for each of the seven
      // triples, and the block below appends it again, giving 84 characters.
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(2);
      sb.append("$");
      sb.append(2);
      sb.append(":");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(0);
      sb.append(":");
      sb.append(0);
      sb.append("$");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(2);
      sb.append(":");
      sb.append(2);
      sb.append(":");
      sb.append(2);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(3);
      sb.append("$");

      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(2);
      sb.append("$");
      sb.append(2);
      sb.append(":");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(0);
      sb.append(":");
      sb.append(0);
      sb.append("$");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(2);
      sb.append(":");
      sb.append(2);
      sb.append(":");
      sb.append(2);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(1);
      sb.append("$");
      sb.append(0);
      sb.append(":");
      sb.append(1);
      sb.append(":");
      sb.append(3);
      sb.append("$");

      // The timed work includes converting the builder to a String and hashing it, matching the
      // hashCode step of the other benchmarks.
      String str = sb.toString();

      hc = hashCode(str);
    }

    MyWatch.end();
    System.out.print("StringBuilder\t\t");
    MyWatch.print();

    MyWatch.reset();
    return hc;
  }

  /**
   * Prints equals and hashCode comparisons for pairs of MyArrayList instances built from shared
   * int arrays.
   */
  private static void test()
  {
    MyArrayList list1 = new MyArrayList();
    MyArrayList list2 = new MyArrayList();
    MyArrayList list3 = new MyArrayList();
    MyArrayList list4 = new MyArrayList();
    MyArrayList list5 = new MyArrayList();
    MyArrayList list6 = new MyArrayList();
    MyArrayList list7 = new MyArrayList();

    // The same array objects go into several lists, so lists that hold equal triples also hold the
    // same references.
    int i1[] = { 0, 1, 2 };
    int i2[] = { 2, 0, 1 };
    int i3[] = { 0, 0, 0 };
    int i4[] = { 1, 1, 1 };
    int i5[] = { 2, 2, 2 };
    int i6[] = { 0, 1, 1 };
    int i7[] = { 0, 1, 3 };

    // list1 holds twelve entries, i3 three times and i1, i2 and i4 twice each; list2 holds only
    // its first three, i1, i2 and i3.
    list1.add(i1);
    list1.add(i2);
    list1.add(i3);
    list1.add(i4);
    list1.add(i5);
    list1.add(i6);
    list1.add(i7);
    list1.add(i3);
    list1.add(i4);
    list1.add(i1);
    list1.add(i2);
    list1.add(i3);

    list2.add(i1);
    list2.add(i2);
    list2.add(i3);

    list3.add(i4);

    list4.add(i5);

    list5.add(i1);
    list5.add(i6);

    list6.add(i1);
    list6.add(i7);

    list7.add(i3);

    // Each pair prints the equals result, then a line "hashA ?= hashB : true/false" comparing the
    // two hash codes.
    System.out.println(list1.equals(list2));
    System.out.println(list1.hashCode() + " ?= " + list2.hashCode() + " : " + (list1.hashCode() == list2.hashCode()));

    System.out.println(list4.equals(list5));
    System.out.println(list4.hashCode() + " ?= " + list5.hashCode() + " : " + (list4.hashCode() == list5.hashCode()));

    System.out.println(list5.equals(list6));
    System.out.println(list5.hashCode() + " ?= " + list6.hashCode() + " : " + (list5.hashCode() == list6.hashCode()));

    System.out.println(list3.equals(list4));
    System.out.println(list3.hashCode() + " ?= " + list4.hashCode() + " : " + (list3.hashCode() == list4.hashCode()));

    // Compares list3 with itself, both with equals and by hash code.
    System.out.println(list3.equals(list3));
    System.out.println(list3.hashCode() + " ?= " + list3.hashCode() + " : " + (list3.hashCode() == list3.hashCode()));
  }

  /**
   * Returns 31 * 1 + s.hashCode(), so a string whose hash is 5 gives 36 and null gives 31; the int
   * arithmetic wraps on overflow.
   */
  private static int hashCode(String s)
  {

    final int prime = 31;
    int result = 1;
    result = prime * result + ((s == null) ? 0 : s.hashCode());
    return result;

  }
}
