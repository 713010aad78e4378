package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.evidence.AssuredEvidenceScore;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.evidence.Evidence;
import de.dfki.km.email2pimo.evidence.EvidenceManager;
import de.dfki.km.email2pimo.evidence.EvidenceScore;
import de.dfki.km.email2pimo.evidence.EvidenceSource;
import de.dfki.km.email2pimo.evidence.PatternEvidenceSource;
import de.dfki.km.email2pimo.gazetteer.FrequencyGazetteer;
import de.dfki.km.email2pimo.pattern.EmailAliasPattern;
import de.dfki.km.email2pimo.pattern.EmailAliasPatternSet;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.util.DurationManager;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.util.ScoredObject;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Labels {@link SingleAddressContact}s.
 * 
 */
public class ContactLabeler {
	/**
	 * Shared by every instance of this class; all log output is tagged with the class name.
	 */
	private static Logger log = Logger.getLogger(ContactLabeler.class.getName());
	
	private ContactManager cm;
	private EvidenceManager em;
	private boolean enableGazetteers;
	private int patternRounds;
	
	/**
	 * Keyed by bare address without the "mailto:" prefix, so lookups by
	 * SingleAddressContact.getAddress() match; one address may hold several firstname, lastname or
	 * label evidences.
	 */
	private Multimap<String,DBEvidence> userLabelEvidence = ArrayListMultimap.create();

	String logFilesPrefix = "contact-labeler_" + E2PUtilities.currentDateTimeString() + "_";
	Map<String, List<String>> print = Maps.newHashMap();
	
	/** 
	 * Constructor
	 * @param cm
	 */
	public ContactLabeler(ContactManager cm) {
		this.cm = cm;
		this.em = cm.getEvidenceManager();
		this.enableGazetteers = true;
		this.patternRounds = 1;
	}
	
	/**
	 * Executes the algorithm and adds {@link Evidence}s to the {@link EvidenceManager}.
	 */
	public void run() {
		log.info("START ContactLabeler...");
		
		/*
		 * First, add evidence based on the labels present in the message headers.
		 */
		log.info("Adding evidence from labels...");
		Iterator<DBEvidence> iter = Manager.getInstance().getE2PDatabase().evidenceIterator(
				"subj LIKE 'mailto:%' AND (" +
				"pred = 'urn:email2pimo:contact:hasFirstname' OR " +
				"pred = 'urn:email2pimo:contact:hasLastname' OR " +
				"pred = '" + RDFS.label.toString() + "')");
		
		while(iter.hasNext()){
			DBEvidence ev = iter.next();
			// strip the "mailto:" prefix
			userLabelEvidence.put(ev.getSubj().substring(7), ev);
		}
		addEvidenceFromLabels();

	
		/*
		 * gazetteers
		 */
		if (enableGazetteers) {
			log.info("Adding evidence from gazetteers...");
			addEvidenceFromGazetteers();
		}
		
		/*
		 * alias pattern extraction and evidence generation
		 */
		EmailAliasPatternSet patterns = new EmailAliasPatternSet(em);
		boolean changed = true;
		// Stops after patternRounds rounds or as soon as a round adds no new pattern; with
		// patternRounds below 1 no pattern round runs at all.
		for (int round=1; round<=patternRounds && changed; round++) {
			log.info("Generate patterns...");
			// Gazetteers are consulted again only when new patterns were added, since pattern
			// evidence can introduce name objects the gazetteers have not yet scored.
			if (generatePatterns(patterns, E2P.Parameters.emailAliasPatternGenerationMinLabelScore)) {		
				log.info("Add evidence from patterns... " + patterns.size());
				addEvidenceFromPatternSet(patterns, E2P.Parameters.emailAliasPatternGenerationMinConfValue);
				
				/*
				 * gazetteers
				 */
				if (enableGazetteers) {
					log.info("Adding evidence from gazetteers...");
					addEvidenceFromGazetteers();
				}
			}
		}
		// calculate winning labels
		for (SingleAddressContact c : cm.getAllContactsUnfiltered()){
			c.getWinningLabelSO(em);
		}
		
		// Close gazetteers
		Manager.getInstance().closeGazetteers();
		
		log.info("END ContactLabeler...");
	}

	/**
	 * adds {@link Evidence}s based on the labels found in the headers of messages.
	 */
	private void addEvidenceFromLabels() {
		for (SingleAddressContact c : cm.getAllContactsUnfiltered()) {
			DurationManager.getInstance().start("contactLabeler:addEvidenceFromLabels");
			addEvidenceFromLabels(c);
			DurationManager.getInstance().stop("contactLabeler:addEvidenceFromLabels");
		}
	}

	/**
	 * adds {@link Evidence}s based on the labels associated with a {@link SingleAddressContact}.
	 * 
	 * @param c the {@link SingleAddressContact}
	 */
	private void addEvidenceFromLabels(SingleAddressContact c) {
		for(DBEvidence ev : userLabelEvidence.get(c.getAddress())){
			// User-entered values are copied with an assured score and the userInput source, so
			// they are kept apart from scores derived from header labels.
			em.add(new Evidence(c.getAddress(), ev.getPred(), ev.getObj(), 
					new AssuredEvidenceScore(ev.getConf()), 
					EvidenceSource.of(E2P.EvSrc.userInput)));
		}
		
		CountMap<String> labelCount = c.getLabelCountMap();
		int labelCountSum = labelCount.sum();
		// A contact with no header labels gets only the user evidence above; returning here also
		// avoids dividing by zero below.
		if (labelCountSum == 0)
			return;
		
		// Annotate labels
		List<ContactLabelAnnotation> annotations = new ArrayList<ContactLabelAnnotation>();
		for (String key : labelCount.keySet()) {
			// Each label is weighted by its share of all label occurrences, e.g. a label seen 3
			// times out of 4 gets factor 0.75.
			double factor = (double)labelCount.count(key) / (double)labelCountSum;
			annotations.addAll(new ContactLabelAnnotator(key, factor).getAnnotations());
		}
		
		// Sum up label elements
		Map<String,Map<String,EvidenceScore>> annotationSums = new HashMap<String,Map<String,EvidenceScore>>();
		for (ContactLabelAnnotation cla : annotations) {
			String type = cla.getType();
			Map<String,EvidenceScore> sums = annotationSums.get(type);
			if (sums == null) {
				sums = new HashMap<String,EvidenceScore>();
				annotationSums.put(type, sums);
			}
			String token = cla.getToken();
			// The same token of the same type coming from several labels has its scores summed
			// with EvidenceScore.add, giving one evidence per (type, token).
			if (!sums.containsKey(token)) {
				sums.put(token, cla.getEvidenceScore());
			}
			else {
				sums.put(token, sums.get(token).add(cla.getEvidenceScore()));
			}
		}
		
		// Create evidences		
		for (String part : annotationSums.keySet()) {
			Map<String,EvidenceScore> sums = annotationSums.get(part);
			for (String token : sums.keySet()) {
				EvidenceScore score = sums.get(token);
				// Marks the cached winning label as stale so the next getWinningLabelSO call
				// recomputes it.
				c.setWinningLabelMayChanged();
				em.add(new Evidence(c.getAddress(), part, token, score, EvidenceSource.of(E2P.EvSrc.contactLabels)));
			}
		}
	}

	/**
	 * adds {@link Evidence}s based on the {@link FrequencyGazetteer}s.
	 */
	private void addEvidenceFromGazetteers() {
		for (SingleAddressContact c : cm.getAllContactsUnfiltered()) {
			DurationManager.getInstance().start("contactLabeler:addEvidenceFromGazetteers");
			addEvidenceFromGazetteer("http://xmlns.com/foaf/0.1/givenname", c);
			addEvidenceFromGazetteer("http://xmlns.com/foaf/0.1/surname", c);
			DurationManager.getInstance().stop("contactLabeler:addEvidenceFromGazetteers");
		}
	}

	/**
	 * adds {@link Evidence} based on a given {@link FrequencyGazetteer} and a {@link SingleAddressContact}.
	 * 
	 * @param foafPredicate predicate
	 * @param c the {@link SingleAddressContact}
	 */
	@SuppressWarnings("deprecation")
	private void addEvidenceFromGazetteer(String foafPredicate, SingleAddressContact c) {
		// look up e2p predicate
		String e2pPredicate = E2P.TRANSLATIONS.FOAF_TO_E2P.get(foafPredicate);
		// Without a translation entry there is no predicate to query, so this gazetteer is skipped
		// for the contact.
		if (e2pPredicate == null) {
			log.warn("Could not find Email2Pimo predicate for '" + foafPredicate + "' in the translation table.");
			return;
		}
		
		// for each object found for the given e2p predicate...
		for (Object objName : em.getObjects(c.getAddress(), e2pPredicate)){
			String name = (String)objName;
			
			// Skips names already scored by the gazetteers, so repeated calls from run() do not
			// add duplicate gazetteer evidence.
			if (em.hasEvidence(c.getAddress(), e2pPredicate, objName, EvidenceSource.of(E2P.EvSrc.nameGazetteers)))
				continue;
			
			// calculate and add evidence
			EvidenceScore evScore = calculateGazeteerEvScore(e2pPredicate, name);
			
			if (evScore != null){
				c.setWinningLabelMayChanged();
				em.add(new Evidence(c.getAddress(), e2pPredicate, name, evScore, 
						EvidenceSource.of(E2P.EvSrc.nameGazetteers)));
			}
				
		}
	}

	/**
	 * calculates the {@link EvidenceScore} for a given predicate and value.
	 * 
	 * @param e2pPredicate predicate
	 * @param name object
	 * @return the {@link DSScore}
	 */
	private EvidenceScore calculateGazeteerEvScore(String e2pPredicate, String name) {
		String forFoafPredicate = E2P.TRANSLATIONS.FOAF_TO_E2P.inverse().get(e2pPredicate);
		FrequencyGazetteer forGazetteer = Manager.getInstance().getFrequencyGazetteer(forFoafPredicate);
		// Lookup is case-insensitive through lowercasing; a missing gazetteer counts as frequency
		// 0.
		int forFrequency = forGazetteer != null ? forGazetteer.getInstanceFrequency(name
				.toLowerCase()) : 0;
		// Any non-zero frequency yields the same fixed score of 0.4; the frequency value itself
		// does not change the score.
		if (forFrequency == 0)
			return null;
		else
			return new DSScore(0.4);
	}


	/**
	 * generates all {@link EmailAliasPattern}s allowed by the given {@link EmailAliasPatternSet}.
	 * 
	 * @param patternSet the set of {@link EmailAliasPattern}s
	 * @param minLabelScore minimum label score a contact must have to be considered for pattern extraction
	 * @return true if anything changed
	 */
	private boolean generatePatterns(
			EmailAliasPatternSet patternSet, double minLabelScore) {
		boolean result = false;
		
		// find contacts with high-scoring, full labels
		for (SingleAddressContact c : cm.getAllContacts()) {
			DurationManager.getInstance().start("contactLabeler:generatePatterns");
			
			ScoredObject so = c.getWinningLabelSO(em);
						
			// Only contacts whose winning label is strictly above the minimum and parses into both
			// first and last name can seed a pattern.
			if (so != null && so.getScore() > minLabelScore) {
				ContactLabelParts clp = ContactLabelParts.createFrom(so.getPayloadAsString(RDF.object.toString()));
				if (clp != null && clp.isFullLabel()) {
					// If label's score as high enough, generate a new pattern
					String firstname = clp.getFirstname();
					String lastname = clp.getLastname();
					String address = c.getAddress();							
					EmailAliasPattern pattern = EmailAliasPattern.generateFromEmailAddress(
							firstname, lastname, address);
					
					if (pattern != null) {
						pattern.recalculateConfidence(cm, em);
					}
					
					// only add patterns with a confidence above 10%
					if (pattern != null && pattern.getConfidence() > 0.1) {
						// True only when the set actually changed, which drives the round loop in
						// run().
						boolean changed = patternSet.add(pattern);
						if (changed)
							result = true;
					}
				}
			}
			DurationManager.getInstance().stop("contactLabeler:generatePatterns");
		}
		
		return result;
	}

	/**
	 * Adds {@link Evidence} based on an {@link EmailAliasPattern}.
	 * 
	 * @param patternSet the {@link EmailAliasPatternSet}
	 * @param minConfValue minimum confidence value for a pattern to be used
	 */
	private void addEvidenceFromPatternSet(EmailAliasPatternSet patternSet, double minConfValue)
	{
		for(SingleAddressContact c : cm.getAllContactsUnfiltered())
		{
			DurationManager.getInstance().start("contactLabeler:addEvidenceFromPatterns");
			addEvidenceFromPatternSet(c, patternSet, minConfValue);
			DurationManager.getInstance().stop("contactLabeler:addEvidenceFromPatterns");
		}
	}
	
	// TODO: REVISE!
	private void addEvidenceFromPatternSet(SingleAddressContact c, EmailAliasPatternSet patternSet, double minConfValue) 
	{
		for (EmailAliasPattern p : patternSet.getPatterns()) {
			// Both the confidence threshold (strict) and the address match are needed before the
			// pattern's annotations are applied.
			if (p.getConfidence() > minConfValue && p.matches(c.getAddress())) {
				String fn = null;
				String ln = null;
				
				for (ContactLabelAnnotation anno : p.getAnnotations(c.getAddress())) {
					@SuppressWarnings("unchecked")
					Evidence<String> ev = new Evidence<String>(c.getAddress(), anno.getType(),
							anno.getToken(), anno.getEvidenceScore(), (PatternEvidenceSource)EvidenceSource.of(E2P.EvSrc.emailAliasPatterns));
					
					if (anno.getType().equals("urn:email2pimo:contact:hasFirstname")) {
						fn = firstCharToUpper(anno.getToken());
					} else if (anno.getType().equals("urn:email2pimo:contact:hasFirstnamePart")) {
						// A name part yields only an initial, e.g. token "john" gives "J."; an
						// empty token would make substring throw.
						fn = anno.getToken().substring(0, 1).toUpperCase() + ".";
					} 
					else if (anno.getType().equals("urn:email2pimo:contact:hasLastname")) {
						ln = firstCharToUpper(anno.getToken());
					} 
					else if (anno.getType().equals("urn:email2pimo:contact:hasLastnamePart")) {
						ln = anno.getToken().substring(0, 1).toUpperCase() + ".";
					}
					
					// Evidence already present is not added again, so later rounds or overlapping
					// patterns do not duplicate it.
					if(!em.hasEvidence(ev)) {
						c.setWinningLabelMayChanged();
						em.add(ev);
					}
				}
				
				// build and add a label evidence that is not already present
				if (fn != null && ln != null) {
					@SuppressWarnings("unchecked")
					Evidence<String> labelEv = new Evidence<String>(c.getAddress(), RDFS.label.toString(), 
							fn + " " + ln, new DSScore(p.getConfidence()), EvidenceSource.of(E2P.EvSrc.emailAliasPatterns));
					
					if (!em.hasEvidence(labelEv)) {
						c.setWinningLabelMayChanged();
						em.add(labelEv);
					}
				}
			}
		}
	}
	
	/**
	 * sets the number of rounds considered for {@link EmailAliasPattern} extraction
	 * @param patternRounds number of rounds
	 */
	public void setPatternRounds(int patternRounds) {
		this.patternRounds = patternRounds;
	}

	/**
	 * enables gazetteers.
	 * 
	 * @param enableGazetteers boolean that controls whether gazetteers are enabled
	 */
	public void setEnableGazetteers(boolean enableGazetteers) {
		this.enableGazetteers = enableGazetteers;
	}
	
	/**
	 * Input must be non-empty; an empty string makes substring throw.
	 */
	public static String firstCharToUpper(String input) {
		return input.substring(0, 1).toUpperCase() + input.substring(1);
	}

}
