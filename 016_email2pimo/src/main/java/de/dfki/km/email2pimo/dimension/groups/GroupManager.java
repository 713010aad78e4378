/*
 * Builds groups of contacts from the recipient lists of emails and writes them to the database as
 * group concepts. The constructor runs reset(), and init() must follow it: init() loads the
 * email-person-to-contact maps and the contact payload cache that reportGroupOccurrence and
 * getContactInfo read. Each reported email is sorted into person and discussion contacts, and it
 * then creates or updates a PersonGroup or a DiscussionGroup in the shared groups map. The
 * groupsHaveChanged flag tells checkChanged() when to recompute the cached user URI and the
 * largest group size. persistToDB() then filters the groups by size, ranks them, and writes types,
 * labels, memberships and topics in a fixed order.
 */
package de.dfki.km.email2pimo.dimension.groups;

import com.google.common.base.Function;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMODimension;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.pattern.E2PPattern;
import de.dfki.km.email2pimo.util.Payload;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.vocabulary.RDFS;

public class GroupManager implements PIMODimension {

    private static final Logger logger = Logger.getLogger(GroupManager.class.getName());

    /**
     * Lock for MessageDigest.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * MessageDigest.
     */
    private MessageDigest md;
    /**
     * Taken from the Manager singleton in reset(); serves both the contact lookups in init() and
     * every write in persistToDB().
     */
    private E2PDatabase db;

    /**
     * Filled by initEpId2ContactUriMap(); several email person ids can point to the same contact
     * URI.
     */
    private Map<Integer, String> epId2ContactUri;
    /**
     * Reverse of epId2ContactUri as a HashMultimap, so each contact maps to a set of email person
     * ids; the process methods cast that view to Set<Integer>.
     */
    private Multimap<String, Integer> contactUri2epIds;
    private Map<String, Payload> cacheContacts; //caches the contact data from the db per contact URI, so we don't have to look it up in the db every time

    /**
     * A person group is keyed by the ids of all its person contacts, and a discussion group by a
     * one-element set holding its discussion contact's id. Because keys are sets, the same
     * recipients in any order reach the same group.
     */
    private Map<Set<Integer>, Group> groups;
    /**
     * Starts true, so the first getter computes the cached values; every reportGroupOccurrence
     * call sets it again.
     */
    private boolean groupsHaveChanged = true;
    private String userConceptUri;
    /**
     * Largest size() among the groups, recomputed lazily; PersonGroup uses its log as the
     * relevance divisor.
     */
    private int maxGroupOccurrence;

    /**
     * Only reset() runs here; init() must still be called before reporting occurrences, because it
     * builds the lookup maps.
     */
    public GroupManager() {
        reset();
    }

    /**
     * Resets the manager! To populate groups again, call init() after reset().
     */
    public void reset() {
        // If SHA-256 is unavailable, only the stack trace is printed and md keeps its previous
        // value, which is null after construction.
        try {
            this.md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        this.db = Manager.getInstance().getE2PDatabase();
        // Only the groups are cleared; the contact maps stay until init() rebuilds them.
        this.groups = Maps.newHashMap();
    }

    public void init() {
        initEpId2ContactUriMap(); //map is needed to map the email group constellation to the PIMO contact URI
        // Loads the contact payloads; reportGroupOccurrence needs this cache as well as the id
        // map.
        initContacts();
    }

    /**
     * For an unknown URI the Guava multimap returns an empty collection rather than null.
     */
    public Collection<Integer> getEpIdsOfContactUri(String contactUri) {
        return contactUri2epIds.get(contactUri);
    }

    /**
     * Ids with no contact, and contacts missing from the cache, are skipped; ids that share a
     * contact add the same payload object, so it counts once.
     */
    public Set<Payload> getContactInfo(Set<Integer> epIds) {
        Set<Payload> result = Sets.newHashSet();
        for (Integer epId : epIds) {
            String contactUri = epId2ContactUri.get(epId);
            if (contactUri != null) {
                Payload pl = cacheContacts.get(contactUri);
                if (pl != null) {
                    result.add(pl);
                }
            }
        }
        return result;
    }

    /**
     * Populates epId2ContactUri map.
     */
    private void initEpId2ContactUriMap() {
        // Fresh maps on each call, so a repeated init() does not keep old rows.
        epId2ContactUri = Maps.newHashMap();
        contactUri2epIds = HashMultimap.create();

        // Inner join: email persons without a contact are left out, so epId2ContactUri.get returns
        // null for them.
        String sql = "SELECT ep.id as id, c.uri as uri FROM emailpersons ep, dim_contacts c WHERE ep.contact_id = c.id";
        Statement stmt = null;
        ResultSet res = null;
        try {
            stmt = db.getConnection().createStatement();
            res = stmt.executeQuery(sql);
            while (res.next()) {
                String contactUri = res.getString("uri");
                Integer epId = res.getInt("id");
                // A contact with several email persons ends up with all of their ids in the
                // multimap.
                epId2ContactUri.put(epId, contactUri);
                contactUri2epIds.put(contactUri, epId);
            }
        } catch (SQLException e) {
            // On failure the maps keep the rows read so far; the error is only logged.
            logger.warn("Exception initializing contacts: " + e.getMessage());
        } finally {
            E2PDatabase.closeStmtRes(stmt, res);
        }
    }

    private void initContacts() {
        cacheContacts = Maps.newHashMap();
        // The join keeps only contacts that also have a concepts row; each payload holds the
        // numeric id used in group keys, the pr score and the most confident concept type.
        String sql = "SELECT c.id as id, c.uri as uri, c.pr as pr, pc.contact_max_conf_concept as concept FROM dim_contacts c JOIN concepts pc ON c.uri = pc.uri";
        Statement stmt = null;
        ResultSet res = null;
        try {
            stmt = db.getConnection().createStatement();
            res = stmt.executeQuery(sql);
            while (res.next()) {
                Payload pl = new Payload();
                pl.setPayload("id", res.getInt("id"));
                pl.setPayload("pr", res.getDouble("pr"));
                pl.setPayload("conceptType", res.getString("concept"));
                // Keyed by URI, the same form as the values of epId2ContactUri.
                cacheContacts.put(res.getString("uri"), pl);
            }
        } catch (SQLException e) {
            logger.warn("Exception initializing contacts: " + e.getMessage());
        } finally {
            E2PDatabase.closeStmtRes(stmt, res);
        }
    }

    /**
     * Check if the groups have changed. If so, update properties.
     */
    private void checkChanged() {
        // Recomputes only after a change; between reports, repeated getters reuse the cached
        // values.
        if (groupsHaveChanged) {
            groupsHaveChanged = false;
            this.userConceptUri = db.getUserUri();
            // Starts at 0, so with no groups maxOccurrence() returns 0.
            this.maxGroupOccurrence = 0;

            for (Group g : groups.values()) {
                int s = g.size();
                if (s > maxGroupOccurrence) {
                    maxGroupOccurrence = s;
                }
            }
        }
    }

    public String getUserConceptUri() {
        checkChanged();
        return userConceptUri;
    }

    public int maxOccurrence() {
        checkChanged();
        return this.maxGroupOccurrence;
    }

    /**
     * Registers a group for this email, if the conditions are met.
     *
     * @param emailId ID of the email
     * @param epIds ',' separated list of EmailPerson ids
     * @param fromEpId Email person id of the sender
     */
    public void reportGroupOccurrence(int emailId, String epIds, int fromEpId) {
        // Set before any early return, so even a rejected email makes the next getter recompute.
        groupsHaveChanged = true;
        String emailUri = db.getEmailUri(emailId);
        // A sender with no contact ends the method, and no group is registered for this email.
        String fromContactUri = epId2ContactUri.get(fromEpId);
        if (fromContactUri == null) {
            return;
        }
        Set<String> personUris = Sets.newHashSet();
        Set<String> discussionUris = Sets.newHashSet();

        // Lazy view: each id is parsed and looked up only as the loop reaches it, e.g. "3,7" gives
        // the URIs of ids 3 and 7; a non-numeric entry throws NumberFormatException there.
        Iterable<String> contactUris = Iterables.transform(Lists.newArrayList(epIds.split(",")), new Function<String, String>() {
            // Needed for conversion of email person ID to contact URI.
            @Override
            public String apply(String from) {
                return epId2ContactUri.get(Integer.parseInt(from));
            }
        });

        // Find out wether we have a person group or a discussion group.
        for (String contactUri : contactUris) {
            // Returning here rejects the whole email, even when the other recipients are known.
            if (contactUri == null) {
                // No contact for one of the email persons found.
                return;
            }
            Payload pl = cacheContacts.get(contactUri);
            // Contacts whose type matches none of the three values below are ignored: they neither
            // count toward the member size nor block the email.
            String conceptTypeUri = pl.getPayloadAsString("conceptType");

            if (conceptTypeUri.equals("urn:email2pimo:contact:contact") || conceptTypeUri.equals("urn:email2pimo:contact:person")) {
                personUris.add(contactUri);
            } else if (conceptTypeUri.equals("urn:email2pimo:contact:discussion")) {
                discussionUris.add(contactUri);
            }
        }

        // Discussion and person contacts together update one discussion group per discussion
        // contact. Persons alone register a person group only at or above minMemberSize. Anything
        // else registers nothing. Example: with minMemberSize 3, two persons and no discussion
        // contact give no group.
        if (!(discussionUris.isEmpty() || personUris.isEmpty())) {
            //group with a discussion!
            //then: every discussion contact gets a new discussion group
            for (String discussionUri : discussionUris) {
                processDiscussionGroup(emailUri, discussionUri, personUris, fromContactUri);
            }
        } else if (discussionUris.isEmpty() && personUris.size() >= Manager.getInstance().getValueAsInteger("urn:email2pimo:property:group:minMemberSize")) {
            //it only contains real persons and the min member size threshold is met
            processPersonGroup(emailUri, personUris, fromContactUri);
        }
    }

    private void processPersonGroup(String emailUri, Set<String> personUris, String fromContactUri) {
        // The key uses contact ids, not email person ids, so it matches whichever addresses of
        // each contact appeared.
        Set<Integer> key = Sets.newHashSet();
        for (String personUri : personUris) {
            Payload pl = cacheContacts.get(personUri);
            key.add((Integer) pl.getPayload("id"));
        }
        Group g = groups.get(key);
        // Members are added only when the group is created; later emails with the same key only
        // add an occurrence.
        if (g == null) {
            g = new PersonGroup(this);
            for (String personUri : personUris) {
                g.add(personUri, (Set<Integer>) contactUri2epIds.get(personUri)); //get the email person ids for the contact id
            }
            groups.put(key, g);
        }

        g.addOccurence(emailUri, fromContactUri);
    }

    private void processDiscussionGroup(String emailUri, String discussionUri, Set<String> personUris, String fromContactUri) {
        //Discussion groups are keyed by the id of the discussion contact; create a new one if required.
        Payload pl = cacheContacts.get(discussionUri);
        // A one-element set, so each discussion contact has exactly one group, whichever persons
        // took part.
        Set<Integer> key = Sets.newHashSet(new Integer[]{(Integer) pl.getPayload("id")});
        Group g = groups.get(key);
        if (g == null) {
            g = new DiscussionGroup(this, discussionUri);
            groups.put(key, g);
        }

        // Unlike person groups, members are added on every email, so the group gathers all persons
        // ever seen with this discussion contact; add is called again for persons seen before.
        for (String personUri : personUris) {
            g.add(personUri, (Set<Integer>) contactUri2epIds.get(personUri)); //get the email person ids for the contact id
        }
        g.addOccurence(emailUri, fromContactUri);
    }

    /**
     * Calculates the message digest of the given string. (SHA-256!)
     *
     * @param input A string
     * @return SHA-256 hash of the given input string.
     */
    public String messageDigest(String input) {
        StringBuffer result = new StringBuffer();

        // The lock serialises use of the single shared MessageDigest, which keeps state between
        // reset and digest.
        lock.lock();
        try {
            md.reset();
            // getBytes() uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            byte[] bytes = md.digest(input.getBytes());
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 0xFF turns a negative byte into 0..255, e.g. -1 gives "ff"; values
                // below 16 give a single digit, e.g. 10 gives "a".
                result.append(Integer.toHexString(0xFF & bytes[i]));
            }
        } finally {
            lock.unlock();
        }

        return result.toString();
    }

    @Override
    public boolean accept(String label) {
        // This dimension never filters labels.
        return true;
    }

    @Override
    public ArrayListMultimap<Integer, E2PPattern> patternMap() {
        // Always a fresh, empty multimap: groups are built from reportGroupOccurrence, not from
        // patterns.
        return ArrayListMultimap.create();
    }

    @Override
    public void persistToDB(Connection con) {
        // The given connection is not used; persistToDB() opens its own single-use connections.
        persistToDB();
    }

    public void persistToDB() {
        // 0.) filter groups with min size requirements
        Map<Set<Integer>, Group> validGroups = Maps.newHashMap();
        for (Set<Integer> key : groups.keySet()) {
            Group group = groups.get(key);

            // Both thresholds come from the Manager configuration. For example, minEmailSize 2 and
            // minMemberSize 3 keep a group only with at least two assigned emails and three
            // members. Discussion groups, which were not size-checked when reported, are filtered
            // here too.
            if (group.getAssignedEmailURIs().size() >= Manager.getInstance().getValueAsInteger("urn:email2pimo:property:group:minEmailSize")
                    && group.getMembers().size() >= Manager.getInstance().getValueAsInteger("urn:email2pimo:property:group:minMemberSize")) {
                validGroups.put(key, group);
            }
        }
        // Dropped groups leave the manager itself, so later getGroup and rankedConcepts calls see
        // only the kept groups.
        this.groups = validGroups;

        // 1) get ranking of valid groups (required for concept URI generation)
        logger.info("Ranking group concepts...");
        List<? extends PIMOConcept> concepts = rankedConcepts();

        // 2) concept URIs are needed for the concept and group_contacts table, also need value for label evidences!
        logger.info("Creating missing group concept uris...");
        db.getOrCreateConceptUris(concepts, Group.FUNCTION_CONCEPT2LABEL);

        // 3) concept table: concept type confidences and group relevance
        logger.info("Updating group concept confidences...");
        updateGroupConcepts(concepts);

        // 4) label evidences
        logger.info("Updating group labels...");
        updateGroupLabels(concepts);
        // 4.9) Update concepts label and summarization.
        db.updateConceptLabels();

        // 5) group_contacts table
        logger.info("Updating contact partOf group relations...");
        updateGroupContactsTable(concepts);

        // 6) group topics: (confidence: 0.1)
        logger.info("Inserting group topics...");
        insertGroupTopics(concepts);
    }

    private void updateGroupConcepts(List<? extends PIMOConcept> concepts) {
        // Parameters 1 to 3 are the type confidences and the most confident type, 4 and 5 the
        // relevance and its explanation, 6 the URI of the row to update.
        String sql = "UPDATE concepts SET group_conf = ?, group_discussion_conf = ?, group_max_conf_concept = ?, " // set concept type confidence props
                + "group_pr = ?, group_pr_expl = ?" //set group PR + expl
                + " WHERE uri = ?";

        // database connection & set up
        Connection con = null;
        try {
            // Autocommit is off, so all rows are committed together by the commit below.
            con = db.getSingleUseConnection();
            con.setAutoCommit(false);
        } catch (SQLException e) {
            logger.error("Could not create connection: " + e.getMessage());
            // Without a connection nothing is written, and persistToDB goes on with the next step.
            return;
        }

        PreparedStatement pstmt = null;

        // write updates per concept
        // (should be all, cause we should have all URIs at this point!)
        try {
            pstmt = con.prepareStatement(sql);
            for (PIMOConcept concept : concepts) {
                Group group = (Group) concept;
                double groupConf;
                double groupDiscussionConf;
                String maxConfConcept;

                // Each group gets confidence 1.0 for its own type and 0 for the other; any other
                // type URI writes zeros and a null most-confident type.
                if (group.getConceptTypeUri().equals("urn:email2pimo:group")) {
                    groupConf = 1.0d;
                    groupDiscussionConf = 0d;

                    maxConfConcept = "urn:email2pimo:group";
                } else if (group.getConceptTypeUri().equals("urn:email2pimo:group:discussion")) {
                    groupConf = 0d;
                    groupDiscussionConf = 1.0d;

                    maxConfConcept = "urn:email2pimo:group:discussion";
                } else {
                    logger.error("Could not process concept type uri: " + concept.getConceptTypeUri());
                    groupConf = 0d;
                    groupDiscussionConf = 0d;
                    maxConfConcept = null;
                }

                pstmt.setDouble(1, groupConf);
                pstmt.setDouble(2, groupDiscussionConf);
                pstmt.setString(3, maxConfConcept);
                // For a PersonGroup this may compute the relevance now, from maxOccurrence() and
                // the cached contact pr values.
                pstmt.setDouble(4, group.pimoRelevance());
                pstmt.setString(5, group.pimoRelevanceExplanation());
                pstmt.setString(6, group.getConceptUri());

                pstmt.execute();
            }
        } catch (SQLException e) {
            // An SQL error ends the loop, but the commit below still runs, so rows updated before
            // the error stay.
            logger.warn("Exception updating group concepts: " + e.getMessage());
        }

        try {
            con.commit();
        } catch (SQLException e) {
            logger.warn("Exception commiting group concept updates: " + e.getMessage());
            try {
                logger.warn("Rollback transaction...");
                // A rollback is only tried when the commit itself fails.
                con.rollback();
            } catch (SQLException e2) {
                logger.warn("Rollback failed: " + e2.getMessage());
            }
        }
    }

    private void updateGroupContactsTable(List<? extends PIMOConcept> concepts) {
        // Emptied before the transaction starts, so the table is rebuilt from scratch on every
        // persist.
        db.truncate("group_contacts");

        String sql = "INSERT INTO group_contacts VALUES (?, ?, ?)"; //groupConceptUri, contactConceptUri, isDiscussion

        // database connection & set up
        Connection con = null;
        try {
            con = db.getSingleUseConnection();
            con.setAutoCommit(false);
        } catch (SQLException e) {
            logger.error("Could not create connection: " + e.getMessage());
            return;
        }

        PreparedStatement pstmt = null;

        // write updates...
        try {
            pstmt = con.prepareStatement(sql);
            for (PIMOConcept concept : concepts) {
                Group group = (Group) concept;
                // A discussion group gets one extra row for its discussion contact with flag 1;
                // every member of either kind of group gets a row with flag 0.
                if (group instanceof DiscussionGroup) {
                    String discussionContactUri = ((DiscussionGroup) group).getDiscussionContactUri();

                    pstmt.setString(1, group.getConceptUri());
                    pstmt.setString(2, discussionContactUri);
                    pstmt.setInt(3, 1);
                    pstmt.execute();
                }
                for (String contactUri : group.getMembers()) {
                    pstmt.setString(1, group.getConceptUri());
                    pstmt.setString(2, contactUri);
                    pstmt.setInt(3, 0);
                    pstmt.execute();
                }
            }
        } catch (SQLException e) {
            logger.trace("Exception updating contact partOf group relations: " + e.getMessage());
        }

        try {
            con.commit();
        } catch (SQLException e) {
            logger.warn("Exception commiting contact partOf group relations to database: " + e.getMessage());
            try {
                logger.warn("Rollback transaction...");
                con.rollback();
            } catch (SQLException e2) {
                logger.warn("Rollback failed: " + e2.getMessage());
            }
        }
    }

    private void updateGroupLabels(List<? extends PIMOConcept> concepts) {
        List<DBEvidence> upd = Lists.newArrayList();
        for (PIMOConcept concept : concepts) {
            // For a PersonGroup, getLabel() runs topic extraction on its first call and stores the
            // topics, so this step must come before insertGroupTopics, which reads them.
            String label = concept.getLabel();
            // Groups without a label add no evidence.
            if (label != null) {
                upd.add(new DBEvidence(concept.getConceptUri(), RDFS.label.toString(), label, 1.0d, E2P.EvSrc.labelOccurrenceCount));
            }
        }
        db.executeEvidenceUpdates(upd);
    }

    private void insertGroupTopics(List<? extends PIMOConcept> concepts) {
        List<DBEvidence> upd = Lists.newArrayList();
        // The local variable hides the field; both come from
        // Manager.getInstance().getE2PDatabase().
        E2PDatabase db = Manager.getInstance().getE2PDatabase();
        
        // For each created group.
        for (PIMOConcept concept : concepts) {
            Group group = (Group) concept;
            // Get this groups topics.
            List<String> topics = group.getTopics();
            if (topics != null && topics.size() > 0) {
                // For each topic.
                for (String topic : topics) {
                    // If the topic contains at least one letter.
                    if (topic.matches(".*[a-zA-Z]+.*")
                        // And this topic is not a stopword.
                        && !Manager.getInstance().getGazetteer(E2P.stopwords.get("english")).hasInstance(topic.toLowerCase())
                        && !Manager.getInstance().getGazetteer(E2P.stopwords.get("german")).hasInstance(topic.toLowerCase())
                        ) {
                        // A topic gets here only if it contains an ASCII letter and its lower-case
                        // form is in neither stopword gazetteer, so e.g. "123" is dropped; each
                        // kept topic gets or creates its own concept URI.
                        String conceptUri = db.getOrCreateConceptUri(topic);
                        if (conceptUri != null) {
                            // A topic found in several groups adds one evidence per group, each at
                            // confidence 0.1.
                            upd.add(new DBEvidence(conceptUri,
                                    RDF.type.toString(),
                                    "urn:email2pimo:topic:topic",
                                    0.1d,
                                    E2P.EvSrc.topicCandidateGeneration));
                        }
                    }
                }
            }
        }
        // All evidence is written in one batch after every group has been processed.
        db.executeEvidenceUpdates(upd);
    }

    /**
     * @return A list of all groups, ranked by PIMO relevance.
     */
    @Override
    public List<? extends PIMOConcept> rankedConcepts() {
        // A copy of the groups sorted by the PIMORelevance.RANKED comparator, so the order depends
        // on the relevance values at call time.
        ArrayList<Group> result = Lists.newArrayList(groups.values());
        Collections.sort(result, PIMORelevance.RANKED);
        return result;
    }

    @Override
    public void persistToCSV(File resultDir, String filenameSupplement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reportConcept(String conceptTypeUri, String label, double conf, String confExpl, Email email) {
        throw new UnsupportedOperationException();
    }

    public Group getGroup(String conceptUri) {
        // Linear scan; for a PersonGroup, getConceptUri() derives and caches the URI on its first
        // call. Returns null when no group matches.
        for (Group g : groups.values()) {
            if (g.getConceptUri().equals(conceptUri)) {
                return g;
            }
        }
        return null;
    }
}
