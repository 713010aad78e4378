package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexEntity;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

import java.util.List;

/**
 *
 * Looks up the entities whose attribute values match all keywords of a conjunctive query
 * and logs how many were found.
 *
 */
public class ZPIDXample07 implements ZPID  {

	public static void main(String[] args)
			throws Exception {

		Koios koios = KoiosSpecialFactory.getEngine("resource/example/zpid/special/config.xml");

		// Keywords are separated by ";" and, with the AND conjunction, an entity must match every
		// one of them.
		List<IndexEntity> list = koios.getIndexSearch().getEntitiesByAttrValues(new IndexQueryImpl("angst; brenner", KOIOS.CONJUNCTION.and));

		EULogger.info( "Size: " + list.size());
	}

}
