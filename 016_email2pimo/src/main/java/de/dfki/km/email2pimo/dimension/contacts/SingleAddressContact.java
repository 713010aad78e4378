/*
 * Collects everything known about one email address as a Contact: the emails it appears in, with
 * role and label, counts per role and per month, label counts, and per-address sent and received
 * count maps that callers set from outside. addOccurence records a new appearance and marks the
 * relevance estimate stale. pimoRelevance and its two companions then recompute that estimate
 * lazily through the ContactManager's estimator. The winning label is cached separately:
 * getWinningLabelSO must run with an EvidenceManager before getCalculatedLabel, which otherwise
 * throws. getRankedLabels expands initials into full names from the name evidence for the address
 * and rescores each candidate. Equality, hashing and ordering rest on the address string alone.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.evidence.Evidence;
import de.dfki.km.email2pimo.evidence.EvidenceManager;
import de.dfki.km.email2pimo.evidence.EvidenceScore;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.util.ScoredObject;
import de.dfki.km.email2pimo.util.TupleIterator;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.RDFS;

public class SingleAddressContact extends Contact implements Comparable<Object>, Serializable{
	private static final long serialVersionUID = 3295885187459372891L;

	private static Logger logger = Logger.getLogger(ContactLabeler.class.getName());
	
	private String conceptUri;
	private String conceptTypeUri;
	private ContactManager cm;
	
	private String address;
	
	/**
	 * Each call to addOccurence adds an entry here; getLabels and getAssignedEmailURIs read their
	 * results from this set.
	 */
	private Set<Occurrence> occurrences = Sets.newHashSet();
	private CountMap<Emailperson.Role> occurrencesCountMap = CountMap.create();
	/**
	 * Earliest year*100+month key seen so far; 0 means nothing is recorded yet, and addOccurence
	 * treats it as unset.
	 */
	private int firstOccurrence = 0;
	
	private int exclusiveReceiverCount = 0;
	
	// Per-address counts of sent/received emails.
	private Map<String, CountMap<Emailperson.Role>> address2sentEmailsCount = null;
	/**
	 * Like the sent map, this stays null until its setter runs; the sum, count-map and contact
	 * methods then work over nothing and return empty results.
	 */
	private Map<String, CountMap<Emailperson.Role>> address2receivedEmailsCount = null;
	
	/**
	 * Keys are year*100+month, so for any month below 100 the keys sort first by year and then by
	 * month; occurrencesIn reads them with the same encoding.
	 */
	private CountMap<Integer> recencyMap  = CountMap.create();
	private CountMap<String> labelCount = CountMap.create();
	
	/**
	 * Starts true, so the cache is empty until getWinningLabelSO computes it for the first time.
	 */
	private boolean winningLabelMayChanged = true;
	private ScoredObject winningLabel = null;
	
	/**
	 * Starts true, so the first pimoRelevance call always runs the estimator.
	 */
	private boolean pimoRelevanceChanged = true;
	private PIMORelevance pimoRelevanceObj = null;
	
	/**
	 * The constructors are private; outside this class, instances come from create.
	 */
	private SingleAddressContact(String conceptUri, String conceptTypeUri, String address, ContactManager cm) {
		this.conceptUri = conceptUri;
		this.conceptTypeUri = conceptTypeUri;
		this.cm = cm;
		this.address = address;
	}
	private SingleAddressContact(String conceptUri, String address, ContactManager cm) {
		this(conceptUri, "urn:email2pimo:contact:contact", address, cm);
	}
	
	@Override
	public Set<String> getAddresses() {
		// A new one-element set is built on every call, so a caller that changes it leaves the
		// address untouched.
		return Sets.newHashSet(address);
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public boolean hasAddress(String other) {
		// Here case is ignored, while equals, hashCode and compareTo compare the address exactly.
		return address.equalsIgnoreCase(other);
	}
	
	@Override
	public CountMap<Emailperson.Role> occurrencesCountMap() {
		return occurrencesCountMap;
	}
	public void setOccurrencesCountMap(CountMap<Emailperson.Role> ocm) {
		// A null argument resets the map to an empty one, so later increments always have a map to
		// write to.
		if(ocm != null) occurrencesCountMap = ocm;
		else occurrencesCountMap = CountMap.create();
	}
	
	@Override
	public int getFirstOccurrence() { return firstOccurrence; }
	@Override
	public int occurrencesIn(int year, int month) {
		// Uses the same year*100+month key that addOccurence writes.
		return recencyMap.count(year*100 + month);
	}
	
	
	public void setRecencyMap(CountMap<Integer> recencyMap) {
		if(recencyMap != null){
			this.recencyMap = recencyMap;
			if(recencyMap.size() > 0){
				// The smallest key is the earliest month. An empty map leaves firstOccurrence
				// unchanged.
				firstOccurrence = recencyMap.keysAscending().get(0);
			}
		}
		else this.recencyMap = CountMap.create();
	}
	public void setLabelCountMap(CountMap<String> lc) {
		if(lc != null) labelCount = lc;
		else labelCount = CountMap.create();
	}
	public CountMap<String> getLabelCountMap() { return labelCount; }
	
	@Override
	public int sentEmailSum() {
		// Merges the counts for every address into one map and sums it. With no map set, the sum
		// is taken over an empty map.
		CountMap<Emailperson.Role> allSentEmails = CountMap.create();
		if(address2sentEmailsCount != null){
			for(String address : address2sentEmailsCount.keySet()){
				allSentEmails.add(address2sentEmailsCount.get(address));
			}
		}
		return allSentEmails.sum();
	}
	@Override
	public CountMap<Emailperson.Role> sentEmailCountMap(Contact otherContact) {
		CountMap<Emailperson.Role> result = CountMap.create();
		if(address2sentEmailsCount != null){
			// Only the other contact's addresses are looked up, so the result covers mail sent to
			// that contact across all of its addresses.
			for(String address : otherContact.getAddresses()){
				result.add(address2sentEmailsCount.get(address));
			}
		}
		return result;
	}
	@Override
	public int receivedEmailSum() {
		CountMap<Emailperson.Role> allReceivedEmails = CountMap.create();
		if(address2receivedEmailsCount != null){
			for(String address : address2receivedEmailsCount.keySet()){
				allReceivedEmails.add(address2receivedEmailsCount.get(address));
			}
		}
		return allReceivedEmails.sum();
	}
	@Override
	public CountMap<Emailperson.Role> receivedEmailCountMap(Contact otherContact) {
		CountMap<Emailperson.Role> result = CountMap.create();
		if(address2receivedEmailsCount != null){
			for(String address : otherContact.getAddresses()){
				result.add(address2receivedEmailsCount.get(address));
			}
		}
		return result;
	}
	@Override
	public Set<Contact> sentEmailTo() {
		Set<Contact> result = Sets.newHashSet();
		if(address2sentEmailsCount != null){
			for(String address : address2sentEmailsCount.keySet()){
				// Each raw address is resolved through the ContactManager, so a merged contact
				// stands in for the address. Unresolved addresses are dropped, and addresses that
				// resolve to the same contact object collapse in the set.
				Contact c = cm.getMergedContactIfPossible(address);
				if (c != null) result.add(c);
			}
		}
		return result;
	}
	@Override
	public Set<Contact> receivedEmailFrom() {
		Set<Contact> result = Sets.newHashSet();
		if(address2receivedEmailsCount != null){
			for(String address : address2receivedEmailsCount.keySet()){
				Contact c = cm.getMergedContactIfPossible(address);
				if (c != null) result.add(c);
			}
		}
		return result;
	}
	
	public void addOccurence(String label, Emailperson.Role role, Email email) {
		// Only the relevance estimate is invalidated here; the winning label stays cached until
		// setWinningLabelMayChanged is called.
		pimoRelevanceChanged = true;
		occurrencesCountMap.increment(role);
		occurrences.add(new Occurrence(label, role, email.getUri()));
		// An email without a date still counts in occurrences and in the role counts, but it adds
		// nothing to the recency map or to firstOccurrence.
		if(email.getDate() != null){
			int date = email.getYear()*100 + email.getMonth();
			recencyMap.increment(date);
			if(firstOccurrence == 0 || date < firstOccurrence) firstOccurrence = date;
		}
	}

	public void setAddress2SentEmailsCount(
			Map<String, CountMap<Emailperson.Role>> address2sentEmailsCount) {
		this.address2sentEmailsCount = address2sentEmailsCount;
	}
	public void setAddress2ReceivedEmailsCount(
			Map<String, CountMap<Emailperson.Role>> address2receivedEmailsCount) {
		this.address2receivedEmailsCount = address2receivedEmailsCount;
	}

	public Set<Occurrence> getOccurrences() {
		return occurrences;
	}
	
	public List<String> getLabels(){
		List<String> labels = new ArrayList<String>();
		for(Occurrence occ : occurrences){
			if(occ.getLabel() != null) labels.add(occ.getLabel());
		}
		return labels;
	}

	public void setExclusiveReceiverCount(int count) { exclusiveReceiverCount = count; }
	@Override
	public int getExclusiveReceiverCount() { return exclusiveReceiverCount; }

	@Override
	public String getConceptUri() {
		return conceptUri;
	}
	@Override
	public void setConceptUri(String conceptUri) {
		this.conceptUri = conceptUri;
	}

	@Override
	public String getConceptTypeUri() {
		return conceptTypeUri;
	}
	@Override
	public void setConceptTypeUri(String conceptTypeUri) {
		this.conceptTypeUri = conceptTypeUri;
	}

	@Override
	public String getCalculatedLabel() {
		// This throws unless getWinningLabelSO has run since the last setWinningLabelMayChanged,
		// so callers must compute the label with an EvidenceManager first.
		if(winningLabelMayChanged){
			logger.error("Could not obtain winning label via getLabel() because the winning label may have changed.");
			throw new IllegalStateException("Could not obtain winning label via getLabel() because the winning label may have changed.");			
		}
		if(winningLabel != null){
			// getRankedLabels stores the label text under the RDF object key of the payload.
			return winningLabel.getPayloadAsString(RDF.object.toString());
		}
		else return null;
	}

	@Override
	public Double getLabelConfidence() {
		// Unlike getCalculatedLabel, this only warns and still returns the cached, possibly stale
		// score, or 0.0 when there is no label.
		if(winningLabelMayChanged){
			logger.warn("Could not obtain winning label via getLabel() because the winning label may have changed.");
		}
		if(winningLabel != null){
			return winningLabel.getScore();
		}
		else return 0.0;
	}

	@Override
	public Set<String> getAssignedEmailURIs() {
		Set<String> result = Sets.newHashSet();
		for(Occurrence occ : occurrences){
			result.add(occ.getEmailUri());
		}
		return result;
	}
	
	@Override
	public boolean hasPimoRelevanceChanged() { return pimoRelevanceChanged; }
	@Override
	public void setPimoRelevanceChanged(boolean changed) { pimoRelevanceChanged = changed; }

	@Override
	public double pimoRelevance() {
		// The flag is cleared and the estimator's result is kept, so repeated calls reuse it until
		// addOccurence or setPimoRelevanceChanged(true) marks it stale again.
		if(hasPimoRelevanceChanged()){
			pimoRelevanceChanged = false;
			pimoRelevanceObj = cm.getContactPIMORelevanceEstimator().estimate(this);
		}
		return pimoRelevanceObj.pimoRelevance();
	}
	@Override
	public String pimoRelevanceExplanation() {
		if(hasPimoRelevanceChanged()){
			// Refreshes the cached relevance object before reading its explanation.
			pimoRelevance();
		}
		return pimoRelevanceObj.pimoRelevanceExplanation();
	}
	@Override
	public Map<String, Object> pimoRelevanceElements() {
		if(hasPimoRelevanceChanged()){
			pimoRelevance();
		}
		return pimoRelevanceObj.pimoRelevanceElements();
	}
	
	public void setWinningLabelMayChanged() { winningLabelMayChanged = true; }
	
	public Double getWinningLabelScore(final EvidenceManager em) {
		ScoredObject so = getWinningLabelSO(em);
		if(so != null) return so.getScore();
		else return null;
	}
	public ContactLabelParts getWinningLabelCLP(final EvidenceManager em) {
		return ContactLabelParts.createFrom(getWinningLabelString(em));
	}
	public String getWinningLabelString(final EvidenceManager em) {
		// The second call returns the cached label, because the first call already cleared the
		// flag.
		if(getWinningLabelSO(em) != null){
			return getWinningLabelSO(em).getPayloadAsString(RDF.object.toString());
		}
		else return null; 
	}
	public ScoredObject getWinningLabelSO(final EvidenceManager em) {
		// The winning label is only recomputed when it may have changed.
		if(winningLabelMayChanged){
			winningLabelMayChanged = false;
			List<ScoredObject> rankedLabels = getRankedLabels(em);
			// If there are no candidates, winningLabel keeps its earlier value, which is null on
			// first use.
			if(rankedLabels.size() > 0){
				winningLabel = rankedLabels.get(0);
			}
		}
		return winningLabel;
	}
	
	
	/**
	 * Ranks the candidate labels of this address. Labels with initials are completed with the full
	 * firstnames and lastnames known for this address, and every candidate is scored against the
	 * name evidence of this address.
	 */
	public List<ScoredObject> getRankedLabels(final EvidenceManager em) {
		// Expanded candidates go into a separate evidence manager under this address and
		// rdfs:label, and they are ranked from there.
		EvidenceManager tempLabelEM = new EvidenceManager();
		for(ScoredObject so : em.rankedObjects(address, RDFS.label.toString())){
			ContactLabelParts clp = ContactLabelParts.createFrom(so.getPayloadAsString(RDF.object.toString()));
			// A label that cannot be parsed into parts is skipped.
			if(clp == null) continue;
			EvidenceScore score = (EvidenceScore)so.getPayload("urn:email2pimo:evidence:score");
			// If we have the full name, then we can only save this label.
			if(clp.isFullLabel()){
				tempLabelEM.add(new Evidence<String>(address, RDFS.label.toString(), clp.getLabel(), score, null));
			}
			// We must have one of: (1) full firstname, full lastname; (2) full firstname, initial lastname;
			// (3) initial firstname, full lastname; (4) initial firstname, initial lastname.
			else{
				// Here we collect possible full firstnames and lastnames and their scores.
				List<String> possibleFirstnames = Lists.newArrayList();
				List<Double> possibleFirstnamesScore = Lists.newArrayList();
				List<String> possibleLastnames = Lists.newArrayList();
				List<Double> possibleLastnamesScore = Lists.newArrayList();
				
				// Add firstname possibilities.
				if(clp.getFirstnameType().equals("urn:email2pimo:contact:hasFirstname")){
					possibleFirstnames.add(""+clp.getFirstname());
					// A full firstname is taken as it is, with a neutral factor of 1.
					possibleFirstnamesScore.add(1d);
				}
				else{
					// The initial is matched, ignoring case, as a prefix of each full firstname
					// evidenced for this address. For example, initial "a" matches both "Anna" and
					// "Arne", and each match keeps its own evidence score.
					String fnInitial = clp.getFirstname().toLowerCase();
					for(ScoredObject soFullname : em.rankedObjects(address, "urn:email2pimo:contact:hasFirstname")){
						String fnFull = soFullname.getPayloadAsString(RDF.object.toString());
						if(fnFull.toLowerCase().startsWith(fnInitial)){
							possibleFirstnames.add(fnFull);
							possibleFirstnamesScore.add(((EvidenceScore)soFullname.getPayload("urn:email2pimo:evidence:score")).score());
						}
					}
				}
				
				// Add lastname possibilities.
				if(clp.getLastnameType().equals("urn:email2pimo:contact:hasLastname")){
					possibleLastnames.add(clp.getLastname());
					possibleLastnamesScore.add(1d);
				}
				else{
					String lnInitial = clp.getLastname().toLowerCase();
					for(ScoredObject soFullname : em.rankedObjects(address, "urn:email2pimo:contact:hasLastname")){
						String lnFull = soFullname.getPayloadAsString(RDF.object.toString());
						if(lnFull.toLowerCase().startsWith(lnInitial)){
							possibleLastnames.add(lnFull);
							possibleLastnamesScore.add(((EvidenceScore)soFullname.getPayload("urn:email2pimo:evidence:score")).score());
						}
					}
				}
				
				// For all possible full firstname and lastname combinations, save the label.
				int[] maxValues = new int[2];
				// Each list size bounds one index of the tuples, so two firstnames and one
				// lastname give two candidate labels.
				maxValues[0] = possibleFirstnames.size();
				maxValues[1] = possibleLastnames.size();
				Iterator<int[]> tuples = new TupleIterator(2, maxValues);
				while(tuples.hasNext()){
					int[] tuple = tuples.next();
					double scoreFactor = 1d;
					scoreFactor *= possibleFirstnamesScore.get(tuple[0]);
					scoreFactor *= possibleLastnamesScore.get(tuple[1]);
					String label = "";
					label += possibleFirstnames.get(tuple[0]);
					label += " ";
					label += possibleLastnames.get(tuple[1]);
					// The label's own score is multiplied by both name scores. For example, a
					// firstname scored 0.8 and a full lastname with factor 1 give a multiplier of
					// 0.8.
					tempLabelEM.add(new Evidence<String>(address, RDFS.label.toString(), label, score.mult(scoreFactor), null));
				}
			}
		}
		// The table is built once per call and reused to rescore every candidate.
		Map<String, Map<String, EvidenceScore>> nameType2nameScoreTable = computeNameType2nameScoreTable(em);
		List<ScoredObject> result = Lists.newArrayList();
		for(ScoredObject so : tempLabelEM.rankedObjects(address, RDFS.label.toString())){
			String label = so.getPayloadAsString(RDF.object.toString());
			EvidenceScore initialScore = (EvidenceScore)so.getPayload("urn:email2pimo:evidence:score");
			EvidenceScore resultScore =	evidenceScoreForLabel(label, initialScore, nameType2nameScoreTable);
			// Candidates that do not parse into label parts are left out of the result.
			if(resultScore == null){
				continue;
			}
			ScoredObject soResult = new ScoredObject(resultScore.score());
			soResult.setPayload(RDF.subject.toString(), address);
			soResult.setPayload(RDF.predicate.toString(), RDFS.label.toString());
			soResult.setPayload(RDF.object.toString(), label);
			soResult.setPayload("urn:email2pimo:evidence:score", resultScore);
			result.add(soResult);
		}
		// Sorted highest first, so index 0 is the label that getWinningLabelSO caches.
		Collections.sort(result, ScoredObject.DESCENDING);
		return result;
	}

	public EvidenceScore evidenceScoreForLabel(String label, EvidenceScore initialScore, Map<String, Map<String, EvidenceScore>> nameType2tokenScoreTable) {
		ContactLabelParts clp = ContactLabelParts.createFrom(label);
		if(clp == null) return null;
		EvidenceScore result = initialScore;
		// The score is combined first with the firstname evidence and then with the lastname
		// evidence.
		result = evidenceScoreForToken(clp.getFirstname(), clp.getFirstnameType(), result, nameType2tokenScoreTable);
		result = evidenceScoreForToken(clp.getLastname(), clp.getLastnameType(), result, nameType2tokenScoreTable);
		return result;
	}
	private EvidenceScore evidenceScoreForToken(String token, String type, EvidenceScore initialScore, Map<String, Map<String, EvidenceScore>> nameType2tokenScoreTable){
		ImmutableBiMap<String, String> f2p = E2P.Contact.FULL_TO_PART;
		EvidenceScore result = initialScore;
		// For a full-name type, the token is combined with exact matches of that type and with
		// prefix matches among the corresponding part type from FULL_TO_PART. Every other type
		// uses prefix matching only.
		if(f2p.keySet().contains(type)){
			result = evidenceScoreForTokenFull(token, result, nameType2tokenScoreTable.get(type));
			result = evidenceScoreForTokenInitial(token, result, nameType2tokenScoreTable.get(f2p.get(type)));
		}
		else{
			result = evidenceScoreForTokenInitial(token, result, nameType2tokenScoreTable.get(type));						
		}
		return result;
	}
	private EvidenceScore evidenceScoreForTokenFull(String token, EvidenceScore initialScore, Map<String, EvidenceScore> token2score) {
		EvidenceScore result = initialScore;
		for(String otherToken : token2score.keySet()){
			// Every match ignoring case is combined, so several matching evidence tokens each add
			// to the score.
			if(token.equalsIgnoreCase(otherToken)){
				result = result.combine(token2score.get(otherToken));
			}
		}
		return result;
	}
	private EvidenceScore evidenceScoreForTokenInitial(String token, EvidenceScore initialScore, Map<String, EvidenceScore> initial2score) {
		EvidenceScore result = initialScore;
		for(String otherInitial : initial2score.keySet()){
			// A token matches any evidenced initial that starts it, so "Anna" picks up evidence
			// for "A".
			if(token.toLowerCase().startsWith(otherInitial.toLowerCase())){
				result = result.combine(initial2score.get(otherInitial));
			}
		}
		return result;
	}

	private Map<String, Map<String, EvidenceScore>> computeNameType2nameScoreTable(final EvidenceManager em) {
		Map<String, Map<String, EvidenceScore>> result = Maps.newHashMap();
		// Every type in ALL_TYPE_PREDICATES gets a map, even an empty one, so lookups by those
		// types find a table.
		for(String nameType : E2P.Contact.ALL_TYPE_PREDICATES){
			Map<String, EvidenceScore> nameScoreTable = Maps.newHashMap();
			result.put(nameType, nameScoreTable);
			for(Object objToken : em.getObjects(address, nameType)){
				String token = (String)objToken;
				nameScoreTable.put(token, em.combinedScore(address, nameType, objToken));
			}
		}
		return result;
	}
	
	@Override
	public String toString() {
		// English symbols give a '.' decimal separator, with at most four fraction digits.
		DecimalFormat f = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.ENGLISH));
		
		StringBuilder b = new StringBuilder();
		b.append("(SINGLE-ADDRESS-CONTACT :label \"").append(this.getLabel());
		// Calls pimoRelevance, which may run the estimator and clear the changed flag as a side
		// effect.
		b.append("\" :pimoRelevance ").append(f.format(pimoRelevance()));
		b.append(" :address ").append(address);
		
		b.append(")");
		
		return b.toString();
	}
	
	@Override
	public int hashCode() {
		// The hash comes from the address only, consistent with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((address == null) ? 0 : address.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SingleAddressContact other = (SingleAddressContact) obj;
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		return true;
	}
	@Override
	public int compareTo(Object other) {
		// Ordering is by the exact address string, and the argument must be a
		// SingleAddressContact.
		return address.compareTo(((SingleAddressContact)other).getAddress());
	}
	
	public static SingleAddressContact create(String address, ContactManager cm){
		// The concept URI is the fixed mailto prefix followed by the raw address.
		return new SingleAddressContact("urn:email2pimo:contact:mailto:" + address, address, cm);
	}
}
