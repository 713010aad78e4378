/*
 * Computes a 64-bit perceptual hash of an image as 16 lowercase hex digits, and compares two such
 * hashes bit by bit. getPHash shrinks the image to 32×32 gray, runs a full 2-D DCT on it, and sets
 * one bit for each of the 64 lowest-frequency coefficients that is above their mean.
 */
package de.dfki.commons.image.phash;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;

public class PHash {
	private static final int SIZE = 32;
	private static final int DCT_SIZE = 8;

	private static class DCT { 
		/**
		 * c(0) is 1/√2, so the zero-frequency row and column are scaled down relative to the rest.
		 */
		private static double[] coefficients = new double[SIZE];
		static {
			for (int i=1; i<SIZE; i++) coefficients[i] = 1;
			coefficients[0] = 1.0 / Math.sqrt(2.0);
		}
		
		public static double[][] applyDCT(double[][] in) { 
			double out[][] = new double[SIZE][SIZE];
			
	        for (int u=0;u<SIZE;++u) {
	            for (int v=0;v<SIZE;++v) {
	                double sum = 0.0;
	                for (int i=0;i<SIZE;++i) {
	                    for (int j=0;j<SIZE;++j) {
	                        sum+=Math.cos(((2*i+1)/(2.0*SIZE))*u*Math.PI)
	                        		*Math.cos(((2*j+1)/(2.0*SIZE))*v*Math.PI)*in[i][j];
	                    }
	                }
	                sum*=((coefficients[u]*coefficients[v])/4.0);
	                out[u][v] = sum;
			    }
			}
			return out;
		}
	}
	
	public static String getPHash(BufferedImage riginalImage) throws IOException { 
		// Drawing into a fixed-size TYPE_BYTE_GRAY image resizes and converts in one step, so any
		// source gives 32×32 single-band samples.
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_GRAY);
		image.getGraphics().drawImage(riginalImage, 0, 0, image.getWidth(), image.getHeight(), 
				0, 0, riginalImage.getWidth(), riginalImage.getHeight(), null);
		
		Raster raster = image.getData();
		
		// compute dct
		double dctInput[][] = new double[SIZE][SIZE];
		for (int x=0; x<image.getWidth();x++) {
			for (int y=0;y<image.getHeight();y++) {
				dctInput[x][y] = raster.getSampleDouble(x, y, 0);
			}
		}
		
		double dctOut[][] = DCT.applyDCT(dctInput);
		double dctAverage = 0;
		for (int x=0; x<DCT_SIZE;x++) {
			for (int y=0;y<DCT_SIZE;y++) {
				if (x!=0 || y!=0) { 
					dctAverage += dctOut[x][y];
				}
			}
		}
		
		// The average skips the DC term [0][0], hence 63, but [0][0] still gets a bit below.
		dctAverage /= (DCT_SIZE*DCT_SIZE) - 1;
		
		StringBuilder hash = new StringBuilder();
		byte buffer = 0;
    
		for (int x=0; x<DCT_SIZE;x++) {
			for (int y=0;y<DCT_SIZE;y++) {
				// Four bits per hex digit with i%4 as bit position: i=0..3 fill the first digit,
				// flushed when i reaches 4; i=5 sets bit 1 of the second. The last digit is
				// flushed after the loop.
				int i = x * DCT_SIZE + y;
				int s = i % 4;
				if (i>0 && s == 0) {
					hash.append(Integer.toHexString(buffer));
					buffer = 0;
				}
				
				buffer = (byte) (buffer | (((dctOut[x][y]>dctAverage)?1:0) << s));
			}
		}
		
		hash.append(Integer.toHexString(buffer));
		return hash.toString();
	}
	
	/**
	 * pHash2 must be at least as long as pHash1 and use only 0-9 or a-f, else toByte throws. Only
	 * the low 4 bits can differ, so two 16-digit hashes give 0..64.
	 */
	public static int hamming(String pHash1, String pHash2) {
		char[] chars1 = pHash1.toCharArray();
		char[] chars2 = pHash2.toCharArray();
		int sum = 0;
		for (int i=0;i<pHash1.length();i++) {
			byte b1 = toByte(chars1[i]);
			byte b2 = toByte(chars2[i]);
			for (int j=0; j < 8; j++) {
			    sum += (((b1>>j) & 1) != ((b2 >> j) & 1)) ?1:0;
			}
		}
		return sum;
	}
	
	private static byte toByte(char c) { 
		if ((int) c>='0' && (int) c<='9') {
			return (byte) (c - '0');
		} else if ((int) c>='a' && (int) c<='f') {
			return (byte) (c - 'a' + 10);
		} else {
			throw new IllegalArgumentException("Not a byte!");
		}
	}
}
