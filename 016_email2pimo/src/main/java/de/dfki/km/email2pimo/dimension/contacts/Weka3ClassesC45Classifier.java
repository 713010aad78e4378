/*
 * Assigns a contact one of three contact-type URIs using a fixed decision tree. classify(Contact)
 * reads integer counts from the contact's relevance elements and turns them into a feature array:
 * slot 0 is a boxed Integer total, and slots 1 to 3 are Double ratios. The static classify then
 * walks from classifyRoot through the branch methods to a leaf of 0.0, 1.0 or 2.0. That leaf, cast
 * to int, selects the returned URI.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import java.util.Map;

import org.apache.log4j.Logger;

public class Weka3ClassesC45Classifier implements ContactTypeClassifier {

    private static final Logger logger = Logger
            .getLogger(Weka3ClassesC45Classifier.class.getName());

    /**
     * {@inheritDoc}
     */
    @Override
    public String classify(Contact c) {
        // Each key looked up below must hold an Integer; a missing key unboxes null and throws
        // NullPointerException here, outside the try.
        Map<String, Object> relevanceElements = c.pimoRelevanceElements();

        int totalOccurrencesToCcBcc = (Integer) relevanceElements
                .get("occurrences_to")
                + (Integer) relevanceElements.get("occurrences_cc")
                + (Integer) relevanceElements.get("occurrences_bcc");
        int totalOccurrencesSum = (Integer) relevanceElements
                .get("occurrences_sum");
        int maxOccurrences = (Integer) relevanceElements
                .get("occurrences_max");
        int exclusiveReceiver = (Integer) relevanceElements
                .get("exclusive_receiver");

        // Only slots 0 to 3 are filled, and the tree reads slots 0, 2 and 3. Example: sum 20,
        // to/cc/bcc 10, exclusive 5 gives slot 3 = 0.5 (high branch) and slot 2 = 0.5, which is at
        // most 0.888..., so the leaf is 1.0, a person.
        Object[] input = new Object[6];
        input[0] = totalOccurrencesSum;
        input[1] = (double) totalOccurrencesSum / (double) maxOccurrences;
        input[2] = (double) totalOccurrencesToCcBcc
                / (double) totalOccurrencesSum;
        // The conditional promotes the int 0 to double, so slot 3 is always a Double and the cast
        // in classifyExclusiveShare holds.
        input[3] = totalOccurrencesToCcBcc == 0 ? 0
                : (double) exclusiveReceiver / (double) totalOccurrencesToCcBcc;

        int classResult = 0;

        try {
            // An exception leaves classResult at 0, so a failure falls back to the contact URI.
            classResult = (int) classify(input);
        } catch (Exception e1) {
            logger.warn("Classifier exception: " + e1.getMessage());
        }

        switch (classResult) {
        case 0:
            return "urn:email2pimo:contact:contact";
        case 1:
            return "urn:email2pimo:contact:person";
        case 2:
            return "urn:email2pimo:contact:discussion";
        default:
            return null;
        }

    }

    public static double classify(Object[] i) throws Exception {

        double p = Double.NaN;
        p = Weka3ClassesC45Classifier.classifyRoot(i);
        return p;
    }

    static double classifyRoot(Object[] i) {
        double p = Double.NaN;
        if (i[0] == null) {
            p = 0.0;
        } else if (((Integer) i[0]).intValue() <= 9) {
            p = 0.0;
        } else if (((Integer) i[0]).intValue() > 9) {
            p = Weka3ClassesC45Classifier.classifyExclusiveShare(i);
        }
        return p;
    }

    static double classifyExclusiveShare(Object[] i) {
        double p = Double.NaN;
        if (i[3] == null) {
            p = 1.0;
        } else if (((Double) i[3]).doubleValue() <= 0.4) {
            p = Weka3ClassesC45Classifier.classifyLowRatio(i);
        } else if (((Double) i[3]).doubleValue() > 0.4) {
            p = Weka3ClassesC45Classifier.classifyHighRatio(i);
        }
        return p;
    }

    static double classifyLowRatio(Object[] i) {
        double p = Double.NaN;
        if (i[2] == null) {
            p = 1.0;
        } else if (((Double) i[2]).doubleValue() <= 0.014285714285714285) {
            p = Weka3ClassesC45Classifier.classifySumThreshold(i);
        } else if (((Double) i[2]).doubleValue() > 0.014285714285714285) {
            p = 1.0;
        }
        return p;
    }

    static double classifySumThreshold(Object[] i) {
        double p = Double.NaN;
        if (i[0] == null) {
            p = 0.0;
        } else if (((Integer) i[0]).intValue() <= 11) {
            p = 0.0;
        } else if (((Integer) i[0]).intValue() > 11) {
            p = 1.0;
        }
        return p;
    }

    static double classifyHighRatio(Object[] i) {
        double p = Double.NaN;
        if (i[2] == null) {
            p = 1.0;
        } else if (((Double) i[2]).doubleValue() <= 0.8888888888888888) {
            p = 1.0;
        } else if (((Double) i[2]).doubleValue() > 0.8888888888888888) {
            p = 2.0;
        }
        return p;
    }

}
