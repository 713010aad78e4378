package de.dfki.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/** The class unzips a zipped file given as parameter */
public class Unzip {
	
	/** Unzip gz or zip files and return an input stream to process further 
	 * @param path, path of the gz file, or of the zip file whose first entry is read
	 * @return GZIPInputStream, or ZipInputStream for a .zip file */ 
	public static InputStream unzipFile(String path) throws Exception {
		// get gz input file stream
		FileInputStream fis = new FileInputStream(path);
		if (path.endsWith(".zip")) {
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			zis.getNextEntry();
			return zis;
		}
		// create checksum for it
	    CheckedInputStream checksum = new CheckedInputStream(fis, new Adler32());
	    // create gzip input stream from input file stream
	    GZIPInputStream gzis = new GZIPInputStream(new BufferedInputStream(checksum));
		
	    // The returned stream owns the file handle; the caller must close it to release the file.
	    return gzis;
	}
	
	/** Reads a gz file and creates an output RDF file
	 * @param path String, path of the gz file
	 * @return String, name of produced RDF file 
	 */
	public static String unzipAndCreateFile(String path) throws Exception {
		
		// get rdf output file path
		FileOutputStream fos;
		// Stays empty if available() reports nothing before the first read.
		String rdfFileName = "";
		
		int BUFFER = 2048;
	    BufferedOutputStream dest = null;
		
		// get gz input file stream
		FileInputStream fis = new FileInputStream(path);
		// create checksum for it
	    CheckedInputStream checksum = new CheckedInputStream(fis, new Adler32());
	    // create gzip input stream from input file stream
	    GZIPInputStream gzis = new GZIPInputStream(new BufferedInputStream(checksum));
	    
	    // unzip file to output path
		while (gzis.available() > 0) {
			int count;
		    byte data[] = new byte[BUFFER];
		    // write the files to the disk
		    rdfFileName = getRDFFileName(path);
		    // The RDF file is written to the working directory, not beside the gz file.
		    fos = new FileOutputStream(rdfFileName);
		    dest = new BufferedOutputStream(fos, BUFFER);
		    // The inner loop reads until end of stream, so the outer loop body runs at most once
		    // in practice.
		    while ((count = gzis.read(data, 0, BUFFER)) != -1) {
		    	dest.write(data, 0, count);
		    }
		    // close the file
		    dest.flush();
		    dest.close();
		}
		
		// close zip input stream
		gzis.close();
		// print out checksum value
	    System.out.println("Checksum: "+checksum.getChecksum().getValue());
	    
	    return rdfFileName;
	}
	
	/** get rdf file name of zip file
	 * filePath - path to zip file */
	private static String getRDFFileName(String filePath) throws Exception{
		
		// Only backslashes are treated as separators, so a path using forward slashes keeps its
		// directories in the output name.
		String[] filePathChunks = filePath.split("\\\\");
		String fileName = filePathChunks[filePathChunks.length-1];
		// Drops the last extension, e.g. "data.rdf.gz" becomes "data.rdf"; a name without a dot
		// throws StringIndexOutOfBoundsException.
		String rdfFileName = fileName.substring(0, fileName.lastIndexOf("."));
		
	    return rdfFileName;
	}


}
