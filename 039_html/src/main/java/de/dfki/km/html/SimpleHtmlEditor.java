/*
 * A Swing panel that edits HTML in a JTextPane and adds list, inline-style, horizontal-rule, link
 * and undo/redo commands on top of the pane's own editing. Keys, Ctrl+mouse clicks and the
 * optional toolbar all call the same protected command methods, and each command edits the shared
 * HTMLDocument directly. Most commands then call refreshAfterAction, which re-sets the pane's HTML
 * and restores the caret. While modifiedCheckActive is false, a document listener leaves the
 * modified flag alone and does not notify TextModifiedListeners. Undo history is a list of full
 * HTML snapshots indexed by listPos, recorded at construction and after every key release.
 */
package de.dfki.km.html;

import de.dfki.km.html.event.SaveActionHandler;
import de.dfki.km.html.event.SimpleHyperlinkListener;
import de.dfki.km.html.event.TextModifiedListener;
import de.dfki.km.html.links.IntellisenseLinker;
import de.dfki.km.html.links.Link;
import de.dfki.km.html.util.ElementWriter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Hyperlink activation and text-change notifications go to listener lists owned by the panel.
 * Links are found by reading the anchor attributes on the character element at the caret.
 */
public class SimpleHtmlEditor extends JPanel {

	private static final long serialVersionUID = -7903147924698660017L;
	
	/**
	 * Notified by fireActivateHyperLink, in registration order, when a link is activated by click,
	 * key, toolbar or the pane's own hyperlink events.
	 */
	private List<SimpleHyperlinkListener>	hyperlinkListeners			= new ArrayList<SimpleHyperlinkListener>();

	private List<TextModifiedListener>		textModifiedListeners		= new ArrayList<TextModifiedListener>();

	/**
	 * Optional. When null, intellisense does nothing.
	 */
	private IntellisenseLinker				intellisenseLinker;

	private SaveActionHandler				saveActionHandler;

	private JTextPane						textPane;

	private JTextArea						jTextArea;

	private HTMLDocument					htmlDocument;

	/**
	 * Used by the commands for insertHTML and to create the document. The pane has its own kit
	 * from setContentType.
	 */
	private HTMLEditorKit					editorKit					= new HTMLEditorKit();

	private KeyAdapter						keyAdapter;

	private MouseAdapter					mouseAdapter;

	private Toolbar							toolbar;
	
	/**
	 * When false, document events do not set modified or fire listeners. Programmatic reloads turn
	 * it off and restore it in finally blocks.
	 */
	private boolean							modifiedCheckActive;

	/**
	 * Set by the document listener on any insert, remove or change made while tracking is on.
	 * Cleared by setHtml and overridden by setModified.
	 */
	private boolean							modified;

	/**
	 * The document listener is added only after startNewDocument has replaced htmlDocument, so it
	 * attaches to the document the pane actually shows. The initial undoStack call records the
	 * empty starting content as snapshot 0.
	 */
	public SimpleHtmlEditor() throws Exception {
		setLayout(new BorderLayout());

		textPane = new JTextPane();
		textPane.setContentType("text/html");

		htmlDocument = new HTMLDocument();
		modifiedCheckActive = true;
		modified = false;
		intellisenseLinker = null;
		saveActionHandler = null;

		JScrollPane scroller = new JScrollPane(textPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		add(scroller, BorderLayout.CENTER);
		
		// Must run before the listeners below, because it reassigns htmlDocument and installs it
		// in the pane.
		startNewDocument();
						
		keyAdapter = new KeyAdapter();
		textPane.addKeyListener(keyAdapter);
		mouseAdapter = new MouseAdapter();
		textPane.addMouseListener(mouseAdapter);
		textPane.addHyperlinkListener(new HyperlinkListener() {

			public void hyperlinkUpdate(HyperlinkEvent e) {
				try {
					// Hover events (ENTERED/EXITED) are ignored. Only a completed activation is
					// turned into a Link and forwarded.
					if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
						return;
					}
					Element element = e.getSourceElement();
					Link link = getLink(element);
					if (link == null) {
						return;
					}
					fireActivateHyperLink(link, e);
				}
				catch (Exception ex) {
					logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
				}
			}
		});
		
		htmlDocument.addDocumentListener(new DocumentListener() {
			
			public void removeUpdate(DocumentEvent e) {
				setModified();
			}
			
			public void insertUpdate(DocumentEvent e) {
				setModified();
			}
			
			public void changedUpdate(DocumentEvent e) {
				setModified();
			}
			
			private void setModified() {
				// Reloads done by setHtml, startNewDocument and refreshAfterAction pass through
				// here with the flag off, so they never count as user edits.
				if (modifiedCheckActive)
				{
					modified = true;
					fireTextModified();
				}								
			}
		});
		
		
		// With an empty list this call appends unconditionally and sets listPos to 0.
		undoStack();
		

	}
	
	/**
	 * Optional. The toolbar is created only when this is called, and it sits above the scroll pane
	 * at PAGE_START.
	 */
	public void addToolbar() {
		toolbar = new Toolbar();		
		add(toolbar, BorderLayout.PAGE_START);		
	}

	public void setIntellisenseLinker(IntellisenseLinker intellisenseLinker) {
		this.intellisenseLinker = intellisenseLinker;
	}

	public void setSaveActionHandler(SaveActionHandler saveActionHandler) {
		this.saveActionHandler = saveActionHandler;
	}

	public void setEditable(boolean editable) {
		textPane.setEditable(editable);
	}

	/**
	 * Loads content as unmodified. Tracking is off during the load and the refresh, and the
	 * finally block forces modified to false even if either step throws.
	 */
	public void setHtml(String html) {
		modifiedCheckActive = false;
		try {
			textPane.setText(html);			
			refreshAfterAction();
		}
		finally {
			modifiedCheckActive = true;
			modified = false;
		}
	}

	public String getHtml() {
		return textPane.getText();
	}

	public boolean isModified() {
		return modified;
	}
	
	/**
	 * Sets the flag without calling fireTextModified, so listeners are not told about this change.
	 */
	public void setModified(boolean modified)
	{
		modifiedCheckActive = false;
		this.modified = modified;
		
		modifiedCheckActive = true;
	}

	/**
	 * Moves the caret's paragraph out one list level, or does nothing when it is not inside an
	 * <li>. The paragraph's HTML is captured first, then its range is removed, then it is
	 * reinserted at the same offset.
	 */
	protected void indentLeft(Element element) throws Exception {
		element = getImpliedParagraphElement(element);
		String text = getHtmlOfElement(element);
		Element liElement = findParentLiElement(element);
		if (liElement == null) {
			return;
		}
		int start = element.getStartOffset();
		// The last element's end offset can lie one past the document length, so it is clamped
		// before computing the removal length.
		int end = Math.min(element.getEndOffset(), htmlDocument.getLength());
		Element ulElement = liElement.getParentElement();
		int startUL = ulElement.getStartOffset();
		Element parentOfUL = ulElement.getParentElement();
		htmlDocument.remove(start, end - start);
		Object oNameOfParentOfUL = parentOfUL.getAttributes().getAttribute(StyleConstants.NameAttribute);
		// A parent named LI, UL or OL means the list is nested. The text then becomes an <li> of
		// the enclosing list. Otherwise the plain paragraph HTML is inserted with no pops, leaving
		// the list.
		if ((parentOfUL != null) && ((HTML.Tag.LI.equals(oNameOfParentOfUL)) || (HTML.Tag.UL.equals(oNameOfParentOfUL)) || (HTML.Tag.OL.equals(oNameOfParentOfUL)))) {
			// insertHTML's popDepth is the number of enclosing elements closed before the new tag.
			// When the paragraph was not at the start of the UL, three are closed; when it was the
			// first item, two are.
			if (start > startUL) {
				editorKit.insertHTML(htmlDocument, start, "<li>" + text + "</li>", 3, 0, HTML.Tag.LI);
			} else {
				editorKit.insertHTML(htmlDocument, start, "<li>" + text + "</li>", 2, 0, HTML.Tag.LI);
			}

		} else {
			editorKit.insertHTML(htmlDocument, start, text, 0, 0, null);

		}
		refreshAfterAction();
	}

	/**
	 * Moves the caret's paragraph in one level. A paragraph outside any list is replaced by a
	 * one-item <ul>. A list item is replaced by a nested <ul> holding its paragraph.
	 */
	protected void indentRight(Element element) throws Exception {
		element = getImpliedParagraphElement(element);
		String text = getHtmlOfElement(element);
		Element liElement = findParentLiElement(element);
		if (liElement == null) {
			int start = element.getStartOffset();
			int end = Math.min(element.getEndOffset(), htmlDocument.getLength());
			if (element.getEndOffset() > element.getStartOffset()) {
				htmlDocument.remove(start, end - start);
			}
			// Zero-length paragraphs skip the removal but are still wrapped.
			editorKit.insertHTML(htmlDocument, element.getStartOffset(), "<ul><li>" + text + "</li></ul>", 0, 0, null);
			refreshAfterAction();
			return;
		} else {			

			int start = liElement.getStartOffset();
			int end = Math.min(liElement.getEndOffset(), htmlDocument.getLength());
			// The insertion goes after the <li>'s end, which lies beyond the range captured above,
			// so start/end still cover the old item when it is removed next. For an item at
			// 10..20, the nested list goes after 20 and 10..20 is then removed.
			htmlDocument.insertAfterEnd(liElement, "<ul><li>" + text + "</li></ul>");
			if (end > start) {
				htmlDocument.remove(start, end - start);
			}
			refreshAfterAction();			
			

		}
	}

	/**
	 * Same flow as indentRight but wraps in <ol>. Inside a list item the replacement happens only
	 * when the item's clamped range is non-empty.
	 */
	protected void numberList(Element element) throws Exception {
		element = getImpliedParagraphElement(element);
		String text = getHtmlOfElement(element);
		Element liElement = findParentLiElement(element);
		if (liElement == null) {
			int start = element.getStartOffset();
			int end = Math.min(element.getEndOffset(), htmlDocument.getLength());
			if (element.getEndOffset() > element.getStartOffset()) {
				htmlDocument.remove(start, end - start);
			}
			editorKit.insertHTML(htmlDocument, element.getStartOffset(), "<ol><li>" + text + "</li></ol>", 0, 0, null);
			refreshAfterAction();
			return;
		} else {

			int start = liElement.getStartOffset();
			int end = Math.min(liElement.getEndOffset(), htmlDocument.getLength());
			if (end > start) {
				htmlDocument.insertAfterEnd(liElement, "<ol><li>" + text + "</li></ol>");
				htmlDocument.remove(start, end - start);
			}
			refreshAfterAction();			
			

		}

	}
	
	private Set<HTML.Tag> getHtmlTags(int pos) {

		Set<HTML.Tag> tags = new HashSet<HTML.Tag>();
		Element charElement = htmlDocument.getCharacterElement(pos);
		AttributeSet attributes = charElement.getAttributes();
		
		for(Enumeration<?> attributeNames = attributes.getAttributeNames(); attributeNames.hasMoreElements();) {
			Object attributeName = attributeNames.nextElement();
			if(!(attributeName instanceof HTML.Tag))
				continue;
			HTML.Tag tag = (HTML.Tag) attributeName;		
			tags.add(tag);
		}
		return tags;

	}
	
	/**
	 * Builds opening tags for the i, b and u formatting found at the selection start, always in
	 * the order <i><b><u>.
	 */
	private String startTags() {
		int start = textPane.getSelectionStart();
		String localStartTags = "";                 
		if (localStartTags != "") {
			localStartTags = "";
		}
		
		Set<HTML.Tag> tags = getHtmlTags(start);
		
		if (tags.contains(HTML.Tag.I)) {
			localStartTags += "<i>";
		}
		if(tags.contains(HTML.Tag.B)){
			localStartTags += "<b>";
		}
		if(tags.contains(HTML.Tag.U)){
			localStartTags += "<u>";
		}		
		return localStartTags;
		
	}

	/**
	 * Closing counterpart of startTags, emitted in the same i, b, u order, for example "</i></b>"
	 * when both italic and bold are present.
	 */
	private String endTags() {
		int start = textPane.getSelectionStart();		
		String localStartTags = "";
		if (localStartTags != "") {
			localStartTags = "";
		}
		
		Set<HTML.Tag> tags = getHtmlTags(start);
		
		if(tags.contains(HTML.Tag.I)){
			localStartTags += "</i>";	
		}
		if(tags.contains(HTML.Tag.B)){
			localStartTags += "</b>";		
		}
		if(tags.contains(HTML.Tag.U)){
			localStartTags += "</u>";
		}		
		
		return localStartTags;

	}
	

	/**
	 * Ampersands are replaced first so the entities produced for < and > are not escaped again.
	 * For example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Wraps the selected text in the given tag by removing the selection and reinserting it as
	 * HTML. The selection is taken as plain text, so only the i/b/u formatting present at its
	 * first character is re-applied. With no selection nothing happens.
	 */
	protected void addStyleToText(Element element, HTML.Tag tag) throws Exception {		
		
		String newStartTag = "<" + tag.toString() + ">";		
		String newEndTag = "</" + tag.toString() + ">";
		element = getImpliedParagraphElement(element);
		String text = textPane.getSelectedText();
		Element liElement = findParentLiElement(element);		
		if (text != null) {
			int start = textPane.getSelectionStart();
			int end = textPane.getSelectionEnd();
			text = escapeHtml(text);
			// Computed before the removal, while the selection's original formatting still exists
			// at its start.
			String sTags = startTags();
			String eTags = endTags();			
			if (end <= start) {
				return;
			}
			int endPos = textPane.getSelectionEnd() ;
			htmlDocument.getCharacterElement(endPos);			
			htmlDocument.remove(start, end - start);
			// At the very start of a list item, the markup goes inside the <li> with existing tags
			// outermost, for example <b><i>x</i></b>. Elsewhere the new tag is outermost, for
			// example selecting bold "abc" and pressing italic inserts <i><b>abc</b></i>.
			if ((liElement != null) && (start == liElement.getStartOffset())) {
				htmlDocument.insertAfterStart(liElement, sTags + newStartTag + text + newEndTag + eTags);
			} else {
				editorKit.insertHTML(htmlDocument, textPane.getSelectionStart(), newStartTag + sTags + text + eTags + newEndTag, 0, 0, tag);
				
			}
			refreshAfterAction();	
			return;
		} else {
			return;
		}
	}
	
	//reverts the formatation done by the bold, italic and underline buttons 
	protected void resetWeight (Element element) throws Exception{
		
		// Strips inline formatting from the selection by replacing it with its own plain text and
		// null attributes. The caret is then placed one past the old selection end.
		String text = textPane.getSelectedText();		
		if (text != null) {
			int start = textPane.getSelectionStart();
			htmlDocument.getCharacterElement(start);	
			int end = textPane.getSelectionEnd();		
			int length = end - start;						
			if (end <= start) {
				return;
			}		
			htmlDocument.replace(start, length , text, null);
			textPane.setCaretPosition(end+1);
			refreshAfterAction();
		} else {
			return;
		}
	}
	

	/**
	 * Inserts <hr /> at the selection start without removing any selected text. At the start of a
	 * list item it goes inside the <li>, elsewhere at the offset with no pops.
	 */
	protected void horizontalLine(Element element) throws Exception {

		Element liElement = findParentLiElement(element);		
		int start = textPane.getSelectionStart();
		int end = textPane.getSelectionEnd();
		
		if ((liElement != null) && (start == liElement.getStartOffset())) {
			htmlDocument.insertAfterStart(liElement, "<hr />");
		} else {
			editorKit.insertHTML(htmlDocument, textPane.getSelectionStart(), "<hr />", 0, 0, null);

		}
		
		textPane.setCaretPosition(end+1);			
			
		refreshAfterAction();	
	
		
	}
	
	/**
	 * Backing storage for the undo snapshots. It is only accessed through the synchronized wrapper
	 * below.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	
	/**
	 * Ordered HTML snapshots. Entries after listPos form the redo tail.
	 */
	List<String> list = Collections.synchronizedList(arrayList);
	
	/**
	 * Index of the snapshot matching the current content. It starts at 0 after the constructor's
	 * first undoStack call.
	 */
	int listPos; 

	
	/**
	 * Called after every key release. A snapshot is appended only when it differs from the one at
	 * listPos, so keys that do not change the text do not grow the list.
	 */
	public void undoStack() throws BadLocationException, IOException {		
		// With 0 or 1 entries, the snapshot is appended without comparison, so the first key
		// release always adds entry 1 even if the text is unchanged.
		int listLength = list.size();		
		String text = textPane.getText();				
		if (list.size() > 1) {
			if (!text.equals(list.get(listPos))) {
				// New text after an undo discards the redo tail. With [A,B,C] and listPos 0, text
				// D leaves [A,D] with listPos 1.
				list.subList(listPos + 1, list.size()).clear();
				list.add(text);
				listPos = list.size() - 1;
			}
		} else {
			list.add(text);
			listPos = list.size() - 1;
		}

	}
	

	/**
	 * Restores the snapshot at listPos-1 by clearing the document and inserting the stored HTML,
	 * then moves the cursor back. Nothing happens when listPos is 0.
	 */
	protected void undo() throws BadLocationException, IOException {
		
		if (listPos > 0) {			
			int endOfText =htmlDocument.getLength();
			String lastListElement = list.get(listPos-1);		
			htmlDocument.remove(0, endOfText);
			// Remove and insert run with tracking on, so undo marks the editor modified and
			// notifies listeners. If the re-rendered HTML differs textually from the snapshot, the
			// key release that follows records it as a new entry.
			editorKit.insertHTML(htmlDocument, 0, lastListElement, 0, 0, null);
			listPos--;
			refreshAfterAction();		
			
		} else {
			return;
		}
		
	}

	/**
	 * Mirror of undo. It loads the snapshot at listPos+1 and does nothing when listPos is already
	 * the last entry.
	 */
	protected void redo() throws BadLocationException, IOException {
		
		if (listPos + 1 < list.size()) {		
			int endOfText=htmlDocument.getLength();
			String lastListElement = list.get(listPos+1);			
		
			htmlDocument.remove(0, endOfText);
			editorKit.insertHTML(htmlDocument, 0, lastListElement, 0, 0, null);
			listPos++;
			refreshAfterAction();
		} else {
			return;
		}

	}
	

	/**
	 * Dispatches keyboard shortcuts to the editing commands. Control combinations only need the
	 * CTRL bit. Any other key, including F12, has no effect here.
	 */
	protected void keyPressed(KeyEvent e) throws Exception {
		if (e.getKeyCode() == KeyEvent.VK_SPACE && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			intellisense();
		} else if (e.getKeyCode() == KeyEvent.VK_I && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			int pos = textPane.getCaretPosition();
			Element element = htmlDocument.getCharacterElement(pos);
			addStyleToText(element, HTML.Tag.I);
		} else if (e.getKeyCode() == KeyEvent.VK_E && (e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			int pos = textPane.getCaretPosition();
			activateHyperlinkAt(pos, e);
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT && (e.getModifiers() & (InputEvent.SHIFT_MASK + InputEvent.ALT_MASK)) == (InputEvent.SHIFT_MASK + InputEvent.ALT_MASK)) {
			int pos = textPane.getCaretPosition();
			Element element = htmlDocument.getCharacterElement(pos);
			indentLeft(element);
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT && (e.getModifiers() & (InputEvent.SHIFT_MASK + InputEvent.ALT_MASK)) == (InputEvent.SHIFT_MASK + InputEvent.ALT_MASK)) {
			int pos = textPane.getCaretPosition();
			Element element = htmlDocument.getCharacterElement(pos);
			indentRight(element);		
		} else if (e.getKeyCode() == KeyEvent.VK_Z && (e.getModifiers() & InputEvent.CTRL_MASK) != 0 ) {
			undo();
		} else if (e.getKeyCode() == KeyEvent.VK_F2) {
			int pos = textPane.getCaretPosition();
			Element element = htmlDocument.getCharacterElement(pos);
			editLink(element);
		} else if (e.getKeyCode() == KeyEvent.VK_F12) {
		}
	}
	
	/**
	 * Runs on every key release, including navigation and modifier keys. undoStack's comparison
	 * keeps those from adding duplicate snapshots once the list has two entries.
	 */
	protected void keyReleased(KeyEvent e) throws Exception {
		
		undoStack();		
		
	}

	/**
	 * Prompts for a new URL for the link under the caret. A non-empty trimmed value rebuilds the
	 * link with the same text. An empty value replaces the link with its escaped plain text.
	 */
	protected void editLink(Element element) throws Exception {
		Link link = getLink(element);
		if (link == null) {
			return;
		}
		String newLinkUrl = JOptionPane.showInputDialog(SimpleHtmlEditor.this, "Edit link URL", link.getUrl());
		// The comparison happens before trimming, so a value differing only in surrounding spaces
		// still continues.
		if ((newLinkUrl == null) || (newLinkUrl.equals(link.getUrl()))) {
			// cancel pressed or no modification
			return;
		}
		newLinkUrl = newLinkUrl.trim();
		int start = element.getStartOffset();
		int end = element.getEndOffset();
		if (newLinkUrl.length() > 0) {
			Link newLink = new Link(newLinkUrl, link.getText());
			htmlDocument.insertAfterEnd(element, newLink.toHtml());
		} else {

			htmlDocument.insertAfterEnd(element, escapeHtml(link.getText()));
		}
		// The new content was inserted after the element's end, so the offsets captured above
		// still delimit the old link when it is removed.
		htmlDocument.remove(start, end - start);
		refreshAfterAction();
		
	}

	/**
	 * Handles Enter (key char 10, the newline) inside a list item. The text after the caret moves
	 * into a new following item, or into a nested <ul> when Ctrl is held. Outside a list nothing
	 * happens.
	 */
	protected void keyTyped(KeyEvent e) throws Exception {
		if (e.getKeyChar() == 10) {
			int pos = textPane.getCaretPosition();
			Element element = htmlDocument.getCharacterElement(pos);
			Element liElement = findParentLiElement(element);
			if (liElement == null) {
				return;
			}
			String restString = getStringAfter(element, pos);
			String restHtml;
			if (restString != null) {
				// Trailing \n characters are stripped first and then \r, so a "\r\n" ending is
				// fully removed.
				while (restString.endsWith("\n")) {
					restString = restString.substring(0, restString.length() - 1);
				}
				while (restString.endsWith("\r")) {
					restString = restString.substring(0, restString.length() - 1);
				}
				restHtml = getHtmlAfter(element, pos);
				// The plain-text length is removed from the document, while restHtml keeps the
				// markup that is re-created in the new item.
				htmlDocument.remove(pos, restString.length());
			} else {
				restHtml = "";
			}
			if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
				htmlDocument.insertAfterEnd(liElement, "<ul><li>" + restHtml + "</li></ul>");
			} else {
				htmlDocument.insertAfterEnd(liElement, "<li>" + restHtml + "</li>");
			}
			refreshAfterAction();
			
		}

	}

	/**
	 * Only Ctrl+click activates a link. The link is looked up at the pane's caret position rather
	 * than at the click point.
	 */
	protected void mouseClicked(MouseEvent e) throws Exception {
		if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			int pos = textPane.getCaretPosition();
			activateHyperlinkAt(pos, e);
		}
	}

	/**
	 * Looks up the link under pos and does nothing when there is none. The event is copied into a
	 * final local so the Runnable can capture it.
	 */
	protected void activateHyperlinkAt(int pos, final AWTEvent e) throws Exception {
		Element element = htmlDocument.getCharacterElement(pos);
		final Link link = getLink(element);
		if (link == null) {
			return;
		}
		final AWTEvent evt = e;
		// invokeLater defers the listeners until the current event has finished processing.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				logger.fine("clicked on hyperlink " + link + "; evt=" + evt);
				fireActivateHyperLink(link, evt);
			}
		});
	}

	/**
	 * Asks the IntellisenseLinker for a link and inserts it followed by a non-breaking space. The
	 * lookup key is the selection if there is one, else the word before the caret. If the caret is
	 * already on a link, or the linker returns null, nothing changes.
	 */
	protected void intellisense() throws Exception {
		if (intellisenseLinker == null) {
			return;
		}
		int pos = textPane.getCaretPosition();
		Element element = htmlDocument.getCharacterElement(pos);
		String selectedText = textPane.getSelectedText();
		String s = getStringBefore(element, pos);
		Link link = getLink(element);
		if (link != null) {
			return;		
		}
		if (selectedText != null) {			
			link = intellisenseLinker.getLinkUrlForString(selectedText);			
			if (link == null) {			
				return;
			}
			String html = link.toHtml();
			int from = textPane.getSelectionStart();
			int to = textPane.getSelectionEnd();
			htmlDocument.remove(from, to - from);
			editorKit.insertHTML(htmlDocument, from, html + "&nbsp;", 0, 0, HTML.Tag.A);			
			// The caret lands past the link text and the &nbsp;. For a selection starting at 5 and
			// link text of 13 characters, end is 18 and the caret is set to 19.
			int end = from + link.getText().length();
			textPane.setCaretPosition(end+1);			
			refreshAfterAction();			
		} else {
			// An empty or missing word falls back to getLinkUrlNoStringGiven. Setting s to "" then
			// makes the removal below a no-op.
			if ((s != null) && (s.trim().length() > 0)) {
				link = intellisenseLinker.getLinkUrlForString(s);
			} else {
				link = intellisenseLinker.getLinkUrlNoStringGiven();
				s = "";
			}
			if (link == null) {
				return;
			}
			String html = link.toHtml();
			editorKit.insertHTML(htmlDocument, pos, html + "&nbsp;", 0, 0, HTML.Tag.A);
			// The link was inserted at pos, after the word, so removing pos-s.length() up to pos
			// deletes exactly the word. For "hi alex" with the caret at 7, 3..7 is removed and a
			// 13-character link text puts the caret at 17.
			htmlDocument.remove(pos - s.length(), s.length());
			int end = pos - s.length() + link.getText().length();
			textPane.setCaretPosition(end+1);
			refreshAfterAction();
		}

	}

	// // //
	// Hyperlink listener

	public void addHyperlinkListener(SimpleHyperlinkListener listener) {
		hyperlinkListeners.add(listener);
	}

	public void removeHyperlinkListener(SimpleHyperlinkListener listener) {
		hyperlinkListeners.remove(listener);
	}

	/**
	 * Each listener runs in its own try block, so one that throws is logged and the rest are still
	 * called.
	 */
	protected void fireActivateHyperLink(Link link, EventObject e) {
		for (SimpleHyperlinkListener listener : hyperlinkListeners) {
			try {
				listener.activateHyperLink(link, e);
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}
	}

	public void addTextModifiedListener(TextModifiedListener listener) {
		textModifiedListeners.add(listener);
	}

	public void removeTextModifiedListener(TextModifiedListener listener) {
		textModifiedListeners.remove(listener);
	}

	/**
	 * Called from the document listener on every tracked change, possibly several times for one
	 * edit.
	 */
	protected void fireTextModified() {
		for (TextModifiedListener listener : textModifiedListeners) {
			try {
				listener.textModified();
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Key listeners are attached to the inner text pane, because the panel itself does not receive
	 * the typing.
	 */
	@Override
	synchronized public void addKeyListener(KeyListener listener) {
		textPane.addKeyListener(listener);
	}

	@Override
	synchronized public void removeKeyListener(KeyListener listener) {
		textPane.removeKeyListener(listener);
	}

	protected static Logger	logger	= Logger.getLogger(SimpleHtmlEditor.class.getName());

	/**
	 * Returns the last space-separated word in the element from its start up to pos, trimmed.
	 * Line-break elements marked "CR" are replaced by their parent first.
	 */
	private String getStringBefore(Element element, int pos) throws BadLocationException {
		Object crAttribute = element.getAttributes().getAttribute("CR");
		if (crAttribute != null) {
			element = element.getParentElement();
			if (element == null) {
				return null;
			}
		}
		int start = element.getStartOffset();
		// Returns null when fewer than two characters precede pos in the element, so a
		// one-character word is ignored.
		if (pos - 1 <= start) {
			return null;
		}
		String s = htmlDocument.getText(start, pos - start);
		// With no space, lastIndexOf gives -1 and from becomes 0, so the whole run is returned.
		// With start 0, pos 8 and text "see alex", from is 4 and the result is "alex".
		int from = s.lastIndexOf(' ') + 1;
		if (from <= 0) {
			from = 0;
		}
		// Text ending in a space leaves no word, so null is returned.
		if (from >= s.length()) {
			return null;
		}
		String part = s.substring(from);
		part = part.trim();
		return part;
	}

	/**
	 * Plain text from pos to the enclosing paragraph's end, which includes the paragraph's
	 * trailing newline. Returns null for "CR" elements or when pos is at or past the end.
	 */
	private String getStringAfter(Element element, int pos) throws Exception {
		Object crAttribute = element.getAttributes().getAttribute("CR");
		if (crAttribute != null) {
			return null;
		}
		Element impliedElement = getImpliedParagraphElement(element);
		int end = impliedElement.getEndOffset();
		if (pos >= end) {
			return null;
		}
		return htmlDocument.getText(pos, end - pos);
	}

	/**
	 * Reads plain text from start to end, clamped to both the paragraph end and the document
	 * length. Returns null for "CR" elements or an empty range.
	 */
	private String getString(Element element, int start, int end) throws Exception {
		Object crAttribute = element.getAttributes().getAttribute("CR");
		if (crAttribute != null) {
			return null;
		}
		Element impliedElement = getImpliedParagraphElement(element);
		end = Math.min(end, impliedElement.getEndOffset());
		end = Math.min(end, htmlDocument.getLength());
		if (start >= end) {
			return null;
		}
		return htmlDocument.getText(start, end - start);
	}

	/**
	 * Same bounds as getStringAfter, but returns the HTML of the paragraph's tail as produced by
	 * getHtmlOfElement.
	 */
	private String getHtmlAfter(Element element, int pos) throws Exception {
		Object crAttribute = element.getAttributes().getAttribute("CR");
		if (crAttribute != null) {
			return null;
		}
		Element impliedElement = getImpliedParagraphElement(element);
		int end = impliedElement.getEndOffset();
		if (pos >= end) {
			return null;
		}
		return getHtmlOfElement(impliedElement, pos, end);
	}

	/**
	 * Walks up the element tree recursively to the nearest ancestor named LI, including the
	 * element itself. Returns null once past the root.
	 */
	private Element findParentLiElement(Element element) {
		if (element == null) {
			return null;
		}
		Object name = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
		if (name.equals(HTML.Tag.LI)) {
			return element;
		}
		return findParentLiElement(element.getParentElement());
	}

	/**
	 * An HTMLDocument anchor run carries an HTML.Tag.A key whose value is an AttributeSet holding
	 * HREF. Empty elements, non-anchor runs and anchors without an href all yield null. The link
	 * text is the element's trimmed text.
	 */
	private Link getLink(Element element) throws Exception {
		int start = element.getStartOffset();
		int end = Math.min(element.getEndOffset(), htmlDocument.getLength());
		if (start >= end) {
			return null;
		}
		String text = getString(element, element.getStartOffset(), end);
		if (text == null) {
			return null;
		}
		text = text.trim();
		Object attr = element.getAttributes().getAttribute(HTML.Tag.A);
		if (!(attr instanceof AttributeSet)) {
			return null;
		}
		String url = (String) ((AttributeSet) attr).getAttribute(HTML.Attribute.HREF);
		if (url == null) {
			return null;
		}
		return new Link(url, text);
	}

	/**
	 * Returns the nearest IMPLIED or P ancestor, including the element itself, or null when none
	 * exists.
	 */
	private Element getImpliedParagraphElement(Element element) throws Exception {
		while (element != null) {
			Object oNameOfElement = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
			if (HTML.Tag.IMPLIED.equals(oNameOfElement) || HTML.Tag.P.equals(oNameOfElement)) {
				break;
			}
			element = element.getParentElement();
		}
		return element;
	}

	private String getHtmlOfElement(Element element) throws Exception {
		int start = element.getStartOffset();
		int end = element.getEndOffset();
		return getHtmlOfElement(element, start, end);
	}

	/**
	 * The range length is only the StringWriter's initial capacity. The returned string is
	 * whatever ElementWriter writes for that range.
	 */
	private String getHtmlOfElement(Element element, int start, int end) throws Exception {
		StringWriter sw = new StringWriter(end - start);
		ElementWriter ew = new ElementWriter(sw, element, start, end);
		ew.write();
		return sw.toString();
	}

	/**
	 * Renders the path from the root down to the element, one line per level, with each element's
	 * name and attributes.
	 */
	private String elementPathToString(Element element) {
		if (element == null) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer();
		Element parent = element.getParentElement();
		if (parent != null) {
			sb.append(elementPathToString(parent) + "\n");
		}
		sb.append(" -> ");
		sb.append(element.toString());
		sb.append("[" + element.getName() + "]");
		AttributeSet attributes = element.getAttributes();
		sb.append(attributesToString(attributes));
		return sb.toString();
	}

	/**
	 * Each attribute is written as {(key class)key:(value class)value}.
	 */
	private String attributesToString(AttributeSet attributes) {
		StringBuffer sb = new StringBuffer();
		for (Enumeration<?> attributeNames = attributes.getAttributeNames(); attributeNames.hasMoreElements();) {
			Object attrName = attributeNames.nextElement();
			Object attr = attributes.getAttribute(attrName);
			sb.append(" {("+attrName.getClass().getName()+")"+attrName + ":" + "(" + attr.getClass().getName() + ")" + attr + "}");
		}
		return sb.toString();
	}

	// // //
	// Action handling

	private class KeyAdapter extends java.awt.event.KeyAdapter {
		/**
		 * Key events are forwarded to the editor's handlers, and any exception they throw is
		 * logged and kept out of the event dispatch.
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			try {
				SimpleHtmlEditor.this.keyPressed(e);
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {
			try {
				SimpleHtmlEditor.this.keyReleased(e);
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
			try {
				SimpleHtmlEditor.this.keyTyped(e);
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Forwards clicks to SimpleHtmlEditor.mouseClicked and logs any exception.
	 */
	private class MouseAdapter extends java.awt.event.MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			try {
				SimpleHtmlEditor.this.mouseClicked(e);
			}
			catch (Exception ex) {
				logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			}
		}
	}

	// // //
	// Other

	private void startNewDocument() {		
			// Tracking is off while the document is replaced and restored in finally.
			modifiedCheckActive = false;
			try {
				textPane.getDocument();
				// HTMLEditorKit.createDefaultDocument returns an HTMLDocument set up with the
				// kit's style sheet, hence the cast.
				htmlDocument = (HTMLDocument)editorKit.createDefaultDocument();
				textPane.setDocument(htmlDocument);
				
				// Makes the HTML reader ignore a charset given in a meta tag, so loading such
				// content does not abort with a changed-charset exception.
				htmlDocument.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		        	// Unknown tags are not kept in the document model.
		        	htmlDocument.setPreservesUnknownTags( false );
			}
			finally {
				modifiedCheckActive = true;
			}
		}
		
		/**
		 * Re-parses the pane's own current HTML, so direct element edits are rebuilt from markup.
		 * The caret position is kept where possible.
		 */
		private void refreshAfterAction() {			
		 int pos = textPane.getCaretPosition();		 
		 String text = textPane.getText();		
		 refreshAfterAction(pos, text);
	}
	
	private void refreshAfterAction(int pos, String text) {
		modifiedCheckActive = false;
		// The reload would otherwise count as an edit. The prior modified value is restored in
		// finally even if setting the caret fails.
		boolean wasModified = modified;
		try {
			textPane.setText(text);
			textPane.validate();
			// The re-parsed document may be shorter, so the caret is clamped. For example, a caret
			// at 120 in a 100-character document goes to 100.
			pos = Math.min(pos, htmlDocument.getLength());
			textPane.setCaretPosition(pos);
		}
		catch (IllegalArgumentException ex) {
			logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
			return;
		}
		finally {
			modified = wasModified;
			modifiedCheckActive = true;
		}
	}
	

	/**
	 * Every command button reads the element at the caret and calls the matching editor method,
	 * logging any exception. Icons are loaded as resources relative to this class's package.
	 */
	protected class Toolbar extends JToolBar {
		
		JButton indentLeftButton;
		JButton indentRightButton;
		JButton numberListButton;
		JButton intellisenseButton;
		JButton editHyperlinkButton;
		JButton activateHyperlinkButton;
		JButton saveButton = new JButton();
		
		JButton boldTextButton;
		JButton italicTextButton;
		JButton underlineTextButton;
		JButton resetWeightButton;
		JButton copyButton;
		JButton pasteButton;
		JButton cutButton;
		JButton horizontalLineButton;
		
		JButton undoButton;
		JButton redoButton;
	
		
		public Toolbar() {
			super("SimpleHtmlEditorToolbar");	

			saveButton.setIcon(new ImageIcon(this.getClass().getResource("icons/save.png")));
			saveButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {					
					try {
						// Without a SaveActionHandler the button does nothing.
						if (saveActionHandler != null) {
							saveActionHandler.saveAction();
						}
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(saveButton);
			
			
			indentLeftButton = new JButton();
			indentLeftButton.setIcon(new ImageIcon(this.getClass().getResource("icons/decindent.png")));
			indentLeftButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
				
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						indentLeft(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(indentLeftButton);

			indentRightButton = new JButton();
			indentRightButton.setIcon(new ImageIcon(this.getClass().getResource("icons/incindent.png")));
			indentRightButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {					
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						indentRight(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(indentRightButton);

			numberListButton = new JButton();
			numberListButton.setIcon(new ImageIcon(this.getClass().getResource("icons/numberlist.png")));
			numberListButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {					
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						numberList(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(numberListButton);

			intellisenseButton = new JButton();
			intellisenseButton.setIcon(new ImageIcon(this.getClass().getResource("icons/find.png")));
			intellisenseButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {
						intellisense();
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(intellisenseButton);

			
			editHyperlinkButton = new JButton();
			editHyperlinkButton.setIcon(new ImageIcon(this.getClass().getResource("icons/unlink.png")));
			editHyperlinkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						editLink(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(editHyperlinkButton);
			
			activateHyperlinkButton = new JButton();
			activateHyperlinkButton.setIcon(new ImageIcon(this.getClass().getResource("icons/link.png")));
			activateHyperlinkButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {
						int pos = textPane.getCaretPosition();
						activateHyperlinkAt(pos, e);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(activateHyperlinkButton);
			
			boldTextButton = new JButton();
			boldTextButton.setIcon(new ImageIcon(this.getClass().getResource("icons/bold.png")));
			boldTextButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
								
					try {						
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						addStyleToText(element, HTML.Tag.B);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}					
				}
			});
			add(boldTextButton);
			
			italicTextButton = new JButton();
			italicTextButton.setIcon(new ImageIcon(this.getClass().getResource("icons/italic.png")));
			italicTextButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						addStyleToText(element, HTML.Tag.I);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(italicTextButton);
			
			underlineTextButton = new JButton();
			underlineTextButton.setIcon(new ImageIcon(this.getClass().getResource("icons/underline.png")));
			underlineTextButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						addStyleToText(element, HTML.Tag.U);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(underlineTextButton);
			
			resetWeightButton = new JButton();
			resetWeightButton.setIcon(new ImageIcon(this.getClass().getResource("icons/removeformat.png")));
			resetWeightButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					
					try {
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						resetWeight(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(resetWeightButton);
			
			// Copy, paste and cut use the pane's clipboard support. They do not record an undo
			// snapshot; the next key release does.
			copyButton = new JButton();			
			copyButton.setIcon(new ImageIcon(this.getClass().getResource("icons/copy.png")));
			copyButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
				    textPane.copy();
				}
			});
			add(copyButton);
			
			pasteButton = new JButton();
			pasteButton.setIcon(new ImageIcon(this.getClass().getResource("icons/paste.png")));
			pasteButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {
						textPane.paste();
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(pasteButton);
			
			cutButton = new JButton();
			cutButton.setIcon(new ImageIcon(this.getClass().getResource("icons/cut.png")));
			cutButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {
						textPane.cut();
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(cutButton);
			
			horizontalLineButton = new JButton();
			horizontalLineButton.setIcon(new ImageIcon(this.getClass().getResource("icons/horizontalline.png")));
			horizontalLineButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {						
						int pos = textPane.getCaretPosition();
						Element element = htmlDocument.getCharacterElement(pos);
						horizontalLine(element);
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(horizontalLineButton);
			
			// Toolbar undo/redo move listPos directly. Clicks never call undoStack, so history
			// only grows on key releases.
			undoButton = new JButton();
			undoButton.setIcon(new ImageIcon(this.getClass().getResource("icons/undo.png")));
			undoButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {						
						undo();
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(undoButton);
			
			redoButton = new JButton();
			redoButton.setIcon(new ImageIcon(this.getClass().getResource("icons/redo.png")));
			redoButton.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent e) {
					try {						
						redo();
					}
					catch (Exception ex) {
						logger.log(Level.SEVERE, "Exception: " + ex.getMessage(), ex);
					}
				}
			});
			add(redoButton);
		
		
		}
	}

	// // //
	// Main

	public static void main(String[] args) throws Exception {

		// Demo: a frame showing nested lists, a link and bold text, with listeners that print
		// activated links.
		JFrame frm = new JFrame("SimpleHtmlEditor");
		Container cp = frm.getContentPane();
		frm.setLayout(new BorderLayout());
		final SimpleHtmlEditor editor = new SimpleHtmlEditor();
		String html = "this is a test, a simple text paragraph<ul>" + "  <li>first item</li>" + "  <li>second item and <a href=\"http://www.demo.example/\">some hyperlink</a></li>" + "  <ul>" + "    <li>2nd item - one</li>" + "    <li>2nd item - two</li>" + "  </ul>" + "  <li><b>third item</b></li>" + "</ul>and some more text below <b>and some more text beside</b>";
		editor.setHtml(html);
		cp.add(editor, BorderLayout.CENTER);
		frm.setSize(600, 600);
		frm.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frm.setVisible(true);
		editor.addHyperlinkListener(new SimpleHyperlinkListener() {
			public void activateHyperLink(Link link, EventObject e) {
				System.out.println("clicked on hyperlink " + link + "; event " + e);
			}
		});
		// The demo linker resolves only "alex", case-insensitively, and has no link when no word
		// is given.
		editor.setIntellisenseLinker(new IntellisenseLinker() {

			public Link getLinkUrlForString(String s) {
				if (s.equalsIgnoreCase("alex")) {
					return new Link("urn:person:alex", "Alex Beispiel");
				}
				return null;
			}

			public Link getLinkUrlNoStringGiven() {
				return null;
			}
		});
		// Added after the frame is already visible, so the toolbar appears above the editor once
		// the layout is redone.
		editor.addToolbar();
	}

}
