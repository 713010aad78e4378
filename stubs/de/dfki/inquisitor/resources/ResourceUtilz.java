package de.dfki.inquisitor.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Stand-in for the in-house inquisitor utility library: class loader and classpath resource
 * helpers.
 */
public class ResourceUtilz
{
	/**
	 * Copies a classpath resource folder (from a directory or a jar) with all its content into the
	 * given directory.
	 *
	 * @param bOverwrite whether existing files are replaced
	 */
	public static void copyResources2Disk(String strResourceFolder, String strTargetDir, boolean bOverwrite) throws IOException, URISyntaxException
	{
		String strFolder = strResourceFolder.replaceAll("^/+|/+$", "");
		URL url = getAvailableClassLoader().getResource(strFolder);
		if (url == null) throw new IOException("resource folder not found: " + strResourceFolder);
		if ("jar".equals(url.getProtocol()))
		{
			JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
			for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();)
			{
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory() || !entry.getName().startsWith(strFolder + "/")) continue;
				try (InputStream in = jarFile.getInputStream(entry))
				{
					copy(in, new File(strTargetDir, entry.getName().substring(strFolder.length() + 1)), bOverwrite);
				}
			}
			return;
		}
		Path source = Paths.get(url.toURI());
		try (Stream<Path> files = Files.walk(source))
		{
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
				try (InputStream in = Files.newInputStream(file))
				{
					copy(in, new File(strTargetDir, source.relativize(file).toString()), bOverwrite);
				}
		}
	}

	protected static void copy(InputStream in, File target, boolean bOverwrite) throws IOException
	{
		if (target.exists() && !bOverwrite) return;
		target.getParentFile().mkdirs();
		Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * @return the context class loader of the current thread, or else the one of this class
	 */
	public static ClassLoader getAvailableClassLoader()
	{
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		return classLoader != null ? classLoader : ResourceUtilz.class.getClassLoader();
	}
}
