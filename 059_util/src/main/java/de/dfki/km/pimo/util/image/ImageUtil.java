/*
 * Resizes, rotates and encodes AWT images. The scaling methods compute target dimensions from the
 * source aspect ratio, draw an area-averaged scaled copy into a new BufferedImage and return it.
 * Rotation is done either by a requested number of quarter turns or by reading a file's EXIF
 * orientation, which getExifTransformation turns into an affine transform. Methods named without
 * alpha produce 3-byte BGR images; scaleImage and scaleImageToFixedHeight produce 4-byte ABGR
 * ones. getBase64StringFromImage turns a finished image into PNG base64 text.
 */
package de.dfki.km.pimo.util.image;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.jpeg.JpegDirectory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64OutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUtil {
	private static Logger logger = LoggerFactory.getLogger(ImageUtil.class);

	public static BufferedImage scaleImage(Image image, int w, int h) {
		int W = image.getWidth(null);
		int H = image.getHeight(null);
		double dw = (double) W / (double) w;
		double dh = (double) H / (double) h;

		// Dividing by the larger ratio makes the image fit inside w by h; 400x200 into 100x100
		// gives d=4, so 100x50, drawn at x=0, y=25 on a transparent canvas.
		double d = Math.max(dw, dh);

		int width = (int) (W / d);
		int height = (int) (H / d);

		int x = (w - width) / 2;
		int y = (h - height) / 2;

		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g = img.getGraphics();

		Color trans = new Color(0, true);
		Color c = g.getColor();
		g.setColor(trans);
		g.fillRect(0, 0, w, h);
		g.setColor(c);

		Image scaledImage = image.getScaledInstance(width, height,
				Image.SCALE_AREA_AVERAGING);
		g.drawImage(scaledImage, x, y, null);
		scaledImage.flush();
		scaledImage = null;
		return img;
	}

	public static BufferedImage scaleImageToFixedHeight(Image image, int height) {
		int W = image.getWidth(null);
		int H = image.getHeight(null);
		
		// Width keeps the aspect ratio: 400x200 at height 100 becomes 200x100.
		int width = (int) ((double)W*height/H);

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g = img.getGraphics();

		Image scaledImage = image.getScaledInstance(width, height,
				Image. SCALE_AREA_AVERAGING);
		g.drawImage(scaledImage, 0, 0, null);
		scaledImage.flush();
		scaledImage = null;
		return img;
	}
	
	public static BufferedImage scaleImageWithoutAlpha(Image image, int w, int h) {
		int W = image.getWidth(null);
		int H = image.getHeight(null);
		
		// Only the ratio of the larger target side is used, so the other side may exceed its
		// target; 400x200 with w=200, h=100 gives ratio 0.5 and 200x100.
		double ratio = w>h ? (double)w/(double)W: (double)h/(double)H;
		int width = (int) (ratio*W);
		int height = (int) (ratio*H);

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = img.getGraphics();

		Image scaledImage = image.getScaledInstance(width, height,
				Image. SCALE_AREA_AVERAGING);
		g.drawImage(scaledImage, 0, 0, null);
		scaledImage.flush();
		scaledImage = null;
		return img;
	}
	
	
	public static BufferedImage scaleImageToMinSize(Image image, int w, int h) {
		int W = image.getWidth(null);
		int H = image.getHeight(null);
		
		int w1 = (int) ((double)W*h/H);
		int h1 = (int) ((double)H*w/W);
		
		// At most one of w1 and h1 exceeds its target unless the ratios match, so the result keeps
		// the aspect ratio and covers at least w by h; 400x200 for 100x100 gives w1=200, h1=50, so
		// 200x100.
		int width = Math.max(w,w1);
		int height = Math.max(h,h1);

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = img.getGraphics();

		
		Image scaledImage = image.getScaledInstance(width, height,
				Image.SCALE_AREA_AVERAGING);
		try {
			g.drawImage(scaledImage, 0, 0, null);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return img;
	}
	
	
	public static BufferedImage rotateImageClockwiseWithoutAlpha(BufferedImage image, int amount90clockwise) {
		// Java's remainder keeps the sign, so -1 stays -1 and gives a counterclockwise quarter
		// turn.
		amount90clockwise = amount90clockwise % 4;
		if (amount90clockwise == 0) {
			return image;
		}
		
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		
		double rotationRequired = (Math.PI / 2) * amount90clockwise;
	    double rotAroundX = w/2;
	    double rotAroundY = h/2;

	    int w2, h2;

	    double dx, dy;
	    
	    // Rotating about the centre leaves a quarter-turned image offset by half the size
	    // difference; for 400x200 it spans x 100 to 300 and y -100 to 300, and shifting by (-100,
	    // 100) moves it onto the 200x400 canvas.
	    if (w>h) {
	    	dx=-(w-h)/2;
	    	dy=(w-h)/2;
	    } else {
	    	dx=(h-w)/2;
	    	dy=-(h-w)/2;
	    }
	    	
	    
	    
	    w2 = h;
	    h2 = w;
	    
	    if (amount90clockwise == 2) {
	    	w2 = w;
	    	h2 = h;
	    	
	    	dx = 0;
	    	dy = 0;
	    }
	    	

	    
	    BufferedImage rotated  = new BufferedImage(w2, h2, BufferedImage.TYPE_3BYTE_BGR);
	    Graphics2D g = rotated.createGraphics();
	    g.translate(dx, dy);
	    
	    g.rotate(rotationRequired, rotAroundX, rotAroundY);
	    g.drawImage(image, 0, 0, null);
	    return rotated;
	}
	
	public static BufferedImage rotateImageAccordingToExifWithoutAlpha(File file) {
		BufferedImage rotatedImage = null;
		
			Metadata metadata = null;
			try {
				metadata = ImageMetadataReader.readMetadata(file);
			} catch (Exception e) {
				logger.debug("Exception while trying to get metadata - maybe the file is no image => then this is OK! actual exception was:\n("+e.getClass().getName()+") "+e.getMessage());
				// Null tells the caller there is nothing to rotate, which is also returned for
				// orientation 1 or when there is no EXIF IFD0 directory.
				return null;
			}
			
			BufferedImage image = null;
			BufferedImage destImage = null;

			FileInputStream in = null;
			try {
				metadata = ImageMetadataReader.readMetadata(file);
				
				ExifIFD0Directory exifIFD0Directory = metadata.getDirectory(ExifIFD0Directory.class);
				if (exifIFD0Directory != null) {
					int orientation = exifIFD0Directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
					logger.debug("Orientation of image is "+orientation);
					if (orientation == 1) {
						return null;
						// is already in right position  => no transformation needed
					} else {
						JpegDirectory jpegDirectory = metadata.getDirectory(JpegDirectory.class);
				 
						int width = jpegDirectory.getImageWidth();
						int height = jpegDirectory.getImageHeight();

						in = new FileInputStream(file);
						image = ImageIO.read(in);
						AffineTransform transform = getExifTransformation(orientation, width, height);
						AffineTransformOp op = new AffineTransformOp(transform,AffineTransformOp.TYPE_BICUBIC);
						// Only the size of this image is used, to size the white-cleared BGR
						// target that the filter writes into.
						destImage = op.createCompatibleDestImage(image, (image.getType() == BufferedImage.TYPE_BYTE_GRAY) ? image.getColorModel() : null);
						rotatedImage = new BufferedImage(destImage.getWidth(), destImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
						Graphics2D g = rotatedImage.createGraphics();
						g.setBackground(Color.WHITE);
						g.clearRect(0, 0, rotatedImage.getWidth(),	rotatedImage.getHeight());
						rotatedImage = op.filter(image, rotatedImage);
					}
				}
			} catch (Exception e) {
				logger.warn("failed to get orientation and/or rotate the image according to exif", e);
				
			} finally {
				// The flush calls swallow any throwable, which covers images that were never
				// created because an earlier step failed or returned.
				IOUtils.closeQuietly(in);
				try {
					image.flush();
				} catch (Throwable t) {
				}
				;
				try {
					destImage.flush();
				} catch (Throwable t) {
				}
				;
			}
		return rotatedImage;
    }
	
	
	
	public static AffineTransform getExifTransformation(int orientation, int w, int h) {
		AffineTransform t = new AffineTransform();
		// Orientations outside 1 to 8 fall through and get the identity transform; for 5 to 8 the
		// output is h wide and w high, so x offsets use h and y offsets use w.
		switch (orientation) {
		case 1:
			break;
		case 2: // Flip X
			t.scale(-1.0, 1.0);
			t.translate(-w, 0);
			break;
		case 3: // PI rotation 
			t.translate(w, h);
			t.rotate(Math.PI);
			break;
		case 4: // Flip Y
			t.scale(1.0, -1.0);
			t.translate(0, -h);
			break;
		case 5: // - PI/2 and Flip X
			t.rotate(-Math.PI / 2);
			t.scale(-1.0, 1.0);
			break;
		// A point (x, y) maps to (h - y, x); with w=400, h=300 the corner (0, 0) lands at (300,
		// 0).
		case 6: // PI/2 and translate by height
			t.translate(h, 0);
			t.rotate(Math.PI / 2);			
			break;
		// Transforms apply to points in reverse order, so (x, y) ends at (h - y, w - x).
		case 7: // 3*PI/2 and Flip X
			t.scale(-1.0, 1.0);
			t.translate(-h, 0);
			t.translate(0, w);
			t.rotate(3 * Math.PI / 2);
			break;
		case 8: // 3*PI/2
			t.translate(0, w);
			t.rotate(3 * Math.PI / 2);
			break;
		}
		return t;
	}

	public static String getBase64StringFromImage(BufferedImage image) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OutputStream b64 = new Base64OutputStream(out);
		ImageIO.write(image, "png", b64);
		// closing writes the buffered tail and padding of the encoding
		b64.close();
		// Base64 output is ASCII, so decoding the bytes as UTF-8 loses nothing.
		return out.toString("UTF-8");
	}


	
}
