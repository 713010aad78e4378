/*
 * Serializable carrier for raw bytes plus a MIME type and an optional file name. All three
 * constructors go through the setters, so the no-argument form leaves every field null and the
 * two-argument form leaves only the file name null. The array is stored by reference, so later
 * changes by the caller show through getByteArray.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ByteArrayWithMimeTypeBean implements Serializable {
	private static final long serialVersionUID = 4976052549234128874L;

	private byte[] m_byteArray;
	private String m_mimeType;
	private String m_fileName;

	public ByteArrayWithMimeTypeBean() {
		this.setByteArray(null);
		this.setMimeType(null);
		this.setFileName(null);
	}

	public ByteArrayWithMimeTypeBean(byte[] dataBytes, String imageMimeType) {
		this.setByteArray(dataBytes);
		this.setMimeType(imageMimeType);
		this.setFileName(null);
	}
	
	public ByteArrayWithMimeTypeBean(byte[] dataBytes, String mimeType, String fileName) {
		this.setByteArray(dataBytes);
		this.setMimeType(mimeType);
		this.setFileName(fileName);
	}

	public void setByteArray(byte[] dataBytes) {
		this.m_byteArray = dataBytes;
	}

	public void setMimeType(String imageMimeType) {
		this.m_mimeType = imageMimeType;
	}

	public byte[] getByteArray() {
		return this.m_byteArray;
	}

	public String getMimeType() {
		return this.m_mimeType;
	}
	
	/**
	 * True only when an array is set and holds at least one byte; a null array and a zero-length
	 * array both count as empty.
	 */
	public boolean isNotEmpty() {
		return (this.m_byteArray != null && this.m_byteArray.length > 0);
	}

	/**
	 * @param fileName The file name to set.
	 */
	public void setFileName(String fileName) {
		this.m_fileName = fileName;
	}

	/**
	 * @return Returns the file name.
	 */
	public String getFileName() {
		return this.m_fileName;
	}
}
