package de.dfki.km.html.links;

/**
 * A hyperlink: the URL it points to and the text it shows.
 */
public class Link {

	private final String url;

	private final String text;

	public Link(String url, String text) {
		this.url = url;
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

	public String toHtml() {
		// The text replaces & before <, so the &lt; it produces is not escaped again; a null url
		// or text throws.
		return "<a href=\"" + url.replace("\"", "&quot;") + "\">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</a>";
	}

	@Override
	public String toString() {
		return text + " <" + url + ">";
	}
}
