package de.dfki.km.exact.ios;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.web.QNames;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleResult;
import de.dfki.km.explanation.util.jicon.JIconMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class IOSPanel extends JPanel implements TreeSelectionListener, KeyListener, ActionListener, MouseListener, AncestorListener, FocusListener
{
	private static Logger sLogger = Logger.getLogger(IOSPanel.class.getName());
	
	/** Standard. */
	private static final long serialVersionUID = 1L;
	/** Default level of depth. */
	private int mDefaultDepth;
	/** Contains the last query to the tree. */
	private String mPreviousQuery;
	/** Interactive purpose experts tree. */
	private JTree mTree;
	/** List containing search hits. */
	private JList mFuzzyList;
	/** Acts as model of mTree. */
	private IOSTree mTreeModel;
	/** Temporary model of mTree. */
	private IOSTree mTempTreeModel;
	/** Panel to put all main funtional items in it. */
	private JPanel mOptionPanel;
	/** Textfield for search terms. */
	private JTextField mSearchField;
	/** Renderer for tree entries. */
	private IOSRenderer mRenderer;
	/** Searcher instance. */
	private LUTripleIndexSearcher mIndexSearcher;
	/** Button to deselect all selections on the tree. */
	private JButton mDeselectButton;
	/** ComboBox to select a default depth for instances. */
	private JComboBox mDepthSelectionBox;
	/** Combobox to select all transitive properties which helps navigation along the specific tree. */
	private JComboBox mPropertieSelectionBox;
	/** Popup instance which contains a fuzzy search result list. */
	private Popup mPopup;
	/** Array of all properties selectable for the representing tree. */
	private String[] mRelations;
	/** Array of selectable properties; true = child relation, false = parent relation. */
	private Boolean[] mChilds;
	/** QName entity to get shorten labels used as tree entries. */
	private QNames mQNames;
	
	
	public IOSPanel(IOSTree aTreeModel, LUTripleIndexSearcher aIndexSearcher, QNames aQNames, String[] aRelations, Boolean[] aChilds, JIconMap aIconMap) throws Exception
	{
		try
		{
			// A failing look-and-feel setup is only logged, and the panel is built with whatever
			// look and feel is current.
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		}
		catch (Exception e)
		{
			EULogger.warn(getClass(), e);
		}
		
		mRelations = aRelations;
		mQNames = aQNames;
		mChilds = aChilds;
		
		mDefaultDepth = 0;
		mPreviousQuery = "";
		
		// The combo box shows shortened QNames, while mRelations keeps the full values used to
		// configure the tree model.
		String[] Relations = new String[mRelations.length];
		for (int i = 0; i < mRelations.length; i++)
			Relations[i] = mQNames.getQName(mRelations[i], true);
			
		mDeselectButton = new JButton("Deselect");
		mDeselectButton.addActionListener(this);
		mDeselectButton.setToolTipText("Deselect all concepts");
		
		mDepthSelectionBox = new JComboBox(new Integer[] {0, 1, 2, 3});
		mDepthSelectionBox.addActionListener(this);
		mDepthSelectionBox.setToolTipText("Depth of selected sub concepts");
		
		mPropertieSelectionBox = new JComboBox(Relations);
		mPropertieSelectionBox.addActionListener(this);
		mPropertieSelectionBox.setToolTipText("Transitive property to use");
		
		// The base tree is build once including all needed entries
		mTreeModel = aTreeModel;
		mIndexSearcher = aIndexSearcher;
		
		mRenderer = new IOSRenderer(aIconMap);
		
		mTree = new JTree(mTreeModel);
		mTree.setCellRenderer(mRenderer);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.addTreeSelectionListener(this);
		
		mOptionPanel = new JPanel(new GridBagLayout());
		
		mSearchField = new JTextField(30);
		mSearchField.addKeyListener(this);
		mSearchField.addAncestorListener(this);
		mSearchField.addFocusListener(this);
		
		mFuzzyList = new JList();
		mFuzzyList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mFuzzyList.setBorder(BorderFactory.createLineBorder(Color.black));
		mFuzzyList.addMouseListener(this);
		
		ToolTipManager.sharedInstance().registerComponent(mTree);
		
		// Adds all components correctly to this panel
		build();
		
		this.mTree.setBackground(Color.white);
		this.setBackground(Color.white);
	}
	
	public void setQNames(QNames aQNames)
	{
		mTreeModel.setQNames(aQNames);
		mRenderer.setQNames(aQNames);
	}
	
	private final void build()
	{
		// Consolidates all JComponents of this framework in correct order.
		this.setLayout(new BorderLayout());
		
		mTree.setRowHeight(25);
		JScrollPane treeView = new JScrollPane(mTree);
		add(treeView, BorderLayout.CENTER);
		
		mOptionPanel.setLayout(new BorderLayout());
		JPanel selectionPanel = new JPanel();
		selectionPanel.add(mPropertieSelectionBox);
		selectionPanel.add(mDepthSelectionBox);
		selectionPanel.add(mDeselectButton);
		mOptionPanel.add(mSearchField, BorderLayout.CENTER);
		mOptionPanel.add(selectionPanel, BorderLayout.EAST);
		
		add(mOptionPanel, BorderLayout.SOUTH);
		
		this.mTree.setBackground(Color.white);
		this.mRenderer.iosBGColor = Color.white;
	}
	
	/**
	 * Adapts mFuzzyList according to current query (term aTerm)
	 * @param aTerm
	 */
	private final void adaptList(String aTerm)
	{
		try
		{
			// Terms of up to two characters are not searched; they empty the hit list and close
			// the popup instead, so "ab" shows nothing while "abc" queries the index for up to 10
			// fuzzy hits.
			if (!aTerm.equals("") && aTerm.length() > 2)
			{
				// Any existing popup is hidden first because PopupFactory popups are not reused; a
				// new one is created on each query and would otherwise stack.
				hidePopup();
				
				List<LUTripleResult> concepts = mIndexSearcher.getFuzzyObjectTriples(true, 10, aTerm.toLowerCase());
				
				mFuzzyList.setModel(getComboBoxModel(concepts));
				mPreviousQuery = aTerm;
				
				Point popupLocation = new Point();
				int iCaretPosition = mSearchField.getCaretPosition();
				// getLocationOnScreen throws if the field is not showing; that exception, like one
				// from the searcher, is caught below and only logged, leaving the popup closed.
				Rectangle caretCoordinates = mSearchField.modelToView(iCaretPosition);
				popupLocation.x = mSearchField.getLocationOnScreen().x;
				// The popup is placed directly below the caret line: the field's screen y plus the
				// caret rectangle's bottom edge, e.g. field at y=500 with caret y=4 and height 16
				// gives y=520.
				popupLocation.y = mSearchField.getLocationOnScreen().y + (caretCoordinates.y + caretCoordinates.height);
				
				mPopup = PopupFactory.getSharedInstance().getPopup(mSearchField, mFuzzyList, popupLocation.x, popupLocation.y);
				
				mPopup.show();
			}
			else
			{
				mFuzzyList.setModel(new DefaultListModel());
				mPreviousQuery = aTerm;
				this.hidePopup();
			}
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
	}
	
	/**
	 * Expands mTree with the query term in aTerm.
	 * @param aTerm
	 */
	private final void adaptTree(String aTerm)
	{
		// When the new term is longer than 2 the tree is newly generated else the tree's original model (mTreeModel) is set as model
		if (!aTerm.equals("") && aTerm.length() > 2)
		{
			try
			{
				// The model is detached before rebuilding so that the tree does not render or fire
				// selection events against a model that is being changed.
				this.mTree.invalidate();
				this.mTree.clearSelection();
				this.mTree.setModel(null);
				
				// Search in the lucene index according the new term (aTerm)
				List<LUTripleResult> concepts = mIndexSearcher.extendObjectTriples(aTerm.toLowerCase(), 10);
				
				// Generating the new tree properly and shows the good paths in the JTree
				mTempTreeModel = mTreeModel.getBaseInstance();
				// All paths are added before any node is extended, so extendIfNecessary sees every
				// hit already present in the tree.
				for (LUTripleResult result : concepts)
					mTempTreeModel.addPath(result.getConcept());
				
				for (LUTripleResult result : concepts)
				{
					// Extends the nodes of the found concepts where necessary.
					mTempTreeModel.extendIfNecessary(result.getConcept());
				}
				
				mTree.setModel(mTempTreeModel);
				
				// Building the TreePaths and expands all of them.
				for (LUTripleResult result : concepts)
				{
					IOSNode node = mTempTreeModel.getNode(result.getConcept());
					// The hit's literal replaces the node label, and every node on the path is
					// then formatted against the term, so ancestors of a hit are formatted as
					// well.
					node.setLabel(result.getLiteral());
					
					TreeNode[] Nodes = node.getPath();
					Object[] Objects = new Object[Nodes.length];

					for (int i = 0; i < Nodes.length; i++)
					{
						(((IOSNode) Nodes[i])).formatLabel(aTerm);
						Objects[i] = Nodes[i];
					}
					
					TreePath path = new TreePath(Objects);
					// Expanding the parent path makes the hit itself visible without expanding the
					// hit's own children.
					this.mTree.expandPath(path.getParentPath());
				}
				
				this.mPreviousQuery = aTerm;
				this.mTree.repaint();
			}
			catch (Exception e)
			{
				sLogger.warning(e.getMessage());
			}
		}
		else
		{
			// Standard tree initialization.
			this.mPreviousQuery = aTerm;
			this.mTree.setModel(mTreeModel);
			this.mTree.repaint();
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e)
	{
		// The search field both triggers refreshes on key release and handles navigation keys on
		// key press, so arrow and Enter keys that leave the text unchanged never rebuild the tree
		// because the previous-query check below filters them out.
		if (e.getSource().equals(mSearchField))
		{
			// Extends the temp tree according the new term.
			// Does not alter the standard tree model (use setTermQuery() to set it)
			
			String aText = mSearchField.getText().trim();
			
			if (!aText.equals(""))
			{
				// Removes punctuation and special characters from the search term
				aText = EUString.clean(aText, " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");
			}
			
			// Comparing with mPreviousQuery skips rebuilding when only non-text keys were
			// released; since the cleaned text is compared, typing a removed character such as a
			// comma also causes no refresh.
			if (!mPreviousQuery.equals(aText))
			{
				this.adaptTree(aText);
				this.adaptList(aText);
				
				// Adapts the attribute for the next call of keyPressed&Released-events
				mPreviousQuery = aText;
			}
		}
	}
	
	/**
	 * Returns the template tree model which is actually the underlying ontology from the current framework.
	 * @return mTreeModel
	 */
	public IOSTree getTreeModel()
	{
		return this.mTreeModel;
	}
	
	/**
	 * Extends the tree along the actual ontology with the term given by aTerm
	 * @param aTerm
	 */
	public void setTermQuery(String aTerm)
	{
		// mPreviousQuery is set before adaptTree so that setText below, should it fire key events,
		// is taken as an unchanged query.
		this.mPreviousQuery = aTerm;
		this.adaptTree(aTerm);
		this.mSearchField.setText(aTerm);
	}
	
	public String getTermQuery()
	{
		return this.mPreviousQuery;
	}
	
	/**
	 * Returns a set of all selected items in the current tree
	 * @return Set<String> mSelectedConcepts
	 */
	public Set<String> getSelectedConcepts()
	{
		return this.mRenderer.mSelectedConcepts;
	}
	
	/**
	 *  Sets a set of items as selected in this tree.
	 * @param selectedConcepts
	 */
	public void setSelectedConcepts(Set<String> selectedConcepts)
	{
		// The renderer's set is cleared and refilled rather than replaced, so the set returned by
		// getSelectedConcepts always tracks the current selection.
		this.mRenderer.mSelectedConcepts.clear();
		this.mRenderer.mSelectedConcepts.addAll(selectedConcepts);
		
		this.repaint();
	}
	
	/**
	 * This method deselects all selected items in the current tree which includes the instances of all selected concepts.
	 */
	public void deSelectConcepts()
	{
		this.mRenderer.mSelectedConcepts.clear();
		this.repaint();
	}
	
	/**
	 * Transforms a List of aQueryResult objects to a DefaultListModelfor mFuzzyList
	 * @param aQueryResults
	 * @return DefaultListModel
	 */
	private final ListModel getComboBoxModel(List<LUTripleResult> aQueryResults)
	{
		DefaultListModel toReturn = new DefaultListModel();
		for (LUTripleResult result : aQueryResults)
			toReturn.addElement(result);
			
		return toReturn;
	}
	
	/**
	 * Method to be used to invoke SelectingEvent manually.
	 */
	public void useSelectedItem()
	{
		int Index = mFuzzyList.getSelectedIndex();
		
		if (Index >= 0)
		{
			LUTripleResult selectedItem = (LUTripleResult) mFuzzyList.getModel().getElementAt(Index);
			String aText = EUString.clean(selectedItem.getLiteral(), " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");
			
			// A hit whose cleaned literal equals the current query leaves the field and tree
			// untouched.
			if (!mPreviousQuery.equals(aText))
			{
				this.mSearchField.setText(aText);
				this.mSearchField.repaint();
				// Only the tree is refreshed here; the hit list is left as it was because the
				// popup is being closed by the caller.
				this.adaptTree(aText);
				
				// Adapts the attribute for the next call of keyPressed&Released-events
				mPreviousQuery = aText;
			}
		}
	}
	
	/**
	 *  Used to manage selection of tree entries.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
		if (e.getSource() instanceof JTree)
		{
			IOSRenderer iosRenderer = (IOSRenderer) mTree.getCellRenderer();
			TreePath treePath = mTree.getSelectionPath();
			
			if (treePath != null)
			{
				Object o = treePath.getLastPathComponent();
				
				if (o instanceof IOSNode)
				{
					IOSNode node = (IOSNode) o;
					String resource = node.getURI();
					
					try
					{
						// Collects the subtree of the selected concept up to the default depth
						Set<String> subTree = mTreeModel.getSubTreeAsStringSet(resource, mDefaultDepth);
						
						// Clicking a selected concept removes only that concept; its subtree
						// entries added earlier stay selected.
						if (iosRenderer.mSelectedConcepts.contains(resource))
						{
							iosRenderer.mSelectedConcepts.remove(resource);
						}
						else
						{
							iosRenderer.mSelectedConcepts.add(resource);
							for (String subRes : subTree)
								iosRenderer.mSelectedConcepts.add(subRes);
						}
						
						// Resets the tree selection so the same entry can be toggled again.
						mTree.setSelectionPath(null);
					}
					catch (Exception e1)
					{
						sLogger.warning(e1.getMessage());
					}
				}
			}
		}
		
		if (e.getSource() instanceof JCheckBoxMenuItem)
		{
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
			item.setSelected(true);
		}
		
		this.mTree.repaint();
	}
	
	@Override
	public void keyTyped(KeyEvent e) {}
	
	/**
	 * To navigate along the search hits in mFuzzyList after entering some query to mTree.
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			hidePopup();
			
		else if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			hidePopup();
			useSelectedItem();
		}
		else if (e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			int iSelectedIndex = mFuzzyList.getSelectedIndex();
			
			// With no hit selected, Down starts at the first hit and Up at the last; on an empty
			// list Up asks for index -1, which clears the selection.
			if (iSelectedIndex == -1)
			{
				mFuzzyList.setSelectedIndex(0);
			}
			else
			{
				// Selection stops at the list ends instead of wrapping around.
				if (iSelectedIndex == (mFuzzyList.getModel().getSize() - 1))
					// end of list has been reached
					return;
					
				// just increment selection
				mFuzzyList.setSelectedIndex(iSelectedIndex + 1);
			}
		}
		
		else if (e.getKeyCode() == KeyEvent.VK_UP)
		{
			int iSelectedIndex = mFuzzyList.getSelectedIndex();
			
			if (iSelectedIndex == -1)
			{
				mFuzzyList.setSelectedIndex(mFuzzyList.getModel().getSize() - 1);
			}
			else
			{
				if (iSelectedIndex == 0)
					// end of list has been reached
					return;
					
				// just decrement selection
				mFuzzyList.setSelectedIndex(iSelectedIndex - 1);
			}
		}
	}
	
	/**
	 *  Hides the popup instance which contains mFuzzyList, if one exists.
	 */
	protected void hidePopup()
	{
		if (mPopup == null)
			return;
			
		mPopup.hide();
		// Clearing the reference makes repeated hides harmless, since a Popup must not be reused
		// after hide.
		mPopup = null;
	}
	
	/**
	 * @return mTree
	 */
	public JTree getTree()
	{
		return this.mTree;
	}
	
	/**
	 * 
	 * @return mFuzzyList
	 */
	public JList getFuzzyList()
	{
		return this.mFuzzyList;
	}
	
	/**
	 * @return mSearchField
	 */
	public JTextField getSearchField()
	{
		return this.mSearchField;
	}
	
	/**
	 * @return mDeselectButton
	 */
	public JButton getDeselectButton()
	{
		return this.mDeselectButton;
	}
	
	/**
	 * @return mDepthSelectionBox
	 */
	public JComboBox getDepthSelectionBox()
	{
		return this.mDepthSelectionBox;
	}
	
	/**
	 * Used to manage the interaction with mDeselectButton, mDepthSelectionBox and mPropertieSelectionBox
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(mDeselectButton))
		{
			// Calls deselecting method if mDeselectButton has been pressed
			this.deSelectConcepts();
		}
		else if (e.getSource().equals(mDepthSelectionBox))
		{
			// When the combobox is changed the resulting value is used as general depth for further deep selection of instances
			Object o = mDepthSelectionBox.getSelectedItem();
			
			if (o instanceof Integer)
			{
				int depth = (Integer) o;
				// The depth only affects later selections; concepts already selected keep the
				// subtree they were given.
				if (depth != mDefaultDepth)
					mDefaultDepth = depth;
			}
		}
		else if (e.getSource().equals(mPropertieSelectionBox))
		{
			// When the propertie selection is changed all nodes in mTree are reloaded from the actual instance data
			Object o = mPropertieSelectionBox.getSelectedItem();
			
			if (o instanceof String)
			{
				this.mTree.invalidate();
				this.mTree.clearSelection();
				this.mTree.setModel(null);
				
				// Gets the current index to look up the matching relation and child flag
				int index = mPropertieSelectionBox.getSelectedIndex();
				
				mTreeModel.setBaseValues(mRelations[index], mChilds[index]);
				// The tree model is replaced, so callers holding the result of an earlier
				// getTreeModel keep the old model.
				mTreeModel = mTreeModel.getBaseInstance();
				mTreeModel.setRoots();
				this.mTree.setModel(mTreeModel);
				this.mTree.repaint();
				
				// To reset the underlying temp-tree and get a standard unfiltered model
				this.mSearchField.setText("");
			}
		}
		else
		{
			sLogger.info(e.getSource().toString());
		}
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Any press on the hit list applies the selected hit, and then the popup is closed.
		this.useSelectedItem();
		this.hidePopup();
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{}
	
	@Override
	public void mouseExited(MouseEvent e)
	{}
	
	@Override
	public void ancestorAdded(AncestorEvent event) {}

	/**
	 * A moved or removed ancestor would leave the screen-positioned popup floating in place, so it
	 * is hidden.
	 */
	@Override
	public void ancestorMoved(AncestorEvent event)
	{
		// Hide popup if window is moved
		hidePopup();
	}

	@Override
	public void ancestorRemoved(AncestorEvent event)
	{
		hidePopup();
	}

	@Override
	public void focusGained(FocusEvent e) {}
	
	/**
	 * Hides the popup instance if mSearchField loses the focus
	 */
	@Override
	public void focusLost(FocusEvent e)
	{
		hidePopup();
	}
}
