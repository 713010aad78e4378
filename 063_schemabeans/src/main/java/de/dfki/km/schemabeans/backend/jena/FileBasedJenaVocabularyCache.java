/*
 * Cache that keeps non-external vocabularies in the parent's in-memory dataset and external ones
 * in a second dataset from TDBFactory. Each external entry is also mirrored to an N3 file in the
 * working directory. initialize() must run after setWorkingDir: it creates the directory and
 * reloads every file into the dataset, naming each graph after the URL-decoded file name without
 * its .n3 suffix. cacheVocabulary writes to both the dataset and the file, while getVocabulary
 * answers from the dataset alone.
 */
package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.tdb.TDBFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * This cache is based on a second Jena TDB instance which will mirror the actual
 * data of the external vocabulary cache.
 * The mirror will hold the data on hard disk and will load it during initialization.
 * Furthermore, every cached external vocabulary is written to a file in the working directory.
 * 
 *
 */

public class FileBasedJenaVocabularyCache extends InMemoryJenaVocabularyCache {

	public static Logger LOG = LoggerFactory.getLogger(FileBasedJenaVocabularyCache.class);

	private Dataset mExternalVocabularyCache = TDBFactory.createDataset();
	private String mWorkingDir;

	public String getWorkingDir() {
		return mWorkingDir;
	}

	public void setWorkingDir(String workingDir) {
		mWorkingDir = workingDir;
	}
	
	public void initialize() {
		// A working directory that still contains '{' is treated as not set, since its
		// configuration value was not resolved.
		Assert.doesNotContain(getWorkingDir(), "{", "Working directory not set. Check your configuration.");
		new File(getWorkingDir()).mkdirs();
		loadVocabularyCacheFromDir();
	}

	private void loadVocabularyCacheFromDir() {
		InputStream is = null;
		File workingDir = new File(getWorkingDir());
		File[] entries = workingDir.listFiles();
		for(File entry : entries) {
			String filename = entry.getName();
			try {
				String namedgraph = URLDecoder.decode(filename, "UTF-8");
				namedgraph = namedgraph.substring(0, namedgraph.indexOf(".n3"));
				Model m = mExternalVocabularyCache.getNamedModel(namedgraph);
				// Clearing first makes the file content replace, not extend, whatever the graph
				// already held.
				m.removeAll();
				is = new FileInputStream(entry);
				m.read(is, null, "N3");
			}
			catch(Exception e) {
				LOG.error("Failed to load cached vocabulary from " + entry, e);
			}
			finally {
				if(is != null) {
					try { is.close(); }
					catch (IOException e) {/*ignore*/ }
				}
			}
		}
	}

	private void writecacheEntryToFile(URL resourceLocation, Model data) {
		OutputStream os = null;
		try {
			// URL-encoding turns the location into one flat file name that
			// loadVocabularyCacheFromDir can decode back to the graph name.
			String filename = URLEncoder.encode(resourceLocation.toString(), "UTF-8") + ".n3";
			os = new FileOutputStream(new File(getWorkingDir(), filename));
			data.write(os, "N3");
		}
		catch(Exception e) {
			// ignore
		}
		finally {
			if(os != null) {
				try { os.close(); } 
				catch(IOException e) {}
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		// A fresh dataset discards all external entries in memory; the N3 files stay on disk and
		// come back on the next initialize().
		mExternalVocabularyCache = TDBFactory.createDataset();
	}

	@Override
	public Model getVocabulary(URL resourceLocation, boolean isExternalVocabulary) {
		if (!isExternalVocabulary) {
			return super.getVocabulary(resourceLocation, isExternalVocabulary);
		}
		
		if(!mExternalVocabularyCache.containsNamedModel(resourceLocation.toString())) {
			return null;
		}
				
		// strip user credentials from the logged location
		LOG.info("Reading resource {} from external vocabulary cache.", resourceLocation.getUserInfo() == null
				? resourceLocation.toString()
				: resourceLocation.toString().replace(resourceLocation.getUserInfo() + "@", ""));
		return mExternalVocabularyCache.getNamedModel(resourceLocation.toString());
	}

	@Override
	public void cacheVocabulary(Model data, URL resourceLocation, boolean isExternalVocabulary) {
		if (!isExternalVocabulary) {
			super.cacheVocabulary(data, resourceLocation, isExternalVocabulary);
		}
		else {
			// The named graph is emptied before adding, so caching the same URL again replaces its
			// statements.
			Model m = mExternalVocabularyCache.getNamedModel(resourceLocation.toString());
			m.removeAll();
			m.add(data);
			writecacheEntryToFile(resourceLocation, data);
		}
	}

}
