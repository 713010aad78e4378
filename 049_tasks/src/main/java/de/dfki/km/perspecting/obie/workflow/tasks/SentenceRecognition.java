/*
 * Declares one void step on a record and a model that declares no checked exception.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface SentenceRecognition
{
  public void detectSentences( Record record, Model<?> model );
}
