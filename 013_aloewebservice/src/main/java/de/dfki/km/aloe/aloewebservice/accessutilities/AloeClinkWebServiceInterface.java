/*
 * Declares thread and posting operations, together with one paged recommendation query. Each
 * method takes a sessionId first and declares throws Exception. Threads and postings are
 * identified by int ids.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.PostingBean;
import de.dfki.km.aloe.aloewebservice.beans.SimilarResourcesResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ThreadBean;

import javax.inject.Named;

public interface AloeClinkWebServiceInterface
{
	public static final String ALOE_CLINK_HANDLER_API_NAME = "aloeClinkHandler";
	
	/**
	 * Returns the created ThreadBean, just as addPosting returns the created PostingBean.
	 */
	public ThreadBean addThread(@Named("sessionId") String sessionId, @Named("title") String title, @Named("description") String description) throws Exception;
	
	public void updateThreadMetadata(@Named("sessionId") String sessionId, @Named("threadId") int threadId, @Named("title") String title, @Named("description") String description) throws Exception;
	
	public void deleteThread(@Named("sessionId") String sessionId, @Named("threadId") int threadId) throws Exception;
	
	public ThreadBean[] getThreads(@Named("sessionId") String sessionId) throws Exception;
	
	/**
	 * Returns a boxed Integer, so a caller that unboxes it must allow for null.
	 */
	public Integer getPostingsCount(@Named("sessionId") String sessionId, @Named("threadId") int threadId) throws Exception;
	
	/**
	 * lowerIndex and numberOfResources select a window of the results, and the same pair appears
	 * in the paged queries of the other interfaces.
	 */
	public SimilarResourcesResultBean getEventRecommendations(@Named("sessionId") String sessionId, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
	public PostingBean[] getPostings(@Named("sessionId") String sessionId, @Named("threadId") int threadId) throws Exception;
	
	public PostingBean addPosting(@Named("sessionId") String sessionId, @Named("text") String text, @Named("threadId") int threadId) throws Exception;
	
	public void deletePostingMessage(@Named("sessionId") String sessionId, @Named("postingId") int postingId) throws Exception;
	
}
