/*
 * Builds the contact dimension from per-emailperson statistics: occurrence counts by role, recency
 * counts, label counts, exclusive-receiver counts and per-role counts of mail exchanged between
 * addresses. Callers fill these through the setters and addSentTo/addReceivedFrom, then call
 * update(), which creates one SingleAddressContact per address and runs ContactLabeler and then
 * ContactMerger. Merged mode is on once address2mergedContact is non-null; splitContact and
 * mergeContacts return early without it, and getUser throws without it. Lookups hide contacts
 * whose total occurrences are at or below occurrenceThreshold, and the contactsHaveChanged flag
 * lazily triggers recomputing the occurrence maximum and the relevance estimator. persistToDB
 * ranks the visible contacts, writes them to dim_contacts, links emailpersons to the new rows and
 * refreshes the contact columns of the concepts table.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.accessor.Emailperson.Role;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMODimension;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.evidence.EvidenceManager;
import de.dfki.km.email2pimo.pattern.E2PPattern;
import de.dfki.km.email2pimo.util.CollectionsUtil;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.RDFS;

/**
 * Contacts come in only through the statistics maps and update(); reportConcept and persistToCSV
 * throw UnsupportedOperationException.
 */
public class ContactManager implements PIMODimension, Serializable
{
    private static final long serialVersionUID = 1;
    private static final Logger logger = Logger.getLogger(ContactManager.class.getName());
    private E2PDatabase db;
    private EvidenceManager em;
    /**
     * Keyed by sender address, then recipient address, with a count per Role; filled by addSentTo
     * and handed to each contact in update().
     */
    private Map<String, Map<String, CountMap<Role>>> sentTo = Maps.newHashMap(); // also contains multiple recipients (CC, BCC...)
    /**
     * Mirror of sentTo keyed by recipient address first, then sender address; filled by
     * addReceivedFrom.
     */
    private Map<String, Map<String, CountMap<Role>>> receivedFrom = Maps.newHashMap(); // also contains multiple recipients (CC, BCC...)
    /**
     * Keyed by emailperson id; its key set alone decides which addresses update() turns into
     * contacts.
     */
    private Map<Integer, CountMap<Role>> occurrences;
    /**
     * Largest FROM+TO+CC+BCC sum over the visible contacts, cached by checkContactsChanged and
     * read through maxOccurrenceCount().
     */
    private Integer maxOccurrenceCount;
    /**
     * Recency counts per emailperson id, passed to each contact as its recency map.
     */
    private Map<Integer, CountMap<Integer>> frequencies;
    private Map<Integer, CountMap<String>> labelCounts;
    /**
     * Keyed by emailperson id; update() passes count(id) to each contact as its exclusive-receiver
     * count.
     */
    private CountMap<Integer> exclusiveReceiver;
    private boolean contactsHaveChanged; // true when contacts were added, merged or split since the last statistics update
    private Map<String, SingleAddressContact> address2contact; // maps address to contact (contains ALL contacts)
    /**
     * Null until merging starts; isMerged() tests exactly this field.
     */
    private Map<String, MultiAddressContact> address2mergedContact; // after merging this contains the merged contacts which can be retrieved by each of their addresses
    /**
     * Null after reset() and rebuilt by checkContactsChanged whenever the contact set has changed.
     */
    private ContactPimoRelevanceEstimator cpre;
    private boolean useGazetteers;
    private int patternRounds;
    /**
     * Contacts whose summed occurrences are at or below this value are hidden by getContact,
     * getMergedContact and getAllContacts, and skipped when persisting.
     */
    private int occurrenceThreshold;

    public ContactManager()
    {
        // reset() reads the database and the settings from the Manager instance, so that instance
        // must be configured before a ContactManager is built.
        reset();
    }

    // call this when all contact-related maps are filled
    public void update()
    {
        // Only ids present in the occurrences map become contacts; an id whose address the
        // database cannot resolve is skipped.
        for (Integer i : occurrences.keySet())
        {
            String address = db.getEmailpersonAddress(i);
            if (address != null)
            {
                SingleAddressContact sac = SingleAddressContact.create(address, this);
                // Each map is looked up by the same emailperson id; an id missing from a map
                // yields null for that part of the contact.
                sac.setLabelCountMap(getLabelCountsMap().get(i));
                sac.setOccurrencesCountMap(getOccurrencesMap().get(i));
                sac.setRecencyMap(getFrequenciesMap().get(i));
                sac.setExclusiveReceiverCount(getExclusiveReceiverCountMap().count(i));
                // The two exchange maps are keyed by address, not id; an address that never sent
                // or received mail gets null here.
                sac.setAddress2SentEmailsCount(sentTo.get(address));
                sac.setAddress2ReceivedEmailsCount(receivedFrom.get(address));

                // Goes through addSingleAddressContact so the change flag is set and the
                // statistics get recomputed.
                addSingleAddressContact(sac);
            }
        }

        // make sure every user address has a contact
        for (String userAddress : Manager.getInstance().getUserAddresses())
        {
            // getContact applies the occurrence threshold, so a user address whose contact exists
            // but occurs too rarely is also replaced here by a newly created contact.
            if (getContact(userAddress) == null)
            {
                if (userAddress != null)
                {
                    // Put into the map directly rather than through addSingleAddressContact, so
                    // the change flag is not touched at this step.
                    address2contact.put(userAddress, SingleAddressContact.create(userAddress, this));
                }
            }
        }

        // The gazetteer and pattern-round settings are handed to the labeler only here, so
        // setUseGazetteers and setPatternRounds must be called before update().
        ContactLabeler contactLabeler = new ContactLabeler(this);
        contactLabeler.setEnableGazetteers(useGazetteers);
        contactLabeler.setPatternRounds(patternRounds);
        contactLabeler.run();

        // merge contacts...
        ContactMerger cmerger = new ContactMerger(this);
        cmerger.run();

        // determine the winning labels of all contacts
        for (SingleAddressContact c : getAllContacts())
        {
            // Only contacts above the occurrence threshold are visited, since getAllContacts
            // filters; the returned label is not used here.
            c.getWinningLabelSO(em);
        }
    }

    // recompute the occurrence maximum and relevance estimator if contacts have changed
    public void checkContactsChanged()
    {
        if (isContactsHaveChanged())
        {
            // Cleared before recomputing, so later calls skip the work until a contact is added,
            // merged or split again.
            setContactsHaveChanged(false);

            // With no contacts, or none carrying an occurrence map, the maximum stays
            // Integer.MIN_VALUE.
            int max = Integer.MIN_VALUE;
            for (Contact contact : getMergedContactsIfPossible())
            {
                CountMap<Role> f = contact.occurrencesCountMap();
                if (f != null)
                {
                    // Example: FROM 3, TO 5, CC 1 and BCC 0 give a sum of 9; the largest such sum
                    // over all contacts becomes the maximum.
                    int sum = (f.count(Role.FROM) + f.count(Role.TO) + f.count(Role.CC) + f.count(Role.BCC));
                    if (sum > max)
                    {
                        max = sum;
                    }
                }
            }
            maxOccurrenceCount = max;

            // Rebuilt only after the new maximum is stored, and only when the flag was set.
            cpre = new ContactPimoRelevanceEstimator(this);
        }
    }

    // make sure all contacts have their winning labels assigned
    public void initWinningLabels()
    {
        // Only contacts above the occurrence threshold are visited; this uses
        // getWinningLabelString where update() uses getWinningLabelSO.
        for (SingleAddressContact contact : getAllContacts())
        {
            contact.getWinningLabelString(em);
        }
    }

    /**
     * Replaces one merged contact with two, built from addresses1 with label1 and addresses2 with
     * label2, records the split as user evidence and saves both; before merging it returns at
     * once. The first merged contact found under any listed address is taken as the one being
     * split, so both lists are expected to name its addresses.
     */
    public void splitContact(List<String> addresses1, String label1, List<String> addresses2, String label2)
    {
        if (!isMerged())
        {
            return;
        }

        // remove the old merged contact's mappings
        MultiAddressContact old = null;
        // Every listed address loses its merged mapping, whether or not it maps to the same merged
        // contact.
        for (String address : Iterables.concat(addresses1, addresses2))
        {
            MultiAddressContact removed = address2mergedContact.remove(address);
            if (old == null && removed != null)
            {
                old = removed;
            }
        }
        // Resets the contact columns of the old concept row; the URI is escaped because it is
        // placed in the SQL text as a quoted literal.
        db.update("concepts", "contact_conf=0, contact_person_conf=0, contact_discussion_conf=0, contact_announcement_conf=0, contact_max_conf_concept=NULL, contact_pr=0, contact_pr_expl=NULL", "uri='" + StringEscapeUtils.escapeSql(old.getConceptUri()) + "'");
        db.deleteContact(old);

        // set new evidence
        List<DBEvidence> upd = Lists.newArrayList();
        // Example: addresses1 = [a, b] with label1 = L yields label evidence L for a and for b,
        // plus sameAs a to b and b to a at confidence 1.0; i == j is skipped, so no address is
        // linked to itself.
        for (int i = 0; i < addresses1.size(); i++)
        {
            upd.add(new DBEvidence("mailto:" + addresses1.get(i), RDFS.label.toString(), label1, 1.0, E2P.EvSrc.userInput));
            for (int j = 0; j < addresses1.size(); j++)
            {
                if (i != j)
                {
                    upd.add(new DBEvidence("mailto:" + addresses1.get(i), OWL.sameAs.toString(), "mailto:" + addresses1.get(j), 1.0, E2P.EvSrc.userInput));
                }
            }
        }
        // Each new label gets its own concept, typed with the concept type of the contact being
        // split.
        upd.add(new DBEvidence(db.getOrCreateConceptUri(label1), RDF.type.toString(), old.getConceptTypeUri(), 1.0, E2P.EvSrc.userInput));
        for (int i = 0; i < addresses2.size(); i++)
        {
            upd.add(new DBEvidence("mailto:" + addresses2.get(i), RDFS.label.toString(), label2, 1.0, E2P.EvSrc.userInput));
            for (int j = 0; j < addresses2.size(); j++)
            {
                if (i != j)
                {
                    upd.add(new DBEvidence("mailto:" + addresses2.get(i), OWL.sameAs.toString(), "mailto:" + addresses2.get(j), 1.0, E2P.EvSrc.userInput));
                }
            }
        }
        upd.add(new DBEvidence(db.getOrCreateConceptUri(label2), RDF.type.toString(), old.getConceptTypeUri(), 1.0, E2P.EvSrc.userInput));

        // Every cross pair is denied in both directions at confidence 0.0; [a, b] against [c]
        // gives four entries: a to c, c to a, b to c and c to b.
        for (int i = 0; i < addresses1.size(); i++)
        {
            for (int j = 0; j < addresses2.size(); j++)
            {
                upd.add(new DBEvidence("mailto:" + addresses1.get(i), OWL.sameAs.toString(), "mailto:" + addresses2.get(j), 0.0, E2P.EvSrc.userInput));
                upd.add(new DBEvidence("mailto:" + addresses2.get(j), OWL.sameAs.toString(), "mailto:" + addresses1.get(i), 0.0, E2P.EvSrc.userInput));
            }
        }

        // apply evidence updates
        db.executeEvidenceUpdates(upd);

        // c1's mappings are set from addresses1 as each address is added, while c2's below come
        // from c2.getAddresses().
        MultiAddressContact c1 = MultiAddressContact.create(this);
        for (String address : addresses1)
        {
            c1.addContact(getContact(address));
            this.address2mergedContact.put(address, c1);
        }
        // Setting the flag makes the next maxOccurrenceCount or estimator request recompute both.
        this.setContactsHaveChanged(true);
        // Marks the relevance stale and recomputes it once, before the concept type and URI are
        // assigned.
        c1.setPimoRelevanceChanged(true);
        c1.pimoRelevance();
        c1.setConceptTypeUri(old.getConceptTypeUri());
        c1.setConceptUri(db.getOrCreateConceptUri(label1));

        MultiAddressContact c2 = MultiAddressContact.create(this);
        for (String address : addresses2)
        {
            c2.addContact(getContact(address));
        }
        for (String address : c2.getAddresses())
        {
            this.address2mergedContact.put(address, c2);
        }
        this.setContactsHaveChanged(true);
        c2.setPimoRelevanceChanged(true);
        c2.pimoRelevance();
        c2.setConceptTypeUri(old.getConceptTypeUri());
        c2.setConceptUri(db.getOrCreateConceptUri(label2));

        // update contact/concept values in db
        db.getOrCreateContactId(c1);
        db.getOrCreateContactId(c2);

        // contact_max_conf_concept receives the concept type URI, contact_pr the relevance and
        // contact_pr_expl its explanation, matched by concept URI.
        String sql = "UPDATE concepts SET contact_conf = 1.0, contact_max_conf_concept = ?, contact_pr = ?, contact_pr_expl = ? WHERE uri = ?";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = db.getConnection().prepareStatement(sql);
            // One prepared statement is reused for both new contacts, in the order c1, c2.
            for (MultiAddressContact c : Lists.newArrayList(c1, c2))
            {
                pstmt.setString(1, c.getConceptTypeUri());
                pstmt.setDouble(2, c.pimoRelevance());
                pstmt.setString(3, c.pimoRelevanceExplanation());
                pstmt.setString(4, c.getConceptUri());
                pstmt.execute();
            }
        }
        catch (SQLException e)
        {
            // A failure is only logged; the in-memory split and the evidence already written stay
            // in place.
            logger.warn("Exception saving splitted contact concepts: " + e.getMessage());
        }
        finally
        {
            E2PDatabase.closeStmtRes(pstmt, null);
        }
    }

    /**
     * Merges the contacts behind the given concept URIs into one MultiAddressContact and returns
     * its concept URI; before merging it returns null.
     */
    public String mergeContacts(List<String> conceptUris)
    {
        if (!isMerged())
        {
            return null;
		}

        // A set, so an address reported for more than one of the concepts is added to the new
        // contact only once.
        Set<String> tmp = Sets.newHashSet();
        for (String conceptUri : conceptUris)
        {
            // get addresses
            tmp.addAll(db.getContactAddresses(conceptUri));

            // delete contacts
            db.deleteContact(conceptUri);

            // also reset info in concepts table
            db.update(
                    "concepts",
                    "contact_conf=0, contact_person_conf=0, contact_discussion_conf=0, contact_announcement_conf=0, contact_max_conf_concept=NULL, contact_pr=0, contact_pr_expl=NULL",
                    "uri='" + StringEscapeUtils.escapeSql(conceptUri) + "'");
        }
        // Copied into a list so that address pairs can be indexed; the order follows the set's
        // iteration.
        List<String> addresses = Lists.newArrayList(tmp);

        MultiAddressContact newContact = MultiAddressContact.create(this);
        for (String address : addresses)
        {
            address2mergedContact.remove(address); // remove old mapping from address to removed contact
            newContact.addContact(getContact(address));
            address2mergedContact.put(address, newContact); // set new mapping from address to new contact
        }
        // Setting the flag makes the next maxOccurrenceCount or estimator request recompute both.
        setContactsHaveChanged(true);

        // get and set concept type
        String conceptType = Manager.getInstance().getContactTypeClassifier().classify(newContact);

        // The relevance is marked stale and recomputed after all addresses are added, so it
        // reflects the merged contact.
        newContact.setPimoRelevanceChanged(true);
        newContact.pimoRelevance();
        newContact.setConceptTypeUri(conceptType);
        // The concept URI is looked up or created from the merged contact's label.
        newContact.setConceptUri(db.getOrCreateConceptUri(newContact.getLabel()));

        // update contact/concept values in db
        db.getOrCreateContactId(newContact);

        String sql = "UPDATE concepts SET contact_conf = 1.0, contact_max_conf_concept = ?, contact_pr = ?, contact_pr_expl = ? WHERE uri = ?";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = db.getConnection().prepareStatement(sql);
            pstmt.setString(1, newContact.getConceptTypeUri());
            pstmt.setDouble(2, newContact.pimoRelevance());
            pstmt.setString(3, newContact.pimoRelevanceExplanation());
            pstmt.setString(4, newContact.getConceptUri());
            pstmt.execute();
        }
        catch (SQLException e)
        {
            // A failure is only logged; the contact stays merged in memory and the evidence below
            // is still written.
            logger.warn("Exception saving splitted contact concepts: " + e.getMessage());
        }
        finally
        {
            E2PDatabase.closeStmtRes(pstmt, null);
        }

        List<DBEvidence> upd = Lists.newArrayList();
        // Each pair is visited as (i, j) and (j, i) and both directions are added each time, so
        // for [a, b] the list holds a to b, b to a, b to a, a to b: every link twice.
        for (int i = 0; i < addresses.size(); i++)
        {
            for (int j = 0; j < addresses.size(); j++)
            {
                if (i != j)
                {
                    upd.add(new DBEvidence("mailto:" + addresses.get(i), OWL.sameAs.toString(), "mailto:" + addresses.get(j), 1.0, E2P.EvSrc.userInput));
                    upd.add(new DBEvidence("mailto:" + addresses.get(j), OWL.sameAs.toString(), "mailto:" + addresses.get(i), 1.0, E2P.EvSrc.userInput));
                }
            }
        }
        db.executeEvidenceUpdates(upd);

        return newContact.getConceptUri();
    }

    // (re)initializes all state and reads the settings from the manager
    public void reset()
    {
        // The database comes from the Manager instance; the evidence manager is created fresh, so
        // evidence held in memory is dropped.
        Manager mgr = Manager.getInstance();
        this.db = mgr.getE2PDatabase();
        this.em = new EvidenceManager();

        this.sentTo = Maps.newHashMap();
        this.receivedFrom = Maps.newHashMap();
        this.occurrences = Maps.newHashMap();
        this.frequencies = Maps.newHashMap();
        this.labelCounts = Maps.newHashMap();
        this.exclusiveReceiver = CountMap.create();
        this.contactsHaveChanged = true;
        this.address2contact = Maps.newHashMap();
        // Merged mode is off again until clearMergedContacts or addMergedContact creates the map.
        this.address2mergedContact = null;
        this.cpre = null;

        // These settings can be overridden later with setUseGazetteers and setPatternRounds,
        // before update() passes them to the labeler.
        this.useGazetteers = ((Boolean) mgr.getValue("urn:email2pimo:property:contact:useNameGazetteer"));
        this.patternRounds = (mgr.getValueAsInteger("urn:email2pimo:property:contact:patternRounds"));
        this.occurrenceThreshold = (mgr.getValueAsInteger("urn:email2pimo:property:contact:occurrenceThreshold"));
    }

    /**
     * Compares labels ignoring case over the visible contacts, preferring merged contacts; if
     * several share the label, the first in the map's iteration order wins, and null means no
     * match.
     */
    public Contact findContactWithLabel(String label)
    {
        Set<String> addressesDone = Sets.newHashSet();
        for (String address : address2contact.keySet())
        {
            Contact contact = getMergedContactIfPossible(address);
            if (contact != null && !addressesDone.contains(address))
            {
                if (contact.getLabel() != null && contact.getLabel().equalsIgnoreCase(label))
                {
                    return contact;
                }

                // Marks all addresses of this contact as done, so a merged contact reached through
                // a later address is skipped.
                addressesDone.addAll(contact.getAddresses());
            }
        }
        return null;
    }

    /**
     * Same walk as findContactWithLabel but with an exact, case-sensitive match on the concept
     * URI.
     */
    public Contact findContactWithConceptUri(String conceptUri)
    {
        Set<String> addressesDone = Sets.newHashSet();
        for (String address : address2contact.keySet())
        {
            Contact contact = getMergedContactIfPossible(address);
            if (contact != null && !addressesDone.contains(address))
            {
                if (contact.getConceptUri() != null && contact.getConceptUri().equals(conceptUri))
                {
                    return contact;
                }

                addressesDone.addAll(contact.getAddresses());
            }
        }
        return null;
    }

    @Override
    public void reportConcept(String conceptTypeUri, String label, double conf, String confExpl, Email email)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * A new empty multimap is returned on each call.
     */
    @Override
    public ArrayListMultimap<Integer, E2PPattern> patternMap()
    {
        return ArrayListMultimap.create();
    }

    @Override
    public boolean accept(String concept)
    {
        return true;
    }

    /**
     * Each contact appears once, as its merged contact where one exists and otherwise as its
     * single-address contact, sorted by PIMORelevance.RANKED.
     */
    @Override
    public List<? extends PIMOConcept> rankedConcepts()
    {
        ArrayList<Contact> result = Lists.newArrayList(getMergedContactsIfPossible());
        Collections.sort(result, PIMORelevance.RANKED);
        return result;
    }

    @Override
    public void persistToCSV(File resultDir, String filenameSupplement)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Empties dim_contacts first and stops if that fails; only then are the contact rows inserted
     * and the concept rows updated, in that order.
     */
    @Override
    public void persistToDB(Connection con)
    {
        logger.info("Saving CONTACT concepts to database.");

        // The ranking is computed once and shared by both table updates.
        List<? extends PIMOConcept> result = rankedConcepts();
        logger.info(result.size() + " concepts.");

        if ( !db.truncate("dim_contacts"))
        {
            logger.error("Could not delete old contacts table.");
            return;
        }
        updateContactsTable(result);
        updateConceptsTable(result);
	}

    /**
     * Inserts each contact above the occurrence threshold into dim_contacts on a single-use
     * connection and sets the contact_id of its emailpersons to the generated row id, all
     * committed together at the end.
     */
    private void updateContactsTable(List<? extends PIMOConcept> result)
    {
        Integer contactId = null;
        Connection con = db.getSingleUseConnection();
        PreparedStatement pstmt = null;
        ResultSet res = null;
        
        // prepare INSERT statement for contacts
        try
        {
            // Autocommit is off so all inserts and emailperson updates become visible in one
            // commit after the loop.
            con.setAutoCommit(false);
            pstmt = con.prepareStatement(
                "INSERT INTO dim_contacts SET " +
                "uri = ?, pr = ?, concept = ?, label = ?, label_conf = ?, addresses = ?, " +
                // static features (last part)
                "caf = ?, cbf = ?, rf = ?, " +
                // dynamic features: emails
                "sent_sum = ?, sent_to = ?, sent_cc = ?, sent_bcc = ?, sent_max_by_user = ?, " +
                "received_sum = ?, received_to = ?, received_cc = ?, received_bcc = ?, received_max_by_user = ?, " +
                // dynamic features: occurrences
                "occurrences_sum = ?, occurrences_from = ?, occurrences_sender = ?, occurrences_to = ?, " +
                "occurrences_cc = ?, occurrences_bcc = ?, occurrences_max = ?, " +
                // dynamic features: (multiple) recipients
                "sender_count = ?, receiver_count = ?, exclusive_receiver = ?",
                Statement.RETURN_GENERATED_KEYS);
        }
        catch (SQLException e)
        {
            // If the statement cannot be prepared, nothing is written and nothing is committed.
            logger.warn("Exception creating prepared statement to insert contacts: " + e.getMessage());
            return;
        }

        // execute INSERT statement on dim_contacts
        for (PIMOConcept contactConcept : result)
        {
            Contact contact = (Contact) contactConcept;
            // The same threshold test as getContact: with a threshold of 3, a contact with 3
            // occurrences is skipped and one with 4 is written.
            if (contact.occurrencesCountMap().sum() <= occurrenceThreshold)
                continue; // only list contacts that occur often enough
            
            // Addresses are joined with single spaces, e.g. two addresses a and b give "a b".
            String addresses = "";
            for (String address : contact.getAddresses())
            {
                if (addresses.length() > 0)
                {
                    addresses += " ";
                }
                addresses += address;
            }
            
            // Feature values are read by name; the casts below need caf, cbf and rf as Double and
            // all the other features as Integer.
            Map<String, Object> elems = contact.pimoRelevanceElements();

            try
            {
                pstmt.setString(1, contact.getConceptUri());
                pstmt.setDouble(2, contact.pimoRelevance());
                pstmt.setString(3, contact.getConceptTypeUri());
                // A null label is stored as an empty string and a null label confidence as 0.0.
                pstmt.setString(4,
                    (contact.getLabel() != null ? contact.getLabel() : ""));
                pstmt.setDouble(5, (contact.getLabelConfidence() != null ? contact.getLabelConfidence() : 0.0));
                pstmt.setString(6, addresses);

                pstmt.setDouble(7, (Double) elems.get("caf"));
                pstmt.setDouble(8, (Double) elems.get("cbf"));
                pstmt.setDouble(9, (Double) elems.get("rf"));

                pstmt.setInt(10, (Integer) elems.get("sent_sum"));
                pstmt.setInt(11, (Integer) elems.get("sent_to"));
                pstmt.setInt(12, (Integer) elems.get("sent_cc"));
                pstmt.setInt(13, (Integer) elems.get("sent_bcc"));
                pstmt.setInt(14, (Integer) elems.get("sent_max_by_user"));
                pstmt.setInt(15, (Integer) elems.get("received_sum"));
                pstmt.setInt(16, (Integer) elems.get("received_to"));
                pstmt.setInt(17, (Integer) elems.get("received_cc"));
                pstmt.setInt(18, (Integer) elems.get("received_bcc"));
                pstmt.setInt(19, (Integer) elems.get("received_max_by_user"));

                pstmt.setInt(20, (Integer) elems.get("occurrences_sum"));
                pstmt.setInt(21, (Integer) elems.get("occurrences_from"));
                pstmt.setInt(22, (Integer) elems.get("occurrences_sender"));
                pstmt.setInt(23, (Integer) elems.get("occurrences_to"));
                pstmt.setInt(24, (Integer) elems.get("occurrences_cc"));
                pstmt.setInt(25, (Integer) elems.get("occurrences_bcc"));
                pstmt.setInt(26, (Integer) elems.get("occurrences_max"));

                pstmt.setInt(27, (Integer) elems.get("sender_count"));
                pstmt.setInt(28, (Integer) elems.get("receiver_count"));
                pstmt.setInt(29, (Integer) elems.get("exclusive_receiver"));

                // execute statement and get (generated) contact id
                pstmt.executeUpdate();
                // The generated key is read by the column label GENERATED_KEY; beforeFirst
                // positions the cursor before next().
                res = pstmt.getGeneratedKeys();
                res.beforeFirst();

                if (res.next())
                {
                    contactId = res.getInt("GENERATED_KEY");
                }
            }
            catch (SQLException e)
            {
                logger.warn("Could not persist contact '" + contact.getLabel() + "' to database: " + e.getMessage());
                // Cleared so that the emailperson update below is skipped for a contact whose
                // insert failed.
                contactId = null;
            }
            finally
            {
                // Only the result set is closed here; the insert statement is reused for the next
                // contact.
                E2PDatabase.closeStmtRes(null, res);
            }
            if (contactId != null)
            {
                PreparedStatement pstmt2 = null;
                try
                {
                    // set the contact id of the contact's emailpersons
                    pstmt2 = con.prepareStatement(
                        "UPDATE emailpersons SET contact_id = " + contactId + " WHERE " + "id = ?");
                    
                    // Addresses with no emailperson id in the database are skipped.
                    for (String address : contact.getAddresses())
                    {
                        Integer epid = db.getEmailpersonId(address);
                        if (epid != null)
                        {
                            pstmt2.setInt(1, epid);
                            pstmt2.execute();
                        }
                    }
                }
                catch (SQLException e)
                {
                    logger.warn("Exception when updating emailpersons' contact_id: " + e.getMessage());
                }
                finally
                {
                    E2PDatabase.closeStmtRes(pstmt2, null);
                }
            }
        }
        try
        {
            // If the commit fails, the whole batch of inserts and emailperson updates is rolled
            // back.
            con.commit();
        }
        catch (SQLException e)
        {
            logger.warn("Error committing conctact insertions: " + e.getMessage());
            try
            {
                con.rollback();
            }
            catch (SQLException e1)
            {
                e1.printStackTrace();
            }
        }        
    }
    
    /**
     * Clears the contact columns of the concepts table, then sets them for each contact above the
     * occurrence threshold in a single transaction on its own connection.
     */
    private void updateConceptsTable(List<? extends PIMOConcept> result)
    {
        System.out.println("Updating concepts...");
        // Called with no condition, unlike the per-URI resets in splitContact and mergeContacts.
        db.update(
            "concepts",
            "contact_conf = 0, contact_person_conf = 0, contact_discussion_conf = 0, contact_announcement_conf = 0," +
            " contact_max_conf_concept = NULL, contact_pr = 0, contact_pr_expl = NULL",
            null);
        
        String sql =
            "UPDATE concepts SET contact_conf = 1.0, contact_max_conf_concept = ?, contact_pr = ?, contact_pr_expl = ? WHERE uri = ?";
        
        Connection con = db.getSingleUseConnection();
        PreparedStatement pstmt = null;
        try
        {
            con.setAutoCommit(false);
            pstmt = null;
            try
            {
                pstmt = con.prepareStatement(sql);
                for (PIMOConcept concept : result)
                {
                    Contact contact = (Contact) concept;
                    if (contact.occurrencesCountMap().sum() <= occurrenceThreshold)
                        continue; // only list contacts that occur often enough
                    pstmt.setString(1, contact.getConceptTypeUri());
                    pstmt.setDouble(2, contact.pimoRelevance());
                    pstmt.setString(3, contact.pimoRelevanceExplanation());
                    pstmt.setString(4, contact.getConceptUri());
                    pstmt.execute();
                }
                try
                {
                    con.commit();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                    // Rolled back only when the commit itself fails; a failed update earlier
                    // leaves the transaction uncommitted.
                    con.rollback();
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            // The statement and the connection are closed whether or not the updates succeeded.
            E2PDatabase.closeStmtRes(pstmt, null);
            try
            {
                con.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }        
    }

    /**
     * The same instance that update(), initWinningLabels and updateLabels use to pick winning
     * labels.
     */
    public EvidenceManager getEvidenceManager()
    {
        return this.em;
    }

    /**
     * Set the number of times each emailperson occurs in the emails' senders, recipients and ccs. (Duplicates count.)
     */
    public void setOccurrencesMap(Map<Integer, CountMap<Role>> occurrences)
    {
        this.occurrences = occurrences;
    }

    public Map<Integer, CountMap<Role>> getOccurrencesMap()
    {
        return this.occurrences;
    }

    /**
     * Set the recency counts of each emailperson.
     */
    public void setFrequenciesMap(Map<Integer, CountMap<Integer>> frequencies)
    {
        this.frequencies = frequencies;
    }

    public Map<Integer, CountMap<Integer>> getFrequenciesMap()
    {
        return this.frequencies;
    }

    public void setLabelCountsMap(Map<Integer, CountMap<String>> labelCounts)
    {
        this.labelCounts = labelCounts;
    }

    public Map<Integer, CountMap<String>> getLabelCountsMap()
    {
        return this.labelCounts;
    }

    public CountMap<Integer> getExclusiveReceiverCountMap()
    {
        return this.exclusiveReceiver;
    }

    public void setExclusiveReceiverCountMap(CountMap<Integer> exclusiveReceiver)
    {
        this.exclusiveReceiver = exclusiveReceiver;
    }

    /**
     * Replaces any contact already stored under that address and marks the contact set as changed.
     */
    public void addSingleAddressContact(SingleAddressContact sac)
    {
        this.address2contact.put(sac.getAddress(), sac);
        this.contactsHaveChanged = true;
    }

    /**
     * Starts merged mode with no merged contacts, so that a merge that finds nothing to merge
     * still counts as done.
     */
    public void clearMergedContacts()
    {
        // Also discards any merged contacts already present.
        this.address2mergedContact = Maps.newHashMap();
    }

    /**
     * The first call creates the map and so turns on merged mode; an address already mapped to
     * another merged contact is remapped to this one.
     */
    public void addMergedContact(MultiAddressContact c)
    {
        if (this.address2mergedContact == null)
        {
            this.address2mergedContact = Maps.newHashMap();
        }
        for (String address : c.getAddresses())
        {
            this.address2mergedContact.put(address, c);
        }
    }

    /**
     * Both nesting levels are created on demand; e.g. addSentTo("a", "b", CC, 2) followed by
     * addSentTo("a", "b", CC, 1) leaves sentTo[a][b] with CC = 3.
     */
    public void addSentTo(String from, String to, Role role, int count)
    {
        // map from sender to recipient addresses
        Map<String, CountMap<Role>> toMap = this.sentTo.get(from);
        if (toMap == null)
        {
            toMap = Maps.newHashMap();
            this.sentTo.put(from, toMap);
        }
        // map from recipient address to multiple roles
        CountMap<Role> roleMap = toMap.get(to);
        if (roleMap == null)
        {
            roleMap = CountMap.create();
            toMap.put(to, roleMap);
        }
        roleMap.increment(role, count);
    }

    /**
     * Same as addSentTo but keyed by recipient first, so receivedFrom[to][from] accumulates the
     * role counts.
     */
    public void addReceivedFrom(String to, String from, Role role, int count)
    {
        // map from recipient address to sender addresses
        Map<String, CountMap<Role>> fromMap = this.receivedFrom.get(to);
        if (fromMap == null)
        {
            fromMap = Maps.newHashMap();
            this.receivedFrom.put(to, fromMap);
        }
        // map from sender address to multiple roles
        CountMap<Role> roleMap = fromMap.get(from);
        if (roleMap == null)
        {
            roleMap = CountMap.create();
            fromMap.put(from, roleMap);
        }
        roleMap.increment(role, count);
    }

    public boolean isContactsHaveChanged()
    {
        return this.contactsHaveChanged;
    }

    public void setContactsHaveChanged(boolean contactsHaveChanged)
    {
        this.contactsHaveChanged = contactsHaveChanged;
    }

    public boolean isMerged()
    {
        return this.address2mergedContact != null;
    }

    /**
     * Recomputes the maximum first if contacts changed; unboxing the cached value needs
     * checkContactsChanged to have stored it.
     */
    public int maxOccurrenceCount()
    {
        checkContactsChanged();
        return maxOccurrenceCount;
    }

    /**
     * Largest sum of mails the user sent to any visible contact, the user's own contact included;
     * with no visible contacts it returns Integer.MIN_VALUE.
     */
    public int sentEmailsMax(Contact user)
    {
        int max = Integer.MIN_VALUE;
        for (Contact otherContact : this.getMergedContactsIfPossible())
        {
            int tmp = user.sentEmailCountMap(otherContact).sum();
            if (tmp > max)
            {
                max = tmp;
            }
        }
        return max;
    }

    /**
     * Largest sum of mails the user received from any visible contact; with no visible contacts it
     * returns Integer.MIN_VALUE.
     */
    public int receivedEmailsMax(Contact user)
    {
        int max = Integer.MIN_VALUE;
        for (Contact otherContact : this.getMergedContactsIfPossible())
        {
            int tmp = user.receivedEmailCountMap(otherContact).sum();
            if (tmp > max)
            {
                max = tmp;
            }
        }
        return max;
    }

    public void setPatternRounds(int rounds)
    {
        this.patternRounds = rounds;
    }

    public void setUseGazetteers(boolean b)
    {
        this.useGazetteers = b;
    }

    public ContactPimoRelevanceEstimator getContactPIMORelevanceEstimator()
    {
        // The estimator is rebuilt first if contacts changed, so the caller gets one matching the
        // current contact set.
        checkContactsChanged();
        return this.cpre;
    }

    public Iterable<SingleAddressContact> getAllContactsUnfiltered()
    {
        // Returns the map's value view, including contacts at or below the occurrence threshold.
        return this.address2contact.values();
    }

    public Iterable<SingleAddressContact> getAllContacts()
    {
        // Iterables.filter is lazy, so the threshold is applied each time the result is iterated,
        // against the current map contents.
        return Iterables.filter(this.address2contact.values(), new Predicate<Contact>()
        {
            @Override
            public boolean apply(Contact input)
            {
                return (input.occurrencesCountMap().sum() > occurrenceThreshold);
            }
        });
    }

    /**
     * Returns null both for an unknown address and for a contact at or below the occurrence
     * threshold.
     */
    public SingleAddressContact getContact(String address)
    {
        SingleAddressContact result = this.address2contact.get(address);
        if (result != null)
        {
            if (result.occurrencesCountMap().sum() > occurrenceThreshold)
            {
                return result;
            }
        }
        return null;
    }
    
    public SingleAddressContact getContactUnfiltered(String address)
    {
        return this.address2contact.get(address);
    }
    
    public SingleAddressContact getContact(Emailperson ep)
    {
        return getContact(ep.getAddress());
    }

    /**
     * Only valid in merged mode; before that the map is null and the lookup throws
     * NullPointerException.
     */
    public MultiAddressContact getMergedContact(String address)
    {
        MultiAddressContact result = this.address2mergedContact.get(address);
        if (result != null)
        {
            if (result.occurrencesCountMap().sum() > occurrenceThreshold)
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the merged contact when merged mode is on and one above the threshold exists,
     * otherwise the single-address contact, or null for a null address.
     */
    public Contact getMergedContactIfPossible(String address)
    {
        if (address == null)
        {
            return null;
        }

        Contact result = isMerged() ? getMergedContact(address) : null;
        if (result != null)
        {
            return result;
        }

        return getContact(address);
    }

    /**
     * Same label pass as the end of update(), over the contacts above the occurrence threshold.
     */
    public void updateLabels()
    {
        for (SingleAddressContact c : this.getAllContacts())
        {
            c.getWinningLabelSO(this.em);
        }
    }

    /**
     * Each contact is returned once: merged {a, b} plus single c give two entries, because a
     * merged contact's addresses are marked done when it is first met.
     */
    public Set<Contact> getMergedContactsIfPossible()
    {
        Set<String> addressesAlreadyDone = Sets.newHashSet();
        Set<Contact> result = Sets.newHashSet();
        for (String address : this.address2contact.keySet())
        {
            if (!addressesAlreadyDone.contains(address))
            {
                Contact contact = getMergedContactIfPossible(address);
                if (contact != null)
                {
                    for (String contactAddress : contact.getAddresses())
                    {
                        addressesAlreadyDone.add(contactAddress);
                    }
                    result.add(contact);
                }
            }
        }
        return result;
    }

    /**
     * Compares address sets, so a contact counts as the user only if it holds exactly the user
     * contact's addresses; false when no single user contact exists.
     */
    public boolean isUser(Contact c)
    {
        Contact user = getUser();
        if (user != null)
        {
            return user.getAddresses().equals(c.getAddresses());
        }
        return false;
    }

    /**
     * Collects the contact of each user address after merging; exactly one distinct contact is
     * returned, while none or several yield null with a warning. Before merging it throws
     * IllegalStateException.
     */
    public Contact getUser()
    {
        if (!isMerged())
        {
            throw new IllegalStateException();
        }
        else
        {
            // since multiple addresses can be assigned to the same user, more
            // than one user contact can possibly exist
            Set<Contact> userContacts = Sets.newHashSet();
            for (String address : Manager.getInstance().getUserAddresses())
            {
                // Unknown user addresses and those below the occurrence threshold give null and
                // are skipped.
                Contact c = this.getMergedContactIfPossible(address);
                if (c != null)
                {
                    userContacts.add(c);
                }
            }
            // Several entries arise when user addresses were not merged into one contact.
            if (userContacts.size() > 1)
            {
                logger.warn("More than one user contact after merging!");
                return null;
            }
            else if (userContacts.size() == 1)
            {
                return CollectionsUtil.<Contact> extractSingleObject(userContacts);
            }
            else
            {
                logger.warn("User contact is missing after merging!");
                return null;
            }
        }
    }
}
