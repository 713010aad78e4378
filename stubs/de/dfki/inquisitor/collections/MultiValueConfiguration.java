package de.dfki.inquisitor.collections;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the in-house inquisitor utility library: a configuration file of 'key = value'
 * lines, where a key may stand on several lines. Lines starting with '#' are comments.
 */
public class MultiValueConfiguration extends MultiValueHashMap<String, String>
{
	public MultiValueConfiguration(File configFile) throws IOException
	{
		for (String strLine : Files.readAllLines(configFile.toPath(), StandardCharsets.UTF_8))
		{
			strLine = strLine.trim();
			int iSeparator = strLine.indexOf('=');
			if (strLine.isEmpty() || strLine.startsWith("#") || iSeparator < 0) continue;
			add(strLine.substring(0, iSeparator).trim(), strLine.substring(iSeparator + 1).trim());
		}
	}

	/**
	 * @return the first value of the key as double, or null if the key has no value
	 */
	public Double getFirstAsDouble(String key)
	{
		String strValue = getFirst(key);
		return strValue == null ? null : Double.valueOf(strValue);
	}
}
