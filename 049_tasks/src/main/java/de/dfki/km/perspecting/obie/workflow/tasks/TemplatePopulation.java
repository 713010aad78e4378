/*
 * Declares one step that takes a session, a template string, a record, a double and a string, and
 * returns a string.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.connection.OntologySession;
import de.dfki.km.perspecting.obie.model.Record;

public interface TemplatePopulation
{
  public String populateTemplate( OntologySession os, String template, Record record, double min, String personURI ) throws Exception;
}
