/*
 * Writes strings to files through a buffered, charset-encoding writer: create overwrites, append
 * extends, both create a missing file and default to UTF-8.
 */
package de.dfki.commons.nio;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Util-Klasse zum Schreiben von Text in Dateien
 */
public class PathsUtil {
	public static void create(Path path, String text) throws Exception{
		create(path, text, Charset.forName("UTF-8"));
	}
	
	public static void create(Path path, String text, Charset charset) throws Exception{
		// try-with-resources flushes and closes the writer even if write throws.
		try (BufferedWriter writer = createBufferedWriter(path, charset, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
			writer.write(text);
		}
	}
	
	public static void append(Path path, String text) throws Exception{
		append(path, text, Charset.forName("UTF-8"));
	}
	
	public static void append(Path path, String text, Charset charset) throws Exception{
		try (BufferedWriter writer = createBufferedWriter(path, charset, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
			writer.write(text);
		}
	}
	
	public static BufferedWriter createBufferedWriter(Path path, String charset, OpenOption... openOptions) throws Exception{
		// Charset.forName throws for an unknown or illegal charset name.
		return createBufferedWriter(path, Charset.forName(charset), openOptions);
	}
	
	/**
	 * The caller owns the returned writer and must close it to flush buffered text. With no
	 * options, Files.newOutputStream creates or truncates the file.
	 */
	public static BufferedWriter createBufferedWriter(Path path, Charset charset, OpenOption... openOptions) throws Exception{
		return new BufferedWriter(
			new OutputStreamWriter(
				Files.newOutputStream(path, openOptions), 
				charset));
	}
}
