/*
 * Drives SimpleHtmlEditor with real Swing key events on the event dispatch thread, and skips both
 * tests when no display is available. find walks the component tree to reach the editor and its
 * text pane. The first test finds the frame that main opened by its title. The second test builds
 * an editor directly and calls its key handler itself, without a frame.
 */
package de.dfki.km.html;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/** The demo frame opens (under Xvfb), text is typed, Ctrl+Space turns "alex" into its link and Ctrl+Z takes it back; Ctrl+I sets the selection in italics. */
public class SimpleHtmlEditorTest {

	/**
	 * Searches depth-first and tests each child before descending into it, so the first match in
	 * that order is returned; returns null if nothing matches.
	 */
	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void demoFrameTypesTextAndInsertsLink() throws Exception {
		Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
		SimpleHtmlEditor.main(new String[0]);
		JFrame frame = null;
		// If several visible frames have this title, the last one in getFrames order is kept; if
		// none does, frame stays null.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && "SimpleHtmlEditor".equals(f.getTitle()) && f.isVisible()) {
				frame = (JFrame) f;
			}
		}
		final SimpleHtmlEditor editor = (SimpleHtmlEditor) find(frame.getContentPane(), SimpleHtmlEditor.class);
		final JTextPane pane = (JTextPane) find(editor, JTextPane.class);
		try {
			// invokeAndWait finishes each change to the editor on the event thread before the next
			// event is dispatched or the next assertion runs.
			SwingUtilities.invokeAndWait(() -> {
				editor.setHtml("");
				// into the body, where a click puts the caret
				pane.setCaretPosition(pane.getDocument().getLength());
			});
			for (char c : "see alex".toCharArray()) {
				SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)));
			}
			SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_X, 'x')));
			assertTrue(editor.isModified());
			assertTrue(editor.getHtml().contains("see alex"));
			// Ctrl+Space arrives as a press with the control mask, while the caret sits right
			// after the word it replaces.
			SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' ')));
			assertTrue(editor.getHtml(), editor.getHtml().contains("see <a href=\"urn:person:alex\">Alex Beispiel</a>"));
			// the key release takes a snapshot; Ctrl+Z goes back to the one before the link
			SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' ')));
			SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, 'z')));
			assertTrue(editor.getHtml(), editor.getHtml().contains("see alex") && !editor.getHtml().contains("href"));
		} finally {
			// Disposing in finally closes the demo frame even when an assertion fails.
			frame.dispose();
		}
	}

	@Test
	public void ctrlIMakesTheSelectionItalic() throws Exception {
		Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
		final SimpleHtmlEditor editor = new SimpleHtmlEditor();
		final JTextPane pane = (JTextPane) find(editor, JTextPane.class);
		SwingUtilities.invokeAndWait(() -> {
			editor.setHtml("see alex");
			int end = pane.getDocument().getLength();
			// The range end - 4 to end covers the last four characters, the word alex, because
			// setHtml leaves it at the end of the document.
			pane.select(end - 4, end);
		});
		// keyPressed is called directly on the test thread, not dispatched; the assertion also
		// checks that no image was inserted in place of italics.
		editor.keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_I, 'i'));
		assertTrue(editor.getHtml(), editor.getHtml().contains("see <i>alex</i>") && !editor.getHtml().contains("<img"));
	}
}
