package de.dfki.km.seed.kb.word2vec.cz.adamh.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads a native library that is packed as a resource: copies it to a temporary file and loads that.
 */
public class NativeUtils {

	private NativeUtils() {
	}

	/**
	 * @param path absolute resource path of the library, e.g. /libfoo.so
	 * @throws IOException if the resource is missing or can't be copied
	 */
	public static void loadLibraryFromJar(String path) throws IOException {
		// getResourceAsStream resolves a relative path against this class's package, so only
		// absolute paths are accepted.
		if (!path.startsWith("/"))
			throw new IllegalArgumentException("The path has to be absolute (start with '/').");
		String filename = path.substring(path.lastIndexOf('/') + 1);
		int dot = filename.lastIndexOf('.');
		// Keeps the extension: /libfoo.so gives prefix "libfoo" and suffix ".so". Without a dot,
		// the suffix is null and becomes ".tmp". createTempFile rejects prefixes shorter than
		// three characters.
		File temp = File.createTempFile(dot < 0 ? filename : filename.substring(0, dot), dot < 0 ? null : filename.substring(dot));
		// The copy is removed when the JVM exits.
		temp.deleteOnExit();
		try (InputStream in = NativeUtils.class.getResourceAsStream(path)) {
			if (in == null) {
				// Removes the empty temp file before reporting the missing resource.
				temp.delete();
				throw new FileNotFoundException("File " + path + " was not found inside JAR.");
			}
			Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		System.load(temp.getAbsolutePath());
	}
}
