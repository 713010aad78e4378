/*
 * Keeps a group of contacts as a map from contact concept URI to the number of occurrences
 * recorded for that member, together with the epIds and email URIs gathered along the way. add
 * registers a member with count 0 and merges its epIds. addOccurence then increments that count,
 * so a contact must be added before its occurrences are recorded. Each change raises
 * pimoRelevanceChanged, which starts true and is lowered only through its setter. Subclasses
 * supply label, type and relevance.
 */
package de.dfki.km.email2pimo.dimension.groups;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMORelevance;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class Group extends HashMap<String, Integer> implements PIMOConcept, PIMORelevance {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(Group.class.getName());
    protected String conceptUri;
    protected GroupManager gm;
    protected Set<Integer> epIds;
    private Set<String> emailUris;
    private List<String> topics;
    private boolean pimoRelevanceChanged;

    public Group(GroupManager gm) {
        this.gm = gm;
        this.epIds = Sets.newHashSet();
        this.emailUris = Sets.newHashSet();
        this.conceptUri = null;
        this.pimoRelevanceChanged = true;
        this.topics = Lists.newArrayList();
    }

    /**
     * Checks if the specified concept URI is a member of the group.
     *
     * @param contactUri
     *            Concept URI.
     * @return True iff is a member of the group.
     */
    public boolean isMember(String contactUri) {
        return containsKey(contactUri);
    }

    /**
     * A repeated add is ignored entirely, including its epIds, so a member's count is never reset.
     */
    public void add(String contactUri, Set<Integer> contactEpIds) {
        if (!isMember(contactUri)) {
            put(contactUri, 0);
            this.epIds.addAll(contactEpIds);

            this.setPimoRelevanceChanged(true);
        }
    }

    /**
     * Occurrences for an unknown contact are only logged, and their email URI is not recorded.
     */
    public void addOccurence(String emailUri, String contactUri) {
        if (!containsKey(contactUri)) {
            logger.warn("Contact is not known to group: " + contactUri);
        } else {
            put(contactUri, get(contactUri) + 1);
            this.emailUris.add(emailUri);

            this.setPimoRelevanceChanged(true);
        }
    }

    public Set<String> getMembers() {
        return keySet();
    }

    /**
     * Sums every member's count; for example, counts 2 and 3 give 5.
     */
    public int occurrence() {
        int result = 0;
        for (Integer count : values()) {
            result += count;
        }
        return result;
    }

    /**
     * Returns 0 when the manager has no user URI or the user is not a member.
     */
    public int occurrenceFromUser() {
        String userConceptUri = this.gm.getUserConceptUri();
        if (userConceptUri != null && containsKey(userConceptUri)) {
            return get(userConceptUri);
        }

        return 0;
    }

    public String getEpIdsHash() {
        // Sorting makes the string independent of set order: ids {12, 3, 7} join to "3-7-12"
        // before the manager digests them.
        List<Integer> ids = Lists.newArrayList(this.epIds);
        Collections.sort(ids);
        return this.gm.messageDigest(Joiner.on("-").join(ids));
    }

    @Override
    public void setConceptUri(String conceptUri) {
        this.conceptUri = conceptUri;
    }

    @Override
    public void setConceptTypeUri(String conceptTypeUri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasPimoRelevanceChanged() {
        return this.pimoRelevanceChanged;
    }

    @Override
    public void setPimoRelevanceChanged(boolean changed) {
        this.pimoRelevanceChanged = changed;
    }

    @Override
    public Set<String> getAssignedEmailURIs() {
        // Returns the internal set itself, so changes made by callers affect the group.
        return this.emailUris;
    }

    /**
     * Maps each concept to its concept URI.
     */
    public static final Function<PIMOConcept, String> FUNCTION_CONCEPT2LABEL = new Function<PIMOConcept, String>() {
        @Override
        public String apply(PIMOConcept c) {
            return c.getConceptUri();
        }
    };

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        // Stores the caller's list without copying it.
        this.topics = topics;
    }
}
