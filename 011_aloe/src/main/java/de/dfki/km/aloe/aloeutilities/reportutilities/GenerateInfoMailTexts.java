/*
 * Builds HTML info mails (subject, body, receiver) for group activity reports and for reports on
 * new resources matching a group search, and merges the mails of one receiver into a single mail.
 * Each builder appends an AloeInfoMailBean to a list owned by the caller. The HashMaps passed in
 * act as caches keyed only by language code, so a bundle, period description or text built for one
 * receiver is reused for the next one with the same language. Tokens such as $instanceName,
 * $userDataNickname and $aloeViewBaseUrl are written literally; this class never replaces them.
 * Activity mails get their footer only in mergeInfoMail, while search mails include it themselves.
 */
package de.dfki.km.aloe.aloeutilities.reportutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.escapeutilities.EscapeUtility;
import de.dfki.km.aloe.aloeutilities.urlutilities.UrlUtility;
import de.dfki.km.aloe.aloewebservice.beans.ActionBean;
import de.dfki.km.aloe.aloewebservice.beans.AloeInfoMailBean;
import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.GroupBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class GenerateInfoMailTexts {

    public static void generateInfoMailFromGroupActivities(String frequency, ArrayList<AloeInfoMailBean> infoMails, HashMap<String, ResourceBundle> resourceBundleHashMap, HashMap<String, String> periodDescriptionHashMap, GroupBean groupBean, HashMap<String, String> groupActivitiesTextHashMap, ActionBean[] groupActivities, String receiverEmail, String preferredLanguage) throws Exception {
        // preferredLanguage serves both as the cache key and as the language of the Locale, e.g.
        // "de".
        Locale preferredLocale = new Locale(preferredLanguage);
        ResourceBundle resourceBundle;
        // The "AloeUtilitiesLabels" bundle is loaded once per language and stored, so later calls
        // with the same map skip the ResourceBundle lookup.
        if (resourceBundleHashMap.containsKey(preferredLanguage)) {
            resourceBundle = resourceBundleHashMap.get(preferredLanguage);
        } else {
            resourceBundle = ResourceBundle.getBundle("AloeUtilitiesLabels", preferredLocale);
            resourceBundleHashMap.put(preferredLanguage, resourceBundle);
        }
        String periodDescription;
        // The period description is cached by language only, not by frequency, so a map must not
        // be shared between calls with different frequencies.
        if (periodDescriptionHashMap.containsKey(preferredLanguage)) {
            periodDescription = periodDescriptionHashMap.get(preferredLanguage);
        } else {
            // The bundle and locale are passed so the period is described in the receiver's
            // language.
            periodDescription = ReportUtilitiesHelper.getPeriodDescription(frequency, resourceBundle, preferredLocale);
            periodDescriptionHashMap.put(preferredLanguage, periodDescription);
        }
        
        String groupActivitiesText;
        // This text is also keyed only by language. It is reused for every later receiver with the
        // same language, so the map has to be fresh for each group, or another group's activities
        // would be sent.
        if (groupActivitiesTextHashMap.containsKey(preferredLanguage)) {
            groupActivitiesText = groupActivitiesTextHashMap.get(preferredLanguage);
        } else {
            if (groupActivities != null && groupActivities.length > 0) {
                groupActivitiesText = getInfoMailTextFromActionBeanList(groupActivities, preferredLocale);
            } else {
                // A null or empty activity array yields the italic no-activities label instead of
                // an empty list.
                groupActivitiesText = "<i>" + resourceBundle.getString("Content_NoActivitiesInTheRequestedPeriod") + "</i>";
            }
            groupActivitiesTextHashMap.put(preferredLanguage, groupActivitiesText);
        }

        // Both label keys are built from the input, e.g. a group status S gives
        // "Content_GroupStatus_S". A key missing from the bundle makes getString throw
        // MissingResourceException, which leaves this method.
        String subscriptionFrequencyLabel = "Content_SubscriptionFrequencySingular_" + frequency;
        String groupStatusLabel = "Content_GroupStatus_" + groupBean.getStatus();


        //<editor-fold defaultstate="collapsed" desc="Content_YourXXXReportForGroupYYY">
        String groupMessageSubject = "[$instanceName] "
                + MessageFormat.format(resourceBundle.getString("Content_YourXXXReportForGroupYYY"),
                resourceBundle.getString(subscriptionFrequencyLabel),
                "'" + EscapeUtility.escapeHtmlSpecialCharacters(groupBean.getName()) + "'");
        //</editor-fold>


        //<editor-fold defaultstate="collapsed" desc="Content_HTML_ThisIsTheReportForActiviesXXXInTheYYYGroupZZZ">
        String groupMessageBody = "<h3>" + resourceBundle.getString("Content_Group") + " '"
                + EscapeUtility.escapeHtmlSpecialCharacters(groupBean.getName()) + "'</h3>\n\n";

        // The pattern arguments are {0} the period description, {1} the localized group status and
        // {2} the HTML-escaped group name in bold quotes.
        groupMessageBody += MessageFormat.format(
                resourceBundle.getString("Content_HTML_ThisIsTheReportForActiviesXXXInTheYYYGroupZZZ"),
                periodDescription, resourceBundle.getString(groupStatusLabel),
                "<b>'" + EscapeUtility.escapeHtmlSpecialCharacters(groupBean.getName()) + "'</b>");
        groupMessageBody += ":<br/><br/>\n\n";
        //</editor-fold>

        AloeInfoMailBean aloeInfoMailBean = new AloeInfoMailBean();
        aloeInfoMailBean.setMailSubject(groupMessageSubject);
        // The body holds only the group heading, the intro sentence and the activities; greeting
        // and footer are added by mergeInfoMail.
        aloeInfoMailBean.setMailBody(groupMessageBody + groupActivitiesText);
        aloeInfoMailBean.setReceiverEmail(receiverEmail);
        // The mail is appended to the caller's list; nothing is returned.
        infoMails.add(aloeInfoMailBean);
    }

    private static String getInfoMailTextFromActionBeanList(ActionBean[] activities, Locale language) throws Exception {
        String infoText = "";
        if (activities != null && activities.length > 0) {
            // One GenerateTextFromActions serves all actions. Actions with an empty description
            // are skipped and each kept one is followed by two line breaks, so three actions with
            // one empty description give two blocks.
            GenerateTextFromActions generateTextFromActions = new GenerateTextFromActions();
            String actionDescription;
            for (ActionBean actionBean : activities) {
                actionDescription = generateTextFromActions.generateActionDescription(actionBean, null, false, language);
                if (BaseUtils.isNotEmpty(actionDescription)) {
                    infoText += actionDescription;
                    infoText += "<br/><br/>\n\n";
                }
            }
        }
        return infoText;
    }

    public static void mergeInfoMail(ArrayList<AloeInfoMailBean> mergedInfoMails,
            HashMap<String, ResourceBundle> resourceBundleHashMap, 
            HashMap<String, String> mergeSubjectHashMap, 
            HashMap<String, String> messageBodyHeaderHashMap, 
            HashMap<String, String> messageBodyFooterHashMap, 
            HashMap<String, String> singleBodyIntroductionHashMap, 
            HashMap<String, String> mergeBodyIntroductionHashMap, 
            String mergeBodySeparator, 
            String subscriptionFrequencyLabel, 
            String receiverEmail, 
            String receiverNickname, 
            ArrayList<AloeInfoMailBean> infoMailsForReceiver, 
            String preferredLanguage, 
            Locale preferredLocale) throws Exception {
        
        ResourceBundle resourceBundle;
        // This is the same per-language bundle cache as in the builders.
        if (resourceBundleHashMap.containsKey(preferredLanguage)) {
            resourceBundle = resourceBundleHashMap.get(preferredLanguage);
        } else {
            resourceBundle = ResourceBundle.getBundle("AloeUtilitiesLabels", preferredLocale);
            resourceBundleHashMap.put(preferredLanguage, resourceBundle);
        }
        
        String mergeSubject;
        if (mergeSubjectHashMap.containsKey(preferredLanguage)){
            // This subject is used only when several mails are merged; a single mail keeps its own
            // subject.
            mergeSubject = mergeSubjectHashMap.get(preferredLanguage);
        } else {
            mergeSubject = "[$instanceName] "
                    + MessageFormat.format(
                    resourceBundle.getString("Content_YourXXXGroupReports"), 
                    resourceBundle.getString(subscriptionFrequencyLabel));
        }
        
        
        String singleBodyIntroduction;
        // The greeting embeds the receiver's escaped nickname, but the cache is keyed by language
        // only, so the map must be scoped to one receiver for the greeting to name the right
        // person.
        if (singleBodyIntroductionHashMap.containsKey(preferredLanguage)){
            singleBodyIntroduction = singleBodyIntroductionHashMap.get(preferredLanguage);
        } else {
            singleBodyIntroduction= 
                    "<h2>" + MessageFormat.format(
                    resourceBundle.getString("Content_HelloXXX"), 
                    EscapeUtility.escapeHtmlSpecialCharacters(receiverNickname)) + "</h2>\n\n";
        }
        
        String mergeBodyIntroduction;
        if (mergeBodyIntroductionHashMap.containsKey(preferredLanguage)){
            mergeBodyIntroduction = mergeBodyIntroductionHashMap.get(preferredLanguage);
        } else {
            // The merge introduction starts with the greeting and adds the sentence that
            // introduces the list of group reports, with $instanceName as the instance.
            mergeBodyIntroduction = singleBodyIntroduction
                    + MessageFormat.format(
                    resourceBundle.getString("Content_HTML_TheseAreYourXXXGroupActivityReportsForYYY"),
                    resourceBundle.getString(subscriptionFrequencyLabel), "$instanceName");
        }
        
        AloeInfoMailBean mergedInfoMail = null;
        String mergeBody;
        // Exactly one mail is reused as is, keeping its subject and receiver, with only the
        // greeting prefixed. Otherwise a new mail is built and every body is preceded by
        // mergeBodySeparator: bodies A and B give intro + sep + A + sep + B, and an empty list
        // gives a mail with the introduction alone.
        if (infoMailsForReceiver.size() == 1) {
            mergedInfoMail = infoMailsForReceiver.get(0);
            mergeBody = singleBodyIntroduction + mergedInfoMail.getMailBody();
        } else {
            mergedInfoMail = new AloeInfoMailBean();
            mergedInfoMail.setReceiverEmail(receiverEmail);
            mergedInfoMail.setMailSubject(mergeSubject);
            mergeBody = "";
            for (AloeInfoMailBean infoMail : infoMailsForReceiver) {
                mergeBody += mergeBodySeparator + infoMail.getMailBody();
            }
            mergeBody = mergeBodyIntroduction + mergeBody;
        }

        // Both maps need an entry for preferredLanguage; otherwise get returns null and
        // concatenation writes "null" into the body.
        String messageBodyHeader = messageBodyHeaderHashMap.get(preferredLanguage);
        String messageBodyFooter = messageBodyFooterHashMap.get(preferredLanguage);
        String infoMailFooter = ReportUtilitiesHelper.getInfoMailFooterText(resourceBundle);
        // The final layout is header, body, the helper's footer text, then the outer footer.
        mergeBody = messageBodyHeader + mergeBody + infoMailFooter + messageBodyFooter;
        mergedInfoMail.setMailBody(mergeBody);
        mergedInfoMails.add(mergedInfoMail);
    }
    
    public static void generateInfoMailFromGroupResourcesSearch(String frequency, ArrayList<AloeInfoMailBean> infoMails, HashMap<String, ResourceBundle> resourceBundleHashMap, HashMap<String, String> periodDescriptionHashMap, GroupBean groupBean, HashMap<String, String> groupResourceSearchTextHashMap, String searchString, GenericResourceMetadataBean[] foundResources, String receiverEmail, String preferredLanguage) throws Exception {
        Locale preferredLocale = new Locale(preferredLanguage);
        ResourceBundle resourceBundle;
        if (resourceBundleHashMap.containsKey(preferredLanguage)) {
            resourceBundle = resourceBundleHashMap.get(preferredLanguage);
        } else {
            resourceBundle = ResourceBundle.getBundle("AloeUtilitiesLabels", preferredLocale);
            resourceBundleHashMap.put(preferredLanguage, resourceBundle);
        }
        String periodDescription;
        if (periodDescriptionHashMap.containsKey(preferredLanguage)) {
            periodDescription = periodDescriptionHashMap.get(preferredLanguage);
        } else {
            periodDescription = ReportUtilitiesHelper.getPeriodDescription(frequency, resourceBundle, preferredLocale);
            periodDescriptionHashMap.put(preferredLanguage, periodDescription);
        }
        
        String groupResourceSearchText;
        // The resource list is rendered when foundResources is not empty; otherwise the
        // no-new-resources text is used and stored for this language.
        if (foundResources != null && foundResources.length > 0) {
            groupResourceSearchText = getTextFromResourceList(foundResources, resourceBundle);
        } else {
            groupResourceSearchText = resourceBundle.getString("Content_NoNewResourcesInTheRequestedPeriod");
            groupResourceSearchTextHashMap.put(preferredLanguage, groupResourceSearchText);
        }
        
        // The frequency key is built as in the activity mail; the subject also carries the escaped
        // search string.
        String subscriptionFrequencyLabel = "Content_SubscriptionFrequencySingular_" + frequency;

        //<editor-fold defaultstate="collapsed" desc="Content_YourXXXReportForTheSearchForYYYInGroupZZZ">
        String groupResourceSearchMessageSubject = "[$instanceName] "
                + MessageFormat.format(
                resourceBundle.getString("Content_YourXXXReportForTheSearchForYYYInGroupZZZ"),
                resourceBundle.getString(subscriptionFrequencyLabel),
                EscapeUtility.escapeHtmlSpecialCharacters(searchString), "'" + EscapeUtility.escapeHtmlSpecialCharacters(groupBean.getName()) + "'");
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="Content_HelloXXX">
        String groupResourceSearchMessageBody = "<h2>"
                + MessageFormat.format(resourceBundle.getString("Content_HelloXXX"), "$userDataNickname") 
                + "</h2>\n\n";
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc="Content_HTML_ThisIsTheReportAboutNewResourcesMatchingYourSearchForVVVWWWInTheXXXGroupYYYinZZZ">
        String groupStatusLabel = "Content_GroupStatus_" + groupBean.getStatus();
        // The arguments are {0} the escaped search string, {1} the period, {2} the localized
        // status, {3} the bold quoted group name and {4} the literal $instanceName token. The
        // greeting before it names the receiver only through the $userDataNickname token, so this
        // body does not depend on the receiver.
        groupResourceSearchMessageBody += MessageFormat.format(
                resourceBundle.getString("Content_HTML_ThisIsTheReportAboutNewResourcesMatchingYourSearchForVVVWWWInTheXXXGroupYYYinZZZ"),
                EscapeUtility.escapeHtmlSpecialCharacters(searchString), periodDescription, 
                resourceBundle.getString(groupStatusLabel),
                "<b>'" + EscapeUtility.escapeHtmlSpecialCharacters(groupBean.getName()) + "'</b>",
                "$instanceName");
        groupResourceSearchMessageBody += ":<br/><br/>\n\n";
        //</editor-fold>
                
        String groupMessageFooter = ReportUtilitiesHelper.getInfoMailFooterText(resourceBundle);

        AloeInfoMailBean aloeInfoMailBean = new AloeInfoMailBean();
        aloeInfoMailBean.setMailSubject(groupResourceSearchMessageSubject);
        // Unlike activity mails, this body already ends with the helper's footer text.
        aloeInfoMailBean.setMailBody(groupResourceSearchMessageBody + groupResourceSearchText + groupMessageFooter);
        aloeInfoMailBean.setReceiverEmail(receiverEmail);
        infoMails.add(aloeInfoMailBean);
    }

    /**
     * Each resource becomes a block: a link to its detail page, the escaped title and description,
     * a contributor line, then a dashed separator line. A null or empty array gives "".
     */
    private static String getTextFromResourceList(GenericResourceMetadataBean[] resources, ResourceBundle resourceBundle) {
        String infoText = "";
        if (resources != null && resources.length > 0) {
            for (GenericResourceMetadataBean resource : resources) {
                // The id, type and false flag go to UrlUtility, and the action name it returns is
                // appended to the literal "$aloeViewBaseUrl/action/" token.
                String resourceDetailedPageUrl = "$aloeViewBaseUrl/action/" + UrlUtility.getResourceDetailViewActionNameWithResourceIdForUrl(resource.getResourceId(), resource.getResourceType(), false);
                infoText += "<a href=\"" 
                        + resourceDetailedPageUrl 
                        + "\">"
                        + EscapeUtility.escapeHtmlSpecialCharacters(resource.getTitle())
                        + "</a>"
                        + "<br/><br/>\n\n";
                
                infoText += EscapeUtility.escapeHtmlSpecialCharacters(resource.getDescription());
                infoText += "<br/><br/>\n\n";
                
                // {0} is a link to the contributor's userData page showing the escaped nickname,
                // and {1} is the contribution date as the bean returns it. Static
                // MessageFormat.format renders non-string arguments such as dates or numbers with
                // the JVM default locale, not the mail's language.
                infoText += MessageFormat.format(resourceBundle.getString("Content_AddedByUserXXXOnYYY"), "<a href=\"$aloeViewBaseUrl/action/userData?userId=" + resource.getContributorId() +  "\">" + EscapeUtility.escapeHtmlSpecialCharacters(resource.getContributorNickname()) + "</a>", resource.getContributionDate());
                
                infoText += "<br/><br/>\n\n";
                infoText += "<br/><br/>\n\n------------------------------------------------------------------------------------------------------------------------------------------------";
                infoText += "<br/><br/>\n\n";
            }
        }
        return infoText;
    }
}
