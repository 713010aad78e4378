package de.dfki.km.semweb.classloader;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class loader, which defines the classes of a certain plugin from the class
 * files provided by the original plugin class loader.
 * 
 * 
 */
public class LocalPluginClassLoader extends ClassLoader {

	private ClassLoader originalClassLoader;

	public LocalPluginClassLoader(ClassLoader parentClassLoader) {
		super(parentClassLoader);
	}

	/**
	 * Must be called before any class is looked up, otherwise findClass fails with a
	 * NullPointerException.
	 */
	public void setOriginalPluginClassLoader(ClassLoader loader) {
		this.originalClassLoader = loader;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		InputStream sourceStream;
		try {
			String nameAsFile = name.replace('.', '/') + ".class";
			sourceStream = originalClassLoader.getResourceAsStream(nameAsFile);
			if (sourceStream != null) {
				// read the whole stream, available() may not report the full size
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				try {
					byte[] chunk = new byte[4096];
					int read;
					while ((read = sourceStream.read(chunk)) != -1) {
						buffer.write(chunk, 0, read);
					}
				} finally {
					sourceStream.close();
				}
				byte[] classBytes = buffer.toByteArray();
				return defineClass(name, classBytes, 0, classBytes.length);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// Reached when the class file is missing or cannot be read; the default findClass throws
		// ClassNotFoundException.
		return super.findClass(name);
	}

}
