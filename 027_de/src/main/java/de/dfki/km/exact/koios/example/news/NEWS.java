/*
 * Shared constants for the news examples: the input data and schema paths, the directories and
 * config files of the plain and special engines, and URIs for the news vocabulary. Classes that
 * implement this interface use the names without qualification.
 */
package de.dfki.km.exact.koios.example.news;

public interface NEWS
{
  public static final String DATA_FILE = "resource/example/news/files/news.rdf";
  public static final String SCHEMA_FILE = "resource/example/news/files/newspaper.rdfs";
  
  // Plain engine
  public static final String PLAIN_DIR = "resource/example/news/plain/";
  public static final String PLAIN_CONFIG = "resource/example/news/plain/config.xml";
  
  // Special engine
  public static final String SPECIAL_DIR = "resource/example/news/special/";
  public static final String SPECIAL_CONFIG = "resource/example/news/special/config.xml";
  
  public static final String NEWS_NS = "http://protege.stanford.edu/kb#";
  public static final String PROTEGE_NS = "http://protege.stanford.edu/system#";
  
  /**
   * This constant and every one after it is NEWS_NS plus a local name, so changing NEWS_NS moves
   * all of them together.
   */
  public static final String NAME = NEWS_NS + "name";
  
  public static final String ANNE_BASKETBALLHEAD = NEWS_NS + "instance_00093";
  public static final String SPORTS_NUT = NEWS_NS + "instance_00067";
  
  public static final String SALARY = NEWS_NS + "salary";
  
  public static final String ARTICLE_TYPE = NEWS_NS + "article_type";
  
  public static final String PERSON = NEWS_NS + "Person";
  
  public static final String CURRENT_JOB_TITLE = NEWS_NS + "current_job_title";
}
