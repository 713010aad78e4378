/*
 * Scores how alike two emails' texts are as the cosine of their tf-idf vectors from the shared
 * Dictionary. It returns 0 when either email has no terms, when the vectors differ in length, or
 * when either vector is all zeros.
 */
package de.dfki.km.email2pimo.accessor;

public class CosineEmailTextSimilarity
{

   private Dictionary dict;

   public CosineEmailTextSimilarity(Dictionary dict)
   {
      this.dict = dict;
   }

   public double similarity(Email email1, Email email2)
   {
      EmailContent ec1 = email1.getContent();
      EmailContent ec2 = email2.getContent();
      if(ec1.getNumberOfTerms() == 0 || ec2.getNumberOfTerms() == 0)
         return 0;
      double numerator = 0.0;
      double[] vec1 = dict.tfidfTermVector(email1);
      double[] vec2 = dict.tfidfTermVector(email2);
      // Vectors of different lengths cannot be paired index by index, so the pair scores 0 instead
      // of being compared.
      if(vec1.length != vec2.length){
         return 0;
      }
      double l1 = 0.0, l2 = 0.0;
      for (int i = 0; i < vec1.length; i++)
      {
         numerator += vec1[i] * vec2[i];
         l1 += vec1[i] * vec1[i];
         l2 += vec2[i] * vec2[i];
      }
      double denominator = Math.sqrt(l1) * Math.sqrt(l2);
      if (denominator == 0.0)
         return 0.0;
      
      return numerator / denominator;
   }

   public Dictionary getDictionary()
   {
      return dict;
   }
   
}
