/*
 * An LUWriter over an in-memory RAMDirectory, whose add hands each document unchanged to the
 * parent writer.
 */
package de.dfki.km.exact.lucene;

import org.apache.lucene.document.Document;
import org.apache.lucene.store.RAMDirectory;

public final class LURAMWriter extends LUWriter {

    public LURAMWriter(RAMDirectory directory) throws Exception {
        super(directory);
    }

    @Override
    public void add(Document document) {
        super.add(document);
    }
}
