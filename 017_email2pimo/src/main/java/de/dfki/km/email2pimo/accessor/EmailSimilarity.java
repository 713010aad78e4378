/*
 * Builds a five-slot similarity vector for a pair of emails: text cosine, subject-term Dice
 * overlap, contact Dice overlap, closeness of mean contact relevance, and a day-based time decay.
 * Contacts are resolved through the singleton Manager's ContactManager, and only once it reports
 * merged contacts. Otherwise both contact sets are empty, so slot 2 becomes 0 and slot 3 becomes
 * 1.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;

import java.util.Date;
import java.util.Set;

/**
 * This class assembles a similarity vector for a pair of EmailS.
 * 
 * The similarity vector is composed of
 * <ul>
 * <li>CosineEmailTextSimilarity</li>
 * <li>Email subject/string similarity</li>
 * <li>Contact overlap</li>
 * <li>Contact pimo-relevance</li>
 * <li>Arrival time difference</li>
 * </ul>
 * 
 */
public class EmailSimilarity
{

   private CosineEmailTextSimilarity textSimilarity;

   public EmailSimilarity(CosineEmailTextSimilarity textSimilarity)
   {
      this.textSimilarity = textSimilarity;
   }

   public double[] similarity(Email email1, Email email2)
   {
      ContactManager cm = Manager.getInstance().getContactManager();
      Set<Contact> ppl1, ppl2;
      if (cm.isMerged())
      {
         ppl1 = getContactSet(cm, email1);
         ppl2 = getContactSet(cm, email2);
      }
      else
      {
         ppl1 = Sets.newHashSet();
         ppl2 = Sets.newHashSet();
      }

      double[] sim = new double[5];
      sim[0] = textSimilarity.similarity(email1, email2);
      sim[1] = simSubject(email1, email2);
      sim[2] = simContactOverlap(ppl1, ppl2);
      sim[3] = simContactPR(ppl1, ppl2);
      sim[4] = simTime(email1, email2);
      return sim;
   }

   private double simContactOverlap(Set<Contact> ppl1, Set<Contact> ppl2)
   {
      Set<Contact> ppl1and2 = Sets.intersection(ppl1, ppl2);
      // Dice coefficient: sets of 2 and 3 contacts sharing 1 give 2*1/5 = 0.4. The size check also
      // avoids 0/0 when both sets are empty.
      return ppl1and2.size() > 0 ? (2 * ppl1and2.size()) / (double) (ppl1.size() + ppl2.size()) : 0.0;
   }

   private double simSubject(Email email1, Email email2)
   {
      Set<String> s1 = Sets.newHashSet(email1.getContent().getSubjectTerms());
      Set<String> s2 = Sets.newHashSet(email2.getContent().getSubjectTerms());
      // Two empty subjects score 0 instead of 0/0. If only one is empty, the intersection is empty
      // and the result is 0 as well.
      if(s1.size() == 0 && s2.size() == 0) return 0.0;
      Set<String> s1and2 = Sets.intersection(s1, s2);
      return (2.0 * s1and2.size()) / (s1.size() + s2.size());
   }

   private double simContactPR(Set<Contact> ppl1, Set<Contact> ppl2)
   {
      double pr1 = 0.0, pr2 = 0.0;
      for (Contact c : ppl1)
      {
         pr1 += c.pimoRelevance();
      }
      for (Contact c : ppl2)
      {
         pr2 += c.pimoRelevance();
      }
      // An empty set counts as mean 0, so two empty sets compare as equal.
      pr1 = ppl1.size() > 0 ? pr1 / ppl1.size() : 0.0;
      pr2 = ppl2.size() > 0 ? pr2 / ppl2.size() : 0.0;
      // Only the averages are compared: means 0.8 and 0.5 give 1 - 0.3 = 0.7.
      return 1 - Math.abs(pr1 - pr2);
   }

   private double simTime(Email email1, Email email2)
   {
      Date d1 = email1.getDate();
      Date d2 = email2.getDate();
      if (d1 == null || d2 == null)
         return 0.0;
      // this time difference is in milli seconds
      long daysDiff = Math.abs(d1.getTime() - d2.getTime()) / 86400000L;
      // The integer division floors the gap to whole days, so emails under 24 hours apart score 1,
      // 1 to 2 days apart 0.5, and 2 to 3 days apart about 0.33.
      return 1 / (double) (daysDiff + 1);
   }

   private Set<Contact> getContactSet(final ContactManager cm, Email email)
   {
      // Email persons without a merged contact map to null and are dropped by the notNull filter.
      // The HashSet collapses several addresses that map to equal contacts into one entry.
      return Sets.newHashSet(Iterables.filter(Iterables.transform(email.getEmailpersons(), new Function<Emailperson, Contact>()
      {
         public Contact apply(Emailperson from)
         {
            Contact c = cm.getMergedContact(from.getAddress());
            if (c != null)
            {
               return c;
            }
            return null;
         }
      }), Predicates.notNull()));
   }

}
