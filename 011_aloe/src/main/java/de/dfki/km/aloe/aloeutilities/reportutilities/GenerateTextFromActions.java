/*
 * Turns one ActionBean into localized report text in two forms: an HTML description with links
 * built from a base string, and a plain-text title. Both methods load the AloeUtilitiesLabels
 * bundle for the given locale and create a fresh ReportUtilitiesHelper on each call, so nothing is
 * shared between calls or between the two methods. Each method builds its string in the same
 * order: a lead-in (a timestamp, or a group or user prefix), then who acted (anonymous, admin or a
 * named user), then a phrase chosen by the numeric action id. That phrase is filled with the
 * object's label and title. The id checks are separate ifs covering the values 1 to 73, so an id
 * outside that range leaves only the lead-in and actor text.
 */
package de.dfki.km.aloe.aloeutilities.reportutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloewebservice.beans.ActionBean;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * This class has several method to generate the title and descriptions of <code>ActionBean</code> objects in order to automatically fill in the contents off a report with some
 * simple text.
 * 
 */
public class GenerateTextFromActions {

	/**
	 * This method generates descriptive text about an action.
	 * 
	 * @param action
	 *            is the <code>ActionBean</code>
	 * @param aloeViewBaseString
	 *            is the baseURL of Aloe View (with no trailing '/'), or the string '$aloeViewBaseUrl' if the report re-generation
	 *            functionality should be used.
	 * @param isPublicReport
	 *            determines if the report is public, in this case, the nickname of a user will only be displayed if the 'visibility' of the action is set to 'public'
	 * @param currentLocale
	 *            is the <code>Locale</code>
	 * @return human-readable <code>String</code> of the action
	 * @throws Exception
	 */
	public String generateActionDescription(ActionBean action, String aloeViewBaseString, boolean isPublicReport, Locale currentLocale) throws Exception {
		// An empty base string is replaced by the placeholder token named in the javadoc. Every
		// href built below then starts with that token instead of nothing, which leaves the links
		// open to later substitution.
		if (BaseUtils.isEmpty(aloeViewBaseString)) {
			// The parameter is reassigned locally, so the caller's string is unaffected and every
			// later link in this method uses the substituted value.
			aloeViewBaseString = "$aloeViewBaseUrl";
		}
		// The bundle is looked up on every call. ResourceBundle.getBundle throws
		// MissingResourceException when no bundle with this name can be found, and each getString
		// below throws the same exception when a key is absent, which propagates out of this
		// method.
		ResourceBundle aloeResources = ResourceBundle.getBundle("AloeUtilitiesLabels", currentLocale);
		// A new helper per call supplies the object labels, links, admin detection and
		// metadata-derived text used throughout the branches below.
		ReportUtilitiesHelper reportUtilitiesHelper = new ReportUtilitiesHelper();

		// The accumulated output. Every later step appends to it, so the order of the appends
		// below is exactly the order of the text in the result.
		String actionDescription = "";
		// This stays empty when the object type is not RESOURCE-prefixed, USER or GROUP. In that
		// case the {0} slot of every template below is filled with an empty string.
		String objectLinkString = "";
		// LONG style is used for both the date and the time, in the caller's locale, so the
		// wording and order of the timestamp change with the locale.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, currentLocale);
		// The action date arrives as a timestamp string that the helper parses into a Date before
		// it is formatted. The formatted value opens the description and is followed by ': '.
		actionDescription += formatter.format(ReportUtilitiesHelper.getDateFromActionTimestampString(action.getActionDate())) + ": ";
		String objectTitle = action.getObjectTitle();
		// A title that BaseUtils.isEmpty rejects is replaced by the localized 'deleted' label, so
		// the link below still has visible text for objects that have lost their title.
		if (BaseUtils.isEmpty(objectTitle)) {
			objectTitle = aloeResources.getString("Content_ObjectTitleDeleted");
		}
		// The label is derived from both the object type and the additional object metadata. Only
		// the RESOURCE branch uses it; the USER and GROUP branches put fixed bundle labels in its
		// place.
		String objectTypeLabel = reportUtilitiesHelper.generateObjectLabel(action.getObjectType(), action.getAdditionalObjectMetadata(), aloeResources);
		// getObjectType must not be null, because startsWith and equals are called on it directly.
		// Any type that begins with RESOURCE takes this branch.
		if (action.getObjectType().startsWith("RESOURCE")) {
			// The result has the shape label, space, then an anchor whose href comes from the
			// helper (object id, type and base string) and whose bold text is the HTML-escaped
			// title.
			objectLinkString = objectTypeLabel + " <a href=\""
					+ reportUtilitiesHelper.generateObjectLinkForAction(action.getObjectId(), action.getObjectType(), aloeViewBaseString) + "\"><b>"
					+ StringEscapeUtils.escapeHtml(objectTitle) + "</b></a>";
		}
		// The USER and GROUP checks are independent of the RESOURCE check. The three conditions
		// cannot overlap, so at most one of them sets objectLinkString.
		if (action.getObjectType().equals("USER")) {
			// For users the bundle's user type label takes the place of the helper label. The href
			// is produced by the same helper call as for resources, using the object id and the
			// type USER.
			objectLinkString = aloeResources.getString("Content_ObjectTypeUser")
					+ " <a href=\""
					+ reportUtilitiesHelper.generateObjectLinkForAction(action.getObjectId(), action.getObjectType(), aloeViewBaseString)
					+ "\"><b>" + StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeHtml(objectTitle)) + "</b></a>";
		}
		// This has the same shape as the USER case, but with the group type label and the type
		// GROUP passed to the link helper.
		if (action.getObjectType().equals("GROUP")) {
			objectLinkString = aloeResources.getString("Content_ObjectTypeGroup")
					+ " <a href=\""
					+ reportUtilitiesHelper.generateObjectLinkForAction(action.getObjectId(), action.getObjectType(), aloeViewBaseString)
					+ "\"><b>" + StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeHtml(objectTitle)) + "</b></a>";
		}
		// The visibility decides whether the actor is named. It must be non-null here, because
		// equals is called on it directly.
		String vis = action.getActionVisibility();
		// Three visibility values always hide the actor, and in a public report every value except
		// 'public' hides it as well. For example, isPublicReport=true with 'group' gives the
		// anonymous label; isPublicReport=false with 'group' falls through to the admin/user
		// check; 'public' is named in both kinds of report.
		if (vis.equals("private") || vis.equals("group-anonymous") || vis.equals("public-anonymous") || (isPublicReport && !vis.equals("public"))) {
			// Anonymous output shows only the label followed by a space, with no link or nickname,
			// so nothing identifying the user reaches the text.
			actionDescription += aloeResources.getString("Content_UserTypeAnonymous") + " ";
		} else {
			// Whether an action counts as administrative is decided from the action id alone, not
			// from the user. An admin action shows the admin label without any nickname or link.
			if (reportUtilitiesHelper.isAdminAction(action.getActionId())) {
				actionDescription += aloeResources.getString("Content_UserTypeAdmin") + " ";
			} else {
				// For a named actor, the user label is followed by a link to the user data page,
				// built from the base string and the numeric user id. The nickname is
				// HTML-escaped, and the trailing space separates it from the action phrase
				// appended next.
				actionDescription += aloeResources.getString("Content_UserTypeUser") + " <a href=\"" + aloeViewBaseString + "/action/userData?userId=" + action.getUserId() + "\"><b>" + StringEscapeUtils.escapeHtml(action.getUserNickname()) + "</b></a> ";
			}
		}
		// From here each action id selects one phrase. The checks are plain ifs rather than
		// else-ifs, but the ids are distinct, so at most one branch appends. Ids 1 to 4 and 11
		// append the raw additional action metadata, HTML-escaped and in bold.
		if (action.getActionId() == 1) {
			// MessageFormat fills the {0} slot of the localized template with the prebuilt object
			// link. MessageFormat treats single quotes in a pattern as quoting, so a template
			// apostrophe must be doubled for the placeholder to be replaced. The comment text
			// follows after two line breaks, wrapped in quotes.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionLeftTheFollowingCommentOnXXX"), objectLinkString) + ":<br/><br/><b>\""
					+ StringEscapeUtils.escapeHtml(action.getAdditionalActionMetadata()) + "\"</b>";
		}
		// For a rating, the metadata value follows the phrase on the same line after ': '. Unlike
		// the title method, this method does not force ratings to be anonymous.
		if (action.getActionId() == 2) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionLeftTheFollowingRatingForXXX"), objectLinkString) + ": <b>"
					+ StringEscapeUtils.escapeHtml(action.getAdditionalActionMetadata()) + "</b>";
		}
		// Tagging and the tag-deletion ids 4 and 11 share this ': <b>value</b>' form. Only the
		// template key differs.
		if (action.getActionId() == 3) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionTaggedXXXWith"), objectLinkString) + ": <b>"
					+ StringEscapeUtils.escapeHtml(action.getAdditionalActionMetadata()) + "</b>";
		}
		// Ids 4 and 11 produce identical text from the same template and metadata, so a report
		// cannot tell them apart.
		if (action.getActionId() == 4) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedTheFollowingTagForXXX"), objectLinkString) + ": <b>"
					+ StringEscapeUtils.escapeHtml(action.getAdditionalActionMetadata()) + "</b>";
		}
		// Contribution ids append a heading, two line breaks, and then the helper's rendering of
		// the additional action metadata. Ids 5, 6, 46, 48, 50, 52, 58, 62, 66 and 70 all use this
		// same template.
		if (action.getActionId() == 5) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			// The helper renders the metadata string with the same bundle, so its labels follow
			// the same locale as the rest of the description.
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 6) {
			// Id 6 is identical to id 5 in both the template and the metadata rendering.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 7) {
			// Bookmarking has its own heading, but its metadata is rendered the same way as a
			// contribution's.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAddedXXXToHisBookmarksWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 8) {
			// Metadata edits: ids 8, 47, 49, 51, 53, 59, 63, 67 and 71 share this heading,
			// followed by the rendered metadata.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 9) {
			// Viewing appends only the templated phrase and a full stop. No metadata is shown.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionViewedXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 10) {
			// This is a two-slot template: {0} is the object link and {1} is a group link that the
			// helper derives from the metadata and base string.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionSharedXXXToGroupYYY"), objectLinkString, reportUtilitiesHelper.generateGroupLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 11) {
			// This repeats id 4 exactly, so both ids give the same text.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedTheFollowingTagForXXX"), objectLinkString) + ": <b>"
					+ StringEscapeUtils.escapeHtml(action.getAdditionalActionMetadata()) + "</b>";
		}
		if (action.getActionId() == 12) {
			// Ids 12, 13, 22, 25 and 36 to 39 append the fixed Oops text without MessageFormat, so
			// neither the object link nor the metadata appears for them.
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 13) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 14) {
			// Here {1} is a collection link built by the helper from the metadata. Id 16 uses the
			// same helper for the removal phrase.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAddedXXXToCollectionYYY"), objectLinkString, reportUtilitiesHelper.generateUserSetLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 15) {
			// Ids 15 and 35 use the same template and both end with a full stop, so they read
			// alike in the report.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 16) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionRemovedXXXFromCollection"), objectLinkString, reportUtilitiesHelper.generateUserSetLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 17) {
			// File and bookmark metadata sets (ids 17 and 18) follow the heading-plus-metadata
			// pattern with their own headings.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedAFileMetadataSetForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 18) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedABookmarkMetadataSetForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 19) {
			// Metadata-set deletion (id 19) and classification changes (ids 20 and 21) also end in
			// the rendered metadata after two line breaks.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedAMetadataSetForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 20) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAddedAClassificationForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 21) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedAClassificationForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 22) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 23) {
			// Initiating (id 23), joining (id 24) and resigning (id 27) append a templated phrase
			// and a full stop, with no metadata.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionInitiatedTheXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 24) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionJoinedTheXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 25) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 26) {
			// Here {1} is a group link taken from the metadata, just as for id 10.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionRemovedXXXFromGroupYYY"), objectLinkString, reportUtilitiesHelper.generateGroupLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 27) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionResignedFromXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 28) {
			// For ids 28 and 29, the removed user and the membership request are shown through the
			// metadata rendering rather than through a link.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionRemovedAUserFromXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 29) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionRequestedMembershipInXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 30) {
			// Here {1} is a user link that the helper extracts from the metadata. Ids 30 and 31
			// differ only in the template key.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAcceptedTheMembershipApplicationForXXXFromYYY"), objectLinkString, reportUtilitiesHelper.generateUserLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 31) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeniedTheMembershipApplicationForXXXFromYYY"), objectLinkString, reportUtilitiesHelper.generateUserLinkFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeViewBaseString, aloeResources));
		}
		if (action.getActionId() == 32) {
			// Registration, login and logout (ids 32 to 34) ignore objectLinkString. Their text is
			// read as a plain string, not a MessageFormat pattern, and a full stop is added.
			actionDescription += aloeResources.getString("Content_ActionDescriptionRegistered") + ".";
		}
		if (action.getActionId() == 33) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionLoggedIn") + ".";
		}
		if (action.getActionId() == 34) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionLoggedOut") + ".";
		}
		if (action.getActionId() == 35) {
			// This is the same deletion template as id 15. Only the id separates the two.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedXXX"), objectLinkString) + ".";
		}
		if (action.getActionId() == 36) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 37) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 38) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 39) {
			actionDescription += aloeResources.getString("Content_ActionDescriptionOops");
		}
		if (action.getActionId() == 40) {
			// Relation additions and deletions (ids 40 and 43) use the heading-plus-metadata
			// pattern.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAddedAResourceRelationForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 41) {
			// Favorites (ids 41 and 42) append only the formatted phrase, without a full stop or
			// metadata.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionAddedXXXToHisFavorites"), objectLinkString);
		}
		if (action.getActionId() == 42) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionRemovedXXXFromHisFavorites"), objectLinkString);
		}
		if (action.getActionId() == 43) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionDeletedAResourceRelationForXXX"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 44) {
			// Ids 44 and 45 hand the whole phrase to the helper. It receives the id itself to tell
			// the two apart, along with the object link, metadata, bundle and base string.
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForGeocotentAssociationRelationActions(action.getActionId(), objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString);
		}
		if (action.getActionId() == 45) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForGeocotentAssociationRelationActions(action.getActionId(), objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString);
		}
		if (action.getActionId() == 46) {
			// Id 46 starts the block of contributed and edited ids that reuse the generic
			// templates from ids 5 and 8.
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 47) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 48) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 49) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 50) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 51) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 52) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 53) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 54) {
			// The add/remove helper learns which variant to render from its last two booleans.
			// They are (true, false) for ids 54, 56, 60, 64, 68 and 72, and (false, true) for ids
			// 55, 57, 61, 65, 69 and 73.
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 55) {
			// This is the removal counterpart of id 54, with the flags swapped; the link,
			// metadata, bundle and base string are passed the same way.
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		if (action.getActionId() == 56) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 57) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		if (action.getActionId() == 58) {
			// From id 58 on, the ids come in groups of four: contributed, edited, then one add
			// call and one remove call to the helper (58 to 61, 62 to 65, 66 to 69, 70 to 73).
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 59) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 60) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 61) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		if (action.getActionId() == 62) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 63) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 64) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 65) {
			// This is the removal variant of the group starting at id 62, mirroring id 61.
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		if (action.getActionId() == 66) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 67) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 68) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 69) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		if (action.getActionId() == 70) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionContributedXXXWithTheFollowingMetadata"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 71) {
			actionDescription += MessageFormat.format(aloeResources.getString("Content_ActionDescriptionEditedHisMetadataForXXXTheValuesAreNow"), objectLinkString) + ":<br/><br/>";
			actionDescription += reportUtilitiesHelper.generateDescriptionFromAdditionalMetadata(action.getAdditionalActionMetadata(), aloeResources);
		}
		if (action.getActionId() == 72) {
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, true, false);
		}
		if (action.getActionId() == 73) {
			// The last id handled; any higher id leaves the description ending with the actor text
			// and its trailing space.
			actionDescription += reportUtilitiesHelper.generateActionDescriptionForAddOrRemoveAssociatedResourceActions(objectLinkString, action.getAdditionalActionMetadata(), aloeResources, aloeViewBaseString, false, true);
		}
		// Returns the accumulated string. Branches that do not append punctuation leave the text
		// ending exactly where their template or metadata ends.
		return actionDescription;
	}

	/**
	 * This method generates a descriptive title about an action.
	 * 
	 * @param action
	 *            is the <code>ActionBean</code>
	 * @param groupName
	 *            is the name of the group the action was performed in, or <code>null</code> if the action was performed outside a group
	 * @param nickname
	 *            is the nickname of the user the action belongs to, or <code>null</code> (e.g. for group actions)
	 * @param currentLocale
	 *            is the <code>Locale</code>
	 * @return human-readable <code>String</code> of the action
	 * @throws Exception
	 */
	public String generateActionTitle(ActionBean action, String groupName, String nickname, Locale currentLocale) throws Exception {

		// The bundle lookup and fresh helper work the same way as in the description method, and
		// missing keys throw in the same way.
		ResourceBundle aloeResources = ResourceBundle.getBundle("AloeUtilitiesLabels", currentLocale);
		ReportUtilitiesHelper reportUtilitiesHelper = new ReportUtilitiesHelper();

		// The title is plain text: no HTML escaping is applied and no links are built.
		String actionTitle = "";
		String objectTitleString = "";

		// An empty title falls back to the deleted label, exactly as in the description.
		String objectTitle = action.getObjectTitle();
		if (BaseUtils.isEmpty(objectTitle)) {
			objectTitle = aloeResources.getString("Content_ObjectTitleDeleted");
		}
		// groupName takes precedence over nickname. With both set, only the group prefix appears;
		// with both null, the title starts directly with the actor. For example, groupName X gives
		// an opening of [group label 'X'] followed by a space.
		if (groupName != null) {
			actionTitle = "[" + aloeResources.getString("Content_ActionTitlePrefixObjectTypeGroup") + " '" + groupName + "'] ";
		} else if (nickname != null) {
			actionTitle = "[" + aloeResources.getString("Content_ActionTitlePrefixObjectTypeUser") + " '" + nickname + "'] ";
		}
		// Every object type goes through the helper label here, including users and groups,
		// whereas the description substitutes fixed labels for those. The result reads as label,
		// then the title in single quotes.
		String objectTypeLabel = reportUtilitiesHelper.generateObjectLabel(action.getObjectType(), action.getAdditionalObjectMetadata(), aloeResources);
		objectTitleString = objectTypeLabel + " '" + objectTitle + "'";
		// Only exactly 'public' names the actor. Null, any other visibility, and every id 2 action
		// produce the anonymous label. For example, 'public' with id 3 names the user, while
		// 'public' with id 2 stays anonymous; the description method has no such exception for id
		// 2.
		if ("public".equals(action.getActionVisibility()) && action.getActionId()!=2) { // ratings are always shown anonymously
			// Admin detection uses the same helper call on the action id as in the description, so
			// an admin action never shows a nickname.
			if (reportUtilitiesHelper.isAdminAction(action.getActionId())) {
				actionTitle += aloeResources.getString("Content_UserTypeAdmin") + " ";
			} else {
				// The nickname is placed between single quotes, followed by a space, and the
				// action phrase is appended after it.
				actionTitle += aloeResources.getString("Content_UserTypeUser") + " '" + action.getUserNickname() + "' ";				
			}
		} else {
			// This covers every non-public visibility. There is no public-report flag in this
			// method, so the visibility value alone decides.
			actionTitle += aloeResources.getString("Content_UserTypeAnonymous") + " ";
		}
		// Each id maps to a title template with {0} set to the object title string. As in the
		// description, at most one branch matches, and ids outside 1 to 73 add nothing.
		if (action.getActionId() == 1) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleCommentedOnXXX"), objectTitleString);
		}
		if (action.getActionId() == 2) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRatedXXX"), objectTitleString);
		}
		if (action.getActionId() == 3) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleTaggedXXX"), objectTitleString);
		}
		if (action.getActionId() == 4) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedATagForXXX"), objectTitleString);
		}
		if (action.getActionId() == 5) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 6) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 7) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedXXXToHisBookmarks"), objectTitleString);
		}
		if (action.getActionId() == 8) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 9) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleViewedXXX"), objectTitleString);
		}
		if (action.getActionId() == 10) {
			// The titles for sharing and collections use one-slot templates. The group or
			// collection from the metadata is left out, unlike in the description.
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleSharedXXXToAGroup"), objectTitleString);
		}
		if (action.getActionId() == 11) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedATagForXXX"), objectTitleString);
		}
		if (action.getActionId() == 12) {
			// The same ids as in the description (12, 13, 22, 25 and 36 to 39) fall back to the
			// Oops text here.
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 13) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 14) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedXXXToACollection"), objectTitleString);
		}
		if (action.getActionId() == 15) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedXXX"), objectTitleString);
		}
		if (action.getActionId() == 16) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedXXXFromACollection"), objectTitleString);
		}
		if (action.getActionId() == 17) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedAFileMetadataSetForXXX"), objectTitleString);
		}
		if (action.getActionId() == 18) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedABookmarkMetadataSetForXXX"), objectTitleString);
		}
		if (action.getActionId() == 19) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedAMetadataSetForXXX"), objectTitleString);
		}
		if (action.getActionId() == 20) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAClassificationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 21) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedAClassificationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 22) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 23) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleInitiatedTheXXX"), objectTitleString);
		}
		if (action.getActionId() == 24) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleJoinedTheXXX"), objectTitleString);
		}
		if (action.getActionId() == 25) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 26) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedXXXFromAGroup"), objectTitleString);
		}
		if (action.getActionId() == 27) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleResignedFromXXX"), objectTitleString);
		}
		if (action.getActionId() == 28) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAUserFromXXX"), objectTitleString);
		}
		if (action.getActionId() == 29) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRequestedMembershipInXXX"), objectTitleString);
		}
		if (action.getActionId() == 30) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAcceptedAMembershipApplicationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 31) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeniedAMembershipApplicationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 32) {
			// Registration, login and logout titles carry no object and, unlike their
			// descriptions, no full stop.
			actionTitle += aloeResources.getString("Content_ActionTitleRegistered");
		}
		if (action.getActionId() == 33) {
			actionTitle += aloeResources.getString("Content_ActionTitleLoggedIn");
		}
		if (action.getActionId() == 34) {
			actionTitle += aloeResources.getString("Content_ActionTitleLoggedOut");
		}
		if (action.getActionId() == 35) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedXXX"), objectTitleString);
		}
		if (action.getActionId() == 36) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 37) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 38) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 39) {
			actionTitle += aloeResources.getString("Content_ActionTitleOops");
		}
		if (action.getActionId() == 40) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAResourceRelationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 41) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedXXXToHisFavorites"), objectTitleString);
		}
		if (action.getActionId() == 42) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedXXXFromHisFavorites"), objectTitleString);
		}
		if (action.getActionId() == 43) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleDeletedAResourceRelationForXXX"), objectTitleString);
		}
		if (action.getActionId() == 44) {
			// Associated-resource titles (ids 44 and 45, and the add/remove ids from 54 to 73)
			// append a full stop after the template, while the other templated titles do not.
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 45) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 46) {
			// The contributed and edited ids from 46 to 71 reuse the two generic title templates,
			// so the title alone does not show which of these ids produced it.
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 47) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 48) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 49) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 50) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 51) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 52) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 53) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 54) {
			// The titles for ids 54 to 73 use two fixed templates, one for adding and one for
			// removing, and leave out the associated resource that the description's helper names.
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 55) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 56) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 57) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 58) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 59) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 60) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 61) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 62) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 63) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 64) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 65) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 66) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 67) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 68) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 69) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 70) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleContributedXXX"), objectTitleString);
		}
		if (action.getActionId() == 71) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleEditedTheMetadataForXXX"), objectTitleString);
		}
		if (action.getActionId() == 72) {
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleAddedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		if (action.getActionId() == 73) {
			// The last title branch; it mirrors id 45's removal wording.
			actionTitle += MessageFormat.format(aloeResources.getString("Content_ActionTitleRemovedAnAssociatedResourceForXXX"), objectTitleString) + ".";
		}
		// The result is prefix, actor and phrase. For an id without a branch, it ends with the
		// actor label and its trailing space.
		return actionTitle;
	}

}
