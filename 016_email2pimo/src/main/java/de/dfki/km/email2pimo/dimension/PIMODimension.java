/*
 * Describes a dimension that takes concepts reported from individual emails, decides by concept
 * type URI what it accepts, and returns them ranked. It also exposes patterns keyed by integer and
 * writes its results to a CSV file or a database connection.
 */
package de.dfki.km.email2pimo.dimension;

import com.google.common.collect.ArrayListMultimap;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.pattern.E2PPattern;

import java.io.File;
import java.sql.Connection;
import java.util.List;

public interface PIMODimension
{
    public boolean accept(String conceptTypeURI);

    public void reportConcept(String targetURI, String label, double label_score, String type, Email email);

    public List<? extends PIMOConcept> rankedConcepts();

    public ArrayListMultimap<Integer, E2PPattern> patternMap();

    public void persistToCSV(File path, String coder);

    public void persistToDB(Connection db);
}
