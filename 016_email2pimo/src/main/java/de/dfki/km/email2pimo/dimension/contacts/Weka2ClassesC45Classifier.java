/*
 * Sorts a contact into the contact type or the discussion type. It reads occurrence counts from
 * the contact's relevance elements, turns them into three ratios and walks them through a fixed
 * decision tree: classifyRoot, classifyHighParticipation, classifyLowFeature0, then
 * classifyFeature2. At each node a null feature yields 0, and any exception from the tree leaves
 * the contact type in place.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import java.util.Map;

import org.apache.log4j.Logger;

// Decision tree classifying contacts into
//   urn:email2pimo:contact:contact
//   urn:email2pimo:contact:discussion
// using the features
//   occurrences divided by occurrences max,
//   occurrences as receiver divided by all occurrences,
//   exclusive receiver count divided by occurrences as receiver.
public class Weka2ClassesC45Classifier implements ContactTypeClassifier {
	private static final Logger logger = Logger.getLogger(Weka2ClassesC45Classifier.class.getName());

	@Override
	public String classify(Contact contact) {
		// Get all occurrence numbers from contact.
		Map<String, Object> pro = contact.pimoRelevanceElements();
		// These keys must hold Integer values in pimoRelevanceElements; this step runs outside the
		// try block.
		int otos = (Integer)pro.get("occurrences_to")
				+ (Integer)pro.get("occurrences_cc")
				+ (Integer)pro.get("occurrences_bcc");
		int osum = (Integer)pro.get("occurrences_sum");
		int omax = (Integer)pro.get("occurrences_max");
		int exrec = (Integer)pro.get("exclusive_receiver");

		Object[] feats = new Object[3];
		// If osum is 0, feats[1] becomes NaN. Both comparisons in classifyRoot then fail, the tree
		// returns NaN, and the contact keeps its default type.
		feats[0] = osum / (double)omax;
		feats[1] = otos / (double)osum;
		// When otos is 0, feats[1] is 0, so the root returns 0 before feats[2] is ever read.
		feats[2] = (otos == 0) ? 0 : exrec / (double)otos;

		String result = "urn:email2pimo:contact:contact";
		try {
			// Only a result of exactly 1.0 selects discussion; 0.0 or NaN keeps the default.
			if(Weka2ClassesC45Classifier.classify(feats) == 1d) result = "urn:email2pimo:contact:discussion";
		} catch (Exception e) {
			logger.warn("Classifier exception: "+e.getMessage());
		}
		return result;
	}

// Classifies the given features.
// 0.0 indicates class 1 (urn:email2pimo:contact:contact), 1.0 indicates class 2 (urn:email2pimo:contact:discussion)
  public static double classify(Object[] features)
    throws Exception {

    double result = Double.NaN;
    result = Weka2ClassesC45Classifier.classifyRoot(features);
    return result;
  }
    /**
     * Feature 1 at or below its threshold gives 0; only larger values go further down the tree.
     */
    static double classifyRoot(Object[] features) {
    double result = Double.NaN;
    if (features[1] == null) {
		result = 0d;
    } else if ((Double)features[1] <= 0.974359) {
		result = 0d;
    } else if ((Double)features[1] > 0.974359) {
		result = classifyHighParticipation(features);
    }
    return result;
  }
    /**
     * Here feature 0 above its threshold decides discussion directly, while smaller values go to a
     * narrower check.
     */
    static double classifyHighParticipation(Object[] features) {
    double result = Double.NaN;
    if (features[0] == null) {
    	result = 0d;
    } else if ((Double)features[0] <= 0.013986) {
		result = classifyLowFeature0(features);
    } else if ((Double)features[0] > 0.013986) {
		result = 1d;
    }
    return result;
  }
    /**
     * Small feature 0 values give 0, and values between the two thresholds defer to feature 2.
     */
    static double classifyLowFeature0(Object[] features) {
    double result = Double.NaN;
    if (features[0] == null) {
    	result = 0d;
    } else if ((Double)features[0] <= 0.009324) {
    	result = 0d;
    } else if ((Double)features[0] > 0.009324) {
		result = classifyFeature2(features);
    }
    return result;
  }
    static double classifyFeature2(Object[] features) {
    double result = Double.NaN;
    if (features[2] == null) {
    	result = 0d;
    } else if ((Double)features[2] <= 0.014286) {
    	result = 0d;
    } else if ((Double)features[2] > 0.014286) {
    	result = 1d;
    }
    return result;
  }
}
