/*
 * Splits a word into morphs by dynamic programming over the negative log probabilities held in a
 * MorfessorModel. The forward pass finds the lowest total cost for every prefix, and a backward
 * pass then follows the stored morph lengths from the end of the word to rebuild the segmentation.
 */
package de.dfki.km.exact.nlp.morphology;

import java.util.Map;

public final class Morfessor {
  
  private MorfessorModel m_MorfessorModel;
  
  public Morfessor(MorfessorModel morfessorModel) {
    m_MorfessorModel = morfessorModel;
  }
  
  public String[] getMorphems(String word) {
    Map<String,Double> morphlogprob = m_MorfessorModel.getMorphlogprob();
    int T = word.length();
    
    // Cost given to an unknown single character; multiplying it again by T+1 gives a starting
    // value that any real split beats.
    double badlikelihood = (T+1.0) * m_MorfessorModel.getLognmorphtokens();
    double pseudoinfinitecost = (T+1.0) * badlikelihood;
    
    // delta[t] is the lowest cost for the first t characters and psi[t] is the length of the last
    // morph on that best path.
    double[] delta = new double[T+1];
    int[] psi = new int[T+1];
    delta[0] = 0.0;
    psi[0] = 0;
    for (int t = 1; t <= T; ++t) {
       double bestdelta = pseudoinfinitecost;
       int bestl = 0;
       for (int l = 1; l <= t; ++l) {
         String morph = word.substring(t-l, t);
         double logp;
         if (morphlogprob.get(morph) != null) {
           logp = morphlogprob.get(morph);
         }
         else if (l == 1) {
           logp = badlikelihood;
         }
         else {
           // Unknown substrings longer than one character are never used, but unknown single
           // characters always are, so every position gets a path.
           continue;
         }
         double currdelta = delta[t-l] + logp;
         // Strict comparison keeps the shortest morph on ties, since l grows. Example: for "ab",
         // with costs a=2, b=3 and ab=4, delta[1]=2, and for t=2 the choice is 2+3=5 versus 0+4=4,
         // so the result is ["ab"].
         if (currdelta < bestdelta) {
           bestdelta = currdelta;
           bestl = l;
         }
       }
       delta[t] = bestdelta;
       psi[t] = bestl;
    }
    String[] toReturn = new String[0]; 
    // Walks back from the end by psi lengths and prepends each morph, so the array comes out in
    // word order; an empty word yields an empty array.
    for (int t = T; t > 0; t -= psi[t]) {
      toReturn = unshift(word.substring(t-psi[t], t), toReturn);
    }
    return toReturn;
  }
  
  private static String[] unshift(String term, String[] array) {
    String[] toReturn  = new String[array.length+1];
    toReturn[0]=term;
    for (int i=0;i<array.length;i++) 
      toReturn[i+1]=array[i];
    return toReturn;
  }
  
  
  public static void main(String[] args)
      throws Exception {
    MorfessorModel mmr = new MorfessorModel();
    mmr.read("resource/morphology/de/model1.txt");
    Morfessor m = new Morfessor(mmr);
    String[] result = m.getMorphems("verabredungen");
    for (String mor:result) {
      System.out.println(mor);
    }
  }
}
