/*
 * Declares the search operations on PIMO resources. Every method takes a sessionId as its first
 * argument and declares throws Exception. Most methods end with an amount and a filters int and
 * return PimoResource arrays. They differ in how the search is narrowed: label or URI patterns,
 * class or type URIs, annotation targets, or text fragments. Two deprecated property searches
 * point to searchForThingsWithLiteralProperty, which takes one query string. A few members work on
 * filter concept URIs instead of resources.
 */
package de.dfki.km.pimo.api;

public interface PimoSearchApi extends PimoApi {

        PimoResource[] searchForThingsWithLabelLike(String sessionId, String labelLike, int amount, int filters) throws Exception;

        PimoResource[] searchForThingsWithLabelLikeWithTypeFilter(String sessionId, String labelLike, String[] typeUris, int amount, int filters) throws Exception;

        /**
         * Plural form of searchForThingsWithLabelLikeWithTypeFilter: it takes an array of label
         * patterns and returns a two-dimensional array instead of a flat one.
         */
        PimoResource[][] searchForThingsWithLabelsLikeWithTypeFilter(String sessionId, String[] labelLikes, String[] typeUris, int amount, int filters) throws Exception;

        PimoResource[] searchForThingsOfTypeWithLabelLike(String sessionId, String classUri, String labelLike, int amount, int filters) throws Exception;

        PimoResource[] searchForThingsOfTypeWithUriLike(String sessionId, String classUri, String uriLike, int amount, int filters) throws Exception;

        /**
         * The boolean ordered is the only parameter that sets it apart from
         * searchForThingsOfTypeWithLabelLike.
         */
        PimoResource[] searchForThingsOfTypeWithLabelLikeFlexibleOrder(String sessionId, String classUri, String labelLike, boolean ordered, int amount, int filters) throws Exception;

        PimoResource[] searchForAnnotatedConcepts(String sessionId, String[] labelLikes, String classUri, int amount, int filters) throws Exception;

        PimoResource[] searchForMoreAnnotatingConcepts(String sessionId, String[] labelLikes, String classUri, String annotatedWith, int amount, int filters) throws Exception;

        /**
         * Unlike searchForMoreAnnotatingConcepts, it takes an array of class URIs and returns
         * PimoResource2Number elements rather than PimoResource.
         */
        PimoResource2Number[] searchForMoreAnnotatingConcepts2(String sessionId, String[] labelLikes, String[] classUris, String annotatedWith, int amount, int filters) throws Exception;

        PimoResource[] searchForGroundingOccurrencesWithTextContaining(String sessionId, String[] text, int amount, int filters) throws Exception;

        PimoResource[] searchForThingsWithTextContaining(String sessionId, String[] text, int amount, int filters) throws Exception;

        /** @deprecated Use searchForThingsWithLiteralProperty instead! */
        @Deprecated
        PimoResource[] searchForThingsThat1(String sessionId, String propertyUri, String type, String wildcards, boolean exact, String subjectLabelLike) throws Exception;

        /** @deprecated Use searchForThingsWithLiteralProperty instead! */
        @Deprecated
        PimoResource[] searchForThingsThat2(String sessionId, String propertyUri, String[] typeUris, String wildcards, boolean exact, String subjectLabelLike) throws Exception;


        PimoResource[] searchForThingsWithLiteralProperty(String sessionId, String query) throws Exception;


        String[] getRecentlyUsedFilterConcepts(String sessionId, int amount) throws Exception;

        void incrementUsageOfFilterConcepts(String sessionId, String[] conceptUris) throws Exception;

        /** Calculates a distance value between two PIMO resources */
        double getDistanceBetweenTwoThings(String sessionId, String filterUri1, String filterUri2, double useDefaultDistanceValue) throws Exception;


        /**
         * Returns a String array rather than PimoResource objects, while keeping the amount and
         * filters parameters of the resource searches.
         */
        String[] searchForPimoResourcesWithExactLabel(String sessionId, String label, int amount, int filters) throws Exception;

}
