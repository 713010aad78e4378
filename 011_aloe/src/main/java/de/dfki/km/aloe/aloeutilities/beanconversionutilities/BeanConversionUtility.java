/*
 * Converts the web service's generic resource metadata beans into representation beans for
 * display, and flattens single metadata values into strings. A bean is converted in three steps.
 * First a representation subclass is chosen from the resource type string and its type-specific
 * fields are filled. Then the fields that all types share are copied. Last, detail-view and
 * thumbnail URLs are built from the copied id, type, contributor and origin. The conversion
 * methods return null for null input. The string methods return an empty string instead of null.
 */
package de.dfki.km.aloe.aloeutilities.beanconversionutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.urlutilities.UrlUtility;
import de.dfki.km.aloe.aloewebservice.beans.AloeSnippetRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.CategoryMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.CategoryObjectRelationBean;
import de.dfki.km.aloe.aloewebservice.beans.DfkiMediaContentRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.DfkiVisitRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.EventRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.GalleryRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.PersonBean;
import de.dfki.km.aloe.aloewebservice.beans.PersonObjectRelationBean;
import de.dfki.km.aloe.aloewebservice.beans.ProjectRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;
import de.dfki.km.aloe.aloewebservice.beans.TagCloudTagBean;

public class BeanConversionUtility
{

   /**
    * Returns null only when the input bean is null. The result set size is copied even when the
    * result array is null, and in that case no result array is set.
    */
   public static ResourceRepresentationsResultBean resourcesResultBeanToResourceRepresentationsResultBean(
         ResourcesResultBean resourcesResultBean, String aloeViewUrl, String aloeMultimediaServletUrl, String currentUserId,
         boolean mobileFlag)
   {
      ResourceRepresentationsResultBean toReturn = null;
      if (resourcesResultBean != null)
      {
         toReturn = new ResourceRepresentationsResultBean();
         toReturn.setResultSetSize(resourcesResultBean.getResultSetSize());
         if (resourcesResultBean.getResult() != null)
         {
            ResourceRepresentationBean[] result = resourceMetadataBeanArrayToResourceRepresentationBeanArray(
                  resourcesResultBean.getResult(), aloeViewUrl, aloeMultimediaServletUrl, currentUserId, mobileFlag);
            toReturn.setResult(result);
         }
      }
      return toReturn;
   }


   /**
    * A null input gives null. Otherwise the output has the same length and order as the input. A
    * null element becomes a null entry, because the single-bean converter returns null for it.
    */
   public static ResourceRepresentationBean[] resourceMetadataBeanArrayToResourceRepresentationBeanArray(
         GenericResourceMetadataBean[] resourceMetadataBeans, String aloeViewUrl, String aloeMultimediaServletUrl,
         String currentUserId, boolean mobileFlag)
   {
      ResourceRepresentationBean[] toReturn = null;
      if (resourceMetadataBeans != null)
      {
         toReturn = new ResourceRepresentationBean[resourceMetadataBeans.length];
         for (int i = 0; i < resourceMetadataBeans.length; i++)
         {
            toReturn[i] = resourceMetadataBeanToResourceRepresentationBean(resourceMetadataBeans[i], aloeViewUrl,
                  aloeMultimediaServletUrl, currentUserId, mobileFlag);
         }
      }
      return toReturn;
   }


   /**
    * Chooses the subclass by exact match on the resource type. For example, "event-dfkivisit"
    * yields a DfkiVisitRepresentationBean with dates, sites and the people related as "visitor".
    * Any type not listed, including null, gives a plain ResourceRepresentationBean. Only the
    * type-specific fields differ. The common fields and URLs are set the same way for every
    * branch.
    */
   public static ResourceRepresentationBean resourceMetadataBeanToResourceRepresentationBean(
         GenericResourceMetadataBean genericResourceMetadataBean, String aloeViewUrl, String aloeMultimediaServletUrl,
         String currentUserId, boolean mobileFlag)
   {
      ResourceRepresentationBean toReturn = null;
      if (genericResourceMetadataBean != null)
      {

         // The literal comes first in equals, so a null resource type falls through to the base
         // bean instead of throwing.
         if ("aloesnippet".equals(genericResourceMetadataBean.getResourceType()))
         {
            AloeSnippetRepresentationBean aloeSnippetRepresentationBean = new AloeSnippetRepresentationBean();
            aloeSnippetRepresentationBean.setTextContent(genericResourceMetadataBean.getTextContent());
            toReturn = aloeSnippetRepresentationBean;
         }
         else if ("event".equals(genericResourceMetadataBean.getResourceType()))
         {
            EventRepresentationBean eventRepresentationBean = new EventRepresentationBean();
            eventRepresentationBean.setLocation(genericResourceMetadataBean.getLocation());
            eventRepresentationBean.setStartDate(genericResourceMetadataBean.getStartDate());
            eventRepresentationBean.setEndDate(genericResourceMetadataBean.getEndDate());
            toReturn = eventRepresentationBean;
         }
         else if ("gallery".equals(genericResourceMetadataBean.getResourceType()))
         {
            GalleryRepresentationBean galleryRepresentationBean = new GalleryRepresentationBean();
            galleryRepresentationBean.setStartDate(genericResourceMetadataBean.getStartDate());
            galleryRepresentationBean.setEndDate(genericResourceMetadataBean.getEndDate());
            toReturn = galleryRepresentationBean;
         }
         else if ("dfkimediacontent".equals(genericResourceMetadataBean.getResourceType()))
         {
            DfkiMediaContentRepresentationBean dfkiMediaContentRepresentationBean = new DfkiMediaContentRepresentationBean();
            dfkiMediaContentRepresentationBean.setMedia(genericResourceMetadataBean.getMedia());
            dfkiMediaContentRepresentationBean.setSites(genericResourceMetadataBean.getSites());
            toReturn = dfkiMediaContentRepresentationBean;
         }
         else if ("event-dfkivisit".equals(genericResourceMetadataBean.getResourceType()))
         {
            DfkiVisitRepresentationBean dfkiVisitRepresentationBean = new DfkiVisitRepresentationBean();
            dfkiVisitRepresentationBean.setStartDate(genericResourceMetadataBean.getStartDate());
            dfkiVisitRepresentationBean.setEndDate(genericResourceMetadataBean.getEndDate());
            dfkiVisitRepresentationBean.setSites(genericResourceMetadataBean.getSites());
            PersonBean[] visitorPersonBeanArray = getPersonBeanArrayFromPersonRelationBeanArray(
                  genericResourceMetadataBean, genericResourceMetadataBean.getPersonRelationsWithType("visitor"));
            dfkiVisitRepresentationBean.setVisitors(visitorPersonBeanArray);
            toReturn = dfkiVisitRepresentationBean;
         }
         else if ("event-project".equals(genericResourceMetadataBean.getResourceType()))
         {
            // Projects take their people from relations of type "staff", just as visits take
            // theirs from "visitor".
            ProjectRepresentationBean projectRepresentationBean = new ProjectRepresentationBean();
            projectRepresentationBean.setStartDate(genericResourceMetadataBean.getStartDate());
            projectRepresentationBean.setEndDate(genericResourceMetadataBean.getEndDate());
            PersonBean[] staffPersonBeanArray = getPersonBeanArrayFromPersonRelationBeanArray(
                  genericResourceMetadataBean, genericResourceMetadataBean.getPersonRelationsWithType("staff"));
            projectRepresentationBean.setStaff(staffPersonBeanArray);
            toReturn = projectRepresentationBean;
         }
         else
         {
            toReturn = new ResourceRepresentationBean();
         }

         toReturn.setAssociatedDate(genericResourceMetadataBean.getAssociatedDate());
         toReturn.setAverageRating(genericResourceMetadataBean.getAverageRating());
         // Direct categories win when they are present and non-empty. Otherwise they are derived
         // from the category relations, which leaves categories null if the relations are null
         // too.
         if (genericResourceMetadataBean.getCategories() != null
               && genericResourceMetadataBean.getCategories().length > 0)
         {
            toReturn.setCategories(genericResourceMetadataBean.getCategories());
         }
         else
         {
            toReturn.setCategories(getCategoryMetadataBeansFromCategoryObjectRelationBeans(genericResourceMetadataBean
                  .getCategoryRelations()));
         }
         toReturn.setContributionDate(genericResourceMetadataBean.getContributionDate());
         toReturn.setContributorId(genericResourceMetadataBean.getContributorId());
         toReturn.setContributorNickname(genericResourceMetadataBean.getContributorNickname());
         toReturn.setCreator(genericResourceMetadataBean.getCreator());
         toReturn.setDescription(genericResourceMetadataBean.getDescription());
         toReturn.setLanguage(genericResourceMetadataBean.getLanguage());
         toReturn.setLatitude(genericResourceMetadataBean.getLatitude());
         toReturn.setLicense(genericResourceMetadataBean.getLicense());
         toReturn.setLongitude(genericResourceMetadataBean.getLongitude());
         toReturn.setMimeType(genericResourceMetadataBean.getMimeType());
         toReturn.setModificationDate(genericResourceMetadataBean.getModificationDate());
         toReturn.setSortOrderValue(genericResourceMetadataBean.getSortOrderValue());
         toReturn.setOrigin(genericResourceMetadataBean.getOrigin());
         toReturn.setReadAccessRight(genericResourceMetadataBean.getReadAccessRight());
         toReturn.setResourceId(genericResourceMetadataBean.getResourceId());
         toReturn.setResourceType(genericResourceMetadataBean.getResourceType());
         toReturn.setResourceUri(genericResourceMetadataBean.getResourceUri());
         // Tags are stored as plain strings, so the TagCloudTagBean wrappers are reduced to their
         // tag text.
         toReturn.setTags(getTagArrayFromTagCloudTagBeans(genericResourceMetadataBean.getTags()));
         toReturn.setTimesBookmarked(genericResourceMetadataBean.getTimesBookmarked());
         toReturn.setTimesCommented(genericResourceMetadataBean.getTimesCommented());
         toReturn.setTimesFavorited(genericResourceMetadataBean.getTimesFavorited());
         toReturn.setTimesViewed(genericResourceMetadataBean.getTimesViewed());
         toReturn.setTitle(genericResourceMetadataBean.getTitle());
         // Must run after the copying above, because it reads resourceId, resourceType,
         // contributorId and origin back from the bean.
         addUrlsToResourceRepresentationBean(toReturn, aloeViewUrl, aloeMultimediaServletUrl, currentUserId, mobileFlag);
      }
      return toReturn;
   }


   /**
    * A null relation array gives null. Each element must be non-null, or getPersonBean throws a
    * NullPointerException. The person beans are taken in relation order.
    */
   private static PersonBean[] getPersonBeanArrayFromPersonRelationBeanArray(
         GenericResourceMetadataBean genericResourceMetadataBean, PersonObjectRelationBean[] personRelations)
   {
      PersonBean[] resultPersonBean = null;
      if (personRelations != null)
      {
         resultPersonBean = new PersonBean[personRelations.length];
         for (int i = 0; i < personRelations.length; i++)
         {
            resultPersonBean[i] = personRelations[i].getPersonBean();
         }
      }
      return resultPersonBean;
   }


   /**
    * Does the same as the resources variant but converts each element inline. A null result array
    * again leaves the result unset while the size is still copied.
    */
   public static ResourceRepresentationsResultBean geocontentsResultBeanToResourceRepresentationsResultBean(
         ResourcesResultBean geocontentsResultBean, String aloeViewUrl, String aloeMultimediaServletUrl, String currentUserId,
         boolean mobileFlag)
   {
      ResourceRepresentationsResultBean toReturn = null;
      if (geocontentsResultBean != null)
      {
         toReturn = new ResourceRepresentationsResultBean();
         toReturn.setResultSetSize(geocontentsResultBean.getResultSetSize());
         if (geocontentsResultBean.getResult() != null)
         {
            ResourceRepresentationBean[] result = new ResourceRepresentationBean[geocontentsResultBean
                  .getResult().length];
            for (int i = 0; i < geocontentsResultBean.getResult().length; i++)
            {
               result[i] = resourceMetadataBeanToResourceRepresentationBean(geocontentsResultBean.getResult()[i],
                     aloeViewUrl, aloeMultimediaServletUrl, currentUserId, mobileFlag);
            }
            toReturn.setResult(result);
         }
      }
      return toReturn;
   }


   /**
    * Does nothing for a null bean. The URLs are plain string concatenation, so a null base URL
    * appears as the text "null" in them.
    */
   public static void addUrlsToResourceRepresentationBean(ResourceRepresentationBean resourceRepresentationBean,
         String aloeViewUrl, String aloeMultimediaServletUrl, String currentUserId, boolean mobileFlag)
   {
      if (resourceRepresentationBean != null)
      {
         // The detail URL has the form aloeViewUrl + "/action/" + the action name, which
         // UrlUtility derives from the resource id, the resource type and the mobile flag.
         String resourceDetailViewUrl = aloeViewUrl
               + "/action/"
               + UrlUtility.getResourceDetailViewActionNameWithResourceIdForUrl(resourceRepresentationBean
                     .getResourceId(), resourceRepresentationBean.getResourceType(), mobileFlag);
         resourceRepresentationBean.setDetailViewUrl(resourceDetailViewUrl);

         String contributorDetailViewUrl = null;
         String contributorId = resourceRepresentationBean.getContributorId();
         // A contributor link is made only for a non-empty contributor id that differs from the
         // current user. Otherwise it is explicitly set to null, so the user's own resources carry
         // no contributor link.
         if (BaseUtils.isNotEmpty(contributorId) && !contributorId.equals(currentUserId))
         {
            contributorDetailViewUrl = aloeViewUrl
                  + "/action/"
                  + UrlUtility.getUserDetailViewActionNameWithUserIdForUrl(contributorId, mobileFlag);
         }
         resourceRepresentationBean.setContributorDetailViewUrl(contributorDetailViewUrl);

         String thumbnailSmallUrlPrefix = aloeMultimediaServletUrl + "/resourceThumbnailSmall?contentId=";
         String thumbnailMediumUrlPrefix = aloeMultimediaServletUrl + "/resourceThumbnailMedium?contentId=";
         String thumbnailLargeUrlPrefix = aloeMultimediaServletUrl + "/resourceThumbnailLarge?contentId=";
         // The tiny icon is chosen by origin. For example, origin "abc" gives aloeViewUrl +
         // "/images/externalServices/abcx26.png".
         String tinyThumbnailUrl = aloeViewUrl + "/images/externalServices/" + resourceRepresentationBean.getOrigin()
               + "x26.png";
         String thumbnailId = resourceRepresentationBean.getResourceId();
         resourceRepresentationBean.setTinyThumbnailUrl(tinyThumbnailUrl);
         // The three thumbnail sizes share the resource id as contentId. For example, servlet URL
         // "M" and id "r1" give "M/resourceThumbnailSmall?contentId=r1".
         resourceRepresentationBean.setSmallThumbnailUrl(thumbnailSmallUrlPrefix + thumbnailId);
         resourceRepresentationBean.setMediumThumbnailUrl(thumbnailMediumUrlPrefix + thumbnailId);
         resourceRepresentationBean.setLargeThumbnailUrl(thumbnailLargeUrlPrefix + thumbnailId);
      }
   }


   /**
    * A null input gives null. Otherwise each relation is unwrapped to its category bean in order.
    * A null relation element throws a NullPointerException.
    */
   public static CategoryMetadataBean[] getCategoryMetadataBeansFromCategoryObjectRelationBeans(
         CategoryObjectRelationBean[] categoryObjectRelationBeans)
   {
      CategoryMetadataBean[] categoryMetadataBeans = null;
      if (categoryObjectRelationBeans != null)
      {
         categoryMetadataBeans = new CategoryMetadataBean[categoryObjectRelationBeans.length];
         for (int i = 0; i < categoryMetadataBeans.length; i++)
         {
            categoryMetadataBeans[i] = categoryObjectRelationBeans[i].getCategoryMetadataBean();
         }
      }
      return categoryMetadataBeans;
   }


   /**
    * A null input gives null. Otherwise the output has the same length, each entry holding the tag
    * text. A null element throws a NullPointerException.
    */
   public static String[] getTagArrayFromTagCloudTagBeans(TagCloudTagBean[] tagCloudTagBeans)
   {
      String[] tags = null;
      if (tagCloudTagBeans != null)
      {
         tags = new String[tagCloudTagBeans.length];
         for (int i = 0; i < tags.length; i++)
         {
            tags[i] = tagCloudTagBeans[i].getTag();
         }
      }
      return tags;
   }


   /**
    * Never returns null, because every branch passes through getValueOrEmptyString. The
    * list-valued keys are joined with sep. For example, "sites" with values a and b and sep ";"
    * gives "a;b". The person-role keys use the relations of that same type. Any other key falls
    * back to the bean's own string lookup. A null bean throws a NullPointerException.
    */
   public static String getStringRepresentationFromGenericResourceMetadataBeanValue(
         String key,
         GenericResourceMetadataBean genericResourceMetadataBean, String sep)
   {
      String toReturn = null;
      if ("categories".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromCategories(genericResourceMetadataBean.getCategories(), sep));
      }
      else if ("categoryRelations".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromCategoryRelations(
               genericResourceMetadataBean
                     .getCategoryRelations(), sep));
      }
      else if ("departments".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromStringArray(genericResourceMetadataBean
               .getDepartmentsStringArray(), sep));
      }
      else if ("media".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromStringArray(genericResourceMetadataBean
               .getMediaStringArray(), sep));
      }
      else if ("sites".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromStringArray(genericResourceMetadataBean
               .getSitesStringArray(), sep));
      }
      else if ("tags".equals(key))
      {
         toReturn = getValueOrEmptyString(getStringFromStringArray(getTagArrayFromTagCloudTagBeans(genericResourceMetadataBean
               .getTags()), sep));
      }
      else if ("author".equals(key) || "contributor".equals(key) || "editor".equals(key)
            || "involvedInDfkiMediaContent".equals(key) || "rightsHolder".equals(key)
            || "staff".equals(key) || "supervisor".equals(key) || "visitor".equals(key))
      {
         toReturn = getValueOrEmptyString(getPersonValueStringFromPersonRelationBeans(
               genericResourceMetadataBean.getPersonRelationsWithType(key), sep));
      }
      else
      {
         toReturn = getValueOrEmptyString(genericResourceMetadataBean.getStringValue(key));
      }
      return toReturn;
   }


   /**
    * Maps null to "" and returns any other value unchanged, including an empty string.
    */
   private static String getValueOrEmptyString(String value)
   {
      String valueToReturn = "";
      if (value != null)
      {
         valueToReturn = value;
      }
      return valueToReturn;
   }


   /**
    * Each person becomes name|email|organization|website, with null fields left empty, and the
    * persons are joined with sep. For example, two people where the second has only a name give
    * "n1|e1|o1|w1" + sep + "n2|||". Null or empty input gives "".
    */
   private static String getPersonValueStringFromPersonRelationBeans(PersonObjectRelationBean[] personRelations, String sep)
   {
      String toReturn = "";
      if (personRelations != null && personRelations.length > 0)
      {
         // The separator starts empty and is switched to sep after the first item, so it appears
         // only between items and never at the start.
         String sepToUse = "";
         for (int i = 0; i < personRelations.length; i++)
         {
            PersonBean currentPerson = personRelations[i].getPersonBean();
            toReturn += sepToUse
                  + getValueOrEmptyString(currentPerson.getName()) + "|"
                  + getValueOrEmptyString(currentPerson.getEmailAddress()) + "|"
                  + getValueOrEmptyString(currentPerson.getOrganization()) + "|"
                  + getValueOrEmptyString(currentPerson.getWebsite());
            sepToUse = sep;
         }
      }
      return toReturn;
   }


   /**
    * Each category is written as taxonomyId|categoryId|name|description, with null parts left
    * empty. Categories are joined with sep.
    */
   private static String getStringFromCategories(CategoryMetadataBean[] categories, String sep)
   {
      String toReturn = "";
      if (categories != null && categories.length > 0)
      {
         String sepToUse = "";
         for (int i = 0; i < categories.length; i++)
         {
            toReturn += sepToUse
                  + getValueOrEmptyString(categories[i].getTaxonomyId()) + "|"
                  + getValueOrEmptyString(categories[i].getCategoryId()) + "|"
                  + getValueOrEmptyString(categories[i].getName()) + "|"
                  + getValueOrEmptyString(categories[i].getDescription());
            sepToUse = sep;
         }
      }
      return toReturn;
   }


   /**
    * Uses the same four-part format as the categories method, read through each relation's
    * metadata bean. A relation whose metadata bean is null throws a NullPointerException.
    */
   private static String getStringFromCategoryRelations(CategoryObjectRelationBean[] categoryObjectRelations, String sep)
   {
      String toReturn = "";
      if (categoryObjectRelations != null && categoryObjectRelations.length > 0)
      {
         String sepToUse = "";
         for (int i = 0; i < categoryObjectRelations.length; i++)
         {
            CategoryMetadataBean categoryMetadataBean = categoryObjectRelations[i]
                  .getCategoryMetadataBean();
            toReturn += sepToUse
                  + getValueOrEmptyString(categoryMetadataBean.getTaxonomyId()) + "|"
                  + getValueOrEmptyString(categoryMetadataBean.getCategoryId()) + "|"
                  + getValueOrEmptyString(categoryMetadataBean.getName()) + "|"
                  + getValueOrEmptyString(categoryMetadataBean.getDescription());
            sepToUse = sep;
         }
      }
      return toReturn;
   }


   /**
    * Elements are concatenated as they are, so a null element appears as the text "null". Null or
    * empty input gives "".
    */
   private static String getStringFromStringArray(String[] stringArray, String sep)
   {
      String toReturn = "";
      if (stringArray != null && stringArray.length > 0)
      {
         String sepToUse = "";
         for (int i = 0; i < stringArray.length; i++)
         {
            toReturn += sepToUse + stringArray[i];
            sepToUse = sep;
         }
      }
      return toReturn;
   }
}
