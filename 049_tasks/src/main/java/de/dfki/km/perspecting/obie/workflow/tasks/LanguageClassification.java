/*
 * Declares a step that takes one DocumentBean and returns a DocumentBean.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.DocumentBean;

public interface LanguageClassification
{
  public DocumentBean identify( DocumentBean document ) throws Exception;
}
