package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.lucene.LUWriter;

import java.io.File;

/**
 * A writer that indexes files: each subclass turns one file into documents in analyze.
 */
public abstract class LUFileWriter extends LUWriter
{
	public LUFileWriter(String directory) throws Exception
	{
		super(directory);
	}

	protected abstract void analyze(File file);

	/**
	 * A directory is walked with all its subdirectories; every file found is analyzed.
	 */
	public void add(File file)
	{
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error; such a directory is skipped.
			if (files != null)
			{
				// Sorting by path name fixes the order of analysis, whatever order the file system
				// lists files in.
				java.util.Arrays.sort(files);
				for (File child : files)
				{
					add(child);
				}
			}
		}
		else
		{
			analyze(file);
		}
	}
}
