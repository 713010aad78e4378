/*
 * Prints simple statistics for the given-name and family-name frequency gazetteers: instance count
 * and the average, median, maximum and minimum frequency. Each gazetteer is found by looking up
 * its e2p property URI in the inverse of the FOAF-to-E2P translation map. Both blocks run the same
 * steps on their own gazetteer.
 */
package de.dfki.km.email2pimo.evaluation.gazetteer;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.gazetteer.FrequencyGazetteer;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.Collections;
import java.util.List;

public class NameGazetteerStatsMain {

	public static void main(String[] args) {

		Manager mgr = Manager.getInstance();
		
		FrequencyGazetteer fn = mgr.getFrequencyGazetteer(
				E2P.TRANSLATIONS.FOAF_TO_E2P.inverse().get("urn:email2pimo:contact:hasFirstname"));
		FrequencyGazetteer ln = mgr.getFrequencyGazetteer(
				E2P.TRANSLATIONS.FOAF_TO_E2P.inverse().get("urn:email2pimo:contact:hasLastname"));
		
		System.out.println("GIVEN NAME GAZETTEER");
		System.out.println("  # instances: " + fn.getInstances().size());
		List<Integer> freq = Lists.newArrayList();
		// max and min start at the opposite extremes, so the first frequency replaces both.
		int sum=0, max=Integer.MIN_VALUE, min=Integer.MAX_VALUE;
		for (String inst : fn.getInstances()) {
			int f = fn.getInstanceFrequency(inst);
			freq.add(f);
			sum += f;
			if (f > max) max = f;
			if (f < min) min = f;
		}
		// the median needs sorted frequencies
		Collections.sort(freq);
		System.out.println("  avg. frequency: " + (double)sum / fn.getInstances().size());
		// For an even count this picks the upper middle value: sorted [1, 2, 5, 9] gives index 2,
		// that is 5.
		System.out.println("  med. frequency: " + freq.get(freq.size()/2));
		System.out.println("  max. frequency: " + max);
		System.out.println("  min. frequency: " + min);

		System.out.println("FAMILY NAME GAZETTEER");
		System.out.println("  # instances: " + ln.getInstances().size());
		freq = Lists.newArrayList();
		// Statistics are reset before the family-name gazetteer is scanned.
		sum=0; max=Integer.MIN_VALUE; min=Integer.MAX_VALUE;
		for (String inst : ln.getInstances()) {
			int f = ln.getInstanceFrequency(inst);
			freq.add(f);
			sum += f;
			if (f > max) max = f;
			if (f < min) min = f;
		}
		Collections.sort(freq);
		System.out.println("  avg. frequency: " + (double)sum / ln.getInstances().size());
		System.out.println("  med. frequency: " + freq.get(freq.size()/2));
		System.out.println("  max. frequency: " + max);
		System.out.println("  min. frequency: " + min);
		
		

	}

}
