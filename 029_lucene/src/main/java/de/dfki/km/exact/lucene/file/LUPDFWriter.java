/*
 * Indexes PDF files by extracting their full text with PDFBox and adding a document with the file
 * URI, name and that text.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class LUPDFWriter extends LUFileWriter
{

	public LUPDFWriter(String directory) throws Exception
	{
		super(directory);
	}

	@Override
	protected void analyze(File file)
	{
		try
		{
			String name = file.getName();
			if (name.toLowerCase().endsWith(DEFAULT.EXTENSION.pdf.toString()))
			{
				PDFTextStripper pdfTextStripper = new PDFTextStripper();
				PDDocument pdDocument = PDDocument.load(file);
				String content = pdfTextStripper.getText(pdDocument);

				// The document is added before the PDF is closed; a failure in loading, extraction
				// or add is logged and the file skipped.
				add(LUFileFactory.getDocument(file.toURI().toString(), name, content));
				pdDocument.close();
			}
		}
		catch (Exception e)
		{
			EULogger.info("Could not load pdf file!");
		}

	}
}
