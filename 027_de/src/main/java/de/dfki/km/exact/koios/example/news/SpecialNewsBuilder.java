/*
 * Builds the special engine into SPECIAL_DIR from the news RDF/XML data and schema. It sets trace,
 * cost and index limits, the label, number and literal properties, the question words "who" and
 * "what", and "earns" as a synonym for SALARY. Command-line arguments can replace the three
 * default paths.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;
import de.dfki.km.exact.nlp.NLP;

import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class SpecialNewsBuilder implements NEWS
{
  public static void main(String[] args) throws Exception
  {
    String data = DATA_FILE;
    String schema = SCHEMA_FILE;
    String directory = SPECIAL_DIR;
    
    // Once any argument is given, all three are read, in the order data file, schema file, output
    // directory. Fewer than three throws ArrayIndexOutOfBoundsException.
    if (args.length != 0)
    {
      data = args [0];
      schema = args [1];
      directory = args [2];
    }
    
    KoiosBuilder builder = new KoiosBuilder(directory, data, RDFFormat.RDFXML);  
    builder.getGraphBuilder().setFilterUpperClasses(true);
    builder.setSchema(schema);
    
    builder.setConfigValue("min-trace-number", "100");
    builder.setConfigValue("max-cursor-cost", "6.5");
    builder.setConfigValue("index_threshold", "0.1");
    
    builder.setGraphNamespace(false, PROTEGE_NS);
    builder.setGraphElements(false, NAME);
    
    builder.indexOperators(NLP.LANGUAGE.en);
    builder.setLabelProperties(RDFS.LABEL.toString ());
    builder.setNumberProperties(SALARY);
    builder.setLiteralProperties(ARTICLE_TYPE);
    
    builder.addInterrogative(PERSON, new String [] { "who" });
    
    builder.addSynonyme(SALARY, new String [] { "earns" });
    
    // "what" is registered here for SALARY and again for CURRENT_JOB_TITLE, so one word maps to
    // two URIs.
    builder.addInterrogative(SALARY, new String [] { "what" });
    
    builder.addInterrogative(CURRENT_JOB_TITLE, new String [] { "what" });
    
    builder.build ();
  }
}
