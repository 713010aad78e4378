/*
 * Declares the same void classifySymbols signature as SymbolClassification, as a separate type.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface PhraseClassification
{
  public void classifySymbols( Record record, Model<?> model ) throws Exception;
}
