/*
 * Collects the string constants that QueryOptions fields accept, grouped by the option each block
 * comment names. Several constants serve more than one option: uri is a result item type, an order
 * key and an icon type, and lastModified and lastAccess are both order keys and fill attributes.
 * QueryOptions builds its *_values arrays from these fields, so changing a string here changes
 * what those arrays list.
 */
package de.dfki.km.pimo.api;

public class QueryOptionsValues {

        /* result_item_type */
        public static final String uri = "uri";
        public static final String bean = "bean";
        public static final String json = "json";

        /* icon_type */
        public static final String url = "url";
        public static final String base64 = "base64";
        
        /* creator */
        public static final String creator = "creator";
        /**
         * self and other are creator_values in QueryOptions, while creator above is a
         * fillAttributes value.
         */
        public static final String self = "self";
        public static final String other = "other";

        /* order_by */
        public static final String label = "label";
        public static final String lastModified = "lastModified";
        /**
         * None of the QueryOptions *_values arrays includes these order constants.
         */
        public static final String buoyancy = "buoyancy";
        public static final String buoyancyTimestamp = "buoyancyTimestamp";
        public static final String pv = "pv";
        public static final String pvInverse = "pvInverse";
        public static final String pvExpl = "pvExpl";
        public static final String lastAccess = "lastAccess";
        public static final String lastAccessInverse = "lastAccessInverse";       
        public static final String date = "date";

        /* fill_attributes */
        public static final String types = "types";
        public static final String allTypes = "allTypes";
        public static final String icon = "icon";
        public static final String typeIcon = "typeIcon";
        public static final String propertyLiterals = "propertyLiterals";
        public static final String propertyObjects = "propertyObjects";
        public static final String otherPropertyObjects = "otherPropertyObjects";

        /* group_objects_by */
        public static final String clazz = "class";
        public static final String property = "property";
      
        /* eventType */
        public static final String eventCreate = "create";
        public static final String eventDelete = "delete";
        public static final String eventShare  = "share";
        
        /* public */
        public static final String resourcePrivate = "private";
        public static final String resourcePublic  = "public";
        
}
