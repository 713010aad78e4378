package de.dfki.km.email2pimo.evaluation.contacts;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ContactResultSet {

	private static final Logger logger = Logger.getLogger(ContactResultSet.class.getName());
	
	/**
	 * Results equal by concept, label and addresses are stored once; a second add with such a
	 * result is ignored by the set.
	 */
	private Set<ContactResult> contactResults;
	/**
	 * Not updated by remove, so removed results can still be reached through an address lookup.
	 */
	private HashMultimap<String, ContactResult> address2contactResult;
	
	public ContactResultSet() {
		this.contactResults = Sets.newHashSet();
		this.address2contactResult = HashMultimap.create();
	}
	
	/**
	 * Initialize ContactResultSet directly from a ContactManager.
	 * Does it stupidly, i.e., fills all ContactResults attributes and
	 * puts them into the set.
	 */
	public void initFromManager(ContactManager cm) {
		// Only one initialization is allowed per set.
		if (!contactResults.isEmpty()) {
			throw new IllegalStateException("ContactResultSet is already initialized!");
		}
		
		// init winning labels of possible
		cm.initWinningLabels();
		
		// use merged contacts if possible
		for (Contact c : cm.getMergedContactsIfPossible()) {
			
			// Throws if the contact returns null addresses.
			List<String> addressList = Lists.newArrayList(c.getAddresses());
			
			add(new ContactResult(
					c.pimoRelevance(),
					"Contact", // we can only get contacts at the moment; Concept=Contact
					c.getLabel(),
					c.getLabelConfidence(),
					null, // we do not initialize LabelOK
					null, // we do not initialize LabelCorrection
					addressList));
		}
	}
	
	/**
	 * Imports contact results from a CSV file.
	 * We rely on the correct formatting and not check if it is really true and
	 * does not fail. As we do exception handling, we should be able to continue
	 * execution anyway.
	 * @param file
	 */
	public void initFromCSV(File file) {
		
		if (!contactResults.isEmpty()) {
			throw new IllegalStateException("ContactResultSet is already initialized!");
		}
		
		// Only logs; reading then fails with an exception that is printed below, leaving the set
		// empty.
		if (!file.exists() || file.isDirectory()) {
			logger.warn("Could not initialize ContactResultSet from file " + file.getAbsolutePath() + ". The file either not exists or is a directory.");
		}
		
		// read each line and build a ContactResult
		BufferedReader in = null;
		
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			boolean first = true; // ignore the first header line
			String line = null;
			while ((line = in.readLine()) != null) {
				
				if (first) {
					first = false;
				} else {
					try {
						add(new ContactResult(line));
					} catch (IllegalArgumentException e) {
						logger.warn("Contact result line from CSV file could not be parsed: " + line);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the contact result set to a semicolon delimited CSV with header,
	 * using the platform default encoding.
	 * @param file
	 */
	public void persistAsCSV(File file) {

		char delim = ';';
		
		Writer fw = null;
		
		try {
			fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));
			
			// header row
			String line = "";
			boolean first = true;
			for (String str : ContactResult.headerCSV()) {
				if (first) {
					first = false;
				} else {
					line += delim;
				}
				line += str;
			}
			fw.write(line + System.getProperty("line.separator"));
			
			// copy to a list and sort it
			List<ContactResult> ranked = Lists.newArrayList(contactResults);
			// Rows are written from highest to lowest relevance.
			Collections.sort(ranked);
			
			// each line for one result
			for (ContactResult cr : ranked) {
				line = "";
				first = true;
				for (String str : cr.toCSV()) {
					if (first) {
						first = false;
					} else {
						line += delim;
					}
					// Values are written unquoted, so a value containing the delimiter will shift
					// columns on reading back.
					line += str;
				}
				fw.write(line + System.getProperty("line.separator"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Throws if the result has null addresses.
	 */
	public void add(ContactResult cr) {
		contactResults.add(cr);
		
		// add to multimap
		for (String address : cr.getAddresses()) {
			address2contactResult.put(address, cr);
		}
	}
	
	public int size() {
		return contactResults.size();
	}
	
	public void remove(ContactResult cr) {
		contactResults.remove(cr);
	}
	
	public HashMultimap<String, ContactResult> getAddress2ContactResultMap() {
		return address2contactResult;
	}
	
	/**
	 * Annotates missing label information. To be annotated elements in
	 * this result set are automatically searched in the RHS to find
	 * annotations if possible.
	 * @param other
	 */
	public void autoAnnotate(ContactResultSet other) {
		// Results are changed in place; their hash does not depend on annotation, so set
		// membership stays valid.
		for (ContactResult cr : contactResults) {
			// look for the equivalent one in "other" with all fields identical
			if (cr.isMissingAnnotations()) {
				ContactResult crAnno = other.find(cr.getConcept(), cr.getLabel(), cr.getAddresses());
				if (crAnno != null) {
					// copy the OK and correction values
					// even if they are null, we do not care
					cr.setLabelOK(crAnno.isLabelOK());
					cr.setLabelCorrection(crAnno.getLabelCorrection());
				}
			}
		}
	}
	
	/**
	 * Takes all annotations made within this result set (should be the newly
	 * annotated, otherwise no new annotations will be transfered) and transfers
	 * them into the other result set.
	 * - - - - - - RULES - - - - - -
	 * (1) a negative annotation is added to "other" if no identical element exists there,
	 * otherwise the existing element takes over the annotation and correction.
	 * (2) a positive annotation is added to "other" if no identical element exists there
	 * and no element in "other" sharing one of its email addresses is annotated positively.
	 * Such conflicts are printed so that the annotated data can be checked manually.
	 * @param other
	 */
	public void extractAnnotations(ContactResultSet other) {
		for (ContactResult cr : contactResults) {
			if (cr.hasValidAnnotations()) {
				
				// YES/NO annotation is set
				if (cr.isLabelOK()) {
					
					// case "label is correct" (positive annotation)
					// check if exists in the search set
					// if not, add it
					// check if there is a contact, which contains one of the email addresses we want to add to a positive cluster
					// if so output a conflict message and do not add
					ContactResult anno = other.find(cr.getConcept(), cr.getLabel(), cr.getAddresses());
					if (anno == null) {
						
						// lookup all elements which contain one of their email addresses
						Set<ContactResult> annosWithOneEmail = Sets.newHashSet();
						for (String address : cr.getAddresses()) {
							annosWithOneEmail.addAll(other.getAddress2ContactResultMap().get(address));
						}
						
						// find potential conflicts as described above (2)
						boolean hasConflict = false; // should not happen in the best case
						for (ContactResult cr2 : annosWithOneEmail) {
							
							// A result sharing an address that has no judgement is not
							// counted as a conflict.
							if (Boolean.TRUE.equals(cr2.isLabelOK())) {
								
								System.out.println("CONFLICTING ANNOTATION!");
								System.out.println("  RESULT-FILE:  " + cr.getConcept() + " " + cr.getLabel() + " " + cr.getAddresses());
								System.out.println("  GROUND-TRUTH: " + cr2.getConcept() + " " + cr2.getLabel() + " " + cr2.getAddresses());
								
								hasConflict = true;
							}
						}
						
						// add if no conflict
						if (!hasConflict) {
							// New entries get relevance zero and confidence 0.0, and share the
							// same address list as the source.
							anno = new ContactResult(0, cr.getConcept(), cr.getLabel(), 0.0, cr.isLabelOK(), cr.getLabelCorrection(), cr.getAddresses());
							other.add(anno);
						}
					}
				} else {
					// case "label is wrong" (negative annotation)
					// check if exists in the search set
					// if not: add it
					ContactResult anno = other.find(cr.getConcept(), cr.getLabel(), cr.getAddresses());
					if (anno == null) {
						
						// not existing, simply add
						anno = new ContactResult(0, cr.getConcept(), cr.getLabel(), 0.0, cr.isLabelOK(), cr.getLabelCorrection(), cr.getAddresses());
						other.add(anno);
					} else {
						// exists, change OK label
						anno.setLabelOK(cr.isLabelOK());
						// An existing element takes the new judgement and correction, even if the
						// correction is empty.
						anno.setLabelCorrection(cr.getLabelCorrection()); // new information is better than old one
					}
				}
			}
		}
	}
	
	public boolean hasResult(String searchConcept, String searchLabel, List<String> searchAddresses) {
		return (find(searchConcept, searchLabel, searchAddresses) != null);
	}
	
	public ContactResult find(String searchConcept, String searchLabel, List<String> searchAddresses) {
		ContactResult result = null;
		for (ContactResult cr : contactResults) {
			
			// sets should be enough, we do not want the lists to be equal which would be too hard ;-)
			Set<String> s1 = Sets.newHashSet();
			if (searchAddresses != null) {
				s1.addAll(searchAddresses);
			}
			
			Set<String> s2 = Sets.newHashSet();
			if (cr.getAddresses() != null) {
				s2.addAll(cr.getAddresses());
			}
			
			// Throws if a stored result has a null concept; labels compare as empty strings when
			// missing, and addresses compare as sets ignoring order and duplicates.
			if (cr.getConcept().equals(searchConcept) &&
				cr.getLabel().equals(searchLabel) &&
				s1.equals(s2)) {
				return cr;
			}
		}
		return result;
	}
	
	public List<ContactResult> rankedResults() {
		// Sorted by relevance, highest first; ties keep an order that depends on the hash set.
		List<ContactResult> result = Lists.newArrayList(contactResults);
		Collections.sort(result);
		return result;
	}
	
	public List<String> resultList() {
		List<String> result = Lists.newArrayList();
		List<ContactResult> ranked = Lists.newArrayList(contactResults);
		Collections.sort(ranked);
		for (ContactResult cr : ranked) {
			result.add(cr.getLabelOrAddress());
		}
		return result;
	}
	
	public Set<ContactResult> getContactResults() {
		return this.contactResults;
	}
}
