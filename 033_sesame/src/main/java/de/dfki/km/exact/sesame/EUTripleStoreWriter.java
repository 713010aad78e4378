/*
 * Serializes every statement a store returns, inferred ones included, as RDF/XML, either into a
 * file or into a string. Both methods start the writer, feed it statements one by one and then end
 * it; a statement the writer rejects is printed and skipped, so output continues.
 */
package de.dfki.km.exact.sesame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import org.openrdf.model.Statement;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.rdfxml.RDFXMLWriter;

public final class EUTripleStoreWriter {

    /**
     * endRDF must run after the last statement to finish the document; without it the root element
     * stays open.
     */
    public static final void writeRDFXML(String file, EUTripleStore store) throws FileNotFoundException, RepositoryException, RDFHandlerException {
        RDFXMLWriter writer = new RDFXMLWriter(new FileOutputStream(new File(file)));
        writer.startRDF();
        RepositoryResult<Statement> result = store.getStatements(null, null, null);
        while (result.hasNext()) {
            try {
                writer.handleStatement(result.next());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        writer.endRDF();
    }

    public static final String writeRDFXML(EUTripleStore store) throws RepositoryException, RDFHandlerException {
        // Buffers the whole document in memory before turning it into a string, so output size is
        // bounded by the heap.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        RDFXMLWriter writer = new RDFXMLWriter(bout);
        writer.startRDF();
        RepositoryResult<Statement> result = store.getStatements(null, null, null);
        while (result.hasNext()) {
            try {
                writer.handleStatement(result.next());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        writer.endRDF();
        // Decodes the bytes with the UTF-8 charset the writer emits.
        return new String(bout.toByteArray(), Charset.forName("UTF-8"));
    }

}
