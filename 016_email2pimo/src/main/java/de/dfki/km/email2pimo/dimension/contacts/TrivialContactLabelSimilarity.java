/*
 * Treats two contacts as the same, returning 1, when their lowercased, umlaut-converted labels are
 * equal or are the same two words swapped; any other pair returns null rather than a low score.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.util.UmlautString;

import java.util.List;

public class TrivialContactLabelSimilarity implements ContactSimilarity {

	private static final Splitter splitter = Splitter.on(" ");
	
	@Override
	public Double similarity(Contact c1, Contact c2) {
		String l1 = UmlautString.convert(c1.getLabel().toLowerCase());
		String l2 = UmlautString.convert(c2.getLabel().toLowerCase());
		List<String> e1 = Lists.newArrayList(splitter.split(l1));
		List<String> e2 = Lists.newArrayList(splitter.split(l2));
		// For example, "anna berg" and "berg anna" match through the swapped-pair test.
		if(l1.equals(l2) || (e1.size() == 2 && e2.size() == 2 && e1.get(0).equals(e2.get(1)) && e2.get(0).equals(e1.get(1)))){
			return 1d;
		}
		else return null;
	}

}
