/*
 * Declares one void step on a record and a model whose type argument is fixed to OntologySession
 * rather than a wildcard.
 */
package de.dfki.km.perspecting.obie.workflow.tasks;

import de.dfki.km.perspecting.obie.connection.OntologySession;
import de.dfki.km.perspecting.obie.model.Model;
import de.dfki.km.perspecting.obie.model.Record;

public interface InstanceCandidateNeighborhoodGraphCreation
{
  public void entail( Record record, Model<OntologySession> model ) throws Exception;
}
