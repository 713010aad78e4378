/*
 * Writes score documents for the XPlain index. An SFC document holds the literal in an unanalyzed
 * field plus its score. An SCC document holds subject, object and score. The list-based overloads
 * write one document per average type, storing the type name and the average of the given
 * frequencies under that type. All fields are built as stored and not analyzed, matching the exact
 * term queries in XPlainIndexSearcher. Scores are stored via String.valueOf(double), so 17 becomes
 * "17.0", and are read back with Double.valueOf.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.web.lucene.TRIPLE;

import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.store.Directory;

public class XPlainIndexWriter extends LUWriter implements TRIPLE, XPLAIN
{

  public XPlainIndexWriter(String directory) throws Exception
  {
    super(directory);
  }

  public XPlainIndexWriter(Directory directory) throws Exception
  {
    super(directory);
  }

  public void addSFC(String literal, double sfc)
  {
    add(getDocumentSFC(literal, String.valueOf(sfc)));
  }

  /**
   * One document per entry in types; an empty array writes nothing.
   */
  public void addSFC(String literal, List<Double> frequencies, VMATH.AVGTYPE[] types)
  {
    for (VMATH.AVGTYPE type : types)
    {
      add(getDocumentSFC(literal, frequencies, type));
    }
  }

  private Document getDocumentSFC(String literal, String sfc)
  {
    Document toReturn = new Document();
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("value-not-analyzed", literal));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(XPLAIN.SEMFREQCLASS, sfc));
    return toReturn;
  }

  private Document getDocumentSFC(String literal, List<Double> frequencies, VMATH.AVGTYPE type)
  {
    Document toReturn = new Document();
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("value-not-analyzed", literal));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(XPLAIN.AVG, type.toString()));
    // Each type averages the same frequency list, so two types give two documents for the same
    // literal with possibly different scores.
    String sfc = String.valueOf(Average.getAverage(type, frequencies));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(XPLAIN.SEMFREQCLASS, sfc));
    return toReturn;
  }

  public void addSCC(String subject, String object, List<Double> frequencies, VMATH.AVGTYPE[] types)
  {
    for (VMATH.AVGTYPE type : types)
    {
      add(getDocumentSCC(subject, object, frequencies, type));
    }
  }

  public void addSCC(String subject, String object, double semCoocClass)
  {
    add(getDocumentSCC(subject, object, String.valueOf(semCoocClass)));
  }

  /**
   * The field names "subject" and "object" must stay identical to the terms queried by the
   * searcher.
   */
  protected Document getDocumentSCC(String subject, String object, String semCoocClass)
  {
    Document toReturn = new Document();
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("subject", subject));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("object", object));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SEMCOOCCLASS, semCoocClass));
    return toReturn;
  }

  protected Document getDocumentSCC(String subject, String object, List<Double> frequencies, VMATH.AVGTYPE type)
  {
    Document toReturn = new Document();
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("subject", subject));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField("object", object));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(XPLAIN.AVG, type.toString()));
    // Computed separately for each average type, as in the SFC variant.
    String scc = String.valueOf(Average.getAverage(type, frequencies));
    toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SEMCOOCCLASS, scc));
    return toReturn;
  }

}
