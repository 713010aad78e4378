/*
 * Writes documents through LUWriter into an in-memory RAMDirectory and exposes that directory
 * through getDirectory.
 */
package de.dfki.km.exact.lucene;

import org.apache.lucene.document.Document;
import org.apache.lucene.store.RAMDirectory;

public final class LURAMWriter extends LUWriter {

	private RAMDirectory mRAMDirectory;
	
	public LURAMWriter() throws Exception {
		// The no-argument form starts from a fresh, empty directory.
		this(new RAMDirectory());
	}
	
	public LURAMWriter(RAMDirectory directory) throws Exception {
		super(directory);
	    mRAMDirectory=directory;
	}

	@Override
	public void add(final Document document) {
		super.add(document);
	}

	public RAMDirectory getDirectory() {
		return mRAMDirectory;
	}
}
