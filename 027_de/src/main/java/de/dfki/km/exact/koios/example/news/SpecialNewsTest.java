/*
 * Query tests over the special engine configured by SPECIAL_CONFIG. Each method passes hasSolution
 * a keyword query split by semicolons, plus the expected URI or literal, and asserts true. The
 * builders' settings matter here, for example "who" registered for PERSON in testG and SALARY set
 * as a number property in testH.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.test.KoiosTest;

import java.io.File;

public class SpecialNewsTest extends KoiosTest
{
  
  public SpecialNewsTest() throws Exception
  {
    super(KoiosConfigImpl.getKoiosConfig(new File (NEWS.SPECIAL_CONFIG)));
  }
  
  
  public void testA ()
  {
    assertTrue (hasSolution ("Honcho;responsible_for", NEWS.NEWS_NS + "instance_00068"));
  }
  
  
  public void testB ()
  {
    assertTrue (hasSolution ("Anne;job", "sports reporter"));
  }
  
  
  public void testC ()
  {
    assertTrue (hasSolution ("Sports Nut;responsible;Reporter", NEWS.NEWS_NS + "instance_00093"));
  }
  
  
  public void testD ()    
  {
    assertTrue (hasSolution ("Gardiner;responsible_for;Employee", NEWS.NEWS_NS + "instance_00043"));
  }
  
  
  public void testE ()
  {
    assertTrue (hasSolution ("Article;author;Science;Joe", NEWS.NEWS_NS + "instance_00044"));
  }
  
  
  public void testF ()
  {
    // This case passes two expected URIs, where every other test passes one.
    assertTrue (hasSolution ("Newspaper;Japan;Author", NEWS.NEWS_NS + "instance_00057", NEWS.NEWS_NS + "instance_00017"));
  }
  
  
  public void testG ()
  {
    assertTrue (hasSolution ("who; responsible; sports nut", NEWS.NEWS_NS + "instance_00055"));
  }
  
  
  public void testH ()
  {
    // The expected URI is the same string as NEWS.ANNE_BASKETBALLHEAD.
    assertTrue (hasSolution ("salary; 50000; Employee", NEWS.NEWS_NS + "instance_00093"));
  }
  
  
}
