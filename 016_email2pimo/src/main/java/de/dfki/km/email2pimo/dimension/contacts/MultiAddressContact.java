package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.accessor.Emailperson.Role;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.dimension.PIMORelevanceImpl;
import de.dfki.km.email2pimo.util.CountMap;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A contact which is in-line with the not-so-expressive RDF format. Having two separate email addresses as two separate objects for the same real
 * person is not meaningful. These {@link SingleAddressContact}s can be grouped in a set to resemble the same real person. This class is also useful
 * as an abstraction and can be regarded as the contact itself.
 * 
 * On the one hand side, MultiAddressContact objects represent one aforementioned real person. On the other hand side, it can be regarded as a
 * SingleAddressContact, because all induced statistics carried out on it is on all associated SingleAddressContact objects.
 */
public class MultiAddressContact extends Contact implements Serializable {

  private static final long serialVersionUID = 7444446790912213716L;

  private ContactManager cm;

  /**
   * an URI to distinguish contacts also in RDF
   */
  private String conceptUri;

  /**
   * the concept type
   */
  private String conceptTypeUri;

  private Set<SingleAddressContact> contacts;

  private PIMORelevance pimoRelevanceObj;

  private MultiAddressContact(String conceptUri, String conceptTypeUri, ContactManager cm) {
    this.cm = cm;
    this.conceptUri = conceptUri;
    this.conceptTypeUri = conceptTypeUri;
    this.contacts = Sets.newHashSet();
    // The relevance starts marked as changed, so the first pimoRelevance call runs the estimator.
    this.pimoRelevanceObj = new PIMORelevanceImpl(true, 0.0, "", null);
  }

  /**
   * Creates a new instance without any email addresses.
   * 
   * @param conceptURI
   *          this must be a new URI, it is recommended to use the static helper method {@link MultiAddressContact#newURI()}
   * @param cm
   *          the {@link ContactManager} instance to be used.
   */
  public MultiAddressContact(String conceptURI, ContactManager cm) {
    this(conceptURI, "urn:email2pimo:contact:contact", cm);
  }

  @Override
  public Set<String> getAddresses() {
    Set<String> result = Sets.newHashSet();
    for (SingleAddressContact c : contacts) {
      result.add(c.getAddress());
    }

    return result;
  }

  /**
   * test, if the contact has the given address
   */
  @Override
  public boolean hasAddress(String emailAddress) {
    for (SingleAddressContact c : contacts) {
      // Addresses are compared without regard to case, while getAddresses keeps each address as
      // stored.
      if (c.getAddress().equalsIgnoreCase(emailAddress))
        return true;
    }
    return false;
  }

  /**
   * returns how often the contact occurred in the given time period.
   */
  @Override
  public int occurrencesIn(int year, int month) {
    int result = 0;

    for (Contact contact : contacts) {
      result += contact.occurrencesIn(year, month);
    }

    return result;
  }

  /**
   * Gets the number of occurrences in emails
   */
  @Override
  public CountMap<Role> occurrencesCountMap() {
    CountMap<Role> result = CountMap.create();

    for (SingleAddressContact contact : contacts) {
      result.add(contact.occurrencesCountMap());
    }

    return result;
  }

  /**
   * gets the first occurrence as year/month value like in {@link #occurrencesIn(int, int)}
   */
  @Override
  public int getFirstOccurrence() {
    // With no member holding a non-negative first occurrence, Integer.MAX_VALUE is returned.
    int first = Integer.MAX_VALUE;
    for (Contact contact : contacts) {
      if ((contact.getFirstOccurrence() >= 0) && (contact.getFirstOccurrence() < first)) {
        first = contact.getFirstOccurrence();
      }
    }

    return first;
  }

  /**
   * How many emails wer sent from the user to such an email address?
   */
  @Override
  public int sentEmailSum() {
    int result = 0;

    for (Contact contact : contacts) {
      result += contact.sentEmailSum();
    }

    return result;
  }

  @Override
  public CountMap<Role> sentEmailCountMap(Contact otherContact) {
    CountMap<Role> result = CountMap.create();

    for (Contact contact : contacts) {
      result.add(contact.sentEmailCountMap(otherContact));
    }

    return result;
  }

  /**
   * How many emails were received by the user with this address?
   */
  @Override
  public int receivedEmailSum() {
    int result = 0;

    for (Contact contact : contacts) {
      result += contact.receivedEmailSum();
    }

    return result;
  }

  @Override
  public CountMap<Role> receivedEmailCountMap(Contact otherContact) {
    CountMap<Role> result = CountMap.create();

    for (Contact contact : contacts) {
      result.add(contact.receivedEmailCountMap(otherContact));
    }

    return result;
  }

  /**
   * All sent emails are mapped to the contacts to which they were sent. This is usually one contact in TO but also possible to be more in CC or BCC.
   * But if it is emails sent to the user, this set contains only one.
   */
  @Override
  public Set<Contact> sentEmailTo() {
    // Recipient sets are merged, so a contact reached from several addresses is counted once here.
    Set<Contact> result = Sets.newHashSet();

    for (Contact contact : contacts) {
      result.addAll(contact.sentEmailTo());
    }

    return result;
  }

  /**
   * All received emails are mapped to that contact that has sent them. This is of cause always one.
   */
  @Override
  public Set<Contact> receivedEmailFrom() {
    Set<Contact> result = Sets.newHashSet();

    for (Contact contact : contacts) {
      result.addAll(contact.receivedEmailFrom());
    }

    return result;
  }

  public Set<SingleAddressContact> getContacts() {
    // The live set is returned, so changes through it bypass addContact and removeContact.
    return contacts;
  }

  /**
   * Adds a single address contact to this contact.
   */
  public void addContact(SingleAddressContact contact) {
    try {
      if (this.contacts == null) {
        throw new Exception();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.contacts.add(contact);
  }

  public void removeContact(SingleAddressContact contact) {
    this.contacts.remove(contact);

  }

  /**
   * returns how many receivers only have received emails from the user if he sent this address.
   */
  @Override
  public int getExclusiveReceiverCount() {
    int result = 0;

    for (Contact contact : contacts) {
      result += contact.getExclusiveReceiverCount();
    }

    return result;
  }

  @Override
  public String getConceptUri() {
    return conceptUri;
  }

  @Override
  public void setConceptUri(String conceptUri) {
    this.conceptUri = conceptUri;
  }

  @Override
  public String getConceptTypeUri() {
    return this.conceptTypeUri;
  }

  @Override
  public void setConceptTypeUri(String conceptTypeUri) {
    this.conceptTypeUri = conceptTypeUri;
  }

  @Override
  public String getCalculatedLabel() {
    CountMap<String> labels = CountMap.create();
    for (SingleAddressContact contact : contacts) {
      // Each label is weighted by its confidence scaled to an integer; 0.75 becomes 750, and
      // fractions below 0.001 are dropped.
      int weight = (int) (1000.0 * contact.getLabelConfidence());
      labels.increment(contact.getLabel(), weight);
    }
    return labels.winningKey();
  }

  @Override
  public Double getLabelConfidence() {
    CountMap<String> labels = CountMap.create();
    for (SingleAddressContact contact : contacts) {
      int weight = (int) (1000.0 * contact.getLabelConfidence());
      labels.increment(contact.getLabel(), weight);
    }
    // The confidence is the summed weight of the winning label, so two addresses with the same
    // label at 0.6 each give 1.2, which can exceed 1.
    return labels.count(labels.winningKey()) / 1000.0;
  }

  @Override
  public Set<String> getAssignedEmailURIs() {
    Set<String> result = Sets.newHashSet();
    for (SingleAddressContact sac : contacts) {
      result.addAll(sac.getAssignedEmailURIs());
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dfki.km.email2pimo.dimension.PIMORelevance#hasPimoRelevanceChanged()
   */
  @Override
  public boolean hasPimoRelevanceChanged() {
    // Only when the own flag is clear are the members checked; each changed member is refreshed so
    // its flag is reset.
    if (pimoRelevanceObj.hasPimoRelevanceChanged()) {
      return true;
    } else {
      boolean result = false;

      for (SingleAddressContact c : contacts) {
        if (c.hasPimoRelevanceChanged()) {
          result = true;

          // this ensures that the pimo relevance is updated as well
          c.pimoRelevance();
        }
      }

      return result;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dfki.km.email2pimo.dimension.PIMORelevance#setPimoRelevanceChanged(boolean)
   */
  @Override
  public void setPimoRelevanceChanged(boolean changed) {
    pimoRelevanceObj.setPimoRelevanceChanged(changed);
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dfki.km.email2pimo.dimension.PIMORelevance#pimoRelevance()
   */
  @Override
  public double pimoRelevance() {
    if (hasPimoRelevanceChanged()) {
      // The estimator is asked again only when this contact or a member reports a change, and its
      // result replaces the cached object.
      pimoRelevanceObj = cm.getContactPIMORelevanceEstimator().estimate(this);
    }
    return pimoRelevanceObj.pimoRelevance();
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dfki.km.email2pimo.dimension.PIMORelevance#pimoRelevanceExplanation()
   */
  @Override
  public String pimoRelevanceExplanation() {
    pimoRelevance();
    return pimoRelevanceObj.pimoRelevanceExplanation();
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dfki.km.email2pimo.dimension.PIMORelevance#pimoRelevanceElements()
   */
  @Override
  public Map<String, Object> pimoRelevanceElements() {
    pimoRelevance();

    return pimoRelevanceObj.pimoRelevanceElements();
  }

  @Override
  public String toString() {
    DecimalFormat f = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.ENGLISH));
    StringBuilder b = new StringBuilder();
    b.append("(MULTI-ADDRESS-CONTACT :label \"").append(getLabel()).append("\" :pimoRelevance ")
            .append(f.format(pimoRelevance()) + " :addresses (");
    for (String address : getAddresses()) {
      b.append(address).append(' ');
    }
    b.append("))");
    return b.toString();
  }

  // GENERATED METHODS ============================================================================
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash depends on the mutable member set, so adding or removing an address while the
    // contact sits in a hash set or map key makes it unreachable there.
    result = prime * result + ((contacts == null) ? 0 : contacts.hashCode());
    result = prime * result + ((conceptUri == null) ? 0 : conceptUri.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    MultiAddressContact other = (MultiAddressContact) obj;
    if (contacts == null) {
      if (other.contacts != null)
        return false;
    } else if (!contacts.equals(other.contacts))
      return false;
    if (conceptUri == null) {
      if (other.conceptUri != null)
        return false;
    } else if (!conceptUri.equals(other.conceptUri))
      return false;
    return true;
  }

  // STATIC CONSTRUCTOR ===========================================================================

  public static MultiAddressContact create(ContactManager cm) {
    return new MultiAddressContact(newURI(), cm);
  }

  public static String newURI() {
    // A random UUID keeps each new concept URI distinct.
    return "urn:email2pimo:contact:multiAddressContact:" + UUID.randomUUID().toString();
  }

}
