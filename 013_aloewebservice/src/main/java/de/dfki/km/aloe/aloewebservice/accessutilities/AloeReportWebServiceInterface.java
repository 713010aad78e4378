/*
 * Defines the call contract for reporting. It covers checks on object access and names, lists of
 * the latest resources and actions by scope, info mail data, the latest user action time,
 * ResourceCamBean records and key-value dashboard data. Unlike the radar contracts, most methods
 * take no sessionId and receive the user, group or scenario ids directly. Only
 * findActionsByResourceIdList and getDashboardData take a sessionId. Result sizes are capped by an
 * int maxResults where one is given.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.ActionBean;
import de.dfki.km.aloe.aloewebservice.beans.AloeInfoMailBean;
import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.KeyValueBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceCamBean;

import javax.inject.Named;

public interface AloeReportWebServiceInterface
{

    /**
     * The API name of this handler.
     */
    public static final String ALOE_REPORT_HANDLER_API_NAME = "aloeReportHandler";

    /**
     * A single boolean answers for all objectIds of one objectType and one userId together. The
     * signature cannot show which id made a check fail.
     */
    public boolean checkObjectAccessibility(@Named("objectType") final String objectType, @Named("objectIds") final String[] objectIds,
                                            @Named("userId") final String userId)
                    throws Exception;

    /**
     * There is no session or user id here, only the object type and id.
     */
    public String getObjectName(@Named("objectType") final String objectType, @Named("objectId") final String objectId)
                    throws Exception;

    /**
     * Only the int maxResults caps how many entries come back; there is no paging offset.
     */
    public GenericResourceMetadataBean[] findLatestPublicResources(@Named("maxResults") final int maxResults)
                    throws Exception;

    public GenericResourceMetadataBean[] findLatestGroupResourcesByGroupIds(@Named("groupIds") final String[] groupIds, @Named("maxResults") final int maxResults)
                    throws Exception;

    public GenericResourceMetadataBean[] findLatestPublicUserResourcesByUserId(@Named("userId") final String userId, @Named("maxResults") final int maxResults)
                    throws Exception;

    public GenericResourceMetadataBean[] findLatestScenarioResourcesByScenarioId(@Named("scenarioId") final String scenarioId, @Named("maxResults") final int maxResults)
                    throws Exception;

    /**
     * The four boolean flags come in the order creator, description, tags, title. That is the
     * reverse of the title, tags, description, creator order in the radar queries, so argument
     * lists copied between them compile with the flags swapped.
     */
    public GenericResourceMetadataBean[] findResourcesBySearchString(@Named("searchString") final String searchString,
                                                                     @Named("creator") final boolean creator,
                                                                     @Named("description") final boolean description, @Named("tags") final boolean tags,
                                                                     @Named("title") final boolean title, @Named("maxResults") final int maxResults)
                    throws Exception;

    public ActionBean[] findLatestActions(@Named("maxResults") final int maxResults)
                    throws Exception;

    /**
     * min and max are longs placed before maxResults. Their unit is not fixed by the signature.
     */
    public ActionBean[] findOpenGroupActionsByGroupIds(@Named("groupIds") final String[] groupIds,
                                                       @Named("min") final long min, @Named("max") final long max,
                                                       @Named("maxResults") final int maxResults)
                                throws Exception;

    /**
     * This is one of only two report methods that take a sessionId, and the resources are given as
     * a String array of ids.
     */
    public ActionBean[] findActionsByResourceIdList(@Named("sessionId") final String sessionId,
                                                    @Named("resourceIdList") final String[] resourceIdList,
                                                    @Named("maxResults") final int maxResults)
                    throws Exception;

    /**
     * The same min, max and maxResults layout as findOpenGroupActionsByGroupIds is used, keyed by
     * a single scenarioId.
     */
    public ActionBean[] findScenarioActionsByScenarioId(@Named("scenarioId") final String scenarioId,
                                                       @Named("min") final long min, @Named("max") final long max,
                                                       @Named("maxResults") final int maxResults)
                                throws Exception;

    public ActionBean[] findUserResourceActionsByUserId(@Named("userId") final String userId,
                                                        @Named("maxResults") final int maxResults)
                                throws Exception;

    /**
     * infoMailType is an int and frequency is a String, so the accepted codes for each are left to
     * the implementation.
     */
    public AloeInfoMailBean[] getAloeInfoMails(@Named("infoMailType") final int infoMailType,
                                               @Named("frequency") final String frequency)
                    throws Exception;

    /**
     * The result is a String rather than a date type, and the date bounds are Strings too.
     */
    public String getLatestUserResourceActionTime(@Named("userId") final String userId,
                                                  @Named("dateFrom") final String dateFrom,
                                                  @Named("dateTo") final String dateTo)
                    throws Exception;

    public ResourceCamBean[] getResourceCamBeans(@Named("userId") final String userId,
                                                 @Named("dateFrom") final String dateFrom,
                                                 @Named("dateTo") final String dateTo)
                    throws Exception;

    /**
     * This is the only report method that takes a list of excluded nicknames. It takes a sessionId
     * and returns the data as KeyValueBean pairs.
     */
    public KeyValueBean[] getDashboardData(@Named("sessionId") final String sessionId, @Named("dateFrom") final String dateFrom, @Named("dateTo") final String dateTo,
                                                @Named("visibility") final String visibility, @Named("excludedNicknames") final String[] excludedNicknames)
                    throws Exception;
}
