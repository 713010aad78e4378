/*
 * Builds a semicolon-separated ground-truth file that lists every contact's concept URI, label and
 * address with an empty annotation column, and later reads the hand-annotated file back to write
 * an ARFF file of per-contact sending and receiving ratios, each labelled with its annotation. The
 * list contactUris and the map contactUris2data are shared state: generateGroundTruth fills them
 * before saveGroundTruth writes them, and generateArff first calls loadGroundTruth to rebuild them
 * from the file. main makes sure a contact manager exists, running the analysis pipeline if
 * needed, and then dispatches on the first argument.
 */
package de.dfki.km.email2pimo.evaluation.contacts;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.dfki.km.email2pimo.AnalyzeContentAndRefreshDimensions;
import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;
import de.dfki.km.email2pimo.dimension.contacts.SingleAddressContact;
import de.dfki.km.email2pimo.status.Email2PimoStatus;
import de.dfki.km.email2pimo.util.CollectionsUtil;
import de.dfki.km.email2pimo.util.Payload;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Evaluate the contact type classification algorithm. Create ground-truth
 * and ARFF files.
 * 
 * Examples:
 * 
 *   # generate ground-truth template
 *   EvaluateContactTypes generate-ground-truth
 *   
 *   # generate arff file
 *   EvaluateContactTypes generate-arff
 * 
 */
public class EvaluateContactTypes {
	
	private Logger logger = Logger.getLogger(EvaluateContactTypes.class.getName());
	
	// file with the ground-truth data
	private File groundTruthFile =
		new File(Manager.getInstance().evaluationDirectory(), "CONTACT-TYPES.CSV");
	
	// datastructures
	private List<String> contactUris = Lists.newArrayList();
	/**
	 * Keyed by concept URI; contactUris keeps the row order, which a HashMap does not, so both
	 * must be filled together.
	 */
	private Map<String,Payload> contactUris2data = Maps.newHashMap();
	
	public void generateGroundTruth() {
		// An existing file is never overwritten, so annotations already typed into it are kept.
		if (groundTruthFile.exists()) {
			System.out.println("Ground-truth file already exists.");
			return;
		}
		System.out.print("Generating ground-truth template for CONTACT-TYPES...");
		
		// init data structure
		for (SingleAddressContact contact : (Iterable<SingleAddressContact>) (Iterable) Manager.getInstance().getContactManager().getAllContacts() ) {
			Contact fullContact = (Contact)contact;
			contactUris.add(fullContact.getConceptUri());
			Payload data = new Payload();
			data.setPayload("uri", fullContact.getConceptUri());
			data.setPayload("label", fullContact.getLabel());
			// generateArff later finds the contact again by this address, not by its URI.
			data.setPayload("address", CollectionsUtil.extractSingleObject(fullContact.getAddresses()));
			contactUris2data.put(fullContact.getConceptUri(), data);
		}
		System.out.println(" done.");
		System.out.println("Saving ground-truth file to " + getGroundTruthFile());
		saveGroundTruth();
	}
	
	public void generateArff() {
		loadGroundTruth();
		
		ContactManager cm = Manager.getInstance().getContactManager();
		
		List<String> lines = Lists.newArrayList();
		lines.add("@RELATION contact-types");
		lines.add("");
		lines.add("@ATTRIBUTE senderReceiverOccurrence NUMERIC");
		lines.add("@ATTRIBUTE senderReceiverCount NUMERIC");
		lines.add("@ATTRIBUTE receiverSenderCount NUMERIC");
		lines.add("@ATTRIBUTE type {person,discussion,announcement}");
		lines.add("");
		lines.add("@DATA");
		// Rows with an empty annotation column carry no "annotation" entry, because String.split
		// drops trailing empty fields, so they are skipped here.
		for (String contactUri : contactUris) {
			Payload data = contactUris2data.get(contactUri);
			if (data.hasPayload("annotation")) {
				String address = data.getPayloadAsString("address");
				Contact contact = cm.getContact(address);
				Map<String,Object> pros = contact.pimoRelevanceElements();
				
				Integer occurrencesFrom = (Integer)pros.get("occurrences_from");
				
				// Receiving occurrences are the sum of the to, cc and bcc counts.
				Integer occurrencesTo = ((Integer)pros.get("occurrences_to"))
						+ ((Integer)pros.get("occurrences_cc"))
						+ ((Integer)pros.get("occurrences_bcc"));
				
				Integer senderCount = (Integer)pros.get("sender_count");
				Integer receiverCount = (Integer)pros.get("receiver_count");

				Integer occurrencesSum = (Integer)pros.get("occurrences_sum");
				
				// Only contacts seen more than 10 times in total become data rows.
				if (occurrencesSum > 10) {
					String line = "";
					// Example: 3 occurrences as sender and 9 as receiver give 3/12 = 0.25;
					// sender_count 2 and receiver_count 6 give 0.25 and 0.75 on the next two
					// lines, which always sum to 1.
					line = line + Double.toString((double) occurrencesFrom / (occurrencesFrom + occurrencesTo)) + ",";
					line = line + Double.toString((double) senderCount / (senderCount + receiverCount)) + ",";
					line = line + Double.toString((double) receiverCount / (senderCount + receiverCount)) + ",";
					// The annotation is written verbatim as the nominal class value, so it must be
					// one of person, discussion or announcement for the file to load as ARFF.
					line = line + data.getPayloadAsString("annotation");
					lines.add(line);
				}
			}
		}
		
		try {
			File arffFile = new File(Manager.getInstance().evaluationDirectory(), "contact-topics.arff");
			FileUtils.writeLines(arffFile, lines);
		} catch (IOException e) {
			logger.warn("Could not write ARFF file: " + e.getMessage());
		}
	}
	
	public void loadGroundTruth() {
		// clean up
		contactUris = Lists.newArrayList();
		contactUris2data = Maps.newHashMap();
		
		// read file
		List<String> lines = null;
		try {
			lines = FileUtils.readLines(getGroundTruthFile());
		} catch (IOException e) {
			logger.warn("Could not load ground-truth file: " + e.getMessage());
			// A read failure ends the program with exit status 0.
			System.exit(0);
		}
		// An empty file, or one holding only the header, leaves both structures empty.
		if (lines == null || lines.size() <= 1) {
			return;
		}
		
		// create data structure
		for (int i=1; i < lines.size(); i++) {
			String line = lines.get(i);
			String[] elems = line.split(";");
			if (elems == null || elems.length <= 1) {
				continue;
			}
			// replace marks
			for (int j=0; j < elems.length; j++) {
				// Removes double quotes and turns <sem> back into ';', undoing the escaping in
				// saveGroundTruth; for example "a<sem>b" in quotes becomes a;b.
				elems[j] = elems[j].replaceAll("\\\"", "").replaceAll("<sem>", ";");
			}
			contactUris.add(elems[0]);
			Payload data = new Payload();
			// Columns after the fourth are ignored.
			for (int j=0; j < elems.length; j++) {
				switch (j) {
					case 0: data.setPayload("uri", elems[j]); break;
					case 1: data.setPayload("label", elems[j]); break;
					case 2: data.setPayload("address", elems[j]); break;
					case 3: data.setPayload("annotation", elems[j]); break;
				}
			}
			contactUris2data.put(elems[0], data);
		}
	}
	
	public void saveGroundTruth() {
		List<String> lines = Lists.newArrayList();
		lines.add("URI;LABEL;ADDRESS;ANNOTATION");
		for (String contactUri : contactUris) {
			Payload data = contactUris2data.get(contactUri);
			String line = "";
			// Semicolons inside the URI become <sem> so they do not split the field.
			line = line + data.getPayloadAsString("uri").replaceAll(";", "<sem>") + ";";
			line = line + data.getPayloadAsString("label") + ";";
			line = line + data.getPayloadAsString("address") + ";";
			// The annotation column stays empty until filled in by hand; the trailing ';' ends
			// every row.
			line = line + (data.hasPayload("annotation") ? data.getPayloadAsString("annotation") : "") + ";";
			lines.add(line);
		}
		try {
			FileUtils.writeLines(getGroundTruthFile(), lines);
		} catch (IOException e) {
			logger.error("Could not write ground-truth file: " + e.getMessage());
			System.exit(0);
		}
	}
	
	
	/**
	 * Only the first argument is read; further arguments are ignored.
	 */
	public static void main(String[] args) {
		if (args == null || args.length < 1) {
			usage();
		}
		LinkedList<String> argList = Lists.newLinkedList(Arrays.asList(args));
		ListIterator<String> options = argList.listIterator();
		String cmd = options.next();
		// the contact manager is registered by the pipeline: run it first when started on its own
		if (Manager.getInstance().getContactManager() == null) {
			new AnalyzeContentAndRefreshDimensions(new Email2PimoStatus(), -1).run();
		}
		if (cmd.equalsIgnoreCase("generate-ground-truth")) {
			new EvaluateContactTypes().generateGroundTruth();
		} else
		if (cmd.equalsIgnoreCase("generate-arff")) {
			new EvaluateContactTypes().generateArff();
		} else {
			usage();
		}
	}
	
	/**
	 * Prints the commands and exits with status 0.
	 */
	private static void usage() {
		System.out.println("EvaluateContactTypes usage:");
		
		System.out.println("    generage-ground-truth - Generate the ground-truth file from ContactManager.");
		System.out.println("");
		System.out.println("            generate-arff - Generate ARFF file from the ground-truth");
		System.out.println("                            and the ContactManager");
		System.out.println("");

		
		System.exit(0);
	}

	public File getGroundTruthFile() {
		return groundTruthFile;
	}

}
