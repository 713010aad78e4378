/*
 * Loads morph counts from a text file and turns them into negative log probabilities that
 * Morfessor reads directly through getMorphlogprob, so read must run first.
 */
package de.dfki.km.exact.nlp.morphology;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.misc.EUString;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MorfessorModel {
  
  private int nmorphtypes = 0;
  private int nmorphtokens = 0;
  private double lognmorphtokens = 0;
  private final Map<String,Double> morphlogprob = new HashMap<String,Double>();
  
  public final void read(String file) 
        throws IOException{
    EUFileReader reader = new EUFileReader(file);

    for (String line = reader.next(); line != null; line = reader.next()) {
      // Any line containing '#' anywhere is skipped.
      if (line.indexOf('#') == -1) {
        String[] tokens = EUString.split(line, " +");
        if (tokens.length > 1) {
          // The first token is the count and the remaining tokens are morphs; a non-numeric count
          // throws NumberFormatException.
          int count = Integer.valueOf(tokens[0]);
          String[] morphs = new String[tokens.length - 1];
          for (int i = 1; i < tokens.length; ++i) {
              morphs[i-1] = tokens[i];
              Double mCount = morphlogprob.get(morphs[i-1]);
              if (mCount != null) {
                morphlogprob.put(morphs[i-1], mCount.doubleValue() + count);
              } else {
                morphlogprob.put(morphs[i-1], new Double(count));
              }
              // The total grows once per morph occurrence, so a line "3 a b" adds 6.
              nmorphtokens += count;
          }
        }
      }
    }

      lognmorphtokens = Math.log(nmorphtokens);
      // Converts each count c into log(N) - log(c); for example, with a:3, b:1 and N=4, a becomes
      // about 0.29 and b becomes log 4, about 1.39.
      for (String morph : morphlogprob.keySet()) {
        morphlogprob.put(morph,lognmorphtokens - Math.log(morphlogprob.get(morph)));
      }

  }

  public int getNmorphtokens() {
    return nmorphtokens;
  }

  public double getLognmorphtokens() {
    return lognmorphtokens;
  }

  public int getNmorphtypes() {
    return nmorphtypes;
  }

  public Map<String, Double> getMorphlogprob() {
    return morphlogprob;
  }
}
