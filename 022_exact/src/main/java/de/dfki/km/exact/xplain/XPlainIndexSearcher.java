/*
 * Reads scores back from an index built by XPlainIndexWriter. SFC lookups match the unanalyzed
 * literal exactly, and SCC lookups match both subject and object. The AVGTYPE overloads add a
 * required clause on the average field. Each query asks for one hit, reads the stored score field
 * and parses it with Double.valueOf. No match, a missing field, or any exception, including a
 * parse failure, yields -1, so a stored score of -1 looks the same as an absent one.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.web.lucene.TRIPLE;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;

public class XPlainIndexSearcher extends LUSearcher implements TRIPLE, XPLAIN
{

  public XPlainIndexSearcher(String directory) throws Exception
  {
    super(directory);
  }

  public XPlainIndexSearcher(Directory directory) throws Exception
  {
    super(directory);
  }

  public double getSemFreqClass(String value)
  {

    BooleanQuery bq = new BooleanQuery();
    // Exact term match: the caller must pass the literal exactly as written, with the same case
    // and punctuation, not the cleaned form.
    bq.add(new TermQuery(new Term("value-not-analyzed", value)), BooleanClause.Occur.MUST);

    try
    {
      ScoreDoc[] scoreDocs = search(1, bq);
      // Zero hits falls into this branch and returns -1.
      if (scoreDocs.length != 1) return -1;
      // Documents store the score as text, e.g. "17.0".
      String sfc = getValue(scoreDocs[0].doc, XPLAIN.SEMFREQCLASS);
      if (sfc == null) return -1;
      return Double.valueOf(sfc);
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return -1;
    }

  }

  public double getSemFreqClass(String value, VMATH.AVGTYPE type)
  {

    BooleanQuery bq = new BooleanQuery();
    // Without an AVG clause, this overload can also match documents written by the list-based
    // addSFC, and the top hit is returned.
    bq.add(new TermQuery(new Term("value-not-analyzed", value)), BooleanClause.Occur.MUST);
    // Only documents written with the list-based addSFC carry this field, so plain single-score
    // entries never match here.
    bq.add(new TermQuery(new Term(AVG, type.toString())), BooleanClause.Occur.MUST);

    try
    {
      ScoreDoc[] scoreDocs = search(1, bq);
      if (scoreDocs.length != 1) return -1;
      String sfc = getValue(scoreDocs[0].doc, XPLAIN.SEMFREQCLASS);
      if (sfc == null) return -1;
      return Double.valueOf(sfc);
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return -1;
    }

  }

  public double getSemCoocClass(String subject, String object, VMATH.AVGTYPE type)
  {

    BooleanQuery bq = new BooleanQuery();
    // Order matters: subject must equal the stored subject field and object the stored object
    // field. The builder writes both directions for this reason.
    bq.add(new TermQuery(new Term("subject", subject)), BooleanClause.Occur.MUST);
    bq.add(new TermQuery(new Term("object", object)), BooleanClause.Occur.MUST);
    bq.add(new TermQuery(new Term(AVG, type.toString())), BooleanClause.Occur.MUST);

    try
    {
      ScoreDoc[] scoreDocs = search(1, bq);
      if (scoreDocs.length != 1) return -1;
      String sfc = getValue(scoreDocs[0].doc, XPLAIN.SEMCOOCCLASS);
      if (sfc == null) return -1;
      return Double.valueOf(sfc);
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return -1;
    }

  }

  public double getSemCoocClass(String subject, String object)
  {

    BooleanQuery bq = new BooleanQuery();
    bq.add(new TermQuery(new Term("subject", subject)), BooleanClause.Occur.MUST);
    bq.add(new TermQuery(new Term("object", object)), BooleanClause.Occur.MUST);

    try
    {
      ScoreDoc[] scoreDocs = search(1, bq);
      if (scoreDocs.length != 1) return -1;
      String sfc = getValue(scoreDocs[0].doc, XPLAIN.SEMCOOCCLASS);
      if (sfc == null) return -1;
      return Double.valueOf(sfc);
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return -1;
    }

  }

  /**
   * Writes one SFC and one SCC entry into a RAM directory, closes the writer, and then reads them
   * back through a searcher on the same directory. It prints 17.0 and 18.0.
   */
  public static void main(String[] args) throws Exception
  {
    
    RAMDirectory d = new RAMDirectory();
    
    XPlainIndexWriter writer = new XPlainIndexWriter(d);
    writer.create();
    writer.addSFC("a1", 17);
    writer.addSCC("a", "c", 18);
    writer.close();
    
    XPlainIndexSearcher searcher = new XPlainIndexSearcher(d);
    System.out.println(searcher.getSemFreqClass("a1"));
    System.out.println(searcher.getSemCoocClass("a", "c"));   

  }

}
