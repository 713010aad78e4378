package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.evidence.AssuredEvidenceScore;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.evidence.EvidenceScore;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.OWL;


public class ContactMerger {
	
	private static final Logger logger = Logger.getLogger(ContactMerger.class.getName());

	private ContactManager cm;
	/**
	 * Symmetric only for similarity links; user sameAs links are stored in the direction the user
	 * gave.
	 */
	private Map<String, Map<String, EvidenceScore>> sameAs;
	private ContactSimilarity contactSimilarity;
	
	private double mergeThreshold;

	public ContactMerger(ContactManager cm) {
		this.cm = cm;
        this.sameAs = Maps.newHashMap();
        Manager mgr = Manager.getInstance();
        this.contactSimilarity = (ContactSimilarity) E2PUtilities.createClass(mgr
                .getValueAsString("urn:email2pimo:property:contact:similarity"));
        this.mergeThreshold = mgr.getValueAsDouble("urn:email2pimo:property:contact:mergeThreshold");
	}

	public void run() {
		logger.info("Merging contacts...");
		
		// Collect evidence for merging
		// (a) addresses that the user says are the same
		loadAssuredUserEvidence();
		// (b) contact similarity
		addEvidenceFromContactSimilarity();
		
		// Create merged contacts
		cm.clearMergedContacts();
		for(MultiAddressContact mergedContact : getMergedContacts()) {
			cm.addMergedContact(mergedContact);
		}
	}
	
	/**
	 * adds a mapping to sameAs[address1][address2] containing score
	 * @param add if true, an existing score is combined with the new one by the combine method 
	 * 	of EvidenceScore; otherwise an existing score is kept.
	 */
	private void addSameAs(String address1, String address2, EvidenceScore score, boolean add) {
    	Map<String,EvidenceScore> other;
            
    	other = this.sameAs.get(address1);
    	if (other==null) {
    		other = Maps.newHashMap();
    		this.sameAs.put(address1, other);
    	}
    	EvidenceScore ses = other.get(address2);
    	if (ses == null) {
    		other.put(address2, score);
    	} else if (add) {
    		// With add false the first score stays, so a user-given assured score is not
    		// overwritten by a later one for the same pair.
    		other.put(address2, ses.combine(score));
    	}
	}

	/**
	 * reads assured evidences (set manually by the user) and create links.
	 * 
	 * The score is an AssuredEvidenceScore.
	 */
	private void loadAssuredUserEvidence() {

		// Read user-provided in the form subj1 ex:sameAs obj2
	Iterator<DBEvidence> iter = Manager.getInstance().getE2PDatabase().evidenceIterator(null, OWL.sameAs.toString(), null, E2P.EvSrc.userInput, null);			
	while(iter.hasNext()){
			DBEvidence ev = iter.next();
			// Both subject and object are expected to carry the "mailto:" prefix; its length is
			// stripped from each.
			addSameAs(ev.getSubj().substring("mailto:".length()), 
					ev.getObj().substring("mailto:".length()), 
					new AssuredEvidenceScore(ev.getConf()), false);
		}
    }
    
	/**
	 * adds evidence from a {@link ContactSimilarity}. 
	 * It adds a mapping between all contact pairs.
	 */
	private void addEvidenceFromContactSimilarity() {
    	List<SingleAddressContact> contacts = Lists.newArrayList(cm.getAllContacts());
    		
		// POTENTIAL (NOT IMPORTANT) IMPROVEMENT: BLOCKING ONCE WE HAVE FINE GRAIN ATTRIBUTES
		
		// for each pair
		for (int i=0 ; i < contacts.size() - 1 ; i++) {
			SingleAddressContact c1 = contacts.get(i); 
			for (int j=i+1 ; j < contacts.size() ; j++) {
				SingleAddressContact c2 = contacts.get(j);
				String c1Label = c1.getLabel();
				String c2Label = c2.getLabel();
				
				// Contacts without a non-empty label are never compared and so never merged by
				// similarity.
				if (!c1.equals(c2) && c1Label!=null && c2Label!=null && 
						!c1Label.equals("") && !c2Label.equals("")) {
					
					Double similarity = contactSimilarity.similarity(c1, c2);
					// A null similarity means no opinion, so no link is added.
					if (similarity != null) {
						addSameAs(c1.getAddress(), c2.getAddress(), new DSScore(similarity), true);
						addSameAs(c2.getAddress(), c1.getAddress(), new DSScore(similarity), true);
					}
				}
				
			}
		}
    }

	public Set<MultiAddressContact> getMergedContacts() {
		Set<MultiAddressContact> mergedContacts = Sets.newHashSet();
		Set<String> addressesAlreadyMerged = Sets.newHashSet();
		
		for (String mergeableAddress : sameAs.keySet()) {
			// An address already placed in a merged contact does not start another, but a
			// neighbour's own neighbours are not followed, so merging is not transitive.
			if (!addressesAlreadyMerged.contains(mergeableAddress)) {
			 	MultiAddressContact contact = getMultiAddressContact(mergeableAddress);
			 	if (contact != null) {
			 		for (String contactAddress  : contact.getAddresses()) {
			 			addressesAlreadyMerged.add(contactAddress);
			 		}
			 		mergedContacts.add(contact);
			 	}
            }
		}
		
		return mergedContacts;
	}
	
	/**
	 * Generates a multi-address contact for a given address.
	 * Only addresses directly linked to the given address with a score
	 * above the merge threshold are considered.
	 */
	public MultiAddressContact getMultiAddressContact(String address) {
		Set<String> addresses = null;
	
		// look up "neighbors", i.e., all addresses connected with the given address
		Map<String,EvidenceScore> other = sameAs.get(address);
        if (other != null) {
        	for (String otherAddress : other.keySet()) {
            	EvidenceScore score = other.get(otherAddress);
				// Strictly above the threshold; a score equal to it does not link.
				if (score.score() > mergeThreshold) {
					if (addresses == null) {
						// initialize the results when it's clear that we get results
						addresses = Sets.newHashSet();
						addresses.add(address);
					}
					addresses.add(otherAddress);
				}
            }
        }
        
        // Add contacts to multi-address contact
        MultiAddressContact result = null;
        // At least two addresses are needed, so an address with no qualifying neighbour yields
        // null rather than a one-address contact.
        if (addresses != null && addresses.size() > 1) {
	        result = MultiAddressContact.create(cm);
			for (String toAdd : addresses) {
				result.addContact(cm.getContactUnfiltered(toAdd));
				if(cm.getContactUnfiltered(toAdd) == null){
					System.out.println(toAdd + " has no unfiltered contact!");
				}
			}
        }
        
		return result;
	}
		
}
