package de.dfki.km.aloe.aloeutilities.reportutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.escapeutilities.EscapeUtility;
import de.dfki.km.aloe.aloeutilities.resourcetypeutilities.ResourceTypeConstants;
import de.dfki.km.aloe.aloeutilities.wikimarkuptranslation.RemoveWikiMarkup;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ReportUtilitiesHelper {


	/**
	 * Check if a specific object type activity refers to a resource - this method returns true for all object types
	 * declared in ResourceTypeConstants.OFFERED_ACTIVITY_RESOURCE_TYPES.
	 */
	public static boolean isResourceActivityType(String activityType) {
		boolean toReturn = false;

		// Scans the whole array with no early exit; null or an unknown type gives false.
		for (int i = 0; i < ResourceTypeConstants.OFFERED_ACTIVITY_RESOURCE_TYPES.length; i++) {
			if (ResourceTypeConstants.OFFERED_ACTIVITY_RESOURCE_TYPES[i].equals(activityType)) {
				toReturn = true;
			}
		}
		
		return toReturn;
	}

	
	
	/* Check if a specific action is a group-admin-relevant action - it checks if it is contained in the ADMIN_ACTIONS_LIST */
	public boolean isAdminAction(int actionId) {
		/* Go through all the IDs in the array, see if the ID is an admin action */
		boolean toReturn = false;
		for (int i = 0; i < ReportConstants.ADMIN_ACTIONS_LIST.length; i++) {
			if (actionId == ReportConstants.ADMIN_ACTIONS_LIST[i]) {
				toReturn = true;
				break;
			}				
		}
		return toReturn;
	}

	

	/**
	 * Precondition: the string must be in "yyyy-MM-dd HH:mm" form, e.g. "2000-01-31 09:05".
	 * Seconds or any other layout make parse throw ParseException. A new formatter is built on
	 * each call because SimpleDateFormat keeps state between uses.
	 */
	public static Date getDateFromActionTimestampString(String dateString) throws Exception {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    /* make sure that the string e.g. 1980-15-23 is not "automatically accepted" (by interpreting it as 1981-3-23) */ 
	    dateFormat.setLenient(false);
		return dateFormat.parse(dateString);
	}	


	/* XML parser for the additionalMetadata field that does not resolve external entities or DTDs */
	private static SAXBuilder createSafeBuilder() {
		// Passing false turns off validation, so a DOCTYPE in the metadata is not checked.
		SAXBuilder builder = new SAXBuilder(false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// With expansion off, entity references stay as nodes and are not replaced by their text,
		// so getText may not hold the referenced content.
		builder.setExpandEntities(false);
		return builder;
	}

	
	
	/* Generate the object label for a specific type of activity */
	public String generateObjectLabel(String objectType, String optionalResourceType, ResourceBundle aloeResources) throws Exception {
		String objectTypeLabel = "";

		// The checks are independent ifs, so a later match overwrites an earlier one. An unmatched
		// type returns "". A null objectType throws NullPointerException.
		if (objectType.equals("RESOURCE")) {
			objectTypeLabel = aloeResources.getString("Content_ObjectTypeResource");
		}
		if (objectType.startsWith("RESOURCE-")) {
			if (BaseUtils.isNotEmpty(optionalResourceType)) {
				// The key is built from the resource type, e.g. "Content_ObjectType_EVENT". If the
				// bundle lacks that key, getString throws MissingResourceException.
				objectTypeLabel = aloeResources.getString("Content_ObjectType_" + optionalResourceType);
			} else {
				objectTypeLabel = aloeResources.getString("Content_ObjectTypeResource");
			}  
             	
		}
		if (objectType.equals("USER")) {
			objectTypeLabel = aloeResources.getString("Content_ObjectTypeUser");
		}
		if (objectType.equals("GROUP")) {
			objectTypeLabel = aloeResources.getString("Content_ObjectTypeGroup");
		}
		if (objectType.equals("USERSET")) {
			objectTypeLabel = aloeResources.getString("Content_ObjectTypeUserSet");
		}
		
		return objectTypeLabel;

	}

	
	/**
	 * Only groupId is URL-escaped here. Every other objectId is appended as given, so callers must
	 * escape it first, as the add/remove method does.
	 */
	public String generateObjectLinkForAction(String objectId, String objectType, String aloeViewBaseString) throws Exception {
		String objectLink = "";

		/* Normal Resources */
		if (objectType.equals("RESOURCE")) {
			objectLink = aloeViewBaseString + "/action/resourceDetailed?resourceId=" + objectId;
		}

		/* Users need to be linked to the userData page */
		if (objectType.equals("USER")) {
			objectLink = aloeViewBaseString + "/action/userData?userId=" + objectId;
		}

		/* Groups and UserSets have a special method to generate their URL */
		if (objectType.equals("GROUP")) {
			objectLink = getGroupLink(objectId, aloeViewBaseString);
		}

		if (objectType.equals("USERSET")) {
			objectLink = getUserSetLink(objectId, aloeViewBaseString);
		}


		/* Experimental Resources */
		if (objectType.equals("RESOURCE-EVENT")) {
			objectLink = aloeViewBaseString + "/action/eventDetailed?resourceId=" + objectId;
		}

		if (objectType.equals("RESOURCE-WOMMODEL")) {
			objectLink = aloeViewBaseString + "/action/womModelDetailed?resourceId=" + objectId;
		}

		if (objectType.equals("RESOURCE-DFKIVISIT")) {
			objectLink = aloeViewBaseString + "/action/dfkiVisitDetailed?resourceId=" + objectId;
		}

		if (objectType.equals("RESOURCE-DFKIMEDIACONTENT")) {
			objectLink = aloeViewBaseString + "/action/dfkiMediaContentDetailed?resourceId=" + objectId;
		}

		// This is a prefix match, so any "RESOURCE-GEOCONTENT..." subtype goes to the geocontent
		// page.
		if (objectType.startsWith("RESOURCE-GEOCONTENT")) {
			objectLink = aloeViewBaseString + "/action/geocontentDetailed?resourceId=" + objectId;
		}

		if (objectType.equals("RESOURCE-PROJECT")) {
			objectLink = aloeViewBaseString + "/action/projectDetailed?resourceId=" + objectId;
		}
		
		/* generate the object only for known object type - an empty objectLink reflects that the type is not available yet, this can then be taken care of */
		return objectLink;
	}


	public String getGroupLink(String groupId, String aloeViewBaseString) {
		return aloeViewBaseString + "/action/groupOverview?groupId=" + EscapeUtility.escapeUrlSpecialCharacters(groupId);
	}


	public String getUserSetLink(String userSetId, String aloeViewBaseString) {
		return aloeViewBaseString + "/action/userSetResources?setId=" + userSetId;
	}

	public String getUserLink(String userId, String aloeViewBaseString) {
		return aloeViewBaseString + "/action/userData?userId=" + userId;
	}



	public String generateUserSetLinkFromAdditionalMetadata(String additionalMetadata, String aloeViewBaseString, ResourceBundle aloeResources) throws Exception {
		
		String userSetId = null;
		String userSetName = null;

		/* This is needed if the addtionalMetadata field is empty ! */
		if (BaseUtils.isEmpty(additionalMetadata)) {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}


		/* If the field is not empty, it needs to be parsed (XML) in order to get the ID/NAME pair or the object */
		
		Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));
		Element metadata = doc.getRootElement();
		List<Element> entries = metadata.getChildren("entry");
		// Every entry must have both name and value children, or getChild returns null and getText
		// throws. With duplicate names, the last one wins.
		for (Element entry:entries) {
			String name = entry.getChild("name").getText();
			String value = entry.getChild("value").getText();
			

			if (name.equals("userSetId")) {
				userSetId = value;
			}

			
			if (name.equals("userSetName")) {
				userSetName = value;
			}
	
		}

		
		/* Generate the final string (or a default entry if the field is not filled due to empty values) */
		if (BaseUtils.isNotEmpty(userSetId) && BaseUtils.isNotEmpty(userSetName) && userSetName.length() > 0) {
			// userSetId is not URL-escaped in the link, but the whole href is HTML-escaped.
			return ("<a href=\"" + StringEscapeUtils.escapeHtml(getUserSetLink(userSetId, aloeViewBaseString)) + "\"><b>"  +  StringEscapeUtils.escapeHtml(userSetName) + "</b></a>");
		} else {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}
	}





	public String generateGroupLinkFromAdditionalMetadata(String additionalMetadata, String aloeViewBaseString, ResourceBundle aloeResources) throws Exception {
		
		String groupId = null;
		String groupName = null;

		/* This is needed if the addtionalMetadata field is empty ! */
		if (BaseUtils.isEmpty(additionalMetadata)) {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}


		/* If the field is not empty, it needs to be parsed (XML) in order to get the ID/NAME pair or the object */
		
		Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));
		Element metadata = doc.getRootElement();
		List<Element> entries = metadata.getChildren("entry");
		for (Element entry:entries) {
			String name = entry.getChild("name").getText();
			String value = entry.getChild("value").getText();
			

			if (name.equals("groupId")) {
				groupId = value;
			}

			
			// The group name is read from the entry called "name", not "groupName".
			if (name.equals("name")) {
				groupName = value;
			}
	
		}

		
		/* Generate the final string (or a default entry if the field is not filled due to empty values) */
		if (BaseUtils.isNotEmpty(groupId) && BaseUtils.isNotEmpty(groupName)) {
			return ("<a href=\"" + StringEscapeUtils.escapeHtml(getGroupLink(groupId, aloeViewBaseString)) + "\"><b>"  +  StringEscapeUtils.escapeHtml(groupName) + "</b></a>");
		} else {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}
	}





	public String generateUserLinkFromAdditionalMetadata(String additionalMetadata, String aloeViewBaseString, ResourceBundle aloeResources) throws Exception {
		
		String userId = null;
		String userNickname = null;

		/* This is needed if the addtionalMetadata field is empty ! */
		if (BaseUtils.isEmpty(additionalMetadata)) {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}


		/* If the field is not empty, it needs to be parsed (XML) in order to get the ID/NAME pair or the object */
		
		Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));
		Element metadata = doc.getRootElement();
		List<Element> entries = metadata.getChildren("entry");
		for (Element entry:entries) {
			String name = entry.getChild("name").getText();
			String value = entry.getChild("value").getText();
			
			if (name.equals("userId")) {
				userId = value;
			}
			
			if (name.equals("userNickname")) {
				userNickname = value;
			}
		}

		/* Generate the final string (or a default entry if the field is not filled due to empty values) */
		if (BaseUtils.isNotEmpty(userNickname) && BaseUtils.isNotEmpty(userId)) {
			// Unlike the group and user set links, this output ends with <br/>.
			return ("<a href=\"" + StringEscapeUtils.escapeHtml(getUserLink(userId, aloeViewBaseString)) + "\"><b>"  +  StringEscapeUtils.escapeHtml(userNickname) + "</b></a><br/>");
		} else {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}

	}



	public String generateDescriptionFromAdditionalMetadata(String additionalMetadata, ResourceBundle aloeResources) throws Exception {
		/* Descriptions are a bit more complicated/technical than some of the above object link strings */
		String description = "";

		/* This is needed if the addtionalMetadata field is empty ! */
		if (BaseUtils.isEmpty(additionalMetadata)) {
			return (aloeResources.getString("Content_SorryNoAdditionalMetadata") + "<br/>");
		}

		/* If the field is not empty, it needs to be parsed (XML) in order to get the ID/NAME pair or the object */
		Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));
		Element metadata = doc.getRootElement();
		List<Element> entries = metadata.getChildren("entry");
		for (Element entry:entries) {
			String name = entry.getChild("name").getText();
			String value = entry.getChild("value").getText();
			
			
			/* The wiki mark-up is removed from the description entry only */
			if ("description".equals(name)) {
				value = 	RemoveWikiMarkup.removeAll(value);
			}

			// Every entry appears in document order, with name and value both HTML-escaped.
			// Metadata with no entries returns "".
			description += "<i>" + StringEscapeUtils.escapeHtml(name) + "</i>: " + "<b>" +  StringEscapeUtils.escapeHtml(value) + "</b><br/>";
		}

		return description;
	}



	public String generateActionDescriptionForGeocotentAssociationRelationActions(int actionId, String objectLinkString, String additionalMetadata, ResourceBundle aloeResources, String aloeViewBaseString) throws Exception {
		String actionDescription = null;

		/* these operations have "this XXX added to YYY" or "removed ZZZ from VVV" where XXX is a RESOURCE(too) so a more descriptive name can be used */
		if (BaseUtils.isNotEmpty(additionalMetadata) && ((actionId == 44) || (actionId == 45))) {
			/* needs to parse XML */
			Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));
			Element metadata = doc.getRootElement();
			List<Element> entries = metadata.getChildren("entry");
			String objectResourceId = null;
			String objectResourceTitle = null;
			String relation = null;

			for (Element entry : entries) {
				String name = entry.getChild("name").getText();
				String value = entry.getChild("value").getText();

				if (name.equals("objectResourceID"))
					objectResourceId = value;
				if (name.equals("objectResourceTitle"))
					objectResourceTitle = value;
				if (name.equals("relation"))
					relation = value;
			}

			if (BaseUtils.isNotEmpty(relation) && BaseUtils.isNotEmpty(objectResourceId) && BaseUtils.isNotEmpty(objectResourceTitle)) {
				/* we could use generateObjectLinkForAction, but this is more specific and uses the language resource files, too */

				/* this builds the complete object string for the action description */
				String theOtherObjectLinkString = aloeResources.getString("Content_ObjectTypeResource") + " <a href=\"" + StringEscapeUtils.escapeHtml(aloeViewBaseString + "/action/resourceDetailed?resourceId="	+ EscapeUtility.escapeUrlSpecialCharacters(objectResourceId)) + "\"><b>" +  StringEscapeUtils.escapeHtml(objectResourceTitle) + "</b></a>";

				String labelToUse = null;
				if (actionId == 44) {
					labelToUse = "Content_ActionDescriptionAssociatedXXXWithYYY";
				}
				if (actionId == 45) {
					labelToUse = "Content_ActionDescriptionRemovedTheAssociatedXXXFromYYY";
				}

				/*
				 * final description, the first object string is the associated resource, the second one is the "current object"
				 */
				actionDescription = MessageFormat.format(aloeResources.getString(labelToUse), theOtherObjectLinkString, objectLinkString) + ".";

			}

		}

		/*
		 * if not all data is available or empty, return null so the caller knows that the data was not good enough - then perhaps another method is
		 * better
		 */
		return actionDescription;
	}

	/*
	 * similar to the above method, for actions that added or removed an associated resource
	 */
	public String generateActionDescriptionForAddOrRemoveAssociatedResourceActions(String objectLinkString, String additionalMetadata, ResourceBundle aloeResources, String aloeViewBaseString, boolean wasAdded, boolean wasRemoved) throws Exception {
		String actionDescription = null;

		/* these operations have "this XXX added to YYY" or "removed ZZZ from VVV" where XXX is a RESOURCE(too) so a more descriptive name can be used */
		if (BaseUtils.isNotEmpty(additionalMetadata)) {
			/* needs to parse XML */
			Document doc = createSafeBuilder().build(new StringReader(additionalMetadata));

			Element metadata = doc.getRootElement();
			List<Element> entries = metadata.getChildren("entry");
			String resourceId = null;
			String resourceTitle = null;
			String resourceType = null;

			for (Element entry : entries) {
				String name = entry.getChild("name").getText();
				String value = entry.getChild("value").getText();

				if (name.equals("resourceId"))
					resourceId = value;
				if (name.equals("title"))
					resourceTitle = value;
				if (name.equals("resourceType"))
					resourceType = value;
			}

			if (BaseUtils.isNotEmpty(resourceType) && BaseUtils.isNotEmpty(resourceId) && BaseUtils.isNotEmpty(resourceTitle)) {
				// The prefix "RESOURCE-" makes generateObjectLabel look up the key for this
				// specific resourceType.
				String resourceWithContainerLabel = generateObjectLabel("RESOURCE-", resourceType, aloeResources);

				/* this builds the complete object string for the action description */
				String resourceWithContainerString = resourceWithContainerLabel + " <a href=\"" + StringEscapeUtils.escapeHtml(generateObjectLinkForAction(EscapeUtility.escapeUrlSpecialCharacters(resourceId), resourceType, aloeViewBaseString)) + "\"><b>" +  StringEscapeUtils.escapeHtml(resourceTitle) + "</b></a>";

				String labelToUse = null;
				// If both flags are false, labelToUse stays null and getString(null) throws
				// NullPointerException.
				if (wasAdded) {
					labelToUse = "Content_ActionDescriptionAssociatedXXXWithYYY";
				} else if (wasRemoved) {
					labelToUse = "Content_ActionDescriptionRemovedTheAssociatedXXXFromYYY";
				}

				/* final description, the first object string is the "current object", the second one is the object that is associated with the current object */
				actionDescription = MessageFormat.format(aloeResources.getString(labelToUse), objectLinkString, resourceWithContainerString) + ".";

			}

		}

		/* if not all data is available, return null so the caller knows that its data was not good enough - then another method is better */
		return actionDescription;
	}

	
	
	
	
	/*  
	 * a general method to prepare a simple, human-readable period description e.g. "daily" -- this depends on the Date().
	 * format() is used to reduce the time to a date.
	 */
    public static  String getPeriodDescription(String period, ResourceBundle resourceBundle, Locale locale) {
		String periodDescription = null;
		
		/* only daily and weekly are supported */
	    DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
		Calendar cal = Calendar.getInstance();
		
		if (period.equals(ReportConstants.SUBSCRIPTION_FREQUENCY_DAILY)) {
			// "daily" describes yesterday. For example, a run on the 10th gives the date of the
			// 9th.
			cal.add(Calendar.DATE, -1);
			periodDescription = MessageFormat.format(resourceBundle.getString("Content_PeriodDescriptionOnXXX"), formatter.format(cal.getTime()));
		}
		
		if (period.equals(ReportConstants.SUBSCRIPTION_FREQUENCY_WEEKLY)) {
			/* go back 7 days, then add 6 more */
			cal.add(Calendar.DATE, -7);
			String fromDate = formatter.format(cal.getTime());
			cal.add(Calendar.DATE, 6);
			String toDate = formatter.format(cal.getTime());
	
			periodDescription = MessageFormat.format(resourceBundle.getString("Content_PeriodDescriptionFromXXXToYYY"), fromDate, toDate);
		}

		// Any period other than daily or weekly returns null. A null period throws.
		return periodDescription;
    }

	
	/*  
	 * a general method to prepare a simple, human-readable date description -- this depends on the Date().
	 */
    public static  String getDateDescription(ResourceBundle resourceBundle, Locale locale) {
		String dateDescription = null;
		
	    DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
		Calendar cal = Calendar.getInstance();
		
		// Today's date, in the locale's long format.
		dateDescription = formatter.format(cal.getTime());

		return dateDescription;
	}
    
    
    /* The text that is embedded in the e-mail footer regarding the subscriptions */
    public static String getInfoMailFooterText(ResourceBundle resourceBundle) throws Exception {
    	
        /* $instanceName and $aloeViewBaseUrl are left in as placeholders to be filled in later, so the link
         * matches the Aloe instance in use */
        		
        String infoMailFooterText =
        "<hr/><p>" + 
        MessageFormat.format(resourceBundle.getString("Content_YouCanAlwaysChangeYourXXXSubscriptionsYYY"), "$instanceName", "<a href=\"$aloeViewBaseUrl/action/preferences\">"+resourceBundle.getString("Content_Here")+"</a>");
        
        return infoMailFooterText;
    }
	
}
