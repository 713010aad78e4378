/*
 * Runs each utility through one small case and checks the observable result. It covers
 * StringTable's main output, Chunked part processing, Cached reloading, Diff with a custom
 * Collator, bcrypt passwords, Exif-based JPEG rotation and perceptual hashes. The image test
 * builds a JPEG in memory, writes it to temp files with and without an inserted Exif segment, and
 * compares what ImageUtil and PHash return for each.
 */
package de.dfki.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dfki.commons.cached.Cached;
import de.dfki.commons.diff.Collator;
import de.dfki.commons.diff.Diff;
import de.dfki.commons.image.phash.PHash;
import de.dfki.commons.string.StringTable;
import de.dfki.commons.throwing.ThrowingFunction;
import de.dfki.km.pimo.util.crypt.PasswordOps;
import de.dfki.km.pimo.util.image.ImageUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The utility library of 004 and 059, and the StringTable main.
 */
public class CommonsLibraryTest {

	@Test
	public void stringTableMainLaysOutColumns() {
		// System.out is swapped for a buffer so the printed table can be inspected. It is restored
		// in finally, so a failing main does not leave later output captured.
		PrintStream orig = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			StringTable.main(new String[0]);
		} finally {
			System.setOut(orig);
		}
		// Checks one row's padding and column separators.
		assertTrue(out.toString().contains(" Maria-Dolores |  f  |     8 "));
	}

	@Test
	public void chunkedCachedDiffAndPasswords() throws Exception {
		ThrowingFunction<Integer[], Integer[]> twice = part -> Arrays.stream(part).map(i -> i * 2).toArray(Integer[]::new);
		// The per-part results come back as one list in input order, each element doubled.
		List<Integer> doubled = Chunked.forEachPart(new Integer[] { 1, 2, 3, 4, 5 }, 2, twice);
		assertEquals(Arrays.asList(2, 4, 6, 8, 10), doubled);

		AtomicInteger loads = new AtomicInteger();
		// The supplier counts its calls, so the suffix shows how often the value was loaded: two
		// gets give v1 (one load), and after invalidate the next get loads again, giving v2.
		Cached<String> cached = Cached.from(() -> "v" + loads.incrementAndGet(), 60000);
		assertEquals("v1", cached.get());
		assertEquals("v1", cached.get());
		cached.invalidate();
		assertEquals("v2", cached.get());

		// Same first letter with different text means MODIFIED. Example: apple/apple is EQUAL,
		// banana/blueberry is MODIFIED, cherry has no partner starting with c so it is deleted,
		// and date is created.
		Collator<String> byFirstChar = (i, f) -> i.charAt(0) != f.charAt(0) ? Collator.Result.DIFFERENT
				: i.equals(f) ? Collator.Result.EQUAL : Collator.Result.MODIFIED;
		Diff<String> diff = Diff.of(byFirstChar, Arrays.asList("apple", "banana", "cherry"), Arrays.asList("apple", "blueberry", "date"));
		assertEquals(Collections.singletonMap("banana", "blueberry"), diff.getModified());
		assertEquals(Arrays.asList("cherry"), diff.getDeleted());
		assertEquals(Arrays.asList("date"), diff.getCreated());

		PasswordOps ops = new PasswordOps();
		String hash = ops.bcryptPassword("secret");
		assertTrue(ops.checkBCryptedPassword("secret", hash));
		// The check is case-sensitive.
		assertFalse(ops.checkBCryptedPassword("Secret", hash));
	}

	@Test
	public void imageIsRotatedByExifOrientationAndHashed() throws Exception {
		// A 40x20 white image with a black band over the left 10 columns.
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 40, 20);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 10, 20);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		byte[] plain = jpeg.toByteArray();

		File plainFile = File.createTempFile("plain", ".jpg");
		Files.write(plainFile.toPath(), plain);
		// A JPEG without Exif data gives null instead of an image.
		assertNull(ImageUtil.rotateImageAccordingToExifWithoutAlpha(plainFile));

		// an APP1 Exif segment after SOI: IFD0 with Orientation (0x0112) = 6 (rotate 90 clockwise)
		byte[] app1 = { (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
				0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0 };
		ByteArrayOutputStream withExif = new ByteArrayOutputStream();
		// The segment is placed right after the first two bytes of the JPEG, and the rest follows
		// unchanged.
		withExif.write(plain, 0, 2);
		withExif.write(app1);
		withExif.write(plain, 2, plain.length - 2);
		File exifFile = File.createTempFile("exif", ".jpg");
		Files.write(exifFile.toPath(), withExif.toByteArray());

		BufferedImage rotated = ImageUtil.rotateImageAccordingToExifWithoutAlpha(exifFile);
		// After the quarter turn, width and height swap: 40x20 becomes 20x40.
		assertEquals(20, rotated.getWidth());
		assertEquals(40, rotated.getHeight());
		// the black left band is now at the top
		assertTrue((rotated.getRGB(10, 2) & 0xFF) < 64);
		// The lowest byte of the RGB value is the blue channel. The thresholds 64 and 192 leave
		// room for lossy JPEG changes; y=37 lies far from the band, so it must be light.
		assertTrue((rotated.getRGB(10, 37) & 0xFF) > 192);

		String hash = PHash.getPHash(image);
		assertEquals(16, hash.length());
		// Decoding the lossy plain JPEG still gives the same hash as the source image, while the
		// rotated image differs.
		assertEquals(0, PHash.hamming(hash, PHash.getPHash(ImageIO.read(plainFile))));
		assertTrue(PHash.hamming(hash, PHash.getPHash(rotated)) > 0);
		plainFile.delete();
		exifFile.delete();
	}
}
