/*
 * Declares two calls that produce a DocumentBean, one from a file name or path and one from a URL
 * string.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.DocumentBean;

public interface TextExtraction
{
  public DocumentBean extractFromFile( String filenameOrPath ) throws Exception;

  public DocumentBean extractFromURL( String url ) throws Exception;
}
