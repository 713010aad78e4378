/*
 * A Contact subclass that holds only a label. getCalculatedLabel returns the string given to the
 * constructor. Every other overridden query returns a neutral value (null, zero or false), and the
 * setters do nothing, so no addresses, counts or relevance are kept.
 */
package de.dfki.km.email2pimo.evaluation.contacts;

import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.util.CountMap;

import java.util.Map;
import java.util.Set;

public class ContactMock extends Contact {

	/**
	 * This field is public and mutable, so any change after construction is what
	 * getCalculatedLabel returns.
	 */
	public String label;
	
	public ContactMock(String label) {
		this.label = label;
	}
	
	@Override
	public Set<String> getAddresses() {
		// Callers get null here, not an empty set, so iterating over the result of this method
		// throws.
		return null;
	}
	public int getExclusiveReceiverCount() {
		return 0;
	}
	public int getFirstOccurrence() {
		return 0;
	}
	public boolean hasAddress(String emailAddress) {
		return false;
	}
	public CountMap<Emailperson.Role> occurrencesCountMap() {
		return null;
	}
	public int occurrencesIn(int year, int month) {
		return 0;
	}
	public CountMap<Emailperson.Role> receivedEmailCountMap(Contact otherContact) {
		return null;
	}
	public Set<Contact> receivedEmailFrom() {
		return null;
	}
	public int receivedEmailSum() {
		return 0;
	}
	public CountMap<Emailperson.Role> sentEmailCountMap(Contact otherContact) {
		return null;
	}
	public int sentEmailSum() {
		return 0;
	}
	public Set<Contact> sentEmailTo() {
		return null;
	}
	public Set<String> getAssignedEmailURIs() {
		return null;
	}
	public String getConceptTypeUri() {
		return null;
	}
	@Override
	public String getConceptUri() {
		return null;
	}
	@Override
	public Double getLabelConfidence() {
		return null;
	}
	public void setConceptTypeUri(String conceptTypeUri) {
	}
	public void setConceptUri(String conceptUri) {
	}
	public boolean hasPimoRelevanceChanged() {
		return false;
	}
	@Override
	public double pimoRelevance() {
		return 0;
	}
	@Override
	public Map<String, Object> pimoRelevanceElements() {
		return null;
	}
	public String pimoRelevanceExplanation() {
		return null;
	}
	public void setPimoRelevanceChanged(boolean b) {
	}
	/**
	 * This is the only method that reads stored state.
	 */
	public String getCalculatedLabel() {
		return this.label;
	}
}
