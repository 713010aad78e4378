/*
 * Holds one email's uri, folder, ids, date and content, plus a relevance score and explanation
 * that are set from outside. Emailpersons are loaded from the accessor on first access through
 * checkEmailpersons, unless setEmailpersons supplied a list first. Equality and hash code depend
 * on the uri alone, so emails can serve as set or map keys by uri.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.dimension.PIMORelevance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Class modelling an email in the accessor.
 */
public class Email implements PIMORelevance {

  private static DateFormat yearFormat = new SimpleDateFormat("yyyy");
  private static DateFormat monthFormat = new SimpleDateFormat("M");

  private Accessor acc;
  private String uri;
  private Folder folder;
  private String messageId;
  private String listId;
  private Date date;
  private EmailContent content = null;
  private List<Emailperson> emailpersons = null;

  // PIMO relevance stuff
  private boolean pimoRelevanceChanged = false;
  /**
   * Stays 0.0 until setPimoRelevance is called, and pimoRelevance returns this stored value.
   */
  private double pimoRelevance;
  private String pimoRelevanceExplanation;

  /**
   * The no-argument and uri-only constructors take the accessor from the Manager singleton at
   * construction time.
   */
  public Email() {
    this(Manager.getInstance().getAccessor(), null);
  }

  public Email(Accessor acc) {
    this(acc, null);
  }

  public Email(String uri) {
    this(Manager.getInstance().getAccessor(), uri);
  }

  public Email(Accessor acc, String uri) {
    this.acc = acc;
    this.uri = uri;
  }

  // Loads the emailpersons from the accessor on first use.
  private void checkEmailpersons() {
    if (emailpersons == null)
      emailpersons = acc.emailpersonsOf(this);
  }

  public Accessor getAccessor() {
    return acc;
  }

  public void setAccessor(Accessor acc) {
    this.acc = acc;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public Folder getFolder() {
    return folder;
  }

  public void setFolder(Folder folder) {
    this.folder = folder;
  }

  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public String getListId() {
    return listId;
  }

  public void setListId(String listId) {
    this.listId = listId;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * Returns 0 when no date is set; otherwise it returns the year in the default time zone, so a
   * date in March 2010 gives 2010.
   */
  public int getYear() {
    if (date == null)
      return 0;
    else
      return Integer.parseInt(yearFormat.format(date));
  }

  /**
   * Pattern M gives a 1-based month with no leading zero, so March gives 3. A result of 0 means no
   * date is set.
   */
  public int getMonth() {
    if (date == null)
      return 0;
    else
      return Integer.parseInt(monthFormat.format(date));
  }

  public EmailContent getContent() {
    return content;
  }

  public void setContent(EmailContent content) {
    this.content = content;
  }

  public List<Emailperson> getEmailpersons() {
    checkEmailpersons();
    return emailpersons;
  }

  /**
   * Matches keep the order of the emailperson list. An emailperson is added once for each listed
   * role that matches, so passing FROM twice adds the sender twice, and passing no roles gives an
   * empty list.
   */
  public List<Emailperson> getEmailpersons(Emailperson.Role... roles) {
    checkEmailpersons();
    List<Emailperson> result = Lists.newArrayList();
    for (Emailperson ep : emailpersons) {
      for (Emailperson.Role role : roles) {
        if (ep.getRole().equals(role))
          result.add(ep);
      }
    }
    return result;
  }

  /**
   * Returns the first emailperson with role FROM, or null if none has it.
   */
  public Emailperson getFrom() {
    checkEmailpersons();
    for (Emailperson ep : emailpersons) {
      if (ep.getRole().equals(Emailperson.Role.FROM))
        return ep;
    }
    return null;
  }

  /**
   * A non-null list skips the accessor lookup. Setting null makes the next person access load the
   * list from the accessor again.
   */
  public void setEmailpersons(List<Emailperson> emailpersons) {
    this.emailpersons = emailpersons;
  }

  // ----------------------------------- PIMORelevance methods

  @Override
  public boolean hasPimoRelevanceChanged() {
    return pimoRelevanceChanged;
  }

  @Override
  public void setPimoRelevanceChanged(boolean changed) {
    this.pimoRelevanceChanged = changed;
  }

  @Override
  public double pimoRelevance() {
    if (hasPimoRelevanceChanged()) {

    }
    return pimoRelevance;
  }

  @Override
  public Map<String, Object> pimoRelevanceElements() {
    // Any call throws UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  @Override
  public String pimoRelevanceExplanation() {
    return pimoRelevanceExplanation;
  }

  public void setPimoRelevance(double pr) {
    this.pimoRelevance = pr;
  }

  public void setPimoRelevanceExplanation(String pre) {
    this.pimoRelevanceExplanation = pre;
  }

  // ----------------- end PIMORelevance methods

  @Override
  public boolean equals(Object other) {
    if (other instanceof Email) {
      Email otherEmail = (Email) other;
      // Equality rests on the uri alone; two emails with null uris are equal.
      return Objects.equals(otherEmail.getUri(), uri);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(uri);
  }

  @Override
  public String toString() {
    return "(EMAIL :uri " + uri + " :folder " + folder + ")";
  }

}
