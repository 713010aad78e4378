package de.dfki.km.pimo.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class FileSharingClientUtil {

	/**
	 * Encodes the whole file in memory as one Base64 string without line breaks.
	 */
	public static String getBase64StringFromFile(File file) throws Exception {
		byte[] fileData = getBytesFromFile(file);
		String fileDataBase64 = new String(Base64.encodeBase64(fileData));
		return fileDataBase64;
	}

	/**
	 * Loads the byte array of the passed file.
	 * 
	 * @param file The file to be read
	 * @return A byte array of the file's content
	 * @throws Exception
	 */
	protected static byte[] getBytesFromFile(File file) throws Exception {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File is too big!");
		}
		// The array is sized from file.length() before reading, so a file that grows meanwhile is
		// cut at that length.
		byte[] bytes = new byte[(int) length];
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked, so the loop keeps going until the array is full
		// or the stream ends.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		// The stream ended early, which happens when the file shrank after its length was taken;
		// the stream is left open on this path.
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();
		return bytes;
	}

	/**
	 * Downloads a file from a URL and reads it as byte[]
	 * 
	 * @param url Url of the file
	 * @return Contents of the file as byte[]
	 * @throws Exception
	 */
	protected static byte[] getBytesFromURL(String url) throws Exception {
		URL u = new URL(url);
		InputStream is = u.openStream();
		byte[] data = getBytesFromInputStream(is);
		is.close();
		return data;
	}

	/**
	 * Generates a byte array from the contents of an inputstream.
	 * 
	 * @param in The inputstream to load
	 * @return Byte array of the inputstream's contents
	 * @throws IOException
	 */
	protected static byte[] getBytesFromInputStream(InputStream in)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Reads one byte per call; the stream is closed here and again by getBytesFromURL.
		int next = in.read();
		while (next > -1) {
			bos.write(next);
			next = in.read();
		}

		bos.flush();
		byte[] fileData = bos.toByteArray();
		in.close();
		bos.close();
		return fileData;
	}

	/**
	 * Scales the given image to fit into an image of the given size, scaling is
	 * done keeping the aspect ratio the same.
	 * 
	 * @param image Image to be scaled
	 * @param w Target width of the scaled image
	 * @param h Target height of the scaled image
	 * @return A BufferedImage with the new dimensions, empty parts have
	 *         transparency
	 */
	public static BufferedImage scaleImage(Image image, int w, int h) {
		// Scales by the larger of the two ratios, so the whole image fits inside w x h. Example:
		// 400x200 into 100x100 gives d=4, so 100x50 drawn at y=25.
		int W = image.getWidth(null);
		int H = image.getHeight(null);

		double dw = (double) W / w;
		double dh = (double) H / h;
		double d = Math.max(dw, dh);

		int width = (int) (W / d);
		int height = (int) (H / d);

		int x = (w - width) / 2;
		int y = (h - height) / 2;

		// to create easy the transparent backgroud
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g = img.getGraphics();

		// Fully transparent black; the fill leaves the letterbox area outside the scaled image
		// see-through.
		Color trans = new Color(0x0000000, true);
		Color c = g.getColor();
		g.setColor(trans);
		g.fillRect(0, 0, w, h);
		g.setColor(c);

		// getScaledInstance may load asynchronously; drawImage with a null observer can draw only
		// part of it if pixels are not ready.
		Image scaledImage = image.getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING);
		g.drawImage(scaledImage, x, y, null);

		return img;
	}

	/**
	 * Creates the MD5 hash of a given identifier + salt.
	 * 
	 * @param identifier The identifier of the resource
	 * @param salt The salt appended to the identifier
	 * @return The hex encoded md5 sum or null if an error occured
	 */
	public static String createSaltedHash(String identifier, String salt) {
		String pseudoContent = identifier + salt;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Fixed UTF-8 keeps the hash the same on every platform default charset.
			byte[] digest = md.digest(pseudoContent.getBytes("UTF-8"));
			String hexString = new String(Hex.encodeHex(digest));
			return hexString;
		}
		catch (Exception e) {
			return null;
		}
	}
}
