/*
 * Loads an RDF model, unpacking .gz or .zip files through Unzip first. For each URI listed in a
 * text file it adds an imdb:likes statement recording whether a SPARQL query found any triple with
 * that URI as subject, then writes the whole model to a fixed output file. readRDF and
 * loadRDFModel each return a newly opened model that the caller keeps.
 */
package de.dfki.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;

public class RDFFilesProcessor {

	/**
	 * This class processes the RDF file
	 * 
	 */
	
	private static void prepareProfiles(String rdfFile, String sparqlExpr)throws Exception {
		
		Model model = null;
		boolean isZip = false;
		boolean isURIValid = true;
		InputStream gzins = null;
		
		// Uses a HashSet, so repeated URIs are processed once and in no fixed order.
		HashSet<String> URIList = new HashSet<String>();
		String filePath = "C:\\eclipse-jee-galileo\\RDFworkspace\\RapidMiner\\data\\profileData\\"+rdfFile;
		
		try{	
		BufferedReader in = new BufferedReader(new FileReader("C:\\eclipse-jee-galileo\\RDFworkspace\\RapidMiner\\data\\allmovies.txt"));
		for(String str; (str = in.readLine()) != null; )
			URIList.add(str);
		in.close();
		}catch(IOException e){
			throw e;
		}
		
		if(isZipFile(filePath))
		{
			// Unzip the file
			gzins = Unzip.unzipFile(filePath);
			isZip = true;
		}
		
		// The zipped stream is closed inside loadRDFModel.
		model = isZip ? loadRDFModel(gzins) : readRDF(filePath);
		
		for(String uri : URIList){
			isURIValid = true;
			URI checkURI = null;
			try{
				// A URI the model rejects is reported and skipped.
				checkURI = model.createURI(uri);
			}catch(Exception ex1){
				ex1.printStackTrace();
				isURIValid = false;
			}
			
			if(isURIValid){
			
				String query = "Select ?p ?o WHERE {<"+uri+"> ?p ?o}";
				// Any failure in the query or the insert is printed, and only this URI is skipped.
				try {
				QueryResultTable table = model.sparqlSelect(query);
				Resource res = model.createURI(uri);
				URI u = model.createURI("imdb:likes");
			
					// The value is "true" whenever the query returns at least one row.
					if(table != null && table.iterator().hasNext())
						model.addStatement(res, u, "true");
					else
						model.addStatement(res, u, "false");
				
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		FileWriter writer = new FileWriter(new File("C:\\test111.rdf"));
		try {
			model.writeTo(writer);
		} finally {
			writer.close();
		}
		
}
	
	/**
	 * Reads the file into a new open model; the input stream is closed even when reading throws.
	 */
	public static Model readRDF(String rdfFile) throws ModelRuntimeException,
			IOException {
		
		InputStream in = null;
		Model model = RDF2Go.getModelFactory().createModel();
		model.open();
		try {
			in = new FileInputStream(rdfFile);
			model.readFrom(in);
		}

		finally {
			if (in != null)
				in.close();
		}

		return model;
		
	}
	
	/**
	 * Fills a new open model from the given stream and closes that stream in every case, so it
	 * cannot be reused afterwards.
	 */
	public static Model loadRDFModel(InputStream gzis) throws ModelRuntimeException, IOException {

		  Model model = null;

		  try {

		    model = RDF2Go.getModelFactory().createModel();
		    model.open();
		    model.readFrom(gzis);
		  }

		  finally {
		    gzis.close();
		  }

		  System.out.println("RDF file has been read....");
		  return model;
	}
	
	// Returns whether the file name has a .gz or .zip extension
		private static boolean isZipFile(String rdfFile)throws Exception {
	
				// endsWith is case-sensitive, so names ending in .GZ or .ZIP are not treated as
				// compressed.
				boolean isfound = false;
	
				if (rdfFile.endsWith(".gz")) {
					isfound = true;
				} else if(rdfFile.endsWith(".zip"))
						isfound = true;
		
	
			return isfound;
		}
	
}
