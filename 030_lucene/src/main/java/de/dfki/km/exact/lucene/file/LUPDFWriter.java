/*
 * Extends LUFileWriter with PDF handling. For each file whose name ends in the pdf extension,
 * analyze builds a document from the file's URI, its name and its extracted text, and passes it to
 * add. Other files are skipped, and any failure is logged and the file dropped.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class LUPDFWriter extends LUFileWriter {

	/**
	 * Optional extraction encoding; while null, the no-argument PDFTextStripper is used.
	 */
	private String mEncoding;

	public LUPDFWriter(String directory) throws Exception {
		super(directory);
	}

	public void setEncoding(String encoding) {
		mEncoding = encoding;
	}

	@Override
	protected void analyze(File file) {
		try {
			String name = file.getName();
			// Only the name is lowercased, so the extension check ignores the case of the file
			// name.
			if (name.toLowerCase().endsWith(DEFAULT.EXTENSION.pdf.toString())) {
				PDFTextStripper pdfTextStripper = null;
				if (mEncoding != null) pdfTextStripper = new PDFTextStripper(mEncoding);
				else pdfTextStripper = new PDFTextStripper();
				PDDocument pdDocument = PDDocument.load(file);
				String content = pdfTextStripper.getText(pdDocument);
				add(LUDcoumentFactory.getDocument(file.toURI().toString(), name, content));
				pdDocument.close();
			}
		} catch (Exception e) {
			EULogger.info("Could not load pdf file!");
		}
	}
}
