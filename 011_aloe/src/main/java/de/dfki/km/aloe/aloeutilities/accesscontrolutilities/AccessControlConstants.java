/*
 * String constants for the access rights (group, private, public) and the access types for
 * containers and resources, plus arrays that group them into offered and default sets. Search
 * profiles are offered only private and public, without group.
 */
package de.dfki.km.aloe.aloeutilities.accesscontrolutilities;

public class AccessControlConstants
{
   public static final String ACCESS_RIGHT_GROUP = "group";
   public static final String ACCESS_RIGHT_PRIVATE = "private";
   public static final String ACCESS_RIGHT_PUBLIC = "public";

   public static final String[] OFFERED_ACCESS_RIGHTS = new String[]{ACCESS_RIGHT_GROUP, ACCESS_RIGHT_PRIVATE,
         ACCESS_RIGHT_PUBLIC};
   public static final String[] OFFERED_SEARCH_PROFILE_ACCESS_RIGHTS = new String[]{ACCESS_RIGHT_PRIVATE,
         ACCESS_RIGHT_PUBLIC};
   
   public static final String ACCESS_TYPE_CONTAINER_EDIT = "edit";
   public static final String ACCESS_TYPE_CONTAINER_INSERT = "insert";
   public static final String ACCESS_TYPE_CONTAINER_READ = "read";
   public static final String[] OFFERED_ACCESS_TYPES_CONTAINER = new String[]{ACCESS_TYPE_CONTAINER_EDIT,
         ACCESS_TYPE_CONTAINER_INSERT, ACCESS_TYPE_CONTAINER_READ};
   /**
    * Has three entries, as many as OFFERED_ACCESS_TYPES_CONTAINER. Read position by position
    * against that array, edit and insert pair with private and read pairs with public.
    */
   public static final String[] DEFAULT_ACCESS_RIGHTS_CONTAINER = new String[]{ACCESS_RIGHT_PRIVATE,
         ACCESS_RIGHT_PRIVATE, ACCESS_RIGHT_PUBLIC};
   
   public static final String ACCESS_TYPE_RESOURCE_EDIT = "edit";
   public static final String ACCESS_TYPE_RESOURCE_READ = "read";
   /**
    * The offered resource types and the resource defaults each hold one entry, so edit pairs with
    * private.
    */
   public static final String[] OFFERED_ACCESS_TYPES_RESOURCE = new String[]{ACCESS_TYPE_RESOURCE_EDIT};
   public static final String[] DEFAULT_ACCESS_RIGHTS_RESOURCE = new String[]{ACCESS_RIGHT_PRIVATE};
}
