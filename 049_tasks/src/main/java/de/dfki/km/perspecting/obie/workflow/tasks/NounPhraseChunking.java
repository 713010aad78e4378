/*
 * Declares one void tag step on a record and a model of any type, with no suffix array.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface NounPhraseChunking
{
  public void tag( Record record, Model<?> model ) throws Exception;
}
