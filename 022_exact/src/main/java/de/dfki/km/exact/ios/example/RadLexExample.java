/*
 * Opens a window showing the German RadLex ontology in a panel that IOSFactory builds from an
 * EUMap of keyed settings, then saves that configuration as CSV.
 */
package de.dfki.km.exact.ios.example;

import de.dfki.km.exact.ios.IOSFactory;
import de.dfki.km.exact.misc.EUMap;

import javax.swing.JFrame;

import org.openrdf.model.vocabulary.RDFS;

public class RadLexExample implements RADLEX
{
	public static void main(String[] args) throws Exception
	{
		JFrame frame = new JFrame("IOS 4 DFKI");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		EUMap config = new EUMap();
		EUMap icons = new EUMap();
		EUMap qNames = new EUMap();
		// Each entry maps a namespace to the prefix used for QNames.
		qNames.put(RADLEX_NS, "radlex");
		qNames.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
		qNames.put("http://www.w3.org/2000/01/rdf-schema#", "rdfs");
		qNames.put("http://www.w3.org/2002/07/owl#", "owl");
		config.put("qNamesKey", qNames);
		config.put("ontologyKey", RADLEX_DE);
		config.put("labelsKey", new String[]{NON_ENGLISH, PREFERRED_NAME});
		config.put("relationsKey", new String[]{RDFS.SUBCLASSOF.toString(), CONSTITUTIONAL_PART_OF, REGIONAL_PART_OF});
		config.put("iconMapKey", icons);
		// One flag per relation, matched by index with relationsKey.
		config.put("childsLeft", new Boolean[] { true, true, true });
		
		frame.add(IOSFactory.getIOSPanel(config));
		// The configuration is written after the panel is built from it.
		config.saveCSV("resource/example/config.csv");
		frame.pack();
		frame.setVisible(true);
	}
}
