/*
 * Models a group built around a discussion-list contact, copying its label and relevance from that
 * contact instead of computing them. The constructor looks the contact up through the shared
 * Manager's ContactManager, but only once contacts are merged; before that, label and explanation
 * stay null and relevance stays 0.0. Member counts and email URIs come from Group. getTopics
 * clusters terms over those assigned emails.
 */
package de.dfki.km.email2pimo.dimension.groups;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.area51.topicextraction.TermClusteringTest;
import de.dfki.km.email2pimo.dimension.contacts.Contact;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;

import java.util.List;
import java.util.Map;

public class DiscussionGroup extends Group {

    private static final long serialVersionUID = 1L;

    private String discussionContactUri;
    private String label;

    private double pimoRelevance;
    private String pimoRelevanceExplanation;

    public DiscussionGroup(GroupManager gm, String discussionContactUri) {
        super(gm);
        this.discussionContactUri = discussionContactUri;

        ContactManager cm = Manager.getInstance().getContactManager();
        if (cm.isMerged()) {
            // When the contact is found, its label gets the suffix " discussion list". With no
            // label, the first address the iterator yields is used instead, and an empty address
            // collection makes next() throw NoSuchElementException.
            Contact contact = cm.findContactWithConceptUri(discussionContactUri);
            if (contact != null) {
                pimoRelevance = contact.pimoRelevance();
                pimoRelevanceExplanation = contact
                        .pimoRelevanceExplanation();

                label = contact.getLabel();
                if (label == null) {
                    label = contact.getAddresses().iterator().next();
                }
                label += " discussion list";
            } else {
                // An unknown URI yields empty strings rather than nulls.
                pimoRelevance = 0.0;
                pimoRelevanceExplanation = "";
                label = "";
            }

        }
    }

    public String getDiscussionContactUri() {
        return discussionContactUri;
    }

    public void setDiscussionContactUri(String discussionContactUri) {
        this.discussionContactUri = discussionContactUri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() {
        return label;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getLabelConfidence() {
        // Discussion groups offer no label confidence or relevance elements, so callers must not
        // request either.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConceptTypeUri() {
        return "urn:email2pimo:group:discussion";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConceptUri() {
        // Until a URI is set, one is derived from the digest of the sorted epIds, so groups with
        // equal epIds get equal URIs.
        if (conceptUri == null) {
            return "urn:email2pimo:concept:group:" + getEpIdsHash();
        }
        return conceptUri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double pimoRelevance() {
        return pimoRelevance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String pimoRelevanceExplanation() {
        return pimoRelevanceExplanation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> pimoRelevanceElements() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getTopics() {
        // Every call runs a new clustering over the database for the assigned emails; the topics
        // stored in Group are not consulted.
        TermClusteringTest tct = new TermClusteringTest();
        tct.goForEmailSet(Manager.getInstance().getE2PDatabase(),
                getAssignedEmailURIs());

        List<String> topics = tct.topMergedTopics();
        if (!topics.isEmpty()) {
            return topics;
        } else {
            return Lists.newArrayList();
        }
    }
}
