/*
 * Serves as the organization dimension: it supplies the organization patterns, screens candidate
 * labels and writes accepted ones as evidence to the database. Patterns call reportConcept, which
 * runs accept, resolves a concept URI through the database of the shared Manager, and inserts one
 * batch: a type evidence, a label occurrence count and, when given, a business-entity evidence.
 * Ranking returns an empty list, and the CSV and database persistence methods do nothing.
 */
package de.dfki.km.email2pimo.dimension.organizations;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMODimension;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.pattern.E2PPattern;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.ontoware.rdf2go.vocabulary.RDF;

/**
 * 
 * This class is the top-level organization manager, collecting and reporting
 * all current patterns concerned with organizations to the main {@link Manager}
 * 
 */
public class OrganizationManager implements PIMODimension {
	/**
	 * Names the confidence columns for the general organization, company and university types.
	 */
	public static final ImmutableSet<String> dbConfCols = ImmutableSet.of(
			"organization_conf", 
			"organization_company_conf",
			"organization_university_conf");

	@Override
	public List<? extends PIMOConcept> rankedConcepts(){
		return Lists.newArrayList();
	}
	
	@Override
	public ArrayListMultimap<Integer, E2PPattern> patternMap(){
		// All three patterns share key 1; the multimap keeps them under that key in insertion
		// order.
		ArrayListMultimap<Integer, E2PPattern> result = ArrayListMultimap.create();
		
		result.put(1, new CompaniesPattern(this));
		result.put(1, new UniversityPattern(this));
		result.put(1, new WeakOrganizationPattern(this));

		// add additional patterns here
		return result;
	}
	
	@Override
	public void persistToCSV(File resultDir, String filenameSupplement) {
	}

	@Override
	public void persistToDB(Connection con) {
	}
	
	/**
	 * A label containing any of these characters is rejected, so "Muster, Inc" is refused because
	 * of its comma.
	 */
	private static final ImmutableSet<String> rejectChars = new ImmutableSet.Builder<String>()
		.add(">")
		.add("<")
		.add(";")
		.add(",")
		.add(":")
		.add("*")
		.build();
	
	@Override
	public boolean accept(String label){
		// Labels shorter than three characters fail, so a bare "AG" or "TU" is never reported.
		if(label.length() < 3)
			return false;
		
		for(String ch : rejectChars)
			if(label.contains(ch))
				return false;
		
		return true;
	}

	@Override
	public void reportConcept(String conceptTypeUri, String label, double conf, String confExpl, Email sourceEmail){
		reportConcept(conceptTypeUri, label, conf, confExpl, sourceEmail, null); 
	}
	
	public void reportConcept(String conceptTypeUri, String label, double conf, String confExpl, Email sourceEmail, String businessEntity){
		// Checked before accept, which would otherwise call length() on null.
		if(label == null)
			return;
		
		if(accept(label)){
			String conceptUri = Manager.getInstance().getE2PDatabase().getOrCreateConceptUri(label);

			// When no concept URI is returned, nothing is written.
			if(conceptUri != null){
				List<DBEvidence> ins = Lists.newArrayList();
				
				ins.add(new DBEvidence(conceptUri, RDF.type.toString(), conceptTypeUri, conf, confExpl, sourceEmail));
				ins.add(DBEvidence.labelOccurrenceCount(conceptUri, label));
				
				if(businessEntity != null){
					// Only set when a caller supplies an entity, such as the canonical form GmbH
					// from the company pattern, and it carries the same confidence and explanation
					// as the type evidence.
					ins.add(new DBEvidence(conceptUri, "urn:email2pimo:hasTypeOfBusinessEntity", businessEntity, conf, confExpl, sourceEmail));
				}
				
				Manager.getInstance().getE2PDatabase().executeEvidenceInserts(ins);
			}
		}
	}
	
}
