/*
 * Finds topics in a directory of text files or in the noun tokens of e-mail subjects; a topic is a
 * group of terms that occur in roughly the same documents. Loading runs twice. The first pass only
 * fills the document and term dictionaries, createIntMatrix then sizes one vector per document and
 * one per term, and the second pass sets the bits, since the dictionaries return the same index
 * for a string already seen. calcTopics groups one-term topics by their document vectors.
 * mergeTopics then keeps joining pairs of topics under a rising distance limit, and both steps
 * share the topics and mergedTopics lists. Results go to the output file or, for e-mail sets, to
 * topMergedTopics and rankedTopics.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.accessor.Accessor;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Token;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.util.ScoredObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;

/**
 * Der Algorithmus arbeitet auf einem Verzeichnis von Textdokumenten
 * (z.B. Emails). Er bestimmt automatisch Topics. Dies sind Gruppen
 * von Wörtern, die in ungefaehr den selben Dokumenten vorkommen.
 */
public class TermClusteringTest {

	
	private static final String INPUT_PATH = "resources/minicorpus-poker";
	
	
	private static final String OUTPUT_FILENAME = "resources/clustering_output_mcpoker_pr0.1_ohneComposita.txt";
	/**
	 * Upper bound for the directory scan in loadFiles, checked against a counter that is raised
	 * before the check.
	 */
	private static final int MAX_EMAILS = 99000;
	/**
	 * Stays null when the output file cannot be opened; log and flushlog then do nothing, so a run
	 * without an output file still computes topics.
	 */
	private BufferedWriter output;
	

	public static void main(String[] args) {
		new TermClusteringTest().go();
		
	}
	
	/**
	 * FileWriter truncates any existing file of the same name; an IOException is only printed and
	 * leaves output null.
	 */
	public TermClusteringTest() {
		File file = new File(OUTPUT_FILENAME);
		try {
			output = new BufferedWriter(new FileWriter(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void log(String s) {
		if(output == null) return;
		try {
			output.write(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void flushlog() {
		if(output == null) return;
		try {
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	private TermDictionary dictDocs = new TermDictionary(); //dictionary for document names
	private TermDictionary dictTerms = new TermDictionary(); //dictionary for terms

	int nrDocs; //number of different docs = docIndex range
	int nrTerms; //number of different terms = termIndex range
	/**
	 * One vector per document and one per term; both stay null until createIntMatrix, and
	 * loadString sets bits only once they exist.
	 */
	private BigBooleanVector[] docs2termsBool = null;
	private BigBooleanVector[] terms2docsBool = null;
	/**
	 * Number of accepted tokens per document, with repeated terms counted each time.
	 */
	private int[] docSizes = null;
	/**
	 * Filled only by calcDF, which must run after the second load pass so that the term vectors
	 * hold data.
	 */
	private int[] df = null;
	
	private List<Topic> topics = null;
	private List<MergedTopic> mergedTopics = null;

	/**
	 * main method; execute all steps
	 */
	private void go() {	
		// The vectors are still null here, so this pass only registers names; the second loadFiles
		// repeats the scan with the same indexes and fills the vectors that createIntMatrix
		// allocated.
		loadFiles();
		createIntMatrix();
		loadFiles();
		
		calcTopics();
		printTopics();
		flushlog();
		// Works from the topics list built by calcTopics and leaves that list unchanged; each
		// merge pass logs its own progress.
		mergeTopics();
		printMergedTopics();
		
		try { if(output != null) output.close(); } catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Same two-pass scheme as go, applied to e-mail subjects and without printing topics; callers
	 * read the result afterwards through topMergedTopics or rankedTopics.
	 */
	public void goForEmailSet(final Accessor acc, final Iterable<String> emailUris) {
		loadEmailSubjects(acc, emailUris);
		createIntMatrix();
		loadEmailSubjects(acc, emailUris);
		calcTopics();
		
		mergeTopics();
	}
	

	/**
	 * For each term, looks for a split into other known terms that spans it exactly, such as
	 * 'pokerrunde' into 'poker' and 'runde', and passes the compound's document vector to add on
	 * each part's vector. It needs terms2docsBool to be filled already.
	 */
	private void calcComposita() {
		
		ArrayList<String> allTerms = new ArrayList<String>( dictTerms.terms() ); //build additional ArrayList to prevent 'ConcurrentModificationException'
		for(String term : allTerms) {
			
			// Keyed by the position that indexOf reports, which is the first occurrence only;
			// later occurrences of the same subterm are not recorded.
			Map<Integer, Set<String>> index2subterms = new HashMap<Integer, Set<String>>();
			for(String subterm : allTerms) { //which subterms does term contain? save in index2subterms
				// Skips the term itself by comparing references.
				if(term == subterm) continue;
				int index = term.indexOf(subterm);
				if(index >= 0) {
					Set<String> subtermsAtIndex = index2subterms.get(index); //set of subterms starting at index index
					if(subtermsAtIndex == null) { subtermsAtIndex = new HashSet<String>(); index2subterms.put(index, subtermsAtIndex); }
					subtermsAtIndex.add(subterm);
				}
			}
			
			// Starts covering at position 0 with an empty list; a null result means no exact split
			// exists.
			List<String> composita = compositaCovering(term, index2subterms, 0, new LinkedList<String>());
			if(composita != null) {
				System.out.println(term + "\t\t--> " + composita);
				
				int term_t = dictTerms.indexOf(term);
				BigBooleanVector term_dv = terms2docsBool[term_t]; //use reference
				
				for(String subterm : composita) {
					int subterm_t = dictTerms.indexOf(subterm);
					BigBooleanVector subterm_dv = terms2docsBool[subterm_t]; //use reference
					subterm_dv.add(term_dv); //add Term vector to composita subterm
				}
			}
		}		
	}

	/**
	 * recursive method to {@link #calcComposita}. finds a sequence of subterms covering term from position pos to its end
	 * @param term
	 * @param index2subterms
	 * @param pos
	 * @return null if term unable to cover; otherwise covering subterms
	 */
	private List<String> compositaCovering(String term, Map<Integer, Set<String>> index2subterms, int pos, List<String> compositaSoFar) {
		// Depth-first search. For 'pokerrunde' (length 10), 'poker' at position 0 moves pos to 5,
		// 'runde' at 5 moves it to 10, and reaching the end returns [poker, runde].
		if(pos >= term.length()) return compositaSoFar; // covering terminated successfully
		
		Set<String> subtermsAtIndex = index2subterms.get(pos); //set of subterms starting at index pos
		if(subtermsAtIndex == null || subtermsAtIndex.size() == 0) return null; //alternatives ausgeschöpft, keine "composita-bildung"
		
		// Tries the subterms at pos in HashSet order and returns the first complete covering, so
		// when several splits are valid, which one is found depends on that order.
		for(String possibleSubterm : subtermsAtIndex) {
			int nextPos = pos + possibleSubterm.length();
			// Each branch gets its own copy, so a branch that fails leaves compositaSoFar
			// unchanged for the next alternative.
			List<String> extendedComposita = new LinkedList<String>(compositaSoFar); //make copy
			extendedComposita.add(possibleSubterm); //add possibleSubterm to composita
			List<String> newComposita = compositaCovering(term, index2subterms, nextPos, extendedComposita);
			if(newComposita != null) return newComposita; // eine konstruktion des recursiven aufrufs invoked has successfully covered the subterm
		}
		return null; //alle variationen fehlgeschlagen
	}
	
	/**
	 * Must run between the two load passes, because the array sizes come from the dictionary sizes
	 * after the first pass; every vector starts empty.
	 */
	private void createIntMatrix() {
		this.nrDocs = dictDocs.size();
		this.nrTerms = dictTerms.size();
		docs2termsBool = new BigBooleanVector[this.nrDocs];
		terms2docsBool = new BigBooleanVector[this.nrTerms];
		for(int d = 0; d < nrDocs; d++) docs2termsBool[d] = new BigBooleanVector();
		for(int t = 0; t < nrTerms; t++) terms2docsBool[t] = new BigBooleanVector();
		docSizes = new int[this.nrDocs];
	}
	
	/**
	 * Document Frequency  -> number of distinct contexts (docs) term t occurs in
	 */
	private void calcDF() {
		// df[t] is the sum of getInt over all documents for term t; a term with a zero sum is
		// reported on standard output.
		df = new int[nrTerms];
		for(int t = 0; t < nrTerms; t++) {
			int sum = 0;
			for(int d = 0; d < nrDocs; d++) {
				sum += terms2docsBool[t].getInt(d);
			}
			if(sum == 0.0) System.out.println("sum == 0.0  <--  t=#" + t + dictTerms.get(t));
			df[t] = sum;
		}
	}
	
	/**
	 * Lists the positions that hold non-zero values: {0, 4, 0, 7} gives "[1, 3]".
	 */
	private String arrayToString(int[] values) {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		boolean first = true;
		for(int i = 0; i < values.length; i++) {
			if(values[i] != 0) {
				if(first) { first = false; } else { sb.append(", "); }
				sb.append("" + i);
			}
		}
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Writes the document-by-term table to the log, with "." for zero entries, so its size grows
	 * with nrDocs times nrTerms.
	 */
	private void printIntMat() {
		StringBuffer sb = new StringBuffer();
		sb.append( "\t" );
		for(int t = 0; t < nrTerms; t++) { sb.append( String.format("%6d", t) ); }
		sb.append("\n\n");
		for(int d = 0; d < nrDocs; d++) {
			sb.append(d + "\t");
			for(int t = 0; t < nrTerms; t++) {
				int v = docs2termsBool[d].getInt(t);
				if(v == 0) sb.append("     ."); else sb.append(String.format("%6d", v) );
			}
			sb.append("\n");
		}
		log("\nintmatDocs2Terms:\n" + sb.toString());
	}
	
	private void printDF() {
		StringBuffer sb = new StringBuffer();
		sb.append( "\t" );
		for(int t = 0; t < nrTerms; t++) { sb.append( String.format("%6d", df[t]) ); }
		log("\ndf:\n" + sb.toString());
	}
	
	private void loadEmailSubjects(Accessor acc, Iterable<String> emailUris) {
		long start = System.currentTimeMillis();
		int count = 0;
		for(String emailUri : emailUris) {
			// The index is taken before the null checks, so a skipped e-mail still holds its
			// document slot with an empty vector and is not counted.
			int docIndex = dictDocs.indexOf(emailUri);
			
			Email email = acc.getEmail(emailUri);
			if(email == null || email.getContent() == null || email.getContent().getCleanedSubject() == null)
				continue;
			
			// Only noun-tagged tokens of the cleaned subject, judged for the subject's language,
			// are joined with spaces; loadString then splits them again.
			String s = Joiner.on(" ").join(Iterables.transform(Iterables.filter(
					email.getContent().getCleanedSubjectTokens(), 
					E2PUtilities.isNounTagPredicate(email.getContent().getLanguage())), Token::getString));
			
			// A subject that yields no token of three or more characters has its URI removed from
			// dictDocs.
			boolean success = loadString(docIndex, s);
			if(!success) {
				dictDocs.remove(emailUri);
			}
			count++;
		}
		long end = System.currentTimeMillis();
		System.out.println("Loaded " + count + " email subjects in " + (end-start) + " ms (avg " + (count > 0 ? (end-start)/count : 0) + " ms)");
	}

	private void loadFiles() {
		int d = 0;
		File dir = new File(INPUT_PATH);
		for(File file : dir.listFiles()) {
			d++;
			if(d % 100 == 0) { System.out.println("" + d + " files loaded"); System.out.flush(); }
			// d is raised before this check, so the MAX_EMAILS-th file is not loaded and at most
			// MAX_EMAILS - 1 files are read.
			if(d >= MAX_EMAILS) { System.out.println("**** vorzeitiger abbruch ****"); break; }
			loadFile(file);
		}
	}

	private void loadFile(File file) {
		try {
			int docIndex = dictDocs.indexOf(file.getName());
			// Reads the file with the platform's default character encoding.
			String s = FileUtils.readFileToString(file);
			boolean success = loadString(docIndex, s);
			if(!success) {
				dictDocs.remove(file.getName());
			}
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Splits the text on whitespace and the listed punctuation, lowercases each token and
	 * registers it as a term. It returns false when no term remains or when any exception occurs,
	 * and the caller then drops the document name. During the first pass the vectors and docSizes
	 * are null, so only the dictionaries grow.
	 */
	private boolean loadString(int docIndex, String s) {
		if(s == null) return false;
		try {
			int sumTerms = 0;
			StringTokenizer tok = new StringTokenizer(s, " \t\r\n,.-;:_+*#'^°!\"§$%&/()=?´`{[]}\\<>|");
			while(tok.hasMoreTokens()) {
				String term = tok.nextToken();
				term = term.toLowerCase();
				if(term.length() < 3) continue; //zu kurze terme überspringen (getippsel ...)
				sumTerms++;
				int termIndex = dictTerms.indexOf(term);
				if(terms2docsBool != null) terms2docsBool[termIndex].include(docIndex); // wenn intmat existiert
				if(docs2termsBool != null) docs2termsBool[docIndex].include(termIndex); // wenn intmat existiert
			}
			
			if(sumTerms == 0.0) {
				return false;
			}
			if(docSizes != null) { //wenn docSizes existiert
				docSizes[docIndex] = sumTerms;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Walks the terms in index order. A term found in at least two documents becomes a one-term
	 * topic. That topic joins the existing topic with the smallest calcDistance when this distance
	 * is below 1.0; otherwise it starts a new topic. On equal distances the earlier topic wins,
	 * because only a strictly smaller value replaces the best one.
	 */
	private void calcTopics() {
		topics = new LinkedList<Topic>();
		
		for(int t = 0; t < nrTerms; t++) {
			if(t % 100 == 0) {
				log("" + t + " / " + nrTerms + " terms");
			}
			
			BigBooleanVector dv = terms2docsBool[t]; //use reference
			Topic topic_t = new Topic(dictDocs, dictTerms, dv, t);
			
			/* heuristic: use only topics of a certain size */
			if(topic_t.getNumberOfDocs() <= 1) {
				continue;
			}
						
			Topic bestTopic = null;
			double bestDist = Double.MAX_VALUE;
			for(Topic topic : topics) {
				double dist = topic.calcDistance(topic_t);
				if(dist < bestDist) {
					bestTopic = topic;
					bestDist = dist;
				}
			}
			if(bestTopic != null && bestDist < 1.0) {
				bestTopic.addTopic(topic_t);
			} else {
				// A new topic starts empty and takes in the one-term topic, so later terms are
				// compared against the accumulated vector, not just the first term's vector.
				bestTopic = new Topic(dictDocs, dictTerms);
				bestTopic.addTopic(topic_t);
				topics.add(bestTopic);
			}
		}
	}


	private void printTopics() {
		// Sorted by document count, largest first; the copy leaves the order of topics unchanged.
		ArrayList<Topic> sortedTopics = new ArrayList<Topic>(topics ); // copy into ArrayList for sorting
		Collections.sort( sortedTopics, new Comparator<Topic>() {
			public int compare(Topic o1, Topic o2) {
				return o2.getNumberOfDocs() - o1.getNumberOfDocs(); //größte an erster stelle
			}
		});
		StringBuffer sb = new StringBuffer();
		for(Topic topic : sortedTopics) { sb.append(topic.toString() + "\n"); }
		log("\ntopics:\n" + sb.toString());
	}
	
	/**
	 * Wraps every topic in its own MergedTopic, then raises the distance limit one step at a time.
	 */
	private void mergeTopics() {
		mergedTopics = new ArrayList<MergedTopic>();
		for(Topic topic : topics) {
			MergedTopic mergedTopic = new MergedTopic(dictDocs, dictTerms);
			mergedTopic.addTopic(topic);
			mergedTopics.add(mergedTopic);
		}
		// The limit goes from 1.0 up to nrDocs - 1: with nrDocs = 4 the runs use 1.0, 2.0 and 3.0,
		// and with nrDocs of 1 or less no run happens. Each run repeats passes until a pass adds
		// nothing.
		for(double maxDist = 1.0; maxDist < nrDocs; maxDist += 1.0) {
			log("\n\n\n\nmerge run with maxDist = " + maxDist + "\n\n");
			flushlog();
			boolean success;
			do {
				success = mergeTopicsIteration(maxDist);
			} while(success == true);
		}
	}
	
	/**
	 * Looks at each unordered pair once and collects every merge that qualifies. Removals and
	 * additions are applied only after both loops, so mergedTopics is not changed while it is
	 * being iterated. Returns true if at least one new topic was added.
	 */
	private boolean mergeTopicsIteration(double maxDistance) {
		log("\n\nmergeTopicsIteration()\tcurrently #" + mergedTopics.size() + " (merged) topics; maxDist = " + maxDistance);

		List<MergedTopic> mergedTopicsToBeAdded = new LinkedList<MergedTopic>();
		List<MergedTopic> mergedTopicsToBeKilled = new LinkedList<MergedTopic>();
		double bestDist = Double.MAX_VALUE;
		MergedTopic bestT1 = null;
		MergedTopic bestT2 = null;
		for(MergedTopic t1 : mergedTopics) {
			int l1 = t1.getNumberOfDocs();

			if(l1 <= maxDistance) continue; //[heuristic] nur "grosse" topics betrachten
			
			// The inner loop skips every entry up to and including t1, so t2 always comes after t1
			// in the list.
			boolean stillRunningToDiagonal = true;
			for(MergedTopic t2 : mergedTopics) {
				if(stillRunningToDiagonal) { 
					if(t1 == t2) stillRunningToDiagonal = false;
					continue; 
				}
				int l2 = t2.getNumberOfDocs();
				
				if(l1 + l2 <= maxDistance) continue; //kombination von t1+t2 ist zu klein
				
				// A pair passes only when 0 < dist <= maxDistance and l1 + l2 - 2*dist >= 2. With
				// l1 = 3 and l2 = 4, dist = 3 gives 1 and is rejected, while dist = 2 gives 3 and
				// passes.
				double dist = t1.calcDistance(t2);
					if(dist > maxDistance) continue;

					if(dist <= 0) continue; //keine zusammenlegung wenn distance == 0 (konkateniertes topic hat die selben dokumente)
					if(l1 + l2 - 2 * dist < 2) continue; //semi-paare sollen sich nicht durch zusammenlegung auflösen
					
					MergedTopic newMergedTopic = new MergedTopic(dictDocs, dictTerms);
					newMergedTopic.addTopic(t1);
					newMergedTopic.addTopic(t2);
					
					// The contains checks rely on MergedTopic's equals. One t1 may combine with
					// several t2 in the same pass, and each pair gives its own new topic.
					if(!newMergedTopic.terms.equals(t1.terms) && !newMergedTopic.terms.equals(t2.terms) // wenn nur "subtopic"
							&& !mergedTopicsToBeAdded.contains(newMergedTopic)
							&& !mergedTopics.contains(newMergedTopic)) { //other sub-topic (besides t1 & t2) already computed
						log("match with  " + dist + "  -> merging the following topics:\n" + t1 + "\n" + t2 + "\n");
						mergedTopicsToBeAdded.add(newMergedTopic);
						// A topic may be listed more than once; removeAll drops every occurrence.
						mergedTopicsToBeKilled.add(t1);
						mergedTopicsToBeKilled.add(t2);
					}
				// bestDist only feeds the log line and covers only the pairs that passed every
				// filter above.
				if(dist < bestDist) {
					bestDist = dist;
					bestT1 = t1;
					bestT2 = t2;
				}
			}
		}
		
		mergedTopics.removeAll(mergedTopicsToBeKilled);
		mergedTopics.addAll(mergedTopicsToBeAdded);

		if(mergedTopicsToBeAdded.size() > 0) {
			printMergedTopics();
			flushlog();
			return true; //iteration erfolgreich -> erneut versuchen
		} else {
			log("\nmerging stopped - best dist was " + bestDist + " between the following topics:\n" + bestT1 + "\n" + bestT2 + "\n");
			flushlog();
			return false;
		}
	}

	
	/**
	 * Alternative merge loop: each pass joins only the single closest pair by
	 * calcDistance_cosineMeasure and keeps running while that pass returns true.
	 */
	private void mergeTopics_cosineApproach() {
		mergedTopics = new ArrayList<MergedTopic>();
		for(Topic topic : topics) {
			MergedTopic mergedTopic = new MergedTopic(dictDocs, dictTerms);
			mergedTopic.addTopic(topic);
			mergedTopics.add(mergedTopic);
		}
		
		boolean success;
		do {
			success = mergeTopicsIteration_cosineApproach();
		} while(success == true);
	}
	
	/**
	 * @return false if no pair of topics is close enough to be merged
	 */
	private boolean mergeTopicsIteration_cosineApproach() {
		log("\n\nmergeTopicsIteration_cosineApproach()\tcurrently #" + mergedTopics.size() + " (merged) topics");
		// Starting at 1.0 records only pairs closer than 1.0. If there is none, bestDist stays
		// 1.0, the pass stops at the 0.9 check, and the log shows null partners.
		double bestDist = 1.0;
		MergedTopic bestT1 = null;
		MergedTopic bestT2 = null;
		for(MergedTopic t1 : mergedTopics) {
			boolean stillRunningToDiagonal = true;
			for(MergedTopic t2 : mergedTopics) {
				if(stillRunningToDiagonal) {
					if(t1 == t2) stillRunningToDiagonal = false;
					continue;
					}
					double dist = t1.calcDistance_cosineMeasure(t2);
					if(dist < bestDist) {
						bestDist = dist;
						bestT1 = t1;
						bestT2 = t2;
					}
			}
		}
		

		if(bestDist > 0.9) {
			log("\nmerging stopped - best dist was " + bestDist + " between the following topics:\n" + bestT1 + "\n" + bestT2 + "\n");
			flushlog();
			return false;
		} else {
			log("match with  " + bestDist + "  -> merging the following topics:\n" + bestT1 + "\n" + bestT2 + "\n");
			MergedTopic newMergedTopic = new MergedTopic(dictDocs, dictTerms);
			newMergedTopic.addTopic(bestT1);
			newMergedTopic.addTopic(bestT2);

			// The list changes only when the union brings terms beyond each partner's own; the
			// pass returns true in either case.
			if(!newMergedTopic.terms.equals(bestT1.terms) && !newMergedTopic.terms.equals(bestT2.terms)) { // keine untermenge
				mergedTopics.add(newMergedTopic);
				mergedTopics.remove(bestT1);
				mergedTopics.remove(bestT2);

				printMergedTopics();
				flushlog();
			}
			return true;
		}
	}

	/**
	 * Sorted by document count, largest first; the copy leaves the order of mergedTopics
	 * unchanged.
	 */
	private void printMergedTopics() {
		ArrayList<MergedTopic> sortedTopics = new ArrayList<MergedTopic>(mergedTopics ); // copy into ArrayList for sorting
		Collections.sort( sortedTopics, new Comparator<MergedTopic>() {
			public int compare(MergedTopic o1, MergedTopic o2) {
				return o2.getNumberOfDocs() - o1.getNumberOfDocs(); //größte an erster stelle
			}
		});
		StringBuffer sb = new StringBuffer();
		for(MergedTopic topic : sortedTopics) { sb.append(topic.toString() + "\n"); }
		log("\n\nmerged topics (" + mergedTopics.size() + "):\n" + sb.toString());
		flushlog();
	}

	
	/**
	 * Labels of at most the five merged topics with the most documents, largest first. mergeTopics
	 * must have run first, or mergedTopics is still null.
	 */
	public List<String> topMergedTopics() {
		ArrayList<MergedTopic> sortedTopics = new ArrayList<MergedTopic>(mergedTopics ); // copy into ArrayList for sorting
		Collections.sort( sortedTopics, new Comparator<MergedTopic>() {
			public int compare(MergedTopic o1, MergedTopic o2) {
				return o2.getNumberOfDocs() - o1.getNumberOfDocs(); //größte an erster stelle
			}
		});
		List<String> result = Lists.newArrayList();
		for (int i = 0; i < Math.min(5, sortedTopics.size()); i++) {
			MergedTopic topic = sortedTopics.get(i);
			result.add(topic.getString());
		}
		return result;
	}
	
	/**
	 * Every merged topic becomes a ScoredObject scored by its document count, with its label and a
	 * 1-based rank as payloads; the largest topic gets rank "1".
	 */
	public List<ScoredObject> rankedTopics() {
		ArrayList<MergedTopic> sortedTopics = new ArrayList<MergedTopic>(mergedTopics ); // copy into ArrayList for sorting
		Collections.sort( sortedTopics, new Comparator<MergedTopic>() {
			public int compare(MergedTopic o1, MergedTopic o2) {
				return o2.getNumberOfDocs() - o1.getNumberOfDocs(); //größte an erster stelle
			}
		});
		List<ScoredObject> result = Lists.newArrayList();
		for(int i = 0; i < sortedTopics.size(); i++) {
			MergedTopic t = sortedTopics.get(i);
			ScoredObject so = new ScoredObject(t.getNumberOfDocs());
			so.setPayload("label", t.getString());
			so.setPayload("rank", ""+(i+1));
			result.add(so);
		}
		return result;
	}
}
