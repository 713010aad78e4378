/*
 * Holds the parameters of one PIMO query as a mutable, serializable bean. The field initializers
 * supply every default, so a new instance already has an amount of 10, resultItemType uri and
 * base64 icons of size 16x16, and callers change only what they need through the setters. The
 * public static *_values arrays list the accepted strings for the matching field, taken from
 * QueryOptionsValues. Apart from setEventType, no setter checks its input against them. Every
 * array setter, and the labelLike, uriLike, groupObjectsBy and resultItemType setters, replace
 * null, so those getters never return null. toString condenses the main fields into one line.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Options to control how PIMO is queried. Use the constants QueryOptions.xyz_values to retrieve valid values for this options.
 */
public class QueryOptions implements Serializable {

        /**
         * The default of 10 holds until setAmount is called; the setter stores any int unchanged,
         * including zero or a negative value.
         */
        private int amount = 10;

        /* internal option only (creator of resource) */
        private String creator = "";
        /**
         * The "&lt;uri&gt;" entry is a placeholder for any concrete creator URI, not a literal
         * value; the empty string leaves creator unset.
         */
        public static final String[] creator_values = new String[] { "", "&lt;uri&gt;", QueryOptionsValues.self, QueryOptionsValues.other };

        /**
         * Starts as an empty array, not null. setOrderBy keeps that rule by swapping null for a
         * new empty array, and toString leaves the entry out while it is empty.
         */
        private String[] orderBy = new String[0];
        /**
         * Lists five order strings. QueryOptionsValues defines further order constants, such as
         * buoyancy and pv, that this array does not include, and setOrderBy takes any string
         * array.
         */
        public static final String[] orderBy_values = new String[] { QueryOptionsValues.uri, QueryOptionsValues.label, QueryOptionsValues.lastModified, QueryOptionsValues.lastAccess, QueryOptionsValues.lastAccessInverse };

        /**
         * Both URI arrays follow the same rule as orderBy: they are empty by default, never null
         * after their setters, and printed only when non-empty.
         */
        private String[] uris = new String[0];
        private String[] typeUris = new String[0];

        /**
         * The four timestamp bounds start at 0, and their setters store any long as given.
         * toString shows only the two after bounds; the two before bounds never appear in its
         * output.
         */
        private long lastModifiedAfter = 0;
        private long lastModifiedBefore = 0;
        private long lastAccessedAfter = 0;
        private long lastAccessedBefore = 0;

        /** Construct a java.util.regex.Pattern from this. Use % as wildcard. */
        // TODO: overhaul!!
        private String labelLike = "";

        /** Construct a java.util.regex.Pattern from this. Use % as wildcard. */
        // TODO: overhaul!!
        private String uriLike = "";

        /**
         * Defaults to QueryOptionsValues.uri, and setResultItemType falls back to that same value
         * on null, so this field always holds a non-null string.
         */
        private String resultItemType = QueryOptionsValues.uri;
        /**
         * uri and label here are the same constants that orderBy_values uses, so one string can be
         * valid for both options.
         */
        public static final String[] resultItemType_values = new String[] { QueryOptionsValues.uri, QueryOptionsValues.label, QueryOptionsValues.bean, QueryOptionsValues.json };

        /**
         * Empty by default. setFillAttributes stores the caller's array itself, so later edits to
         * that array also change these options.
         */
        private String[] fillAttributes = new String[0];
        /**
         * Ten fill-attribute strings. creator here is the attribute name "creator", not one of the
         * creator_values such as self or other.
         */
        public static final String[] fillAttributes_values = new String[] { QueryOptionsValues.creator, QueryOptionsValues.lastModified, QueryOptionsValues.lastAccess, QueryOptionsValues.types,
                        QueryOptionsValues.allTypes, QueryOptionsValues.icon, QueryOptionsValues.typeIcon, QueryOptionsValues.propertyLiterals, QueryOptionsValues.propertyObjects,
                        QueryOptionsValues.otherPropertyObjects };

        /**
         * The three include arrays start empty and, like every array field, cannot become null
         * through their setters.
         */
        private String[] includeLiteralProperties = new String[0];
        private String[] includeObjectProperties = new String[0];
        private String[] includeObjectTypes = new String[0];
        /**
         * Defaults to 0, and setObjectAmount stores any int; toString never prints it.
         */
        private int objectAmount = 0;
        // TODO: define orderBy values for objects
        private String[] objectOrderBy = new String[0];
        /**
         * Lists only lastModified and lastAccess; setObjectOrderBy does not compare its input with
         * them.
         */
        public static final String[] objectOrderBy_values = new String[] { QueryOptionsValues.lastModified, QueryOptionsValues.lastAccess };
        /**
         * Defaults to true and is always printed by toString, unlike most fields, which appear
         * only when non-empty.
         */
        private boolean propertyValuesPacked = true;
        /**
         * The default "property" equals QueryOptionsValues.property. setGroupObjectsBy maps null
         * to an empty string rather than back to this default, and after that toString drops the
         * entry.
         */
        private String groupObjectsBy = "property";
        /**
         * clazz holds the string "class", so the two listed values are "class" and "property".
         */
        public static final String[] groupObjectsBy_values = new String[] { QueryOptionsValues.clazz, QueryOptionsValues.property };

        // url, uri, base64
        private String iconType = QueryOptionsValues.base64;
        /**
         * Three icon encodings. The field default base64 is the last of them, and setIconType
         * accepts any string, null included.
         */
        public static final String[] iconType_values = new String[] { QueryOptionsValues.url, QueryOptionsValues.uri, QueryOptionsValues.base64 };

        // eg "16x16", "2cm"
        private String iconSize = "16x16";

        /**
         * Empty by default. setEventType throws IllegalArgumentException for delete or share, so
         * only create, or a string outside eventType_values, can be stored.
         */
        private String eventType = "";
        public static final String[] eventType_values = new String[] { QueryOptionsValues.eventCreate, QueryOptionsValues.eventDelete, QueryOptionsValues.eventShare };
        /**
         * Empty by default, which matches neither public nor private. setResourcePublic stores any
         * string, including null, and toString never shows it.
         */
        private String resourcePublic = "";
        public static final String[] resourcePublic_values = new String[] { QueryOptionsValues.resourcePublic, QueryOptionsValues.resourcePrivate };

        /** internal option only (in ms). */
        // TODO: implement in protocol!
        private long timeout = 0;

        // TODO: overhaul
        private String[] compareToUris = new String[0];

        // TODO: overhaul
        private String[] annotatedWith = new String[0];

        /**
         * The four JSON condition objects are null by default, and their setters store null or the
         * given object as is. None of them is printed by toString.
         */
        private JSONObject literalPropertiesConditions = null;
        private JSONObject literalPropertiesNotConditions = null;

        private JSONObject objectPropertiesConditions = null;
        private JSONObject objectPropertiesNotConditions = null;

        /**
         * The buoyancy bounds start at 0.0f and take any float; no setter checks the lower bound
         * against the upper.
         */
        private float buoyancyGreaterOrEqual = 0;
        private float buoyancyLessThan = 0;

        // internal
        private float preservationValueGreaterOrEqual = 0;
        /**
         * Paired with preservationValueGreaterOrEqual. Both default to 0 and neither reaches
         * toString.
         */
        private float preservationValueLessThan = 0;

        // internal: get obfuscated object
        private boolean obfuscate = false;

        // internal: time range condition in which object was valid
        private Long startTime = null;
        /**
         * These are boxed Longs, so unlike the primitive timestamp bounds they can stay null,
         * which is their default.
         */
        private Long endTime = null;

        // internal
        private JSONObject isNear = null;

        /**
         * Sets nothing itself; every default comes from the field initializers.
         */
        public QueryOptions() {
                
        }
        
        public String[] getTypeUris() {
                return this.typeUris;
        }

        /**
         * A null argument becomes a new empty array, so getTypeUris never returns null. A non-null
         * array is stored by reference, not copied.
         */
        public void setTypeUris(String[] typeUris) {
                if (typeUris == null)
                        typeUris = new String[0];
                this.typeUris = typeUris;
        }

        public int getAmount() {
                return this.amount;
        }

        public void setAmount(int amount) {
                this.amount = amount;
        }
        
        public String getResultItemType() {
                return resultItemType;
        }
        
        /**
         * Unlike the array setters, null does not become empty here but resets to
         * QueryOptionsValues.uri, the field's initial value.
         */
        public void setResultItemType(String resultItemType) {
                if (resultItemType == null)
                        resultItemType = QueryOptionsValues.uri;
                this.resultItemType = resultItemType;
        }
        
        public String[] getFillAttributes() {
                return this.fillAttributes;
        }
        
        public void setFillAttributes(String[] fillAttributes) {
                if (fillAttributes == null)
                        fillAttributes = new String[0];
                this.fillAttributes = fillAttributes;
        }
        
        public boolean isPropertyValuesPacked() {
                return this.propertyValuesPacked;
        }
        
        public void setPropertyValuesPacked(boolean propertyValuesPacked) {
                this.propertyValuesPacked = propertyValuesPacked;
        }

        public String[] getIncludeLiteralProperties() {
                return includeLiteralProperties;
        }

        public void setIncludeLiteralProperties(String[] includeLiteralProperties) {
                if (includeLiteralProperties == null)
                        includeLiteralProperties = new String[0];
                this.includeLiteralProperties = includeLiteralProperties;
        }

        public String[] getIncludeObjectProperties() {
                return includeObjectProperties;
        }

        public void setIncludeObjectProperties(String[] includeObjectProperties) {
                if (includeObjectProperties == null)
                        includeObjectProperties = new String[0];
                this.includeObjectProperties = includeObjectProperties;
        }

        public String getIconType() {
                return iconType;
        }

        /**
         * No null handling: a null iconType is stored, and toString then skips it because of its
         * null check.
         */
        public void setIconType(String iconType) {
                this.iconType = iconType;
        }

        public String getIconSize() {
                return iconSize;
        }

        /**
         * Stores null or any size string as given; toString leaves it out when it is null or
         * empty.
         */
        public void setIconSize(String iconSize) {
                this.iconSize = iconSize;
        }

        public long getLastModifiedAfter() {
                return lastModifiedAfter;
        }

        public void setLastModifiedAfter(long lastModifiedAfter) {
                this.lastModifiedAfter = lastModifiedAfter;
        }

        public long getLastModifiedBefore() {
                return lastModifiedBefore;
        }

        public void setLastModifiedBefore(long lastModifiedBefore) {
                this.lastModifiedBefore = lastModifiedBefore;
        }

        public long getLastAccessedAfter() {
                return lastAccessedAfter;
        }

        public void setLastAccessedAfter(long lastAccessedAfter) {
                this.lastAccessedAfter = lastAccessedAfter;
        }

        public long getLastAccessedBefore() {
                return lastAccessedBefore;
        }

        public void setLastAccessedBefore(long lastAccessedBefore) {
                this.lastAccessedBefore = lastAccessedBefore;
        }

        public String[] getOrderBy() {
                return orderBy;
        }

        public void setOrderBy(String[] orderBy) {
                if (orderBy == null)
                        orderBy = new String[0];
                this.orderBy = orderBy;
        }

        public String[] getUris() {
                return uris;
        }

        public void setUris(String[] uris) {
                if (uris == null)
                        uris = new String[0];
                this.uris = uris;
        }

        public String getLabelLike() {
                return labelLike;
        }

        /**
         * Null becomes the empty string, which toString leaves out of its output.
         */
        public void setLabelLike(String labelLike) {
                if (labelLike == null)
                        labelLike = "";
                this.labelLike = labelLike;
        }

        public String getGroupObjectsBy() {
                return groupObjectsBy;
        }

        public void setGroupObjectsBy(String groupPropertiesBy) {
                if (groupPropertiesBy == null)
                        groupPropertiesBy = "";
                this.groupObjectsBy = groupPropertiesBy;
        }

        public String[] getIncludeObjectTypes() {
                return includeObjectTypes;
        }

        public void setIncludeObjectTypes(String[] includeObjectTypes) {
                if (includeObjectTypes == null)
                        includeObjectTypes = new String[0];
                this.includeObjectTypes = includeObjectTypes;
        }

        public int getObjectAmount() {
                return objectAmount;
        }

        public void setObjectAmount(int objectAmount) {
                this.objectAmount = objectAmount;
        }

        public String[] getObjectOrderBy() {
                return objectOrderBy;
        }

        public void setObjectOrderBy(String[] objectOrderBy) {
                if (objectOrderBy == null)
                        objectOrderBy = new String[0];
                this.objectOrderBy = objectOrderBy;
        }

        public long getTimeout() {
                return timeout;
        }

        /**
         * Stores any long. toString prints the value on every call, including the default 0.
         */
        public void setTimeout(long timeout) {
                this.timeout = timeout;
        }

        public String[] getCompareToUris() {
                return compareToUris;
        }

        public void setCompareToUris(String[] compareToUris) {
                if (compareToUris == null)
                        compareToUris = new String[0];
                this.compareToUris = compareToUris;
        }

        public String getCreator() {
                return creator;
        }

        /**
         * Stores the string unchanged, null included; toString prints creator only when it is
         * non-null and non-empty.
         */
        public void setCreator(String creator) {
                this.creator = creator;
        }

        public String[] getAnnotatedWith() {
                return annotatedWith;
        }

        public void setAnnotatedWith(String[] annotatedWith) {
                if (annotatedWith == null)
                        annotatedWith = new String[0];
                this.annotatedWith = annotatedWith;
        }
        
        public String getEventType() {
                return this.eventType;
        }
        
        /**
         * Example: setEventType("share") throws IllegalArgumentException and leaves eventType
         * unchanged, while setEventType("create") stores the value. A null argument fails with a
         * NullPointerException from the equals call before either check applies.
         */
        public void setEventType(String eventType) {
                if (eventType.equals(QueryOptionsValues.eventDelete) || eventType.equals(QueryOptionsValues.eventShare))
                        throw new IllegalArgumentException("EventType other than 'create' NOT supported!");
                this.eventType = eventType;
        }
        
        public String getResourcePublic() {
                return resourcePublic;
        }

        public void setResourcePublic(String resourcePublic) {
                this.resourcePublic = resourcePublic;
        }
        
        @SuppressWarnings("boxing")
        @Override
        public String toString() {
                // Builds the summary field by field in a fixed order and skips any field that is
                // null or empty. With defaults, only amount, the two after timestamps,
                // resultItemType, propertyValuesPacked, groupObjectsBy, iconType, iconSize and
                // timeout appear.
                StringBuilder sb = new StringBuilder();
                sb.append("QueryOptions [");
                sb.append("amount=").append(amount).append(", ");
                // Each conditional append brings its own trailing ", ", so a skipped field leaves
                // no gap in the output.
                sb.append(creator != null && creator.length() > 0 ? "creator=" + creator + ", " : "");
                sb.append(orderBy != null && orderBy.length > 0 ? "orderBy=" + Arrays.toString(orderBy) + ", " : "");
                sb.append(uris != null && uris.length > 0 ? "uris=" + Arrays.toString(uris) + ", " : "");
                sb.append(typeUris != null && typeUris.length > 0 ? "typeUris=" + Arrays.toString(typeUris) + ", " : "");
                sb.append("lastModifiedAfter=").append(lastModifiedAfter).append(", ");
                sb.append("lastAccessedAfter=").append(lastAccessedAfter).append(", ");
                sb.append(labelLike != null && labelLike.length() > 0 ? "labelLike=" + labelLike + ", " : "");
                sb.append(resultItemType != null && resultItemType.length() > 0 ? "resultItemType=" + resultItemType + ", " : "");
                sb.append(fillAttributes != null && fillAttributes.length > 0 ? "fillAttributes=" + Arrays.toString(fillAttributes) + ", " : "");
                sb.append(includeLiteralProperties != null && includeLiteralProperties.length > 0 ? "includeLiteralProperties=" + Arrays.toString(includeLiteralProperties) + ", " : "");
                sb.append(includeObjectProperties != null && includeObjectProperties.length > 0 ? "includeObjectProperties=" + Arrays.toString(includeObjectProperties) + ", " : "");
                sb.append(includeObjectTypes != null && includeObjectTypes.length > 0 ? "includeObjectTypes=" + Arrays.toString(includeObjectTypes) + ", " : "");

                sb.append("propertyValuesPacked=").append(propertyValuesPacked).append(", ");
                sb.append(groupObjectsBy != null && groupObjectsBy.length() > 0 ? "groupObjectsBy=" + groupObjectsBy + ", " : "");
                sb.append(iconType != null && iconType.length() > 0 ? "iconType=" + iconType + ", " : "");
                sb.append(iconSize != null && iconSize.length() > 0 ? "iconSize=" + iconSize + ", " : "");
                sb.append("timeout=").append(timeout).append(", ");
                // compareToUris is the only entry without a trailing separator. When it is empty
                // the separator from timeout remains, so defaults give "... iconSize=16x16,
                // timeout=0, ]".
                sb.append(compareToUris != null && compareToUris.length > 0 ? "compareToUris=" + Arrays.toString(compareToUris) : "");
                sb.append("]");
                return sb.toString();
        }

        public JSONObject getLiteralPropertiesConditions() {
                return literalPropertiesConditions;
        }

        /**
         * Stored as the given reference, so a JSONObject passed here and changed afterwards
         * changes these options too.
         */
        public void setLiteralPropertiesConditions(JSONObject literalPropertiesConditions) {
                this.literalPropertiesConditions = literalPropertiesConditions;
        }

        public JSONObject getLiteralPropertiesNotConditions() {
                return literalPropertiesNotConditions;
        }

        public void setLiteralPropertiesNotConditions(JSONObject literalPropertiesNotConditions) {
                this.literalPropertiesNotConditions = literalPropertiesNotConditions;
        }

        public JSONObject getObjectPropertiesConditions() {
                return objectPropertiesConditions;
        }

        public void setObjectPropertiesConditions(JSONObject objectPropertiesConditions) {
                this.objectPropertiesConditions = objectPropertiesConditions;
        }

        public JSONObject getObjectPropertiesNotConditions() {
                return objectPropertiesNotConditions;
        }

        public void setObjectPropertiesNotConditions(JSONObject objectPropertiesNotConditions) {
                this.objectPropertiesNotConditions = objectPropertiesNotConditions;
        }

        public float getBuoyancyGreaterOrEqual() {
                return buoyancyGreaterOrEqual;
        }

        public void setBuoyancyGreaterOrEqual(float buoyancyGreaterOrEqual) {
                this.buoyancyGreaterOrEqual = buoyancyGreaterOrEqual;
        }

        public float getBuoyancyLessThan() {
                return buoyancyLessThan;
        }

        public void setBuoyancyLessThan(float buoyancyLessThan) {
                this.buoyancyLessThan = buoyancyLessThan;
        }

        public String getUriLike() {
                return uriLike;
        }

        /**
         * Same null-to-empty rule as setLabelLike, so getUriLike never returns null.
         */
        public void setUriLike(String uriLike) {
                if (uriLike == null)
                        uriLike = "";
                this.uriLike = uriLike;
        }
        
        public boolean isObfuscate() {
                return obfuscate;
        }

        public void setObfuscate(boolean obfuscate) {                
                this.obfuscate = obfuscate;
        }        
        
        public Long getStartTime() {
                return startTime;
        }
        
        /**
         * Accepts null to clear the bound; autoboxing lets callers pass a primitive long.
         */
        public void setStartTime(Long startTime) {
                this.startTime = startTime;
        }

        public Long getEndTime() {
                return endTime;
        }
        
        public void setEndTime(Long endTime) {
                this.endTime = endTime;
        }
        
        public float getPreservationValueGreaterOrEqual() {
                return preservationValueGreaterOrEqual;
        }

        public void setPreservationValueGreaterOrEqual(float preservationValueGreaterOrEqual) {
                this.preservationValueGreaterOrEqual = preservationValueGreaterOrEqual;
        }

        public float getPreservationValueLessThan() {
                return preservationValueLessThan;
        }

        public void setPreservationValueLessThan(float preservationValueLessThan) {
                this.preservationValueLessThan = preservationValueLessThan;
        }
        
        public JSONObject getIsNear() {
                return isNear;
        }
        
        /**
         * isNear is null by default, and the setter stores whatever object it gets, null included.
         */
        public void setIsNear(JSONObject isNear) {
                this.isNear = isNear;
        }
        
}
