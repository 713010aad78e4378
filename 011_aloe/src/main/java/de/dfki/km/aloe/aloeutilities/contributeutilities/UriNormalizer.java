package de.dfki.km.aloe.aloeutilities.contributeutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.net.URI;

/**
 * Class for the normalization of URIs.
 */
public class UriNormalizer {

	/**
	 * Performs the normalization of an URI string.
	 * 
	 * @param uri
	 *            URI that should be normalized
	 * @return Normalized URI
	 */
	public String normalizeUri(String uri) {

		String normalizedUriString = null;

		try {
			// Null and empty input are returned as null rather than unchanged.
			if (uri != null && uri.length() > 0) {
				String normalizeUriString = uri.trim();

				// if necessary, prepend an URI scheme
				if (normalizeUriString.indexOf("://") == -1) {
					normalizeUriString = "http://" + normalizeUriString;
				}

				// remove the directory index ( e.g. index.jsp, index.html etc.) from the URI string
				normalizeUriString = this.removeDirectoryIndex(normalizeUriString);

				// capitalize letters in the escape sequence (e.g. "%1a" becomes "%1A")
				normalizeUriString = this.capitalizeLettersinEscapeSequence(normalizeUriString);

				URI normalizeUri = new URI(normalizeUriString);
				String scheme = normalizeUri.getScheme().toLowerCase();
				String authority = this.normalizeAuthority(normalizeUri);
				String path = normalizeUri.getRawPath();
				String query = normalizeUri.getRawQuery();
				String fragment = normalizeUri.getRawFragment();

				// ensure that there is no empty path
				if (path == null || path.length() == 0) {
					path = "/";
				}

				// An empty query is dropped so that a trailing "?" disappears.
				if (query != null && query.length() == 0) {
					query = null;
				}

				StringBuilder normalizedUriBuilder = new StringBuilder(scheme).append(':');
				if (authority != null) {
					normalizedUriBuilder.append("//").append(authority);
				}
				normalizedUriBuilder.append(path);
				if (query != null) {
					normalizedUriBuilder.append('?').append(query);
				}
				if (fragment != null) {
					normalizedUriBuilder.append('#').append(fragment);
				}
				URI normalizedUri = new URI(normalizedUriBuilder.toString());
				// normalize() also removes "." and ".." path segments.
				normalizedUriString = normalizedUri.normalize().toString();

			}
		} catch (Exception exc) {
			System.out.println("An exception during URI normalization occured: " + exc.toString());
			normalizedUriString = uri;
		}

		return normalizedUriString;
	}

	/**
	 * Capitalizes all letters which are located in the escape sequences of the URI string.
	 * 
	 * @param uri
	 *            URI string the letters should be capitalized of
	 * @return URI string with capitalized escape sequences
	 */
	private String capitalizeLettersinEscapeSequence(String uri) {

		String capitalizedUri = null;

		if (uri != null && uri.length() > 0) {

			capitalizedUri = uri;

			int nextPercentagePosition = capitalizedUri.indexOf("%");
			String toCapitalize = null;
			String capitalizedEscapeSequence = null;

			while (nextPercentagePosition > -1) {

				// A "%" within the last two characters makes substring throw, and normalizeUri
				// then returns its input unchanged.
				toCapitalize = capitalizedUri.substring(nextPercentagePosition, nextPercentagePosition + 3);
				capitalizedEscapeSequence = toCapitalize.toUpperCase();
				// replaceAll treats the sequence as a regular expression and replaces every
				// occurrence at once, not only this one.
				capitalizedUri = capitalizedUri.replaceAll(toCapitalize, capitalizedEscapeSequence);

				nextPercentagePosition = capitalizedUri.indexOf("%", nextPercentagePosition + 1);
			}
		}

		return capitalizedUri;
	}

	/**
	 * Returns the query string of the URI string.
	 * 
	 * @param uriString
	 *            URI string whose query string has to be returned
	 * @return URI query string
	 */
	private String getQueryString(String uriString) throws Exception {

		String queryString = null;

		if (uriString != null && uriString.length() > 0) {

			URI uri = new URI(uriString);
			queryString = uri.getQuery();

			// Returns "" when there is no query, so callers can call endsWith without a null
			// check.
			if (queryString == null) {
				queryString = "";
			}
		}

		return queryString;
	}

	/**
	 * Returns the normalized authority string of an URI.
	 * 
	 * @param uri
	 *            URI whose normalized authority string has to be created
	 * @return Normalized authority string, or <code>null</code> if it is empty
	 */
	private String normalizeAuthority(URI uri) {

		String normalizedAuthority = null;

		if (uri != null) {

			URI normalizeUri = uri;

			// normalize the authority string

			String userInfo = normalizeUri.getRawUserInfo();
			// getPort returns -1 when no port is given, and then no port is added.
			int port = normalizeUri.getPort();

			normalizedAuthority = "";

			// process the user info
			if (userInfo != null && userInfo.length() > 0) {
				normalizedAuthority = normalizedAuthority + userInfo + "@";
			}

			// Process the host name of the URI
			String host = normalizeUri.getHost();
			if (BaseUtils.isNotEmpty(host) == true) {
				// Only the host is lowercased; the user info keeps its case.
				normalizedAuthority = normalizedAuthority + host.toLowerCase();
			}

			// process the port number
			if (port != -1) {
				normalizedAuthority = normalizedAuthority + ":" + port;
			}
		}

		// Null is returned instead of "", so the normalized URI leaves out the authority.
		if (BaseUtils.isEmpty(normalizedAuthority) == true) {
			normalizedAuthority = null;
		}

		return normalizedAuthority;
	}

	/**
	 * Removes a directory index (e.g. index.jsp or index.html etc.) from the end of the URI string and returns the modified URI string.<br>
	 * A directory index that is part of the query string is left untouched.
	 * 
	 * @param uri
	 *            URI string that may contain a directory index
	 * @return URI string without any directory index at its end or not if the URI string contains no directory index
	 */
	private String removeDirectoryIndex(String uri) throws Exception {

		String normalizedUri = uri;
		// This parses the raw string first, so a URI that cannot be parsed throws here before
		// anything is removed.
		String queryString = this.getQueryString(uri);

		if (uri != null && uri.length() > 0) {

			if (uri.endsWith("/index.html") == true && queryString.endsWith("/index.html") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 10);
			} else if (uri.endsWith("/index.htm") == true && queryString.endsWith("/index.htm") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 9);
			} else if (uri.endsWith("/index.jsp") == true && queryString.endsWith("/index.jsp") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 9);
			}

			else if (uri.endsWith("/default.html") == true && queryString.endsWith("/default.html") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 12);
			} else if (uri.endsWith("/default.htm") == true && queryString.endsWith("/default.htm") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 11);
			} else if (uri.endsWith("/default.jsp") == true && queryString.endsWith("/default.jsp") == false) {
				normalizedUri = normalizedUri.substring(0, normalizedUri.length() - 11);
			}
		}

		return normalizedUri;
	}

	/**
	 * Executes an example for normalizing an URI string.
	 * 
	 * @param args
	 *            Command line arguments (here ignored)
	 */
	public static void main(String args[]) {

		String uriString = "  www.sample-site.example";

		UriNormalizer uriNormalizer = new UriNormalizer();

		System.out.println(uriNormalizer.normalizeUri(uriString));
	}
}
