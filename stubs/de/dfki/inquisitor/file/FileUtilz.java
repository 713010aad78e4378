package de.dfki.inquisitor.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

/**
 * Stand-in for the in-house inquisitor utility library: file helpers that resolve relative paths
 * against a base directory (the working directory until one is set).
 */
public class FileUtilz
{
	protected static String m_strBaseDirectory = new File(".").getAbsoluteFile().getParent();

	/**
	 * @return the path resolved against the base directory; absolute paths stay as they are
	 */
	public static String addBaseDir(String strPath)
	{
		if (new File(strPath).isAbsolute()) return strPath;
		return new File(m_strBaseDirectory, strPath).getPath();
	}

	/**
	 * Appends the text to the file (relative to the base directory), creating it if needed.
	 */
	public static void append2File(String strText, String strFilePath, String strEncoding) throws IOException
	{
		File file = new File(addBaseDir(strFilePath));
		if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), strText.getBytes(Charset.forName(strEncoding)), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/**
	 * Writes the text to the file (relative to the base directory), replacing it.
	 */
	public static void string2File(String strText, String strFilePath) throws IOException
	{
		File file = new File(addBaseDir(strFilePath));
		if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), strText.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * @return the directory the application runs in
	 */
	public static String getAppDirectory()
	{
		return new File(System.getProperty("user.dir")).getAbsolutePath();
	}

	public static String getRandomUniqueFilename()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * Relative directories are taken relative to the application directory. The directory is
	 * created if it is missing.
	 */
	public static void setBaseDirectory(String strDirectory)
	{
		File dir = new File(strDirectory);
		if (!dir.isAbsolute()) dir = new File(getAppDirectory(), strDirectory);
		dir.mkdirs();
		m_strBaseDirectory = dir.getAbsolutePath();
	}

	/**
	 * Sets the base directory to the folder of the named application in the user's home.
	 */
	public static void setBaseDirectoryAppName(String strAppName)
	{
		setBaseDirectory(new File(System.getProperty("user.home"), strAppName).getAbsolutePath());
	}
}
