package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.impl.index.IndexSearchImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.web.lucene.TRIPLE;

import java.util.SortedSet;

/**
 *
 * This example shows how to use Lucene's lower level index queries to inspect a KOIOS/Lucene index in use.   
 *
 */
public class ZPIDXample08 implements ZPID, TRIPLE  {

	public static void main(String[] args)
			throws Exception {

		Koios koios = KoiosSpecialFactory.getEngine("resource/example/zpid/special/config.xml");
		
		// cast index query engine to implementation class
		IndexSearchImpl isi = (IndexSearchImpl) koios.getIndexSearch();
		
		// get terms and their frequencies as sorted set
		SortedSet<LUTermInfo> ss = isi.getMaxSingleWordTerms(25, new String[] {"literal-value-analyzed"});
		
		// log terms and their frequencies
		for (LUTermInfo ti: ss) EULogger.info( ti.getTerm() + " (" + ti.getFrequency() + ")");

		
	}

}
