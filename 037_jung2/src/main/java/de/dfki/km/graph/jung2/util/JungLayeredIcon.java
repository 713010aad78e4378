package de.dfki.km.graph.jung2.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * An icon made of image layers drawn on top of each other. A layer is read from a file path or,
 * where no such file exists, from the class path; a path found in neither adds no layer.
 */
public class JungLayeredIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	private final List<Image> m_Layers = new ArrayList<Image>();

	public static JungLayeredIcon getInstance(String path) {
		JungLayeredIcon icon = new JungLayeredIcon();
		icon.addLayer(path);
		return icon;
	}

	public void addLayer(String path) {
		try {
			BufferedImage image = null;
			File file = new File(path);
			// A path naming an existing file wins over a class path resource of the same name.
			if (file.isFile()) {
				image = ImageIO.read(file);
			} else {
				URL url = JungLayeredIcon.class.getClassLoader().getResource(path);
				if (url != null) image = ImageIO.read(url);
			}
			// ImageIO.read returns null for an unrecognised format, so such a layer is dropped
			// like a missing one.
			if (image != null) {
				m_Layers.add(image);
				compose();
			}
		} catch (IOException e) {
			// an unreadable image adds no layer
		}
	}

	public int getLayerNumber() {
		return m_Layers.size();
	}

	/**
	 * Rebuilt on every added layer. The composite is as large as the biggest layer in each
	 * dimension and each layer is centred: a 16x16 layer on a 32x24 composite is drawn at (8, 4).
	 */
	private void compose() {
		int width = 0, height = 0;
		for (Image layer : m_Layers) {
			width = Math.max(width, layer.getWidth(null));
			height = Math.max(height, layer.getHeight(null));
		}
		BufferedImage composite = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = composite.createGraphics();
		// Layers are drawn in the order added, so the last one lies on top.
		for (Image layer : m_Layers) {
			g.drawImage(layer, (width - layer.getWidth(null)) / 2, (height - layer.getHeight(null)) / 2, null);
		}
		g.dispose();
		setImage(composite);
	}
}
