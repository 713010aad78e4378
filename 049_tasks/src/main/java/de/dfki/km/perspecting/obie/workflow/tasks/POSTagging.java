/*
 * Declares one void step on a record and a model of any type, which may throw Exception.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface POSTagging
{
  public void tagPOS( Record record, Model<?> model ) throws Exception;
}
