/*
 * Experiments over the mailbox exposed by the singleton Manager. The constructor walks every email
 * and normalises subject nouns into lowercase, umlaut-folded terms. It counts each term per email
 * URI and periodically writes a sparse ARFF matrix with one row per term and one numeric column
 * per email. main instead slides a context window over each email's terms and adds the surrounding
 * words to one of two LocalContextModels, chosen by whether the centre term is in a fixed
 * indicator set. Other private methods print subject analysis and compare subject-noun statistics
 * of one folder against the whole mailbox.
 */
package de.dfki.km.email2pimo.area51;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Accessor;
import de.dfki.km.email2pimo.accessor.Dictionary;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.Folder;
import de.dfki.km.email2pimo.accessor.Token;
import de.dfki.km.email2pimo.dimension.topics.LocalContextModel;
import de.dfki.km.email2pimo.util.ContextIterator;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.util.E2PUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class Area51Main
{

   
   private static final Joiner lj = Joiner.on(", ");
   
   /**
    * Gives each term an id in order of first appearance, starting at 0. When writing, only the key
    * set is read.
    */
   private Map<String, Integer> termIds;
   /**
    * For each term, how often it occurs in the subject of each email, keyed by email URI.
    */
   private Map<String, CountMap<String>> termVecs;
   /**
    * Email URIs in visiting order. Position i becomes ARFF attribute doc(i+1).
    */
   private List<String> docs;
   
   public Area51Main()
   {
      Accessor acc = Manager.getInstance().getAccessor();
      this.termIds = Maps.newHashMap();
      this.termVecs = Maps.newHashMap();
      this.docs = Lists.newArrayList();
      int termCount = 0;
      Iterator<Email> iter = acc.getRootFolder().emailIterator();
      while(iter.hasNext())
      {
         // Both checks run before the current email is added, so progress and snapshots happen at
         // 0, 100, 500, and so on. The snapshot at 0 writes a file with no data rows.
         if(docs.size() % 100 == 0) System.out.println("iter=" + docs.size() + ", terms=" + termIds.size());
         if(docs.size() % 500 == 0) writeOut();
         Email email = iter.next();
         docs.add(email.getUri());
         
         Iterable<String> subjectNouns = Iterables.transform(
               Iterables.filter(
                     email.getContent().getCleanedSubjectTokens(), 
                     E2PUtilities.isNounTagPredicate(email.getContent().getLanguage())),
               new Function<Token, String>()
               {
                  public String apply(Token from)
                  {
                     String to = from.getString().toLowerCase().trim();
                     // Folding runs before the pattern test, so "Büro" becomes "buero" and passes.
                     // Tokens with hyphens or other accents return null and are skipped below.
                     to = to.replaceAll("ä", "ae")
                           .replaceAll("ö", "oe")
                           .replaceAll("ü", "ue")
                           .replaceAll("ß", "ss");
                     if(to.matches("[a-z0-9]{3,}")){
                        return to;
                     } else {
                        return null;
                     }
                  }
               });
         for (String term : subjectNouns)
         {
            if(term == null) continue;
            Integer termId = termIds.get(term);
            if(termId == null){
               // termCount is the next free id and always equals termIds.size().
               termId = termCount ++;
               termIds.put(term, termId);
            }
            CountMap<String> termVec = termVecs.get(term);
            if(termVec == null){
               termVec = CountMap.create();
               termVecs.put(term, termVec);
            }
            // A term repeated within one subject increments the same cell, so counts can exceed 1.
            termVec.increment(email.getUri());
         }
      }
      writeOut();
   }
   
   private void writeOut()
   {
      List<String> lines = Lists.newArrayList();
      // Sorting keeps row order the same across snapshots.
      List<String> sortedTerms = Lists.newArrayList(termIds.keySet());
      Collections.sort(sortedTerms);
      lines.add("@RELATION subjectsarff");
      lines.add("");
      lines.add("@ATTRIBUTE term STRING");
      for (int i = 0; i < docs.size(); i++)
      {
         lines.add("@ATTRIBUTE doc" + (i + 1) + " NUMERIC");
      }
      lines.add("");
      lines.add("@DATA");
      for (String term : sortedTerms)
      {
         // Every key in termIds was also given a termVecs entry, so termVec is not null here.
         CountMap<String> termVec = termVecs.get(term);
         List<String> elems = Lists.newArrayList();
         // Sparse ARFF rows are index-value pairs. Index 0 is the string attribute term, so email
         // i sits at index i+1.
         elems.add("0 " + term);
         for (int i = 0; i < docs.size(); i++)
         {
            int count = termVec.count(docs.get(i));
            // Zero counts are left out, because sparse ARFF treats absent values as 0.
            if(count > 0){
               elems.add((i+1) + " " + count);
            }
         }
         lines.add("{" + lj.join(elems) + "}");
      }
      try
      {
         // The email count in the file name gives each snapshot its own file, for example
         // subjects-500.sparse.arff. A write failure is only printed, and counting continues.
         FileUtils.writeLines(new File("subjects-" + docs.size() + ".sparse.arff"), lines);
      }
      catch (IOException e) 
      {
         e.printStackTrace();
      }
   }
   
   private void printSubjects()
   {
      Folder root = Manager.getInstance().getAccessor().getRootFolder();
      Iterator<Email> iter = root.randomizedEmailIterator();
      Manager.setOut("subject.nlp.txt", true);
      while(iter.hasNext())
      {
         Email email = iter.next();
         System.out.println("-------------------------------------------------------------");
         System.out.println("SUBJECT: " + email.getContent().getRawSubject());
         System.out.println("CLEANED: " + email.getContent().getCleanedSubject());
         List<String> toks = Lists.newArrayList(Iterables.transform(email.getContent().getCleanedSubjectTokens(), new Function<Token, String>(){
            public String apply(Token from)
            {
               return from.getString();
            }
         }));
         List<String> tags = Lists.newArrayList(Iterables.transform(email.getContent().getCleanedSubjectTokens(), new Function<Token, String>(){
            public String apply(Token from)
            {
               return from.getPosTag();
            }
         }));
         // The chunker gets parallel token and tag lists, and its result is read with the same
         // index, so all three lists must be the same length.
         List<String> chunks = Manager.getInstance().getChunker(email.getContent().getLanguage()).chunk(toks, tags);
         System.out.println("TOKENS:");
         for (int i = 0; i < toks.size(); i++)
         {
            System.out.println( toks.get(i) + "/" + tags.get(i) + "  " + chunks.get(i));
         }
      }
   }
   
   private void tfidfstuff()
   {
      E2PDatabase db = Manager.getInstance().getE2PDatabase();
      Folder root = db.getRootFolder();
      // d collects statistics over every email, while bd below covers only the one folder.
      Dictionary d = new Dictionary();
      Iterator<Email> iter = root.emailIterator();
      long start = System.currentTimeMillis();
      int count = 0;
      while(iter.hasNext())
      {
         Email next = iter.next();
         d.addEmailTerms(next);
         count++;
      }
      long end = System.currentTimeMillis();
      System.out.println("Took " + (end-start) + " ms for " + count + " emails (avg " + (int)((end-start) / (double)count) + " ms per email)");
      Folder bge = root.findWithPath("uni-kl/projects/assignment-wm");
      System.out.println(bge);
      Iterator<Email> bgei = bge.emailIterator();
      Dictionary bd = new Dictionary();
      Set<String> candidates = Sets.newHashSet();
      while(bgei.hasNext()){
         Email next = bgei.next();
         bd.addEmailTerms(next);
         candidates.addAll(Lists.newArrayList(
               Iterables.filter(
                     Iterables.transform(
                           Iterables.filter(
                                 next.getContent().getCleanedSubjectTokens(),
                                 E2PUtilities.isNounTagPredicate(next.getContent().getLanguage())
                           ), new Function<Token, String>()
                           {
                              public String apply(Token from)
                              {
                                 String r = from.getString().toLowerCase();
                                 // Unlike the constructor, any token of three or more characters
                                 // is kept, with the length checked before folding. The null
                                 // results are then removed by notNull.
                                 if(r.length() >= 3){
                                    return r.replaceAll("ä", "ae")
                                          .replaceAll("ö", "oe")
                                          .replaceAll("ü", "ue")
                                          .replaceAll("ß", "ss");
                                 }
                                 return null;
                              }
                           }
                     ),
                     Predicates.notNull()
               )));
      }
      System.out.println(Joiner.on(", ").join(candidates));
      for (String candidate : candidates)
      {
         // ndf divides bd.df by bd.N: 5/20 = 0.25 is printed, while 3/20 = 0.15 is skipped.
         double ndf = (double)bd.df(candidate) / (double)bd.N();
         if(ndf < 0.2) continue;
         System.out.println(
                     candidate + " " 
                           + "d.idf = " + d.idf(candidate) + ", "
                           + "bd.idf = " + bd.idf(candidate) + ", "
                           + " d.df = " + d.df(candidate) + "/" + d.N() + ", "
                           + "bd.df = " + bd.df(candidate) + "/" + bd.N() + ", "
                           + " ndf = " + (int)(100*ndf) / 100.0 + ", "
                           + ""
                           
         );
      }
      System.out.println();
   }
   
   public static void main(String[] args) throws Exception
   {
      // Terms that route a window to the projects model. They are also filtered out of every
      // context, so neither model receives them as context words.
      final Set<String> indicators = Sets.newHashSet(
            new String[] {
                  "adiwa",
                  "frodo",
                  "rapr",
                  "specter",
                  "epos",
                  "nepomuk",
                  "mymory",
                  "decor",
                  "aloe",
                  "inkass",
                  "efisk",
                  "profiler",
                  "bibtutor",
                  "advisor",
            }
      );
      E2PDatabase db = Manager.getInstance().getE2PDatabase();
      Folder root = db.getRootFolder();
      // max is used only for the progress percentage.
      int max = root.getNumberOfEmailsRek();
      int counter = 0;
      Iterator<Email> iter = root.randomizedEmailIterator();
      LocalContextModel projectsCtxtMdl = new LocalContextModel();
      LocalContextModel languageCtxtMdl = new LocalContextModel();
      while(iter.hasNext())
      {
         counter ++;
         // Prints progress every 200 emails, for example 400/2000(20%).
         if(counter %200 == 0)
            System.out.println(counter + "/" + max + "(" + (int)((double)counter / max * 100) + "%)");
         Email next = iter.next();
         // A null email, content or term list is reported and skipped instead of ending the run.
         if(next == null){
            System.out.println("next == null");
            continue;
         }
         EmailContent ec = next.getContent();
         if(ec == null){
            System.out.println("ec == null");
            continue;
         }
         List<String> t = ec.getTerms();
         if(t == null){
            System.out.println("t == null");
            continue;
         }
         // The window size 4 matches the "-4" in both output file names.
         ContextIterator<String> citer = new ContextIterator<String>(4, t);
         while(citer.hasNext())
         {
            String term = citer.next();
            // Indicator terms are dropped from the context, so a project word next to another
            // project word does not count as that word's context.
            Iterable<String> filtered = Iterables.filter(citer.context(), new Predicate<String>(){
               public boolean apply(String input)
               {
                  return !indicators.contains(input);
               }});
            // The centre term alone decides the model: windows around indicator terms feed
            // projectsCtxtMdl, and every other window feeds languageCtxtMdl.
            if(indicators.contains(term))
            {
               projectsCtxtMdl.addToContext(filtered);
            } 
            else
            {
               languageCtxtMdl.addToContext(filtered);
            }
         }
      }
      // Both models are written only after the whole pass, so an exception during the loop saves
      // neither.
      LocalContextModel.saveToFile(projectsCtxtMdl, new File(Manager.getInstance().resultDirectory(), "project-4.lcm"));
      LocalContextModel.saveToFile(languageCtxtMdl, new File(Manager.getInstance().resultDirectory(), "default-4.lcm"));
   }

}
