/*
 * Indexes PDF files passed in by the base file writer. PDFBox extracts the whole text of each file
 * whose name ends in the pdf extension, and the file name labels the resulting document.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

/**
 * The PDF Writer parses PDF documents and indexes them
 * 
 *
 */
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
			// The name is lower-cased first, so upper-case extensions match too.
			if (name.toLowerCase().endsWith(DEFAULT.EXTENSION.pdf.toString()))
			{
				PDFTextStripper pdfTextStripper = new PDFTextStripper();
				PDDocument pdDocument = PDDocument.load(file);
				String content = pdfTextStripper.getText(pdDocument);
		
				add(LUDcoumentFactory.getDocument(file.toURI().toString(), name, content));
				pdDocument.close();
			}
		}
		catch(Exception e)
		{
			EULogger.info("Could not load pdf file!");
		}
	}

}
