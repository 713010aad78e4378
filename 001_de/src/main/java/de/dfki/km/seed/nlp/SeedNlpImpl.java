/*
 * Provides the NLP service: entity recognition with language-dependent CRF classifiers, pronoun
 * replacement through coreference, and extraction of relation triplets. The constructor builds the
 * English pipeline, the pronoun set, the relation extractor and the confidence scorer, then the
 * German classifier, and the public methods depend on this state. findEntities picks a classifier
 * by detected language and collects tagged spans per class. replaceMentionsByEntities rewrites
 * pronoun tokens with the representative mention of their chain, and getRelations turns each
 * extraction into a cleaned, scored Triplet. shutDown releases the shared annotator pool.
 */
package de.dfki.km.seed.nlp;

import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfile;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import de.dfki.km.pimo.api.PimoApi;

import edu.stanford.nlp.coref.data.CorefChain;
import edu.stanford.nlp.coref.CorefCoreAnnotations;
import edu.stanford.nlp.ie.AbstractSequenceClassifier;
import edu.stanford.nlp.ie.crf.CRFClassifier;
import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;
import edu.stanford.nlp.util.CoreMap;
import edu.washington.cs.knowitall.argumentidentifier.ConfidenceMetric;
import edu.washington.cs.knowitall.extractor.R2A2;
import edu.washington.cs.knowitall.nlp.ChunkedSentence;
import edu.washington.cs.knowitall.nlp.ChunkedSentenceReader;
import edu.washington.cs.knowitall.nlp.extraction.ChunkedBinaryExtraction;
import edu.washington.cs.knowitall.normalization.BinaryExtractionNormalizer;
import edu.washington.cs.knowitall.normalization.NormalizedBinaryExtraction;
import edu.washington.cs.knowitall.util.DefaultObjects;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeedNlpImpl implements SeedNlpApi, PimoApi 
{	
  private static Logger logger = LoggerFactory.getLogger(SeedNlpImpl.class);
  
  /**
   * Full English annotation pipeline, used only by replaceMentionsByEntities.
   */
  private StanfordCoreNLP enPipeline; 
  private StanfordCoreNLP dePipeline; 
  /**
   * English three-class CRF model that findEntities uses for any text not detected as German.
   */
  private  AbstractSequenceClassifier<CoreLabel> enClassifier;
  private  AbstractSequenceClassifier<CoreLabel> deClassifier;
  /**
   * Lower-cased pronouns and place adverbs that replaceMentionsByEntities may overwrite; other
   * tokens of a mention are kept.
   */
  private HashSet<String> refSet = new HashSet<String>();
  private R2A2 r2a2 ;
  /**
   * Scores each extraction in getRelations; it stays null if its construction throws an
   * IOException.
   */
  private ConfidenceMetric scoreFun ;
  
  /**
   * Shared by all instances and built once in the static block; it stays null if loading the
   * profiles fails.
   */
  private static LanguageDetector _langDetector;
  
  /**
   * load all languages in order to work with language identification 
   */
  static {
  	try {
  		// Reads every built-in language profile so that detection can choose among all of them.
  		List<LanguageProfile> languageProfiles = new LanguageProfileReader().readAllBuiltIn();  		  		
  		_langDetector = LanguageDetectorBuilder.create(NgramExtractors.standard()).withProfiles(languageProfiles).build();  		  		  		
  		CommonTextObjectFactories.forDetectingOnLargeText();
    } catch (IOException e) {
    	logger.error("An exception occurred while initializing language identifier",e);
	  }
  }
  
  /**
   * Both languages must be initialised before findEntities can handle either branch.
   */
  public SeedNlpImpl()
  {
  	initEn();
  	initDe();
  }
  /**
   * Returns the detected language code, or "en" when the detector gives no answer, so uncertain
   * text takes the English path.
   */
  public static String detectLang(String text){
	  String result = "en";
	  Optional<LdLocale> lang = _langDetector.detect(text);
  	if(lang.isPresent()) 
  		result= lang.get().getLanguage();
  	return result;
  	  	  
  }
  public void initDe(){
      Properties props = new Properties();
      props.put("annotators", "tokenize, ssplit");

      try {
    	  
    	  props = new Properties();
    	  // Passes tokenizer options to the classifier along with the model.
    	  props.put("tokenizerOptions", "tokenizeNLs=true");

    	  deClassifier = CRFClassifier.getClassifier("edu/stanford/nlp/models/ner/german.conll.germeval2014.hgc_175m_600.crf.ser.gz",props); 
    	  
		} catch (ClassCastException | ClassNotFoundException | IOException e1) {
			e1.printStackTrace();
			// The fallback loads the same model through the variant that declares no checked
			// exceptions.
			deClassifier = CRFClassifier.getClassifierNoExceptions("edu/stanford/nlp/models/ner/german.conll.germeval2014.hgc_175m_600.crf.ser.gz");
		} 
  }
  public void initEn()
  {
      // creates a StanfordCoreNLP object, with POS tagging, lemmatization, NER, parsing, and coreference resolution 
      Properties props = new Properties();
      // The list includes parse and dcoref, which produce the coreference chains that
      // replaceMentionsByEntities reads.
      props.put("annotators", "tokenize, ssplit, pos,lemma, ner, regexner, parse, dcoref");
      props.put("pos.model", "edu/stanford/nlp/models/pos-tagger/english-left3words/english-left3words-distsim.tagger");
      props.put("ner.model", "edu/stanford/nlp/models/ner/english.conll.4class.distsim.crf.ser.gz");

      enPipeline = new StanfordCoreNLP(props);
      
      // Only these word forms, compared in lower case, are ever replaced by a representative
      // mention.
      refSet.add("he");
      refSet.add("his");
      refSet.add("him");
      refSet.add("she");
      refSet.add("her");
      refSet.add("hers");
      refSet.add("it");
      refSet.add("its");
      refSet.add("they");
      refSet.add("their");
      refSet.add("them");
      refSet.add("theirs");
      refSet.add("there");
      refSet.add("here");
      
      // Loading 3 class (Person, Location and Organization) Stanford CoreNLP NER model
      try {
    	  
    	  props = new Properties();
    	  props.put("tokenizerOptions", "tokenizeNLs=true");

    	  enClassifier = CRFClassifier.getClassifier("edu/stanford/nlp/models/ner/english.all.3class.distsim.crf.ser.gz",props);
    	  
		} catch (ClassCastException | ClassNotFoundException | IOException e1) {
			e1.printStackTrace();
			enClassifier = CRFClassifier.getClassifierNoExceptions("edu/stanford/nlp/models/ner/english.all.3class.distsim.crf.ser.gz");
		} 
     // Relation extractor that getRelations runs on each chunked sentence.
     r2a2 = new R2A2();
		 /* Confidence Metric*/
		    try {
		    	
				scoreFun = new ConfidenceMetric();
			} catch (IOException e) {
				e.printStackTrace();
			}
  }
  /**
   * Returns a map from PERSON, LOCATION or ORGANIZATION to the distinct spans tagged with that
   * class, in order of first appearance. A class with no spans gets no key, so text without
   * entities yields an empty map.
   */
  public Hashtable<String, List<String>> findEntities(String authKey, String text)
  {
  	// Only text detected as German uses the German classifier; every other language, undetected
  	// text included, goes to the English one.
  	if(SeedNlpImpl.detectLang(text).equals("de")){
           Pattern PERSON_REGEX = Pattern.compile("<PERSON>(.+?)</PERSON>");
           Pattern LOCATION_REGEX = Pattern.compile("<LOCATION>(.+?)</LOCATION>");
           Pattern ORGANIZATION_REGEX = Pattern.compile("<ORGANIZATION>(.+?)</ORGANIZATION>");

           Hashtable<String, List<String>> result = new Hashtable<String, List<String>>();

           // Tags are inlined around recognised spans: "Paris lies in France" becomes
           // "<LOCATION>Paris</LOCATION> lies in <LOCATION>France</LOCATION>", which gives
           // LOCATION -> [Paris, France].
           String txtClassified = deClassifier.classifyWithInlineXML(text);

           List<String> list = getTagValues(txtClassified, PERSON_REGEX);	  	

           // A fresh list is stored only when at least one span was found.
           if (list.size() > 0) {
           	result.put("PERSON", new ArrayList<String>());
           	result.get("PERSON").addAll(list);	  		
           }	

           list = getTagValues(txtClassified, LOCATION_REGEX);
           if (list.size() > 0) {
           	result.put("LOCATION", new ArrayList<String>());
           	result.get("LOCATION").addAll(list);	  		
           }

           list = getTagValues(txtClassified, ORGANIZATION_REGEX);
           if (list.size() > 0) {
           	result.put("ORGANIZATION", new ArrayList<String>());
           	result.get("ORGANIZATION").addAll(list);	  		
           }	  	
           return result;
  	}
  	else{
      // Same extraction as the German branch, run on the English three-class model's output.
      Pattern PERSON_REGEX = Pattern.compile("<PERSON>(.+?)</PERSON>");
      Pattern LOCATION_REGEX = Pattern.compile("<LOCATION>(.+?)</LOCATION>");
      Pattern ORGANIZATION_REGEX = Pattern.compile("<ORGANIZATION>(.+?)</ORGANIZATION>");

      Hashtable<String, List<String>> result = new Hashtable<String, List<String>>();

      String txtClassified = enClassifier.classifyWithInlineXML(text);

      List<String> list = getTagValues(txtClassified, PERSON_REGEX);	  	

      if (list.size() > 0) {
      	result.put("PERSON", new ArrayList<String>());
      	result.get("PERSON").addAll(list);	  		
      }	

      list = getTagValues(txtClassified, LOCATION_REGEX);
      if (list.size() > 0) {
      	result.put("LOCATION", new ArrayList<String>());
      	result.get("LOCATION").addAll(list);	  		
      }

      list = getTagValues(txtClassified, ORGANIZATION_REGEX);
      if (list.size() > 0) {
      	result.put("ORGANIZATION", new ArrayList<String>());
      	result.get("ORGANIZATION").addAll(list);	  		
      }	  	
      return result;
  	}
    
  }
  
  /**
   * Collects group 1 of each match, skipping repeats through a linear indexOf check. The reluctant
   * .+? stops at the first closing tag, so adjacent spans stay apart: "<PERSON>A</PERSON> x
   * <PERSON>A</PERSON>" yields just [A].
   */
  private List<String> getTagValues(String tagged, Pattern TAG_REGEX)
  {
      List<String> tagValues = new ArrayList<String>();

      Matcher matcher = TAG_REGEX.matcher(tagged);
      while (matcher.find()) {
      	if (tagValues.indexOf(matcher.group(1)) == -1)
      	  tagValues.add(matcher.group(1));
      }
      
      return tagValues;
  }
  
  /**
   * Runs the full English pipeline. For each coreference chain with more than one mention, it
   * overwrites every listed pronoun token inside the chain's mentions with the representative
   * mention's text. It then joins all token texts, so the output is re-tokenised rather than
   * keeping the original spacing.
   */
  public String replaceMentionsByEntities(String authKey, String text)
  {
      String result = "";

      // create an empty Annotation just with the given text
      Annotation document = new Annotation(text);

      // run all Annotators on this text
      enPipeline.annotate(document);

      // coreference chains of the document
      Map<Integer,CorefChain> graph = document.get(CorefCoreAnnotations.CorefChainAnnotation.class);


      // Without coreference output the input comes back unchanged, not re-tokenised.
      if(graph==null)return text;
      // these are all the sentences in this document
      // a CoreMap is essentially a Map that uses class objects as keys and has values with custom types
      List<CoreMap> sentences = document.get(CoreAnnotations.SentencesAnnotation.class);

      // replace pronoun-like mentions in each chain by its representative mention
      for(Map.Entry<Integer,CorefChain> entry: graph.entrySet()) {
        CorefChain c = entry.getValue();
        CorefChain.CorefMention cm = c.getRepresentativeMention();
        // A chain with one mention has nothing to resolve and is skipped.
        if(c.getMentionsInTextualOrder().size()!=1)
        {
          System.out.println("ClusterId: "+entry.getKey());
          
          System.out.println("Representative Mention: "+cm.mentionSpan);
          List<CorefChain.CorefMention> cms = c.getMentionsInTextualOrder();
          System.out.println("Referrals:");
          for(int i =0;i<cms.size();i++) {
            CorefChain.CorefMention ccc =  cms.get(i);
            System.out.print(ccc.mentionSpan + " @" +ccc.sentNum +" "+ ccc.startIndex +" "+ccc.endIndex +"      ");
            System.out.println();
            // sentNum and startIndex are 1-based and endIndex is exclusive; for startIndex 3 and
            // endIndex 5 this visits list positions 2 and 3.
            for(int j=ccc.startIndex-1;j<ccc.endIndex-1;j++) {
              // The token text is overwritten in place inside the annotation, which the joining
              // loop below then reads.
              if(refSet.contains(sentences.get(ccc.sentNum-1).get(CoreAnnotations.TokensAnnotation.class).get(j).get(CoreAnnotations.TextAnnotation.class).toLowerCase()))
               sentences.get(ccc.sentNum-1).get(CoreAnnotations.TokensAnnotation.class).get(j).set(CoreAnnotations.TextAnnotation.class,cm.mentionSpan);
            }
          }
        }
      }
      // after replacement

      for(CoreMap sentence : sentences) {
        for (CoreLabel token: sentence.get(CoreAnnotations.TokensAnnotation.class)) {
          // token text, possibly replaced by its representative mention
          String word = token.get(CoreAnnotations.TextAnnotation.class);
          // Each token is followed by one space, so "The doctor came. He left." becomes "The
          // doctor came . The doctor left . " with a trailing space.
          result += (word+" ");
        }
      }
    return result;
  }
  
  
  /**
   * Splits the paragraph into chunked sentences, extracts binary relations from each, normalises
   * them, strips articles and scores each one. Returns null rather than an empty list when nothing
   * is extracted, including when reading fails before the first result.
   */
  public List<Triplet> getRelations(String authkey, String paragraph){
	  ArrayList<Triplet> result = new ArrayList<Triplet>();
	
	  BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();
	  try {
		  // now extracts the sentences
			 StringReader strRdr = new StringReader(paragraph);
			 ChunkedSentenceReader sntnceRdr = DefaultObjects.getDefaultSentenceReader(strRdr);
			 for (ChunkedSentence sntnce : sntnceRdr.getSentences()) {
				  // extracts binary relationships from chunked sentences
				  for (ChunkedBinaryExtraction extr : r2a2.extract(sntnce)) {
					  NormalizedBinaryExtraction normExtr = normalizer.normalize(extr);
					  
					  // extraction scores
					  double score   = scoreFun.getConf(extr);

					  System.out.println("score " + score);
					  
					  // Word boundaries remove whole articles only: "the Berlin wall" becomes
					  // "Berlin wall" but "theory" is kept; inner double spaces left by a removed
					  // article are not collapsed.
					  String arg1 = normExtr.getArgument1().toString().replaceAll("\\b(The|the|a|an)\\b", "").trim();
					  String rel = normExtr.getRelation().toString().replaceAll("\\b(The|the|a|an)\\b", "").trim();
					  String arg2 = normExtr.getArgument2().toString().replaceAll("\\b(The|the|a|an)\\b", "").trim();

					  // The constructor order is arg1, arg2, relation, then score.
					  Triplet tr = new Triplet(arg1, arg2, rel, score);
					  System.out.println("Triplet: " + tr);
					  result.add(tr);
				  }
			 }
		} catch (IOException e) {
			e.printStackTrace();
		}
	  if(result.size()>0)return result;
	  else return null;
  }
  
  /**
   * Clears the annotator pool shared by all CoreNLP pipelines in the JVM and drops the pipeline
   * references; the classifiers and extractor stay loaded.
   */
  public void shutDown()
  {
      // destroy all StanfordCoreNLP Annotators
      StanfordCoreNLP.clearAnnotatorPool();
      enPipeline = null;
      dePipeline = null;
  }
}
