/*
 * Encodes the whole text in form-URL style as UTF-8; if the encoding fails, the input is returned
 * unchanged.
 */
package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncodeFilter implements IFilter<String> {

	@Override
	public String Filter(String toFilter) {
		try {
			return URLEncoder.encode(toFilter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return toFilter;
		} 
	}

}
