/*
 * Walks an element tree depth first and writes HTML for each leaf that overlaps a character range
 * of the document. The range is handed to the AbstractWriter base, whose offsets then clip what
 * each leaf writes; write() starts the walk.
 */
package de.dfki.km.html.util;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AbstractWriter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Writes the part [start, end) of an element as HTML: the text of its leaf elements, each wrapped
 * in the inline tags (b, i, u, a...) that the leaf carries. The element's own block tag is not
 * written.
 */
public class ElementWriter extends AbstractWriter {

	public ElementWriter(Writer w, Element element, int start, int end) {
		// The base class takes a length rather than an end offset, so end - start is passed;
		// getEndOffset later gives end back.
		super(w, element.getDocument(), start, end - start);
		this.element = element;
	}

	private final Element element;

	@Override
	public void write() throws IOException, BadLocationException {
		writeElement(element);
	}

	private void writeElement(Element e) throws IOException, BadLocationException {
		if (!inRange(e)) {
			return;
		}
		if (!e.isLeaf()) {
			for (int i = 0; i < e.getElementCount(); i++) {
				writeElement(e.getElement(i));
			}
			return;
		}
		AttributeSet attributes = e.getAttributes();
		if (HTML.Tag.BR.equals(attributes.getAttribute(StyleConstants.NameAttribute))) {
			write("<br>");
			return;
		}
		int from = Math.max(getStartOffset(), e.getStartOffset());
		// The leaf is clipped to the range and to the document length; e.g. range [5, 20) and a
		// leaf at [10, 30) yield the text from 10 to 20.
		int to = Math.min(Math.min(getEndOffset(), e.getEndOffset()), getDocument().getLength());
		if (to <= from) {
			return;
		}
		String text = getDocument().getText(from, to - from);
		// Trailing newlines at paragraph ends are dropped, and a leaf made only of newlines writes
		// nothing.
		while (text.endsWith("\n")) {
			text = text.substring(0, text.length() - 1);
		}
		if (text.length() == 0) {
			return;
		}
		StringBuilder end = new StringBuilder();
		// Opening tags come out in the order a, b, i, u, and each closing tag is prepended, so
		// they close in reverse and nest, e.g. <a><b>x</b></a>.
		for (HTML.Tag tag : new HTML.Tag[] { HTML.Tag.A, HTML.Tag.B, HTML.Tag.I, HTML.Tag.U }) {
			Object value = attributes.getAttribute(tag);
			if (value == null) {
				continue;
			}
			write("<" + tag);
			if (value instanceof AttributeSet) {
				Object href = ((AttributeSet) value).getAttribute(HTML.Attribute.HREF);
				if (href != null) {
					write(" href=\"" + href.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;") + "\"");
				}
			}
			write(">");
			end.insert(0, "</" + tag + ">");
		}
		write(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		write(end.toString());
	}
}
