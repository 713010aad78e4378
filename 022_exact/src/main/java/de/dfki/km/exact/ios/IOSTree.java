/*
 * Builds a Swing tree model over an RDF hierarchy stored in an IOSTripleStore, following one
 * predicate either from object to subject (children are subjects when mChildIsLeft is true) or
 * from subject to object. Nodes get their children lazily: getChild, getChildCount and
 * getIndexOfChild go through asNode, which calls extend for any node whose URI is not yet in
 * mNodeSet. addPath instead inserts a store path below the root, reusing nodes by URI. Nodes
 * registered that way are not extended by asNode; extendIfNecessary fills such a node only while
 * it has no children. Display text comes from getLabel.
 */
package de.dfki.km.exact.ios;

import de.dfki.km.exact.web.QNames;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.tree.DefaultTreeModel;

import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDFS;

public class IOSTree extends DefaultTreeModel
{
	/**
	 * Label predicates tried in array order by getLabel; the first one with a value wins.
	 */
	private URI[] mLabels;

	private URI mPredicate;

	/**
	 * When true, children of node N are the subjects of triples (child, mPredicate, N), as with
	 * rdfs:subClassOf; when false, they are the objects of (N, mPredicate, child).
	 */
	private boolean mChildIsLeft;

	private IOSTripleStore mTripleStore;

	private LUTripleIndexSearcher mIndexSearcher;

	/**
	 * Maps a URI string to its node; it holds nodes that were extended or inserted by addPath, and
	 * membership is what stops asNode from extending a node again.
	 */
	private HashMap<String, IOSNode> mNodeSet;

	protected QNames mQNames;

	private static Logger sLogger = Logger.getLogger(IOSTree.class.getName());

	private static final long serialVersionUID = -8669654389631364670L;

	public IOSTree(IOSTripleStore store, LUTripleIndexSearcher indexSearcher)
	{
		this(true, RDFS.SUBCLASSOF, new URI[]
		{ RDFS.LABEL }, store, indexSearcher);
	}

	public IOSTree(boolean childIsLeft, URI predicate, IOSTripleStore store, LUTripleIndexSearcher indexSearcher)
	{
		this(childIsLeft, predicate, new URI[]
		{ RDFS.LABEL }, store, indexSearcher);
	}

	public IOSTree(boolean childIsLeft, URI predicate, URI[] labels, IOSTripleStore store, LUTripleIndexSearcher indexSearcher)
	{
		// The root is a placeholder node that is not in mNodeSet, so the first model call on it
		// extends it using its placeholder URI; mQNames stays null until setQNames is called.
		super(new IOSNode("Root", "http://www.ontology-host.example/ontology/default"));
		mTripleStore = store;
		mChildIsLeft = childIsLeft;
		mPredicate = predicate;
		mNodeSet = new HashMap<String, IOSNode>();
		mLabels = labels;
	}

	public void setBaseValues(String mPredicate, boolean mChildIsLeft)
	{
		// Only later expansions use the new predicate and direction; nodes already built keep
		// their children.
		this.mPredicate = new URIImpl(mPredicate);
		this.mChildIsLeft = mChildIsLeft;
	}

	public void setQNames(QNames mQNames)
	{
		this.mQNames = mQNames;
	}

	@Override
	public Object getChild(Object parent, int index)
	{
		return asNode(parent).getChildAt(index);
	}

	private IOSNode asNode(Object object)
	{
		// Callers must pass IOSNode instances, or the cast throws ClassCastException.
		IOSNode toReturn = (IOSNode) object;
		if (!mNodeSet.keySet().contains(toReturn.getURI()))
			extend(toReturn);
		return toReturn;
	}

	@Override
	public int getChildCount(Object parent)
	{
		return asNode(parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		// Both parent and child go through asNode, so asking for an index can also expand the
		// child.
		return asNode(parent).getIndex(asNode(child));
	}

	public IOSNode getRootNode()
	{
		return (IOSNode) getRoot();
	}

	public final IOSNode addPath(String concept) throws Exception
	{
		// The store returns the concept first and its ancestors after it, which the list overload
		// reverses.
		return addPath(mTripleStore.getPathToRoot(concept, mPredicate));
	}

	public final IOSNode addPath(List<Value> val)
	{
		IOSNode child = null;
		IOSNode prev = getRootNode();
		// Reverses the caller's list in place. For a path [C, B, A] with A topmost, it walks A, B,
		// C, yielding root→A→B→C, and returns C; an empty list returns null.
		Collections.reverse(val);
		for (Value v : val)
		{
			if (mNodeSet.containsKey(v.toString()))
			{
				child = mNodeSet.get(v.toString());
			}
			else
			{
				child = new IOSNode(getLabel(mTripleStore.createUriByString(v.toString())), v.toString());
				mNodeSet.put(child.getURI(), child);
			}
			// The check keeps paths that share a prefix from adding the same child twice under one
			// parent.
			if (!prev.isNodeChild(child))
				prev.add(child);
			prev = child;
		}
		return child;
	}

	/** Falls noch nicht geschehen, den Knoten <code>concept</code> mit Kindern auffuellen */
	public void extendIfNecessary(String concept)
	{
		IOSNode node = mNodeSet.get(concept);
		if ((node != null) && (0 == node.getChildCount()))
			extend(node);
	}

	public final IOSNode getNode(String node)
	{
		return mNodeSet.get(node);
	}

	public final void setRoots()
	{
		try
		{
			IOSNode root = getRootNode();
			List<Value> values = mTripleStore.getRoots(mChildIsLeft, mPredicate);
			for (Value value : values)
			{
				// Root children are not put in mNodeSet, so each is expanded the first time the
				// view asks for its children; an exception stops the loop but keeps nodes already
				// added.
				IOSNode toAdd = new IOSNode(getLabel(mTripleStore.createUriByString(value.toString())), value.toString());
				root.add(toAdd);
			}
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
	}

	/** fügt alle Wurzelelemente zum Baum hinzu, die in concepts enthalten sind */
	public final void setRoots(Set<String> concepts)
	{
		IOSNode root = getRootNode();
		try
		{
			for (String c : concepts)
				root.add(new IOSNode(getLabel(mTripleStore.createUriByString(c)), c));
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
	}

	public final void setRoot(String concept)
	{
		IOSNode root = getRootNode();
		try
		{
			root.add(new IOSNode(getLabel(mTripleStore.createUriByString(concept)), concept));
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
	}

	private final void extend(IOSNode node)
	{
		try
		{
			// The node is registered before querying, so a failed query still marks it as extended
			// and asNode will not retry it.
			mNodeSet.put(node.getURI(), node);
			if (mChildIsLeft)
			{
				List<Resource> values = mTripleStore.getSubjects(mPredicate, mTripleStore.createUriByString(node.getURI()));
				for (Resource resource : values)
					node.add(new IOSNode(getLabel(mTripleStore.createUriByString(resource.toString())), resource.toString()));
			}
			else
			{
				List<Value> values = mTripleStore.getObjects(mTripleStore.createUriByString(node.getURI()), mPredicate);
				for (Value value : values)
					node.add(new IOSNode(getLabel(mTripleStore.createUriByString(value.toString())), value.toString()));
			}
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
	}

	public String getLabel(URI resource)
	{
		try
		{
			for (URI label : mLabels)
			{
				// With labels {NON_ENGLISH, PREFERRED_NAME}, a resource that has both gets its
				// non-English label.
				Value v = mTripleStore.getFirstObject(resource, label);
				if (v != null)
					return v.stringValue();
			}
			// Falls back to a QName and then to the raw URI string, which is also returned when
			// the store throws.
			if (mQNames != null)
				return mQNames.getQName(resource.toString(), true);
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
		return resource.toString();
	}

	public IOSTree getBaseInstance()
	{
		// The copy shares the store and settings but starts with an empty node set and no QNames.
		return new IOSTree(mChildIsLeft, mPredicate, mLabels, mTripleStore, mIndexSearcher);
	}

	public final Set<URI> getSubTree(String resource, int depth) throws Exception
	{
		return mTripleStore.getSubTree(mTripleStore.createUriByString(resource), mPredicate, depth, mChildIsLeft);
	}

	public final Set<String> getSubTreeAsStringSet(String resource, int depth) throws Exception
	{
		Set<URI> temp = getSubTree(resource, depth);
		Set<String> toReturn = new HashSet<String>();
		for (URI c : temp)
			toReturn.add(c.toString());

		return toReturn;
	}
}
