/*
 * Opens the plain engine from PLAIN_CONFIG and passes one free-text query to KoiosLogger.log,
 * together with the engine.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.util.KoiosLogger;
import de.dfki.km.exact.koios.plain.KoiosPlainFactory;

public class PlainNewsXample01 
{ 
  public static void main(String[] args) throws Exception
  {
    Koios k = (new KoiosPlainFactory ()).getKoiosByFile(NEWS.PLAIN_CONFIG);
    KoiosLogger.log(k, new KoiosQueryImpl("anne baskedballhead"));
  }
}
