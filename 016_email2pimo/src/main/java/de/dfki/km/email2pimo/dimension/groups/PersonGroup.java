/*
 * Models a group made up of persons only. Its URI, label and relevance are computed on first read
 * and then cached. The URI comes from getEpIdsHash(), and the label and topics come from topic
 * extraction over the group's assigned emails. The relevance is the average pr of the members'
 * contacts, scaled by the log of how often the group occurred against the log of the largest group
 * occurrence.
 */
package de.dfki.km.email2pimo.dimension.groups;

import com.google.common.base.Joiner;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.area51.topicextraction.TermClusteringTest;
import de.dfki.km.email2pimo.util.Payload;

import java.util.List;
import java.util.Map;

public class PersonGroup extends Group {
	
	private static final long serialVersionUID = 1L;
	private String label = null;
	private double pimoRelevance;
	private String pimoRelevanceExplanation = "";
	
	
	public PersonGroup(GroupManager gm) {
		super(gm);
	}
	

	@Override
	public String getConceptUri() {
		if (conceptUri == null) {
			// Built once and cached in the inherited field, so later member changes do not alter
			// the URI.
			conceptUri = "urn:email2pimo:concept:group:"+getEpIdsHash();
		}
		return conceptUri;
	}
	
	@Override
	public String getConceptTypeUri() {
		return "urn:email2pimo:group";
	}
	
	@Override
	public String getLabel() {
		if(label == null) {
			createLabel();
		}
		return label;
	}
	
	@Override
	public Double getLabelConfidence() {
		throw new UnsupportedOperationException();
	}
	
	private void createLabel() {
		//TODO: meaningful group label generation?!
		//TODO: this is quick and dirty
		
		TermClusteringTest tct = new TermClusteringTest();
		tct.goForEmailSet(Manager.getInstance().getE2PDatabase(), getAssignedEmailURIs());
		List<String> topics = tct.topMergedTopics();
		
		// With no topics the label stays null, so each getLabel() call reruns the extraction and
		// no label evidence is written.
		if(!topics.isEmpty()){
			label =  ""+ Joiner.on(", ").join(topics) + " Group";
			setTopics(topics);
		}
	}
	
	
	@Override
	public double pimoRelevance() {
		// Computed only while the inherited change flag is set; the flag is cleared before the
		// work starts.
		if(hasPimoRelevanceChanged()) {
			setPimoRelevanceChanged(false);
			double result = 0;
			int count = 0;
			for (Payload contactPL : gm.getContactInfo(epIds)) {
				result += contactPL.getPayloadAsDouble("pr");
				count++;
			}
			if(count == 0)
				return 0d;
			
			// The average contact PR scaled by log(occurrence)/log(max). For example, 10
			// occurrences with a maximum of 100 gives 1/2 of the average. A maximum of 1 makes the
			// divisor log10(1) = 0, so the scale is taken as 0 then.
			double maxLog = Math.log10(gm.maxOccurrence());
			this.pimoRelevance = ((maxLog > 0 ? Math.log10(occurrence())/maxLog : 0d) * (result / count));
			this.pimoRelevanceExplanation = "No explanation.";
		}
		return pimoRelevance;
	}

	@Override
	public String pimoRelevanceExplanation() {
		return pimoRelevanceExplanation;
	}


	@Override
	public Map<String, Object> pimoRelevanceElements() {
		throw new UnsupportedOperationException();
	}

}
