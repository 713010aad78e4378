/*
 * Lifecycle of a Lucene-backed index (create, open and close) that exposes its Directory. Its two
 * add methods store an entry's start, weight sum, labels, value and type; one takes a second
 * value, the other a list of labels.
 */
package de.dfki.km.koios.api.index;

import java.util.List;

import org.apache.lucene.store.Directory;

public interface Index {

  public static enum TYPE {

    Class, Property, Instance, Literal
  }

  public void open();

  public void close();

  public void create();

  public Directory getDirectory();

  public void add(float start, double weightSum,
          String label, String lastLabel,
          String value, String value2, TYPE type);

  public void  add(float start, double weightSum,
          String label, String lastLabel,
          String value, List<String> labels, TYPE type);
}
