/*
 * Declares a step that receives a record, a suffix array and an OntologySession-typed model and
 * returns nothing, plus a setup call taking two strings.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.connection.OntologySession;
import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;
import de.dfki.km.perspecting.obie.model.SuffixArray;

public interface ContentSymbolRecognition
{
  /**
   * Equals this interface's fully qualified class name.
   */
  public final static String ORIGINATOR = ContentSymbolRecognition.class.getName();

  public void recognizeContentSymbols( Record record, SuffixArray suffixArray, Model<OntologySession> model ) throws Exception;

  public void setExtractionSession(String oql, String ontId) throws Exception;
}
