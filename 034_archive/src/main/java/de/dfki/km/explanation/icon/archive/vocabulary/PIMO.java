/*
 * Icon file names for nine kinds of item; passed to IconArchive.getIcon, each resolves under
 * src/main/resources first, else as a plain path.
 */
package de.dfki.km.explanation.icon.archive.vocabulary;

/**
 * 
 * PIMO IconArchiv 
 * 
 */

public interface PIMO {

  public static final String PERSON = "person.png";
  public static final String TASK = "task.png";
  public static final String MEDIA = "media.png";
  public static final String EVENT = "event.png";
  public static final String PROJECT = "project.png"; 
  /**
   * The file name is spelled "organisation", unlike the constant name.
   */
  public static final String ORGANIZATION = "organisation.png";
  public static final String GROUP = "group.png";
  public static final String TOPIC = "topic.png";
  public static final String LOCATION = "location.png";
}
