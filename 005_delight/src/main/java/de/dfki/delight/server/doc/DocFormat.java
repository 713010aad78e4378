/*
 * Pairs each format of the documentation pages with the file extension and the UTF-8 content type
 * used to deliver it; both are fixed per constant.
 */
package de.dfki.delight.server.doc;

/**
 * The formats documentation pages are delivered in.
 */
public enum DocFormat
{
	HTML("html", "text/html; charset=UTF-8"), TEXT("txt", "text/plain; charset=UTF-8");

	private final String m_strFileExtension;
	private final String m_strMimeType;

	private DocFormat(String strFileExtension, String strMimeType)
	{
		m_strFileExtension = strFileExtension;
		m_strMimeType = strMimeType;
	}

	public String getFileExtension()
	{
		return m_strFileExtension;
	}

	public String getMimeType()
	{
		return m_strMimeType;
	}
}
