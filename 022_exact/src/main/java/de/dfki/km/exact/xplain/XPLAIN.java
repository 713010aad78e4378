/*
 * Field names shared by the XPlain writer and searcher, so stored documents and queries use
 * identical keys.
 */
package de.dfki.km.exact.xplain;

public interface XPLAIN
{

  static final String RESOURCE = "resourceField";
  static final String SEMFREQCLASS = "semFreqClassField";
  static final String SEMCOOCCLASS = "semCoocClassField";

  public static final String AVG = "avgField";

}
