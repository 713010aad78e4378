/*
 * Declares one void step on a record and a model, with no checked exceptions.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface Tokenization
{
  public void extractTokens( Record record, Model<?> model );
}
