/*
 * Declares crawl tracking for a user: fetch batches of new, modified or deleted things up to a
 * limit, mark each thing as crawled or uncrawled, or clear all crawling records.
 */
package de.dfki.km.pimo.api;

public interface PimoCrawlingApi extends PimoApi
{

    public PimoResource[] getNotYetCrawledThings(String userUri, int limit) throws Exception;

    public PimoResource[] getModifiedCrawledThings(String userUri, int limit) throws Exception;

    public PimoResource[] getDeletedCrawledThings(String userUri, int limit) throws Exception;

    public boolean notifyThingHasBeenCrawled(String userUri, String thingUri) throws Exception;

    public boolean notifyThingHasBeenUncrawled(String userUri, String thingUri) throws Exception;

    public boolean clearCrawlingInformation(String userUri) throws Exception;

}
