/*
 * Declares a contact concept: a labeled concept that also carries a relevance score, its
 * addresses, occurrence counts by role, and the contacts it sent email to or received email from.
 * FUNCTION_CONTACT2LABEL turns any concept into a display string and falls back to the URI when
 * the label is unusable.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.base.Function;

import de.dfki.km.email2pimo.accessor.Emailperson;
import de.dfki.km.email2pimo.dimension.LabeledPIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMOConcept;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.util.Set;

public abstract class Contact extends LabeledPIMOConcept implements PIMORelevance
{
    /**
     * Returns the trimmed label when its length lies within E2P.Parameters.minConceptLength to
     * maxConceptLength, both ends included; otherwise, or when the label is null, it returns the
     * concept URI.
     */
    public static final Function<PIMOConcept, String> FUNCTION_CONTACT2LABEL = new Function<PIMOConcept, String>()
    {
        @Override
        public String apply(PIMOConcept contact)
        {
            String result = contact.getLabel();

            if (result == null)
                return contact.getConceptUri();

            // Trimming happens before the length check, so surrounding whitespace never pushes a
            // label out of range.
            result = result.trim();

            if (result.length() < E2P.Parameters.minConceptLength || result.length() > E2P.Parameters.maxConceptLength)
                return contact.getConceptUri();

            return result;
        }
    };

    public abstract Set<String> getAddresses();

    public abstract boolean hasAddress(String address);

    public abstract int getFirstOccurrence();

    public abstract CountMap<Emailperson.Role> occurrencesCountMap();

    public abstract int occurrencesIn(int idx, int role);

    public abstract int sentEmailSum();

    public abstract int receivedEmailSum();

    public abstract Set<Contact> sentEmailTo();

    public abstract Set<Contact> receivedEmailFrom();

    public abstract CountMap<Emailperson.Role> sentEmailCountMap(Contact toContact);

    public abstract CountMap<Emailperson.Role> receivedEmailCountMap(Contact fromContact);

    public abstract int getExclusiveReceiverCount();
}
