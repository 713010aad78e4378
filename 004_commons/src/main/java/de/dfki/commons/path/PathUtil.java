/*
 * Walks a path and its ancestors, passing each to a callback, with the root last. forEachParent
 * visits all of them, eachParent stops at the first false, and anyParent stops at the first true.
 */
package de.dfki.commons.path;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Function;

public class PathUtil {
	public static void forEachParent(Path path, Consumer<Path> consumer) {
		Path currentPath = path;
		do {
			consumer.accept(currentPath);
		} while ((currentPath = currentPath.getParent())!=null && !currentPath.getRoot().equals(currentPath));
		consumer.accept(path.getRoot());
	}
	
	public static boolean eachParent(Path path, Function<Path, Boolean> consumer) {
		Path currentPath = path;
		do {
			if (!consumer.apply(currentPath)) return false;
		} while ((currentPath = currentPath.getParent())!=null && !currentPath.getRoot().equals(currentPath));
		return consumer.apply(path.getRoot());
	}

	public static boolean anyParent(Path path, Function<Path, Boolean> consumer) {
		Path currentPath = path;
		do {
			if (consumer.apply(currentPath)) return true;
		} while ((currentPath = currentPath.getParent())!=null && !currentPath.getRoot().equals(currentPath));
		return consumer.apply(path.getRoot());
	}
}
