/*
 * Runs JUNG2 demo classes through their main methods, finds the graph viewer each one shows, and
 * checks that it holds nodes and paints them. Two tests also drive the INDIVIDUAL mouse mode with
 * synthetic clicks and check how the graph grows. runDemo clears old frames, starts the demo and
 * polls for a visible viewer. drawnPixels paints that viewer offscreen on the event thread and
 * saves a PNG, and click finds a node's screen point and sends a click to the graph mouse. Frames
 * are disposed before each demo and after each test, so find never picks a viewer left from an
 * earlier run.
 */
package de.dfki.km.graph.jung2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.dfki.km.graph.jung2.frame.JungAbstractModalGraphMouse;
import de.dfki.km.graph.jung2.frame.JungModalGraphMouse;
import de.dfki.km.graph.jung2.visualization.layout.JungIndividualLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The JUNG2 demos, run from their mains under a display (Xvfb in CI). */
public class JungDemosTest {

	@After
	public void closeFrames() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private static JungVisualizationViewer runDemo(String demo) throws Exception {
		// Disposing first makes the loop below find only the frame this demo opens.
		for (Frame f : Frame.getFrames()) f.dispose();
		Method main = Class.forName("de.dfki.km.graph.jung2.example." + demo).getMethod("main", String[].class);
		// The cast passes the empty array as the single argument instead of spreading it as the
		// varargs array.
		main.invoke(null, (Object) new String[0]);
		// Polls 50 times, 100 ms apart, for about five seconds; returns null if by then no showing
		// frame holds a showing viewer.
		for (int i = 0; i < 50; i++) {
			for (Frame f : Frame.getFrames()) {
				JungVisualizationViewer v = find(f);
				if (f.isShowing() && v != null && v.isShowing()) return v;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Depth-first search of the component tree that returns the first viewer found, or null.
	 */
	private static JungVisualizationViewer find(Component c) {
		if (c instanceof JungVisualizationViewer) return (JungVisualizationViewer) c;
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				JungVisualizationViewer v = find(child);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Paints the viewer and counts the pixels that differ from its background. */
	private static int drawnPixels(final JungVisualizationViewer v, String name) throws Exception {
		final BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting runs on the event dispatch thread, and invokeAndWait blocks until the image is
		// complete.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				v.paint(img.getGraphics());
			}
		});
		new File("target/screenshots").mkdirs();
		// The PNG under target/screenshots is kept for inspection; the test checks only the count
		// below.
		ImageIO.write(img, "png", new File("target/screenshots/" + name + ".png"));
		// A pixel counts as drawn when its RGB differs from the viewer's background, so an empty
		// viewer gives 0.
		int bg = v.getBackground().getRGB(), n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) != bg) n++;
		return n;
	}

	@Test
	public void stylingAndLayoutDemosDrawTheirGraphs() throws Exception {
		for (String demo : new String[] { "JungExample01", "JungExample05", "JungExample15", "JungExample16", "JungNode20" }) {
			JungVisualizationViewer v = runDemo(demo);
			assertNotNull(demo + " shows a graph viewer", v);
			assertTrue(demo + " has nodes", v.getGraphLayout().getGraph().getVertexCount() > 0);
			// More than 100 differing pixels counts as a drawn graph.
			assertTrue(demo + " draws its graph", drawnPixels(v, demo) > 100);
		}
	}

	/** Clicks the node with the label in INDIVIDUAL mode, once the previous move has ended. */
	private static void click(final JungVisualizationViewer v, final JungAbstractModalGraphMouse mouse, String label) throws Exception {
		// The pause lets the layout change from a previous click settle, so the node position read
		// below is current.
		Thread.sleep(1000);
		JungNode node = null;
		// If several nodes share the label, the last one wins; if none does, picked is null.
		for (JungNode n : v.getGraphLayout().getGraph().getVertices()) if (label.equals(n.getDefaultLabel())) node = n;
		final JungNode picked = node;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				mouse.setMode(JungModalGraphMouse.Mode.INDIVIDUAL);
				// The node's layout position passes through the viewer's multi-layer transformer
				// to give the view coordinates the mouse event needs.
				Point2D p = v.getRenderContext().getMultiLayerTransformer().transform(v.getGraphLayout().transform(picked));
				MouseEvent click = new MouseEvent(v, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						(int) p.getX(), (int) p.getY(), 1, false, MouseEvent.BUTTON1);
				// The event goes straight to the graph mouse, bypassing the AWT event queue.
				mouse.mouseClicked(click);
			}
		});
	}

	@Test
	public void individualMouseActionAddsChildrenOnClick() throws Exception {
		JungVisualizationViewer v = runDemo("JungExample09");
		assertNotNull(v);
		JungAbstractModalGraphMouse mouse = (JungAbstractModalGraphMouse) v.getGraphMouse();
		JungHandler handler = mouse.getJungHandler();
		int before = handler.getLayout().getGraph().getVertexCount();
		click(v, mouse, "Peter");
		assertEquals("three children added to the clicked node", before + 3, handler.getLayout().getGraph().getVertexCount());
		// the second click keeps Peter and Paul, drops Paul's siblings and adds three children to Paul
		click(v, mouse, "Paul");
		// The two clicked nodes plus the three new children make 5.
		assertEquals(5, handler.getLayout().getGraph().getVertexCount());
		// getRightNodes of the second clicked node must return exactly three nodes.
		for (JungNode n : handler.getLayout().getGraph().getVertices()) if ("Paul".equals(n.getDefaultLabel())) assertEquals(3, handler.getRightNodes(n).size());
	}

	@Test
	public void individualMouseActionPlacesChildrenInFreedGridCells() throws Exception {
		JungVisualizationViewer v = runDemo("screenshots.JungExpScreen14");
		JungAbstractModalGraphMouse mouse = (JungAbstractModalGraphMouse) v.getGraphMouse();
		click(v, mouse, " mnet:Sit01 ");
		// the second click drops the six other children of mnet:Sit01; their cells in the 5x3 grid (two left) take 10's three children
		click(v, mouse, "10");
		JungIndividualLayout<JungNode, JungEdge> layout = (JungIndividualLayout<JungNode, JungEdge>) mouse.getJungHandler().getLayout();
		// Every node, including those placed in freed cells, must have an entry in the point map,
		// so the two sizes match.
		assertEquals("every node has a point", layout.getGraph().getVertexCount(), layout.getPointMap().size());
	}

	@Test
	public void idocDemosOpen() throws Exception {
		for (String demo : new String[] { "idoc.JungIdocExample01", "idoc.JungIdocExample04" }) {
			JungVisualizationViewer v = runDemo(demo);
			assertNotNull(demo, v);
			assertTrue(demo + " draws its graph", drawnPixels(v, demo.replace("idoc.", "")) > 100);
		}
	}
}
