/*
 * Converts between XML-RPC strings and files. An incoming string is written to a new file under a
 * work directory, and an outgoing file is read back whole as a string. The static path and suffix
 * start as resource/work/ and .P, and J2PServiceImpl's constructor overwrites them for every
 * converter.
 */
package de.dfki.km.j2p.remote;

import de.dfki.util.xmlrpc.XmlRpc;
import de.dfki.util.xmlrpc.conversion.ParameterConverter;
import de.dfki.util.xmlrpc.conversion.TypeConversionException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class FileConverter implements ParameterConverter<File, String>
{

	public static String path = "resource/work/";
	public static String suffix = ".P";

	public XmlRpc.Type getXmlRpcRepresentationType()
	{
		return XmlRpc.Type.STRING;
	}

	@Override
	public File createFrom(String content) throws TypeConversionException
	{
		try
		{
			StringBuffer sb = new StringBuffer(path);
			sb.append("file");
			// The name is path, then "file", then the current milliseconds, then suffix, for
			// example resource/work/file123.P.
			sb.append(System.currentTimeMillis());
			sb.append(suffix);

			File file = new File(sb.toString());
			file.createNewFile();

			FileWriter fw = new FileWriter(file);
			try
			{
				fw.append(content);
				fw.flush();
			}
			finally
			{
				fw.close();
			}

			return file;
		}
		catch (Exception e)
		{
			throw new TypeConversionException();
		}
	}

	@Override
	public String toXmlRpc(File file) throws TypeConversionException
	{
		try
		{
			byte[] buffer = new byte[(int) file.length()];
			BufferedInputStream f = new BufferedInputStream(new FileInputStream(file));
			try
			{
				f.read(buffer);
			}
			finally
			{
				f.close();
			}
			// The bytes are decoded with the platform default charset.
			return new String(buffer);
		}
		catch (Exception e)
		{
			throw new TypeConversionException();
		}
	}
}
