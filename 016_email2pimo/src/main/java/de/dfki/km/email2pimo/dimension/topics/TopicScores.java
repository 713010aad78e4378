/*
 * A fixed-length vector of per-topic scores, indexed by topic id and starting at zero, with
 * helpers to add vectors with a weight and to read sums, maxima and a cumulative distribution.
 */
package de.dfki.km.email2pimo.dimension.topics;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TopicScores extends ArrayList<Double> {

    private static final long serialVersionUID = 1L;

    public TopicScores(int numberOfTopics) {
        super(numberOfTopics);
        for (int i = 0; i < numberOfTopics; i++) add(i, 0.0);
    }

    /**
     * Every key must be below numberOfTopics, since set on an index beyond the zero-filled range
     * throws IndexOutOfBoundsException.
     */
    public TopicScores(int numberOfTopics, Map<Integer, Double> data) {
        this(numberOfTopics);
        for (Integer topicId : data.keySet()) {
            set(topicId, data.get(topicId));
        }
    }

    /**
     * Works element-wise as this[i] += factor * other[i]; e.g. [1, 2] plus [3, 4] with factor 0.5
     * gives [2.5, 4.0].
     */
    public void add(TopicScores other, double factor) {
        if (this.size() != other.size()) {
            throw new IllegalArgumentException("Size missmatch!");
        }
        for (int i = 0; i < this.size(); i++) {
            set(i, get(i) + factor * other.get(i));
        }
    }

    public void add(TopicScores other) {
        add(other, 1.0);
    }

    /**
     * On an empty vector this is 0.0 / 0, which yields NaN.
     */
    public double avg() {
        return sum() / size();
    }

    public double sum() {
        double sum = 0.0;
        for (int i = 0; i < this.size(); i++) {
            sum += get(i);
        }
        return sum;
    }

    public double max() {
        double max = Double.MIN_VALUE;
        for (int i = 0; i < this.size(); i++) {
            if (get(i) > max) {
                max = get(i);
            }
        }
        return max;
    }

    /**
     * A tie at the top counts twice: for [3, 5, 5] max goes to 3 and then 5, while sndMax goes to
     * 3 and then, on the second 5, to 5, so 5 is returned.
     */
    public double secondMax() {
        double max = Double.MIN_VALUE;
        double sndMax = Double.MIN_VALUE;
        for (int i = 0; i < size(); i++) {
            double score = get(i);
            if (score > max) {
                sndMax = max;
                max = score;
            } else if (score == max) {
                sndMax = max; // duplicate max
            } else if (score > sndMax) {
                sndMax = score;
            }
        }
        return sndMax;
    }

    /**
     * Ties keep the lowest index, because only a strictly greater score moves the choice; an empty
     * vector gives -1.
     */
    public int maxTopicId() {
        double max = Double.MIN_VALUE;
        int maxTopic = -1;
        for (int i = 0; i < this.size(); i++) {
            if (get(i) > max) {
                max = get(i);
                maxTopic = i;
            }
        }
        return maxTopic;
    }

    /**
     * Sorts a copy in descending order and replaces each entry by the running total, so [0.2, 0.5,
     * 0.3] becomes [0.5, 0.8, 1.0]; the vector itself is left unchanged.
     */
    public List<Double> accumulatedHistogram() {
        List<Double> result = Lists.newArrayList(this);
        Collections.sort(result, new Comparator<Double>() {
            @Override
            public int compare(Double o1, Double o2) {
                return o2.compareTo(o1); // descending
            }
        });
        double tmp = 0.0;
        for (int i = 0; i < result.size(); i++) {
            tmp += result.get(i);
            result.set(i, tmp);
        }
        return result;
    }
}
