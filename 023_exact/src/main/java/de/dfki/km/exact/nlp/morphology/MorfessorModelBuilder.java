/*
 * Holds corpus statistics and cost parameters for building a morph model, all in static fields, so
 * every method shares one global state and counters keep accumulating across calls. initModel
 * derives word and letter statistics from morphinfo, and processWords repeats passes over the word
 * types while the total cost still falls enough.
 */
package de.dfki.km.exact.nlp.morphology;

import de.dfki.km.exact.math.EUMath;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MorfessorModelBuilder {

  /**
   * Both paths default to empty strings until main sets the data path.
   */
  public static String datafile = "", modefile = "";

  public static double finishthresh = 0.005;

  public static int randseed = 0;

  public static int maxskip = 8;

  public static int savememory = 0;

  public static boolean usegammalendistr = false;

  public static double mostcommonmorphlen = 7d;

  public static double beta = 1d;

  public static boolean usezipffreqdistr = false;

  public static double hapax = 0.5d;

  public static int trace = 0;

  /**
   * Multiplying a natural logarithm by this converts it to base 2.
   */
  public static double log2coeff = 1d / Math.log(2d);

  // corpus stats
  public static int nwordtokens = 0;

  public static int nwordtypes = 0;

  public static int maxwordlen = 0;

  public static int logtokensum = 0;

  public static int nmorphtokens = 0;

  public static int nmorphtypes = 0;

  /**
   * Set by gettotalcost on each call.
   */
  public static double factorialnmorphtypes;

  public static int ncorpuslettertokens = 0;

  public static List<String> randomwords = new LinkedList<String>();

  public static double freqdistrcost = 0d;

  /**
   * Word counts keyed by word; initModel reads it and must run after it is filled.
   */
  public static Map<String,Integer> morphinfo = new HashMap<String,Integer>();

  public static Map<Character,Double> letterlogprob = new HashMap<Character,Double>();

  public static void main(String[] args) {
    int i = -1;
    // Each flag takes its value from the following argument, so a flag given as the last argument
    // throws ArrayIndexOutOfBoundsException.
    for (String arg : args) {
      i++;
      if (arg.equals("-data")) {
        datafile = args[i + 1];
      }
      else if (arg.equals("-finish")) {
        finishthresh = Double.valueOf(args[i + 1]);
      }
    }
  }

  public static void initModel() {

    for (String term : morphinfo.keySet()) {
      int wcount = morphinfo.get(term);
      nwordtokens += wcount;
      ++nwordtypes;
      int wlen = term.length();
      if (wlen > maxwordlen) {
        maxwordlen = wlen;
      }
      // Without the gamma length distribution, a space is appended and counted as one more letter.
      // Example: "ab" with count 3 adds 3 each to 'a', 'b' and ' ', and adds 9 letter tokens.
      if (!usegammalendistr) {
        term += " ";
        wlen++;
      }
      char[] letters = term.toCharArray();
      for (char l : letters) {
        if (letterlogprob.get(l) != null) {
          letterlogprob.put(l, letterlogprob.get(l) + wcount);
        }
        else {
          letterlogprob.put(l, new Double(wcount));
        }
      }
      ncorpuslettertokens += wcount * wlen;
    }
    double logncorpuslettertokens = Math.log(ncorpuslettertokens);
    // Replaces each letter count c with log(total letter tokens) - log(c), that is its negative
    // log probability.
    for (char l : letterlogprob.keySet()) {
      letterlogprob.put(l, logncorpuslettertokens - Math.log(letterlogprob.get(l)));
    }
  }

  public static void processWords() {
    int oldcost = 0;
    int newcost = gettotalcost();
    do {
      for (int i = 0; i < nwordtypes; ++i) {
        String word = getnextrandomword();
        resplitnode(word);
      }
      oldcost = newcost;
      newcost = gettotalcost();
    } while (newcost < oldcost - finishthresh * nwordtypes);
    resetnextrandomword();
  }

  public static void resetnextrandomword() {
    randomwords.clear();
  }

  public static void removemorph(String morph) {
  }

  public static void resplitnode(String word) {
    String morph = word;
    gettotalcost();
  }

  public static void increasemorphcount() {

  }

  public static String getnextrandomword() {
    int randnum = EUMath.getRandomNumber(morphinfo.size());
    List<String> r = new LinkedList<String>();

    return "";
  }

  public static int gettotalcost() {
    int ntotalmorphtokens = nmorphtokens;
    int ntotalmorphtypes = nmorphtypes;

    double logntotalmorphtokens = Math.log(ntotalmorphtokens);
    // The corpus cost is the morph token count times the log of the total, minus logtokensum.
    double corpusmorphcost = nmorphtokens * logntotalmorphtokens - logtokensum;
    factorialnmorphtypes = nmorphtypes * (1d - Math.log(nmorphtypes));

    if (!usezipffreqdistr) {
      freqdistrcost = 0d;
      freqdistrcost += (ntotalmorphtokens - 1) * Math.log(ntotalmorphtokens - 2);

    }

    return 0;
  }

}
