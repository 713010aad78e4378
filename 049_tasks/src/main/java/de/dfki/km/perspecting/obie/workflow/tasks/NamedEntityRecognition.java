/*
 * Declares one void tag step that, unlike the tag step in NounPhraseChunking, also receives a
 * suffix array alongside the record and model.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;
import de.dfki.km.perspecting.obie.model.SuffixArray;

public interface NamedEntityRecognition
{
  public void tag( Record record, SuffixArray suffixArray, Model<?> model ) throws Exception;
}
