/*
 * Stand-in for openCage lindwurm's in-memory file system provider, which no registry serves:
 * hands on to Jimfs. Written from Delight's caller.
 */
package org.opencage.lindwurm.memory;

import com.google.common.jimfs.Configuration;
import com.google.common.jimfs.Jimfs;

import java.net.URI;
import java.nio.file.FileSystem;
import java.util.Map;

public class MemoryFSProvider {

	/**
	 * A new empty in-memory file system with Unix paths, each call its own (the URI and the
	 * environment map are not used).
	 */
	public FileSystem newFileSystem(URI uri, Map<String, ?> env) {
		return Jimfs.newFileSystem(Configuration.unix());
	}
}
