/*
 * Sends a remote method call from the client side as an HTTP POST to the URL
 * endpoint/handler/method. Each parameter becomes one UTF-8 URL-encoded form field named after the
 * parameter. A 200 response body is returned as a ParameterValue, and any other status raises an
 * HttpException. The endpoint URL and handler name are injected and must be set before
 * sendMethodCall runs.
 */
package de.dfki.delight.client;

import de.dfki.delight.annotation.EndPointUrl;
import de.dfki.delight.annotation.HandlerName;
import de.dfki.delight.common.ParameterValue;
import de.dfki.delight.transport.MethodCallSender;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.fluent.Request;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class JsonOverHttpMethodCallSender implements MethodCallSender
{
	/**
	 * Base endpoint URL, injected through the EndPointUrl qualifier, with no trailing slash
	 * expected because a slash is appended.
	 */
	@Inject @EndPointUrl
	protected String mUrl;
	
	/**
	 * Handler name used as the second path segment, injected through the HandlerName qualifier.
	 */
	@Inject @HandlerName
	protected String mHandlerName;

	@PostConstruct
	protected void init()
	{
	}

	@Override
	public ParameterValue sendMethodCall(String methodName, List<ParameterValue> parameterValuesInTransportRepresentation) throws Throwable
	{
		// build the final URL
		String strFinalURL = getUrl() + "/" + getHandlerName() + "/" + methodName;

		// parameters
		List<NameValuePair> lAttVals = new LinkedList<NameValuePair>();
		// Form fields keep the order of the given list, and the server side matches them by name
		// rather than by position.
		for (ParameterValue paramInTransportRep : parameterValuesInTransportRepresentation)
		{
			String strParameterName = paramInTransportRep.getParameterName();
			// if parameter names can't be determined, log an error
			if (strParameterName == null)
			{
				Logger.getLogger(JsonOverHttpMethodCallSender.class.getName()).severe(
						"A java parameter name could be determined to create an according http request parameter. "
						+ "Maybe the source was not compiled with debug information - parameter names are not available for automatic lookup. \n" + 
						"\tThere are two possible solutions:\n" + 
						"\t1. Compile with debug information\n" +
						"\t2. If this didn't work or as an alternative, annotate your service Java Interface method parameters " +
						"with @Named(\"parametername2use4http\")  (package javax.inject.Named)");
			}
			lAttVals.add(new BasicNameValuePair(strParameterName, paramInTransportRep.getValue().toString()));
		}

        // The fluent Request API executes the POST and returns the raw response, so both the
        // status and the body can be read below.
        HttpResponse httpResponse =
        		Request.Post(strFinalURL)
                .body(new UrlEncodedFormEntity(lAttVals, "UTF-8"))
                .execute()
                .returnResponse();

		// check http status
        int iStatusCode = httpResponse.getStatusLine().getStatusCode();
		// Only exactly 200 counts as success, and any other status, including other 2xx codes,
		// goes to the exception branch.
		if (iStatusCode == HttpStatus.SC_OK) // 200 ok status code found?
		{
			// create ParameterValue object for returning it
			return new ParameterValue(EntityUtils.toString(httpResponse.getEntity()));
		}
		else
        {
            // The message is the reason phrase plus the body with each <...> span removed
            // non-greedily, so "<h1>Not Found</h1>" becomes "Not Found".
            throw new HttpException(
            		httpResponse.getStatusLine().getReasonPhrase() +
            		"\nResponse body:\n" +
            		EntityUtils.toString(httpResponse.getEntity()).replaceAll("\\<.*?\\>", "") // removes html tags
            		);
        }
	}

	public String getHandlerName()
	{
		return mHandlerName;
	}

	public String getUrl()
	{
		return mUrl;
	}
}
