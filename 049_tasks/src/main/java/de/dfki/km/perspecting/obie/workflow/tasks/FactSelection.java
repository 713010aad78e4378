/*
 * Declares the same void extractFacts signature as FactExtraction, but as a separate type.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface FactSelection
{
  public void extractFacts( Record record, Model<?> model ) throws Exception;
}
