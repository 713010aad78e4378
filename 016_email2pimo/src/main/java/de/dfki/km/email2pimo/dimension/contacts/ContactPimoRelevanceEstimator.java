package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.Maps;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Emailperson.Role;
import de.dfki.km.email2pimo.dimension.PIMORelevance;
import de.dfki.km.email2pimo.dimension.PIMORelevanceImpl;
import de.dfki.km.email2pimo.evidence.DBEvidence;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This class estimates the PIMO relevance of contacts.
 */
public class ContactPimoRelevanceEstimator implements Serializable {

  private static final long serialVersionUID = 2039369775600836104L;

  private ContactManager cm;
  private Contact user;

  private double cafAlpha;
  private double cafBeta;
  private double cbfPlateau;
  private int rfYears;

  private int userEmailsSentMax;
  private int userEmailsReceivedMax;

  private Contact contact;
  private int sent;
  private int received;

  private Map<String, Double> userSpecifiedPR = Maps.newHashMap();

  private DecimalFormat format = new DecimalFormat("0.####", new DecimalFormatSymbols(
          Locale.ENGLISH));

  /**
   * Creates a new instance.
   * 
   * @param cm
   *          a ContactManager instance.
   */
  public ContactPimoRelevanceEstimator(ContactManager cm) {

    // Configuration and the user's maximum sent and received counts are read once here, so later
    // changes to them are not seen by this instance.
    Manager mgr = Manager.getInstance();

    this.cm = cm;
    user = cm.getUser();

    cafAlpha = mgr.getValueAsDouble("urn:email2pimo:property:contact:cafAlpha");
    cafBeta = mgr.getValueAsDouble("urn:email2pimo:property:contact:cafBeta");
    cbfPlateau = mgr.getValueAsDouble("urn:email2pimo:property:contact:cbfPlateau");
    rfYears = mgr.getValueAsInteger("urn:email2pimo:property:contact:rfYears");

    userEmailsSentMax = cm.sentEmailsMax(user);
    userEmailsReceivedMax = cm.receivedEmailsMax(user);

    // Only evidence from user input with the pimorelevance predicate is loaded; a later entry for
    // the same subject overwrites an earlier one, and a non-numeric object makes the constructor
    // throw.
    Iterator<DBEvidence> iter = mgr.getE2PDatabase().evidenceIterator(null,
            "urn:email2pimo:pimorelevance", null, E2P.EvSrc.userInput, null);
    while (iter.hasNext()) {
      DBEvidence ev = iter.next();
      userSpecifiedPR.put(ev.getSubj(), Double.parseDouble(ev.getObj()));
    }
  }

  /**
   * Estimates the PIMO relevance of a contact.
   * 
   * @param contact
   *          the contact to calculate the PIMO relevance for.
   * @return a PIMORelevance object.
   */
  public PIMORelevance estimate(Contact contact) {
    // The current contact and its counts are kept in fields because calcCAF, calcCBF and calcRF
    // read them, so one instance must not estimate two contacts at once.
    this.contact = contact;

    sent = user.sentEmailCountMap(contact).sum();
    received = user.receivedEmailCountMap(contact).sum();
    // All three factors are computed even for the user or a user-specified relevance, so the
    // elements map always carries them.
    double comAmountFactor = calcCAF(cafAlpha, cafBeta);
    double comBalanceFactor = calcCBF(cbfPlateau);
    double recencyFactor = calcRF(rfYears);

    double relevance = 0.0;
    String explanation = null;

    // if the contact is our user, we set the relevance to the maximum value of
    // 1.
    if (cm.isUser(contact)) {
      relevance = 1.0;
      explanation = "The contact has maximum relevance, because it is our user!";
    } else {
      // if the user specified any pimo relevance, we take it
      Double userPr = userSpecifiedPR.get(contact.getConceptUri());
      // A user-specified value is taken as it is, without clamping to [0,1].
      if (userPr != null) {
        relevance = userPr;
        explanation = "The contact has an address that the user specified a PR for.";
      } else {
        // Balance and recency each keep a floor of 0.1, so only the amount factor can drive
        // relevance to zero. Example: CAF 0.5, CBF 0, RF 1 gives 0.5 * 0.1 * 1.0 = 0.05.
        relevance = comAmountFactor * (0.1 + 0.9 * comBalanceFactor) * (0.1 + 0.9 * recencyFactor);
        explanation = "Sent = " + sent + ", Received = " + received + ", " + "CAF = "
                + format.format(comAmountFactor) + ", " + "CBF = " + format.format(comBalanceFactor)
                + ", " + "RF = " + format.format(recencyFactor) + "" + "";
      }
    }

    // extract pimo relevance elements

    Map<String, Object> elems = Maps.newHashMap();
    elems.put("caf", comAmountFactor);
    elems.put("cbf", comBalanceFactor);
    elems.put("rf", recencyFactor);

    // The count maps are fetched again instead of reusing the sums, so these elements are built
    // from the same calls as sent and received.
    CountMap<Role> sentMap = user.sentEmailCountMap(contact);
    elems.put("sent_sum", sentMap.sum());
    elems.put("sent_to", sentMap.count(Role.TO));
    elems.put("sent_cc", sentMap.count(Role.CC));
    elems.put("sent_bcc", sentMap.count(Role.BCC));
    elems.put("sent_max_by_user", userEmailsSentMax);

    CountMap<Role> receivedMap = user.receivedEmailCountMap(contact);
    elems.put("received_sum", receivedMap.sum());
    elems.put("received_to", receivedMap.count(Role.TO));
    elems.put("received_cc", receivedMap.count(Role.CC));
    elems.put("received_bcc", receivedMap.count(Role.BCC));
    elems.put("received_max_by_user", userEmailsReceivedMax);

    CountMap<Role> contactOccurrencesMap = contact.occurrencesCountMap();
    elems.put("occurrences_sum", contactOccurrencesMap.sum());
    elems.put("occurrences_from", contactOccurrencesMap.count(Role.FROM));
    elems.put("occurrences_to", contactOccurrencesMap.count(Role.TO));
    elems.put("occurrences_cc", contactOccurrencesMap.count(Role.CC));
    elems.put("occurrences_bcc", contactOccurrencesMap.count(Role.BCC));
    elems.put("occurrences_sender", contactOccurrencesMap.count(Role.SENDER));
    elems.put("occurrences_max", cm.maxOccurrenceCount());

    int senderCount = contact.sentEmailTo().size();
    int receiverCount = contact.receivedEmailFrom().size();
    elems.put("sender_count", senderCount);
    elems.put("receiver_count", receiverCount);
    elems.put("exclusive_receiver", contact.getExclusiveReceiverCount());

    return new PIMORelevanceImpl(false, relevance, explanation, elems);
  }

  /**
   * Calculates the Communication Amount Factor. This factor is a double in [0,1] that gives an
   * idea, how important the contact is, depending only on the number of communications.
   */
  private double calcCAF(double alpha, double beta) {

    // how many emails we have sent compared to the contacts with maximum number of sent emails
    double dcSent = userEmailsSentMax > 0 ? (double) sent / userEmailsSentMax : 0.0;

    // how many emails we have received compared to the contacts with maximum number of received
    // emails
    double dcReceived = userEmailsReceivedMax > 0 ? (double) received / userEmailsReceivedMax : 0.0;

    // combine sent and received emails with beta
    double directCom = (beta * dcSent + (1 - beta) * dcReceived);

    // check how often the address occourred
    double occurred = cm.maxOccurrenceCount() > 0 ? (double) contact.occurrencesCountMap().sum()
            / cm.maxOccurrenceCount() : 0.0;

    // combine direct communication with the occurred factor
    double result = alpha * directCom + (1 - alpha) * occurred;

    // The result stays in [0,1] only if alpha and beta are in [0,1] and no count exceeds its
    // maximum.
    return result;
  }

  /**
   * Calculates the Communication Balance Factor. This factor is a double in [0,1] that gives an
   * idea how balanced is the ratio of sent and received emails.
   */
  private double calcCBF(double plateauHalfSize) {
    // No emails in either direction gives 0.
    double result = 0.0;

    // avoid division by zero
    if (sent + received > 0) {
      // 0 for balanced and 0.5 for totally unbalanced
      double communicationBalance = Math.abs((double) sent / (sent + received) - 0.5d);

      // as long as the diff is in the plateau, it is 1
      if (communicationBalance < plateauHalfSize) {
        result = 1.0;
      } else {
        // it will be linear from 0 until 0.5, so we can calculate
        communicationBalance -= plateauHalfSize;
        result = 1.0 - communicationBalance / (0.5 - plateauHalfSize);
      }
    }

    return result;
  }

  /**
   * Calculates the Recency Factor. This factor is a double in [0,1] that gives an idea how often
   * emails were exchanged over a period of years. A contact that contacted us only 10 years ago
   * will therefore get a lower rating than a contact that contacted us last month.
   */
  private double calcRF(int decreaseYears) {
    double result = 0.0;

    // return 0 if we never exchanged an email
    if (contact.getFirstOccurrence() > 0) {
      // The current year and month are read from two separate calendars, so a month boundary
      // between them can skew the start by one month.
      int year = new GregorianCalendar().get(Calendar.YEAR);
      int month = new GregorianCalendar().get(Calendar.MONTH) + 1;

      // The first occurrence is encoded as year * 100 + month, for example 200703 for March 2007.
      int minYear = contact.getFirstOccurrence() / 100;
      int minMonth = contact.getFirstOccurrence() % 100;

      int decreasing = decreaseYears * 12;

      double emailScores = 0.0;
      int emailSum = 0;

      // The loop walks backwards one month at a time from now down to the first occurrence month
      // inclusive.
      while (year > minYear || (year >= minYear && month >= minMonth)) {

        // calculate the decrease score factor of the current date
        double factor = Math.max(0.0, decreasing / (double) (decreaseYears * 12));

        // get all emails received and sent in that month and calculate their score
        int occurrences = contact.occurrencesIn(year, month);
        emailScores += factor * occurrences;
        emailSum += occurrences;

        // take the next month, decrease the factor
        month--;
        if (month < 1) {
          month = 12;
          year--;
        }
        decreasing--;
      }

      // Months without occurrences add nothing, and no occurrences at all gives 0.
      result = emailSum > 0 ? emailScores / emailSum : 0.0;
    }

    return result;
  }

}
