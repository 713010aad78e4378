/*
 * Looks up candidate entities for text labels through the DBpedia Lookup keyword-search HTTP
 * service and turns each XML Result element into a DBPediaEntity. bulkSearch answers labels from
 * an in-memory cache keyed by lowercased label and mapped type. It sends the cache misses as
 * asynchronous requests, at most about five in flight at a time, and waits a bounded time for
 * answers. It then stores the fresh lists in the cache and in the caller's positions. search makes
 * one blocking request for a single label, and bulkSearchAsync runs bulkSearch on another thread;
 * both paths keep at most five entities per label that pass Entity.screenByWholeWord.
 */
package de.dfki.km.seed.kb.dbpedia;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheStats;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.IKnowledgeBase;
import de.dfki.km.seed.kb.Relation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import utils.cache.keys.BiStringKey;

public class DBPediaProxy implements IKnowledgeBase {

	public static final String KBNAME = "DBPediaOnline";
	private static final String LOOKUP_URL = "http://lookup.dbpedia.org/api/search.asmx/";
	/**
	 * Endpoint for both lookup paths; when the system property seed.dbpediaLookupUrl is set, it
	 * replaces the default.
	 */
	private static final String LOOKUP_KEYWORDSEARCH_URL = System.getProperty("seed.dbpediaLookupUrl", "http://lookup.dbpedia.org/api/search/KeywordSearch");
	/**
	 * MaxHits sent by bulkSearch, while search sends 10; fewer entities are kept anyway, since
	 * parsing stops at five relevant ones.
	 */
	private static final int NO_OF_SUGGESTIONS = 20;
	/**
	 * Milliseconds; bulkSearch uses it both for leasing a pooled connection and as the socket read
	 * timeout.
	 */
	private static final int REQUEST_TIMEOUT = 900;
	/**
	 * Milliseconds to open a connection in bulkSearch; search allows this plus 600, i.e. 1400.
	 */
	private static final int CONNECT_TIMEOUT = 800;
	/**
	 * Seconds bulkSearch waits for outstanding callbacks after the last request is sent; labels
	 * still unanswered then get an empty list and are not cached.
	 */
	private static final int LATCH_WAIT_TIME = 3;
	/**
	 * Pool limits of the per-call async client: at most 4 connections overall and 2 per route, so
	 * further requests queue inside the client.
	 */
	private static final int MAX_CONN_NO = 4;
	private static final int MAX_CONN_PER_ROUTE = 2;
	/**
	 * In-flight count at which bulkSearch stops sending and waits for all requests to drain; also
	 * the thread count of bulkSearchAsync's pool.
	 */
	private static final int MAX_SIMULT_REQS = 5;

	private static Logger logger = LoggerFactory.getLogger(DBPediaProxy.class);


	/**
	 * Per-instance cache of parsed suggestion lists keyed by (lowercased label, mapped type); it
	 * holds at most 200 entries, each dropped 3 minutes after its last read or write, and records
	 * stats for the summary log. Only bulkSearch reads or fills it.
	 */
	private Cache<BiStringKey, List<DBPediaEntity>> suggestionsCache = CacheBuilder.newBuilder()
			.maximumSize(200)
			.expireAfterAccess(3, TimeUnit.MINUTES)
			.recordStats()
			.build();

	/**
	 * Returns one list per input label, in input order, where optionsArr entry i supplies the type
	 * for lbls[i]. Failed, cancelled, timed-out or non-200 lookups yield an empty list, so no slot
	 * of the returned array is null.
	 */
	public List<Entity>[] bulkSearch(String[] lbls, JSONArray optionsArr) {
		// Slot i holds the answer for lbls[i]; null here marks a cache miss for the merge loop
		// further down.
		List<DBPediaEntity>[] results = new ArrayList[lbls.length];
		// Labels that need an HTTP request, in input order; duplicate labels that both miss are
		// each queried.
		List<String> batchQueryLbls = new ArrayList<String>();
		
		
		for(int i=0;i<lbls.length;i++){
			final String label = lbls[i];
			String type = "";
			JSONObject options = null;
			try {
				// A missing or non-object entry, including one past the end of optionsArr, throws
				// JSONException and leaves type empty.
				options = optionsArr.getJSONObject(i);
				if (options.has("type"))
					type = options.getString("type");
			} catch (JSONException e1) {
				logger.error("Error in options parameter:{\n" + String.valueOf(options)
						+ "\n},\nExpected option: type. Setting to empty string");
			}
			
			// Maps the caller's type to the cache-key type: 'Person' becomes person, 'Location' or
			// 'organization' becomes place, and anything else becomes the empty string.
			if (type.equalsIgnoreCase("person")) {
				type = "person";
			} else if (type.equalsIgnoreCase("location") || type.equalsIgnoreCase("organization"))
				type = "place";
			else
				type = "";
			
			// Lowercasing makes 'Cairo' and 'cairo' share one entry; the type keeps person and
			// place lookups of the same label apart.
			final BiStringKey params = new BiStringKey(label.toLowerCase(), type);


			// Attempt cache lookup
			results[i] = this.suggestionsCache.getIfPresent(params);
			// If cache miss, add to list of HTTP queries
			if (results[i] == null){
				batchQueryLbls.add(label);
			}

		}
		
		// Indexed by position in batchQueryLbls, not lbls; a slot left null means no usable answer
		// arrived.
		final List<DBPediaEntity>[] batchResults = new ArrayList[batchQueryLbls.size()];
		// These counters are changed from the client's callback threads, hence atomic; success,
		// fail and cancel only feed the final log line, while ctrOngoing drives the throttle.
		final AtomicInteger ctrSuccess = new AtomicInteger(0);
		final AtomicInteger ctrFail = new AtomicInteger(0);
		final AtomicInteger ctrCancel = new AtomicInteger(0);
		final AtomicInteger ctrOngoing = new AtomicInteger(0);
		// A fresh client per call, closed in the finally block, so no connection outlives one
		// bulkSearch.
		CloseableHttpAsyncClient httpclient = HttpAsyncClients.custom()
				.setDefaultRequestConfig(RequestConfig.custom().setConnectionRequestTimeout(REQUEST_TIMEOUT)
						.setConnectTimeout(CONNECT_TIMEOUT).setSocketTimeout(REQUEST_TIMEOUT).build())
				.setMaxConnTotal(MAX_CONN_NO).setMaxConnPerRoute(MAX_CONN_PER_ROUTE).build();
		// One count per request, and each of the three callback methods counts down once, so await
		// returns early when every request has answered.
		final CountDownLatch latch = new CountDownLatch(batchQueryLbls.size());

		Long allStartTime = 0L, allFinishTime = 0L, allSpan = 0L;
		try {
			httpclient.start();

			allStartTime = new Long(System.currentTimeMillis());


			for(int i=0;i<batchQueryLbls.size();i++){
				String query  = "";
					// The request always sends an empty QueryClass; the mapped type only takes
					// part in the cache key.
					String type = "";
					final String label = batchQueryLbls.get(i);
					String noOfSuggs = "" + NO_OF_SUGGESTIONS;

					final String charset = StandardCharsets.UTF_8.name();
					// Each value is URL-encoded as UTF-8, e.g. the label 'New York' becomes
					// QueryString=New+York.
					query = String.format("QueryClass=%s&QueryString=%s&MaxHits=%s", URLEncoder.encode(type, charset),
							URLEncoder.encode(label, charset), URLEncoder.encode(noOfSuggs, charset));
					
				final HttpGet request = new HttpGet(LOOKUP_KEYWORDSEARCH_URL + "?" + query);
				request.addHeader("Accept-Charset", charset);
				Long individualStartTime = new Long(System.currentTimeMillis());
				// The start time and the batch index travel on the request as headers, so they are
				// sent to the service too; the callback reads them back from the captured request
				// to find its slot.
				request.addHeader("time", individualStartTime.toString());
				request.addHeader("i", "" + i);
				FutureCallback<HttpResponse> callback = new FutureCallback<HttpResponse>() {

							public void completed(final HttpResponse response) {
								long startTime = Long.parseLong(request.getFirstHeader("time").getValue());
								long timeNow = System.currentTimeMillis();
								long timeSpan = timeNow - startTime;
								
								// Position in batchResults and batchQueryLbls that this response
								// belongs to.
								int index = Integer.parseInt(request.getFirstHeader("i").getValue());
								
								

								int statusCode = response.getStatusLine().getStatusCode();

								try {
									InputStream iStream = response.getEntity().getContent();

									// The whole body is read before the status check so that the
									// failure message can include it.
									String strResp = IOUtils.toString(iStream, charset);
									// A non-200 status throws into the general catch below: the
									// request counts as failed, its slot stays null, and the label
									// is not cached.
									if (statusCode != HttpStatus.SC_OK) {
										throw new Exception("Request to Freebase search API failed. Status code: " + statusCode
												+ "Response: " + strResp);
									}
									// Assigned only after the status check; from here on the slot
									// is non-null, even if parsing later throws.
									batchResults[index] = new ArrayList<DBPediaEntity>();

									DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
									// Turns off external general and parameter entities, so the
									// parser does not fetch resources named in the response.
									dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
									dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
									DocumentBuilder db = dbf.newDocumentBuilder();
									InputSource is = new InputSource();
									is.setCharacterStream(new StringReader(strResp));
									Document doc = db.parse(is);
									// Every Result element at any depth below the root is one
									// candidate, visited in document order.
									NodeList resultEls = doc.getDocumentElement().getElementsByTagName("Result");
									List<DBPediaEntity> entities = batchResults[index];

									for (int i = 0; i < resultEls.getLength(); i++) {
										Element elResult = (Element) resultEls.item(i);
										DBPediaEntity entity = new DBPediaEntity();
										for (int c = 0; c < elResult.getChildNodes().getLength(); c++) {
											if (elResult.getChildNodes().item(c).getNodeType() == Node.ELEMENT_NODE) {
												Element childEl = (Element) elResult.getChildNodes().item(c);

												// Trimmed text fills label, uri (as uid),
												// description and refcount, with tags matched
												// case-insensitively and unknown ones ignored; a
												// non-numeric refcount throws NumberFormatException
												// and fails the whole response.
												if (childEl.getTagName().equalsIgnoreCase("label"))
													entity.setLabel(childEl.getTextContent().trim());
												else if (childEl.getTagName().equalsIgnoreCase("uri"))
													entity.setUid(childEl.getTextContent().trim());
												else if (childEl.getTagName().equalsIgnoreCase("description"))
													entity.setDescription(childEl.getTextContent().trim());
												else if (childEl.getTagName().equalsIgnoreCase("classes")) {

													// Each element child of classes adds the text of its
													// first Label descendant as one type; a class
													// without a Label ends up in the general catch and
													// fails the whole response.
													for (int cl = 0; cl < childEl.getChildNodes().getLength(); cl++) {
														if (childEl.getChildNodes().item(cl)
																.getNodeType() == Node.ELEMENT_NODE) {
															Element classEl = (Element) childEl.getChildNodes()
																	.item(cl);

															entity.getTypes().add(classEl
																	.getElementsByTagName("Label").item(0)
																	.getTextContent().trim());

														}
													}

												} else if (childEl.getTagName().equalsIgnoreCase("refcount"))
													entity.setRefcount(Integer.parseInt(childEl.getTextContent().trim()));
											}

										}

										// Candidates that Entity.screenByWholeWord rejects for the
										// queried label are dropped before counting.
										boolean relevant = Entity.screenByWholeWord(batchQueryLbls.get(index), entity);
										if (relevant) {
											entities.add(entity);
										}

										// Stops after five relevant candidates, so each list holds
										// 0 to 5 entities even though MaxHits allows 20.
										if (entities.size() >= 5) {
											break;
										}
									}
									ctrSuccess.incrementAndGet();

								} catch (IOException ioex) {
									logger.error("IOException while processing response: " + response.toString() + " Message: "
											+ ioex.getMessage() + " Stacktrace: " + ioex.getStackTrace());
									ctrFail.incrementAndGet();
								} catch (ParserConfigurationException e) {

									logger.error("Exception while creating new DocumentBuilder  Message: " + e.getMessage()
											+ " Stacktrace: " + e.getStackTrace());
									ctrFail.incrementAndGet();

								} catch (SAXException e) {

									logger.error("Exception while parsing InputSource  Message: " + e.getMessage()
											+ " Stacktrace: " + e.getStackTrace());
									ctrFail.incrementAndGet();

								} catch (Exception e) {

									logger.error("Exception while processing response: " + response.toString() + " Message: "
											+ e.getMessage() + " Stacktrace: " + e.getStackTrace());
									ctrFail.incrementAndGet();
								}
								// Runs after every outcome of the try, keeping the throttle and
								// latch counts in step with finished requests.
								ctrOngoing.decrementAndGet();
								latch.countDown();

							}

							public void failed(final Exception ex) {
								logger.error(
										"Failed to retrieve results from DBPedia lookup service. Returning null. Exception: "
												+ ex);
								int index = Integer.parseInt(request.getFirstHeader("i").getValue());
								// Null makes the merge loop give this label an empty, uncached
								// list.
								batchResults[index] = null;
								logger.info(request.getRequestLine() + "->" + ex);

								ctrFail.incrementAndGet();
								ctrOngoing.decrementAndGet();
								latch.countDown();
							}

							public void cancelled() {
								logger.error(
										"Cancelled request for DBPedia lookup service. Returning null");
								int index = Integer.parseInt(request.getFirstHeader("i").getValue());
								batchResults[index] = null;
								ctrCancel.incrementAndGet();
								ctrOngoing.decrementAndGet();
								latch.countDown();
							}

				};
				// Process the request
				
				httpclient.execute(request, callback);
				// Throttle: once five requests are in flight, this sleeps in 100 ms steps until
				// all of them finish, so requests go out in bursts of up to five rather than as a
				// sliding window.
				if(ctrOngoing.incrementAndGet()>=MAX_SIMULT_REQS){
					// Wait for the ongoing requests to finish before continuing with the next request
					while(ctrOngoing.get()>0) Thread.sleep(100);
				}
			}

			// Completed bulk so wait for latch
			latch.await(LATCH_WAIT_TIME, TimeUnit.SECONDS);
		
		}catch (UnsupportedOperationException uopex) {
			uopex.printStackTrace();

		} catch (UnsupportedEncodingException ueex) {

			logger.error(ueex.getClass().getSimpleName() + "exception in bulkSearch method in "
					+ this.getClass().getSimpleName() + ". Message: " + ueex.getMessage() + ". Stacktrace: "
					+ ExceptionUtils.getStackTrace(ueex));

		} catch (InterruptedException iex) {

			// An interrupt while throttling or waiting ends sending early; labels that were not
			// sent or not answered get empty lists.
			logger.error(iex.getClass().getSimpleName() + "exception in bulkSearch method in "
					+ this.getClass().getSimpleName() + ". Message: " + iex.getMessage() + ". Stacktrace: "
					+ ExceptionUtils.getStackTrace(iex));
			


		} finally {
			allFinishTime = new Long(System.currentTimeMillis());
			allSpan = allFinishTime - allStartTime;
			try {
				// Runs on every exit path, so the client's connections and I/O threads end with
				// this call.
				httpclient.close();
			} catch (IOException ioex) {

				logger.error(ioex.getClass().getSimpleName() + "exception while closing HTTP client in "
						+ this.getClass().getSimpleName() + ". Message: " + ioex.getMessage() + ". Stacktrace: "
						+ ExceptionUtils.getStackTrace(ioex));
			}
		

		}
		
		// The merge walks result slots with i, skipping filled (cache-hit) slots to find the input
		// position of the b-th miss. Example: lbls [a, b, c] with only b cached gives results
		// [null, X, null] and batch [a, c]; b=0 fills slot 0, then b=1 skips slots 0 and 1 and
		// fills slot 2.
		int i = 0;
		for(int b=0;b<batchQueryLbls.size();b++){
			final String label = batchQueryLbls.get(b);
			// Position of the label in the original input
			while(results[i] != null)i++;
			String type = "";
			JSONObject options = null;
			try {
				// Options are parsed again for this input position, so the cache key matches the
				// one built in the first loop.
				options = optionsArr.getJSONObject(i);
				if (options.has("type"))
					type = options.getString("type");
			} catch (JSONException e1) {
				logger.error("Error in options parameter:{\n" + String.valueOf(options)
						+ "\n},\nExpected option: type. Setting to empty string");
			}
			if (type.equalsIgnoreCase("person")) {
				type = "person";
			} else if (type.equalsIgnoreCase("location") || type.equalsIgnoreCase("organization"))
				type = "place";
			else
				type = "";
			
		
		
			final BiStringKey params = new BiStringKey(label.toLowerCase(), type);
			// Only real answers are cached, including empty lists from a successful parse;
			// failures get a fresh empty list, so the label is retried on the next call.
			if (batchResults[b] != null) {
				suggestionsCache.put(params, batchResults[b]);
				results[i] = batchResults[b];
			}else
				results[i] = new ArrayList<DBPediaEntity>();
		}
		
		
		// Guava stats are cumulative over this instance's cache, so the hit rate covers all
		// bulkSearch calls so far, not just this one.
		CacheStats stats = suggestionsCache.stats();
		logger.info(String.format(
				"(%d/%d) DBPedia HTTP requests done in %d milliseconds. %d succeeded, %d failed, %d canceled. Cumulative cache stats.: Hit rate(%.2f%%), Hit count(%d), Avg. load penalty(%.3f)",
				batchQueryLbls.size(), lbls.length, allSpan, ctrSuccess.intValue(), ctrFail.intValue(), ctrCancel.intValue(),
				stats.hitRate() * 100, stats.hitCount(), stats.averageLoadPenalty()));

		// Raw cast from the arrays of DBPediaEntity lists to the declared List<Entity>[].
		return (List[]) results;
	}

	/**
	 * Submits one bulkSearch to a new pool and returns its Future at once; get() yields the array
	 * bulkSearch returns, or an ExecutionException if it threw.
	 */
	public Future<List<Entity>[]> bulkSearchAsync(String[] lbls, JSONArray optionsArr) {

		// A new pool per call, of which the single task uses one thread.
		ExecutorService pool = Executors.newFixedThreadPool(MAX_SIMULT_REQS);
		Future<List<Entity>[]> future = pool.submit(new Callable<List<Entity>[]>() {
			@Override
			public List<Entity>[] call() throws Exception {
				return bulkSearch(lbls, optionsArr);
			}

		});
		// Let the pool threads end once the submitted task is done
		pool.shutdown();
		return future;
	}

	/**
	 * Blocking single-label lookup that returns at most five screened entities, or an empty list
	 * on any caught error or non-200 status; it neither reads nor fills the cache, and options is
	 * not read.
	 */
	@Override
	public List<Entity> search(String label, JSONObject options) {
		String type = "";
		String noOfSuggs = "10";
		String query = "";
		// type starts empty here, so this chain always leaves it empty and QueryClass is sent
		// empty.
		if (type.equalsIgnoreCase("person")) {
			type = "person";
		} else if (type.equalsIgnoreCase("location") || type.equalsIgnoreCase("organization"))
			type = "place";
		else
			type = "";
		String charset = StandardCharsets.UTF_8.name();
		try {
			query = String.format("QueryClass=%s&QueryString=%s&MaxHits=%s", URLEncoder.encode(type, charset),
					URLEncoder.encode(label, charset), URLEncoder.encode(noOfSuggs, charset));

			URLConnection connection = new URL(LOOKUP_KEYWORDSEARCH_URL + "?" + query).openConnection();
			// Only the connect timeout is set (1400 ms); no read timeout is set here.
			connection.setConnectTimeout(CONNECT_TIMEOUT + 600);
			connection.setRequestProperty("Accept-Charset", charset);
			// For HTTP error statuses getInputStream throws IOException, which the IOException
			// catch turns into an empty list.
			InputStream response = connection.getInputStream();

			// Parse returned HTTP output

			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			int status = httpConnection.getResponseCode();
			String contentType = connection.getHeaderField("Content-Type");
			// Reset so that the charset declared by the response, not UTF-8, decodes the body.
			charset = null;

			// Example: 'text/xml; charset=utf-8' loses its spaces, splits into 'text/xml' and
			// 'charset=utf-8', and yields utf-8.
			for (String param : contentType.replace(" ", "").split(";")) {
				if (param.startsWith("charset=")) {
					charset = param.split("=", 2)[1];
					break;
				}
			}

			BufferedReader reader;
			if (charset != null) {
				reader = new BufferedReader(new InputStreamReader(response, charset));
			} else {

				// Without a declared charset, the platform default decodes the stream.
				reader = new BufferedReader(new InputStreamReader(response));
			}

			String line;
			String strResp = "";
			// Lines are concatenated without their line breaks before parsing.
			while ((line = reader.readLine()) != null) {
				strResp += line;
			}

			if (status != HttpStatus.SC_OK) {
				logger.error(
						"Failed to retrieve results from DBPedia lookup service. Returning empty result set. Got status code");
				return new ArrayList<Entity>();
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(strResp));
			Document doc = db.parse(is);

			// Parsed the same way as in bulkSearch's callback, except that this returns as soon as
			// five entities pass screening.
			NodeList resultEls = doc.getDocumentElement().getElementsByTagName("Result");
			List<Entity> entities = new ArrayList<Entity>();

			for (int i = 0; i < resultEls.getLength(); i++) {
				Element elResult = (Element) resultEls.item(i);
				DBPediaEntity entity = new DBPediaEntity();
				for (int c = 0; c < elResult.getChildNodes().getLength(); c++) {
					if (elResult.getChildNodes().item(c).getNodeType() == Node.ELEMENT_NODE) {
						Element childEl = (Element) elResult.getChildNodes().item(c);

						if (childEl.getTagName().equalsIgnoreCase("label"))
							entity.setLabel(childEl.getTextContent().trim());
						else if (childEl.getTagName().equalsIgnoreCase("uri"))
							entity.setUid(childEl.getTextContent().trim());
						else if (childEl.getTagName().equalsIgnoreCase("description"))
							entity.setDescription(childEl.getTextContent().trim());
						else if (childEl.getTagName().equalsIgnoreCase("classes")) {

							for (int cl = 0; cl < childEl.getChildNodes().getLength(); cl++) {
								if (childEl.getChildNodes().item(cl).getNodeType() == Node.ELEMENT_NODE) {
									Element classEl = (Element) childEl.getChildNodes().item(cl);

									entity.getTypes().add(classEl.getElementsByTagName("Label").item(0)
											.getTextContent().trim());

								}
							}

						} else if (childEl.getTagName().equalsIgnoreCase("refcount"))
							entity.setRefcount(Integer.parseInt(childEl.getTextContent().trim()));
					}

				}

				boolean relevant = Entity.screenByWholeWord(label, entity);
				if (relevant) {
					entities.add(entity);
				}

				if (entities.size() >= 5) {
					return entities;
				}
			}
			return entities;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			logger.error("Invalid URL provided for the DBPedia lookup service. Returning empty result set.");
			e.printStackTrace();
		} catch (IOException e) {
			logger.error(
					"IOException occured while contacting DBPedia lookup service or while parsing its response. Returning empty result set");
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Reached only after one of the caught exceptions.
		return new ArrayList<Entity>();
	}
	
	
	/**
	 * Runs two bulk searches with empty options; every label in the second list also appears in
	 * the first, so within the cache's 3-minute window the second call is answered from the cache
	 * for labels the first call resolved.
	 */
	public static void main(String args[]){
		DBPediaProxy dbpProxy = new DBPediaProxy();
		// Each label appears twice, so both copies miss the empty cache and are queried
		// separately.
		final String[] keywords = new String[]{"Karl Mustermann", "Otto Normalverbraucher", "Anforderungsdokument", "Hans Beispiel", "Cairo", "Ralf", "Egypt", "DFKI",
				"Frankfurt", "Mainz", "Halloween", "Vietnam", "Kaiserslautern", "Alzey", "John", "Bonafide", "Travis",
				"Franzi", "Beispielmann", "Jimmy", "Karl Mustermann", "Otto Normalverbraucher", "Anforderungsdokument", "Hans Beispiel", "Cairo", "Ralf", "Egypt", "DFKI",
				"Frankfurt", "Mainz", "Halloween", "Vietnam", "Kaiserslautern", "Alzey", "John", "Bonafide", "Travis",
				"Franzi", "Beispielmann", "Jimmy"};
		final String[] keywords2 = new String[]{"Karl Mustermann", "Otto Normalverbraucher", "Anforderungsdokument", "Hans Beispiel", "Cairo", "Ralf", "Egypt", "DFKI",
				"Frankfurt", "Mainz", "Halloween", "Vietnam", "Kaiserslautern", "Alzey", "John", "Bonafide", "Travis",
				"Franzi", "Beispielmann", "Jimmy"};
		
		JSONArray arr = new JSONArray();
		for(int p=0;p<keywords.length;p++){
			arr.put(new JSONObject());
		}
		
		dbpProxy.bulkSearch(keywords, arr);
		
		arr = new JSONArray();
		for(int p=0;p<keywords2.length;p++){
			arr.put(new JSONObject());
		}
		dbpProxy.bulkSearch(keywords2, arr);
	}

	@Override
	public List<Relation[]> extractRelations(Entity e1, Entity e2, int hobs) {
		// TODO implement for DBpedia
		return null;
	}

	@Override
	public String getKBName() {
		return KBNAME;
	}
}
