/*
 * Compiles Java sources held in memory with the system compiler and loads the results without
 * writing class files. compile wraps each source in a SourceFile and sends the compiler's class
 * output into ClassFile objects, whose streams put the bytes into the shared MemoryClassLoader map
 * on close. It then loads each requested name through that loader, which defines classes from the
 * map and also serves the bytes as .class resources. compile is synchronized because every call
 * shares this one loader and its map.
 */
package de.dfki.delight.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.JavaFileObject.Kind;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Compiles Java sources given as CharSequences in memory (javax.tools) and loads the classes
 * through its own class loader, which also hands out the compiled class files as resources.
 *
 * @param <T> type the compiled classes are expected to have
 */
public class CharSequenceCompiler<T> {

	private final JavaCompiler mCompiler;
	private final List<String> mOptions = new LinkedList<>();
	private final MemoryClassLoader mClassLoader;

	public CharSequenceCompiler(ClassLoader parentLoader, Iterable<String> options) {
		// getSystemJavaCompiler returns null on a runtime without the compiler, so construction
		// fails here rather than later in compile.
		mCompiler = ToolProvider.getSystemJavaCompiler();
		if (mCompiler == null)
			throw new IllegalStateException("No Java compiler available, a JDK is needed (not only a JRE)");
		// A null options iterable means no compiler options; the options are copied once and
		// reused by every compile.
		if (options != null)
			for (String option : options)
				mOptions.add(option);
		mClassLoader = new MemoryClassLoader(parentLoader);
	}

	/**
	 * Compiles all sources together (qualified class name -> source) and returns the loaded classes
	 * by name. Compile errors are added to the diagnostics (if given) and thrown as
	 * IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Class<T>> compile(Map<String, CharSequence> classes,
			DiagnosticCollector<JavaFileObject> diagnosticsList) throws ClassNotFoundException {
		DiagnosticCollector<JavaFileObject> diagnostics = diagnosticsList != null ? diagnosticsList
				: new DiagnosticCollector<JavaFileObject>();
		List<JavaFileObject> sources = new LinkedList<>();
		for (Map.Entry<String, CharSequence> nameAndSource : classes.entrySet())
			sources.add(new SourceFile(nameAndSource.getKey(), nameAndSource.getValue()));

		// Only output is redirected: each class file the compiler emits, nested classes included,
		// becomes an in-memory ClassFile, while source and class path lookups go to the standard
		// manager.
		JavaFileManager fileManager = new ForwardingJavaFileManager<JavaFileManager>(
				mCompiler.getStandardFileManager(diagnostics, null, null)) {
			@Override
			public JavaFileObject getJavaFileForOutput(Location location, String className, Kind kind,
					FileObject sibling) {
				return new ClassFile(className);
			}
		};
		// A null writer sends extra compiler output to System.err; a null result counts as
		// failure, like false.
		Boolean ok = mCompiler.getTask(null, fileManager, diagnostics, mOptions, null, sources).call();
		if (ok == null || !ok) {
			StringBuilder message = new StringBuilder("Compilation failed:");
			for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics())
				message.append('\n').append(diagnostic);
			throw new IllegalStateException(message.toString());
		}
		Map<String, Class<T>> loaded = new LinkedHashMap<>();
		// Only the keys of classes are loaded eagerly, so nested classes stay in the map until
		// referenced. Loading asks the parent loader first, so a name the parent can also see
		// resolves to the parent's class.
		for (String className : classes.keySet())
			loaded.put(className, (Class<T>) mClassLoader.loadClass(className));
		return loaded;
	}

	public ClassLoader getClassLoader() {
		return mClassLoader;
	}

	private static URI uri(String className, Kind kind) {
		return URI.create("string:///" + className.replace('.', '/') + kind.extension);
	}

	private static class SourceFile extends SimpleJavaFileObject {
		private final CharSequence mSource;

		SourceFile(String className, CharSequence source) {
			super(uri(className, Kind.SOURCE), Kind.SOURCE);
			mSource = source;
		}

		@Override
		public CharSequence getCharContent(boolean ignoreEncodingErrors) {
			return mSource;
		}
	}

	private class ClassFile extends SimpleJavaFileObject {
		private final String mClassName;

		ClassFile(String className) {
			super(uri(className, Kind.CLASS), Kind.CLASS);
			mClassName = className;
		}

		@Override
		public OutputStream openOutputStream() {
			return new ByteArrayOutputStream() {
				@Override
				public void close() {
					// The bytes reach the loader only when the compiler closes this stream; before
					// that, findClass cannot see the class.
					mClassLoader.mClassBytes.put(mClassName, toByteArray());
				}
			};
		}
	}

	private static class MemoryClassLoader extends ClassLoader {
		private final Map<String, byte[]> mClassBytes = new HashMap<>();

		MemoryClassLoader(ClassLoader parent) {
			super(parent);
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			byte[] bytes = mClassBytes.get(name);
			// Names not compiled here fall back to the default findClass, which throws
			// ClassNotFoundException.
			if (bytes == null)
				return super.findClass(name);
			return defineClass(name, bytes, 0, bytes.length);
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			if (name.endsWith(Kind.CLASS.extension)) {
				// A resource name such as a/b/C.class maps back to a.b.C to find the compiled
				// bytes; other names go to the normal resource lookup.
				byte[] bytes = mClassBytes.get(name.substring(0, name.length() - Kind.CLASS.extension.length()).replace('/', '.'));
				if (bytes != null)
					return new ByteArrayInputStream(bytes);
			}
			return super.getResourceAsStream(name);
		}
	}
}
