/*
 * Builds the ontology browser panel from a configuration map, finds the JTree inside it and walks
 * its tree model level by level. The map names the ontology, the label properties in order of
 * preference, the relations that link parent to child, and namespace prefixes. The checks look at
 * German labels, and at the fallback label where no German one exists.
 */
package de.dfki.km.exact.ios;

import static org.junit.Assert.assertEquals;

import de.dfki.km.exact.ios.example.RADLEX;
import de.dfki.km.exact.misc.EUMap;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;
import org.openrdf.model.vocabulary.RDFS;

public class ExactOntologyBrowserTest implements RADLEX {

	/** The RadLexExample configuration builds the browser; its tree opens level by level. */
	@Test
	public void buildsTheTreeOfTheOntology() throws Exception {
		EUMap config = new EUMap();
		EUMap qNames = new EUMap();
		qNames.put(RADLEX_NS, "radlex");
		config.put("qNamesKey", qNames);
		config.put("ontologyKey", RADLEX_DE);
		config.put("labelsKey", new String[] { NON_ENGLISH, PREFERRED_NAME });
		config.put("relationsKey", new String[] { RDFS.SUBCLASSOF.toString(), REGIONAL_PART_OF });
		config.put("iconMapKey", new EUMap());
		config.put("childsLeft", new Boolean[] { true, true });

		// The panel is searched for its JTree, since only the tree model is checked.
		TreeModel model = find(IOSFactory.getIOSPanel(config)).getModel();
		Object root = model.getRoot();
		assertEquals(1, model.getChildCount(root));
		Object entity = model.getChild(root, 0);
		assertEquals("anatomische Entität", entity.toString());
		assertEquals(2, model.getChildCount(entity));
		// The test does not depend on the order of the two children: it takes whichever one is
		// labelled Herz.
		IOSNode heart = (IOSNode) model.getChild(entity, 0);
		if (!heart.toString().equals("Herz"))
			heart = (IOSNode) model.getChild(entity, 1);
		assertEquals(RADLEX_NS + "RID2", heart.getURI());
		assertEquals("linke Herzkammer", model.getChild(heart, 0).toString());
		// "upper lobe" has no German name, so the preferred name is shown
		IOSNode lung = (IOSNode) model.getChild(entity, heart == model.getChild(entity, 0) ? 1 : 0);
		assertEquals("upper lobe", model.getChild(lung, 0).toString());
	}

	/**
	 * Depth-first search through nested containers, returning the first JTree it finds, or null
	 * when there is none.
	 */
	private static JTree find(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTree)
				return (JTree) component;
			if (component instanceof Container && find((Container) component) != null)
				return find((Container) component);
		}
		return null;
	}
}
