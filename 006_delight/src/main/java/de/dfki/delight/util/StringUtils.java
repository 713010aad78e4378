/*
 * Offers a null-or-blank string test and a package-private helper that packs a map of entry names
 * to byte contents into an in-memory ZIP archive.
 */
package de.dfki.delight.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StringUtils {
	public static boolean nullOrWhitespace(String string2check){
		  // trim drops every character up to U+0020, so "\t " counts as blank, just like null.
		  return (string2check == null || string2check.trim().length() <= 0);
	}

	static byte [] createZip (Map<String, byte[]> hsFileName2Content) throws IOException {
		ByteArrayOutputStream 	bos 		= new ByteArrayOutputStream();
		ZipOutputStream		zipfile		= new ZipOutputStream(bos);

		for(Map.Entry<String, byte[]> fileName2Content : hsFileName2Content.entrySet()){
			ZipEntry zipEntry = new ZipEntry(fileName2Content.getKey());
			zipfile.putNextEntry(zipEntry);
			zipfile.write(fileName2Content.getValue());
		}
		// Closing finishes the last entry and writes the ZIP directory into bos, so it must come
		// before toByteArray.
		zipfile.close();

		return bos.toByteArray();
	}
}
