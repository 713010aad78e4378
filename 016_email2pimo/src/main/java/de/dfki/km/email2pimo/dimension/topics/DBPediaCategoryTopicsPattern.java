/*
 * Tags topic candidates in an email by exact dictionary matching against the entries of the topic
 * gazetteer. The constructor builds a LingPipe dictionary and chunker once, from the gazetteer
 * held by the shared Manager, so that gazetteer must be available before construction.
 * reportContent joins the subject, body, quoted text and signature, chunks the joined text and
 * reports each matched span to the TopicManager.
 */
package de.dfki.km.email2pimo.dimension.topics;

import com.aliasi.chunk.Chunk;
import com.aliasi.chunk.Chunking;
import com.aliasi.dict.DictionaryEntry;
import com.aliasi.dict.ExactDictionaryChunker;
import com.aliasi.dict.MapDictionary;
import com.aliasi.tokenizer.IndoEuropeanTokenizerFactory;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;
import de.dfki.km.email2pimo.gazetteer.Gazetteer;

/**
 * This pattern does a simple dictionary-based matching based on the categories of DBpedia .
 * 
 */
public class DBPediaCategoryTopicsPattern implements EmailAnalyzerContentPattern {
	
	private TopicManager tm;
	private MapDictionary<String> dict;
	private ExactDictionaryChunker chunker;
	
	public DBPediaCategoryTopicsPattern(TopicManager tm){
		this.tm = tm;
		initDict();
	}

	private void initDict(){
		dict = new MapDictionary<String>();
		Gazetteer gaz = Manager.getInstance().getGazetteer("urn:email2pimo:topic:topic");
		
		for(String inst : gaz.getInstances()){
			// Every entry gets the topic type URI as its category and a score of 1.
			dict.addEntry(new DictionaryEntry<String>(inst, "urn:email2pimo:topic:topic", (double) 1));
		}
		
		// The two flags make the chunker return only non-overlapping matches rather than all
		// matches, and make it ignore case.
		chunker = new ExactDictionaryChunker(dict, IndoEuropeanTokenizerFactory.INSTANCE, false, false);
	}
	
	@Override
	public void reportContent(Email email) throws Exception {
		EmailContent ec = email.getContent();
		
		// The parts are joined with spaces so the last token of one part does not merge with the
		// first token of the next. Chunk offsets refer to this joined string.
		String text = ec.getCleanedSubject() + " " + ec.getMessageContent()
				+ " " + ec.getQuotedContent() + " " + ec.getSignatureContent();

		Chunking chunking = chunker.chunk(text);

		for(Chunk chunk : chunking.chunkSet()){
			int start = chunk.start();
			int end = chunk.end();
			
			String conceptTypeUri = chunk.type();
			// The label is the text exactly as it appears in the email, not the dictionary's
			// spelling, because matching ignores case.
			String label = text.substring(start, end);

			tm.reportConcept(conceptTypeUri, label, 0.0001, "DBPedia Category Gazetteer", email);
		}
	}
}
