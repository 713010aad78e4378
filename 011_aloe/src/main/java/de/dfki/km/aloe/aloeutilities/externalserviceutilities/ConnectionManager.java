/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as one string.
 * executeRestCall appends args to the URL for GET or writes them as the body for POST, can add
 * Basic authentication and extra headers, and records failures in an optional error list. The
 * header variant only does GET and copies the response headers into a caller map. Both catch every
 * Exception, print it and return "" or the lines read before the failure. The data hub search
 * encodes its parameters and passes them to executeRestCall as a GET.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class ConnectionManager {

    public static String executeRestCall(String serviceName, String apiCall, LinkedList<String> externalContributionErrors, String userName, String password, String args, boolean isGET, Map<String, String> mapOfHeaderValues, int connectionTimeout) {
        URL addBookmark;
        String output = "";
        try {
            // add the URL query part only if the call is a GET one (otherwise it is sent as POST data)
            if (isGET && BaseUtils.isNotEmpty(args)) {
                apiCall += "?" + args;
            }
            // create the URL and the connection
            addBookmark = new URL(apiCall);
            HttpURLConnection connection = (HttpURLConnection) addBookmark.openConnection();
            if (isGET) {
                connection.setRequestMethod("GET");
            } else {
                // POST:
                connection.setRequestMethod("POST");
            }
            connection.setDoOutput(true);

            // add authentication header only if we have the necessary data:
            if (!BaseUtils.isEmpty(userName)) {
                // The header value is "Basic " plus the Base64 of "userName:password", with the
                // bytes taken in the platform default charset.
                String userpassword = userName + ":" + password;
                String encodedAuthorization = Base64.encodeBase64String(userpassword.getBytes());
                connection.setRequestProperty("Authorization", "Basic " + encodedAuthorization);
            }

            // add additional header strings, if present
            if (mapOfHeaderValues != null && !mapOfHeaderValues.isEmpty()) {
                // These are set after the Basic header, so an "Authorization" key in the map
                // replaces it, because setRequestProperty overwrites an existing value.
                for (String key : mapOfHeaderValues.keySet()) {
                    connection.setRequestProperty(key, mapOfHeaderValues.get(key));
                }
            }

            connection.connect();

            connection.setReadTimeout(connectionTimeout);

            // send the POST data
            if (!isGET && BaseUtils.isNotEmpty(args)) {
                // The body is written in the default charset and the stream is closed before
                // getResponseCode, which completes the request.
                OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                out.write(args);
                out.close();
            }
            int errorCode = connection.getResponseCode();
            // Only 200 counts as success, so a 204 is also recorded, as "serviceName (204)". For
            // codes from 400 up, getInputStream then throws an IOException, whose catch adds a
            // second entry for the same call.
            if (errorCode != HttpURLConnection.HTTP_OK && externalContributionErrors != null) {
                externalContributionErrors.add(serviceName + " (" + errorCode + ")");
            }
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            Logger.getLogger(ConnectionManager.class.getName()).finest("Reply from service '" + serviceName + "': ");
            String line;
            // readLine drops line terminators and the lines are joined directly, so a reply "a\nb"
            // yields "ab".
            while ((line = rd.readLine()) != null) {
                Logger.getLogger(ConnectionManager.class.getName()).finest(line);
                output += line;
            }
        } catch (MalformedURLException e) {
            // All three handlers print the exception, record "serviceName (message)" when a list
            // was given, and return whatever output was read so far.
            System.out.println(e);
            if (externalContributionErrors != null) {
                externalContributionErrors.add(serviceName + " (" + e.getMessage() + ")");
            }
        } catch (IOException e) {
            System.out.println(e);
            if (externalContributionErrors != null) {
                externalContributionErrors.add(serviceName + " (" + e.getMessage() + ")");
            }
        } catch (Exception e) {
            System.out.println(e);
            if (externalContributionErrors != null) {
                externalContributionErrors.add(serviceName + " (" + e.getMessage() + ")");
            }
        }
        return output;
    }

    /**
     * GET-only variant without authentication or an error list; failures are only printed.
     */
    public static String executeGetRestCallAndGetContentAsStringAndHeader(String url, Map<String, String> mapOfHeaderValues, int connectionTimeout, Map<String, List<String>> responseHeaders) {
        URL addBookmark;
        String output = "";
        try {
            // create the URL and the connection
            addBookmark = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) addBookmark.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);

            // add additional header strings, if present
            if (mapOfHeaderValues != null && !mapOfHeaderValues.isEmpty()) {
                for (String key : mapOfHeaderValues.keySet()) {
                    connection.setRequestProperty(key, mapOfHeaderValues.get(key));
                }
            }

            connection.connect();

            connection.setReadTimeout(connectionTimeout);

            Map<String, List<String>> tmp = connection.getHeaderFields();

            // Headers are copied before the body is read, so they arrive even if reading fails.
            // getHeaderFields lists the status line under a null key, so the map must accept null
            // keys; a null map ends in the generic catch with "".
            for (String headerKey : tmp.keySet()) {
                responseHeaders.put(headerKey, tmp.get(headerKey));
            }

            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            String line;
            while ((line = rd.readLine()) != null) {
                Logger.getLogger(ConnectionManager.class.getName()).finest(line);
                output += line;
            }
        } catch (MalformedURLException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        } catch (Exception e) {
            System.out.println(e);
        }
        return output;
    }

    /**
     * Asks the Nexus data hub at nexusDataHubApiUrl to send the query (queryUrl with the parallel
     * queryKeys/queryValues, which may be null) to the external service serviceId on behalf of the
     * session's user, and returns the hub's JSON answer {"serviceId":{"serviceResponse":...}}.
     */
    public static String executeGenericExternalServiceSearchOnNexusDataHub(String sessionId, String nexusDataHubApiUrl, String serviceId, String queryUrl, String[] queryKeys, String[] queryValues, int connectionTimeout) throws Exception {
        String args = "sessionId=" + URLEncoder.encode(sessionId, "UTF-8") + "&serviceId=" + URLEncoder.encode(serviceId, "UTF-8")
                + "&queryUrl=" + URLEncoder.encode(queryUrl, "UTF-8");
        for (int i = 0; queryKeys != null && i < queryKeys.length; i++) {
            // queryValues needs at least as many entries as queryKeys: keys {"q","lang"} with
            // values {"x","en"} add "&queryKeys=q&queryValues=x&queryKeys=lang&queryValues=en".
            args += "&queryKeys=" + URLEncoder.encode(queryKeys[i], "UTF-8") + "&queryValues=" + URLEncoder.encode(queryValues[i], "UTF-8");
        }
        // GET turns the encoded args into the URL query. serviceId is the name used in the log,
        // and without an error list a failure shows only as printed output and an empty or partial
        // result.
        return executeRestCall(serviceId, nexusDataHubApiUrl, null, null, null, args, true, null, connectionTimeout);
    }
}
