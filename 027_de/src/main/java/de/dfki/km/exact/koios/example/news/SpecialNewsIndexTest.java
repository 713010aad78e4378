/*
 * Tests the special engine's index, loaded from the config file at SPECIAL_CONFIG, so the special
 * build has to exist first. Each test checks that given words map to the expected news URIs, among
 * them "who", which the special builders register for PERSON.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.test.IndexTest;

import java.io.File;

public class SpecialNewsIndexTest extends IndexTest
{


  public SpecialNewsIndexTest() throws Exception
  {
    super (KoiosConfigImpl.getKoiosConfig(new File (NEWS.SPECIAL_CONFIG)));
  }
  
  
  public void testF ()
  {
    boolean eval = true;
    
    // The && chain stops calling hasMapping after the first failure, so the single assertTrue
    // fails without saying which of the three mappings was missing.
    eval = eval && hasMapping ("newspaper", NEWS.NEWS_NS + "Newspaper");
    eval = eval && hasMapping ("japan", NEWS.NEWS_NS + "instance_00037");
    eval = eval && hasMapping ("author", NEWS.NEWS_NS + "author");
    
    assertTrue (eval);
  }
  
  
  public void testG ()
  {
    boolean eval = true;
    
    eval = eval && hasMapping ("who", NEWS.NEWS_NS + "Person");
    eval = eval && hasMapping ("responsible_for", NEWS.NEWS_NS + "responsible_for");
    eval = eval && hasMapping ("sports nut", NEWS.NEWS_NS + "instance_00067");
    
    assertTrue (eval);
  }
}
