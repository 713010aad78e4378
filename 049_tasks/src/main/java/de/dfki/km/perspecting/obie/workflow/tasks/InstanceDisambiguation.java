/*
 * Declares one void step over a record and a model of any type, which may throw any Exception.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface InstanceDisambiguation
{
  public void analyseDiscourse( Record record, Model<?> model ) throws Exception;
}
