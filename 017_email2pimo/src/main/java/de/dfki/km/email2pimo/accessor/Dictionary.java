package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Dictionary
{

   private int n = 0;
   private CountMap<String> df;
   private Map<String, Double> idf = null;
   private List<String> terms = null;

   public Dictionary()
   {
      df = CountMap.create();
   }

   public List<String> terms()
   {
      if (terms == null)
      {
         terms = Lists.newArrayList(df.keySet());
         Collections.sort(terms);
      }
      return terms;
   }

   public boolean contains(String term)
   {
      return df.keySet().contains(term);
   }

   public void addEmailTerms(Email email)
   {
      addEmailTerms(email, false);
   }

   /**
    * The removeStopwords flag is not read; stopwords of the email's language are always skipped.
    */
   public void addEmailTerms(Email email, boolean removeStopwords)
   {
      // Each email counts once toward N, even when all its terms are stopwords.
      n++;
      EmailContent content = email.getContent();
      for (String term : content.getBagOfTerms())
      {
         if(!Manager.getInstance().getGazetteer(E2P.stopwords.get(email.getContent().getLanguage())).hasInstance(term))
         {
            df.increment(term);
         }
      }
      // Clears the cached sorted terms and idf values, since df has changed.
      terms = null;
      idf = null;
   }

   /**
    * Counts the email toward N and raises df only for terms already known; it does not clear the
    * idf cache, so values cached earlier become stale.
    */
   public void addEmail(Email email)
   {
      n++;
      EmailContent content = email.getContent();
      for (String term : content.getBagOfTerms())
      {
         if(contains(term))
         {
            df.increment(term);
         }
      }
   }

   /**
    * Entry i is for terms().get(i), in sorted order, so vectors are comparable only while the
    * dictionary stays unchanged.
    */
   public double[] tfidfTermVector(Email email)
   {
      double[] vec = new double[terms().size()];
      for (int i = 0; i < terms.size(); i++)
      {
         String term = terms.get(i);
         vec[i] = email.getContent().tf(term) * idf(term);
      }
      return vec;
   }

   public int df(String term)
   {
      return df.count(term);
   }

   public int N()
   {
      return n;
   }

   /**
    * Results are cached per term until the next addEmailTerms or removeLowOccurrenceTerms call.
    */
   public double idf(String term)
   {
      if (idf == null)
      {
         idf = Maps.newHashMap();
      }
      Double result = idf.get(term);
      if (result == null)
      {
        int count = df.count(term);
        // Unknown terms get 0, not log(n/0). Example: n=10, df=2 gives ln 5 ≈ 1.61, and a term in
        // every email gives 0.
        if(count == 0){
           result = 0.0;
        } else {
           result = Math.log((double)n / df.count(term));
        }
         idf.put(term, result);
      }
      return result;
   }

   public int size()
   {
      return df.size();
   }

   /**
    * Iterates the cached list, not df's key set, so removing from df during the loop is allowed.
    */
   public void removeLowOccurrenceTerms(int minNumberOfDocuments)
   {
      for (String term : terms())
      {
         if (df.count(term) < minNumberOfDocuments)
         {
            df.remove(term);
         }
      }
      terms = null;
      idf = null;
   }

   /**
    * Prints at most n terms, in the order of df.keysDescending(); the parameter hides the field n.
    */
   public void dump(int n)
   {
      int c = 0;
      for (String term : df.keysDescending())
      {
         if (c++ == n)
            return;
         System.out.println(term + ": " + df.count(term));
      }
   }

}
