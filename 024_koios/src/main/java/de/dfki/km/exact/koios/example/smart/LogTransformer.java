/*
 * Turns a tree of log entries into RDF statements in an in-memory triple store that is first
 * loaded with two ontology files. The constructor marks the given entry as the root process, adds
 * analyser, verifier and smartFix instances linked by isPartOf, sets up the content filter, and
 * gives text labels to the properties and classes used. transform() wraps the entry in a LogNode
 * and walks the tree depth-first. It creates one typed instance per unfiltered node, labels it
 * from the node's content and links parent to child with a property chosen from both type codes.
 * Nodes and URIs are kept in two maps so getLogNode can go back from a URI string to its node.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.ontology.sesame.EXACT;
import de.dfki.km.exact.ontology.sesame.PROCESS;
import de.dfki.km.exact.ontology.sesame.SMART;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashMap;
import java.util.HashSet;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public class LogTransformer
{
	/**
	 * The entry passed to the constructor; root below is the LogNode that transform() builds
	 * around it, or whatever setRoot stored.
	 */
	private LogEntry			mRoot;
	private EUTripleStore		mTripleStore;

	/**
	 * Both maps are filled only by createInstance, so a filtered node has no entry; transform
	 * relies on that null to skip linking it.
	 */
	private HashMap<LogNode, URI>	forwardMap;
	private HashMap<URI, LogNode>	reverseMap;
	private LogNode				root;

	/**
	 * Vocabulary URIs used as link predicates and instance classes; hasSubNode holds
	 * SMART.hasNode.
	 */
	private URI					hasSubProcess	= EXACT.hasSubProcess;
	private URI					hasSubNode		= SMART.hasNode;
	private URI					hasWarning		= SMART.hasWarning;
	private URI					hasInfo			= SMART.hasInfo;
	private URI					InfoClass		= SMART.InfoNode;
	private URI					WarnClass		= SMART.Warning;
	private URI					NodeClass		= SMART.Node;
	private URI					started			= EXACT.started;

	/**
	 * Set by addMeta; transform() uses instAnalyser as the subject of the started statement, so
	 * addMeta must run before it.
	 */
	private URI					instAnalyser;
	private URI					instVerifier;
	private URI					instSmartFix;

	public LogNode getRoot()
	{
		return this.root;
	}

	public void setRoot( LogNode pRoot )
	{
		this.root = pRoot;
	}

	public LogTransformer( LogEntry pRoot ) throws Exception
	{
		mTripleStore = EUTripleStoreFactory.getMemoryStore();
		mTripleStore.addFile( "resource/example/smartfix/ontology/exact.owl" );
		mTripleStore.addFile( "resource/example/smartfix/ontology/profSmart.owl" );

		forwardMap = new HashMap<LogNode, URI>();
		reverseMap = new HashMap<URI, LogNode>();

		mRoot = pRoot;
		// Forcing type P makes createInstance build a Process for the root and applies the P link
		// rules at the top of the tree; as long as the content is not changed afterwards it does
		// not match the filter, so the root gets a URI.
		mRoot.setType( "P" );
		mRoot.setContent( "Root Process" );

		// These calls need the store created above; setFilter must run before any filter() call,
		// since the set is null until then.
		addMeta();
		setFilter();
		addLabels();
	}

	public void addMeta()
	{
		instAnalyser = mTripleStore.createInstanceOfType( SMART.Analyser );
		instVerifier = mTripleStore.createInstanceOfType( SMART.Verifier );
		instSmartFix = mTripleStore.createInstanceOfType( SMART.SmartFix );

		mTripleStore.addStatement( instSmartFix, RDFS.LABEL, "smartFix instance" );
		mTripleStore.addStatement( instAnalyser, RDFS.LABEL, "analyser instance" );
		mTripleStore.addStatement( instVerifier, RDFS.LABEL, "verifier instance" );

		mTripleStore.addStatement( instAnalyser, EXACT.isPartOf, instSmartFix );
		mTripleStore.addStatement( instVerifier, EXACT.isPartOf, instSmartFix );

	}

	/**
	 * Exact content strings to drop; a match removes the node and its whole subtree from the
	 * output.
	 */
	private HashSet<String>	filter;

	public void setFilter()
	{
		filter = new HashSet<String>();
		filter.add( "Field log" );
	}

	public void addLabels()
	{
		mTripleStore.addStatement( RDF.TYPE, RDFS.LABEL, "type" );
		mTripleStore.addStatement( EXACT.hasSubProcess, RDFS.LABEL, "has subprocess" );
		mTripleStore.addStatement( EXACT.started, RDFS.LABEL, "started" );

		mTripleStore.addStatement( EXACT.isPartOf, RDFS.LABEL, "is part of" );
		mTripleStore.addStatement( EXACT.hasConsequence, RDFS.LABEL, "has consequence" );
		mTripleStore.addStatement( EXACT.hasElement, RDFS.LABEL, "has element" );

		mTripleStore.addStatement( RDFS.SUBCLASSOF, RDFS.LABEL, "is subclass of" );
		
		mTripleStore.addStatement( PROCESS.hasOutput, RDFS.LABEL, "has output" );
		mTripleStore.addStatement( PROCESS.hasInput, RDFS.LABEL, "has input" );
		
		mTripleStore.addStatement( PROCESS.Parameter, RDFS.LABEL, "Parameter" );
		mTripleStore.addStatement( PROCESS.Output, RDFS.LABEL, "Output" );
		mTripleStore.addStatement( PROCESS.Input, RDFS.LABEL, "Input" );

		mTripleStore.addStatement( PROCESS.hasParameter, RDFS.LABEL, "has parameter" );
	}

	/**
	 * Trims the content and checks exact, case-sensitive membership, so ' Field log ' is filtered
	 * but 'field log' is not; content must be non-null.
	 */
	public boolean filter( LogNode pNode )
	{
		String content = pNode.getEntry().getContent().trim();
		if ( filter.contains( content ) )
			return true;
		else
			return false;
	}

	public void transform()
	{
		root = new LogNode( mRoot );
		transform( root );
		// After the recursive pass the root's URI is in forwardMap, and the analyser instance is
		// stated to have started it.
		URI rP = forwardMap.get( root );
		mTripleStore.addStatement( instAnalyser, this.started, rP );
	}

	private void transform( LogNode pLogNode )
	{
		// Returning before createInstance leaves the node unmapped and its children unvisited, so
		// the parent finds null and skips the whole branch.
		if ( filter( pLogNode ) )
			return;

		String type = pLogNode.getEntry().getType();
		URI nodeURI = createInstance( pLogNode );
		for ( LogNode logNodeChild : pLogNode.getChilds() )
		{
			// Each child is transformed before it is linked, so its URI is already in forwardMap
			// when looked up.
			transform( logNodeChild );
			URI childNodeURI = forwardMap.get( logNodeChild );
			if ( childNodeURI == null )
				continue;
			String childType = logNodeChild.getEntry().getType();

			if ( type.equals( "P" ) )
			{
				if ( childType.equals( "P" ) )
					mTripleStore.addStatement( nodeURI, hasSubProcess, childNodeURI );
				else if ( childType.equals( "O" ) )
					mTripleStore.addStatement( nodeURI, PROCESS.hasOutput, childNodeURI );
				else if ( childType.equals( "N" ) )
					mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
				else if ( childType.equals( "W" ) )
					mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
				else if ( childType.equals( "I" ) )
					mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
			}
			else if ( type.equals( "N" ) )
			{
				if ( childType.equals( "N" ) )
					mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
				else if ( childType.equals( "W" ) )
					mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
				else if ( childType.equals( "I" ) )
					mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
			}
			else if ( type.equals( "O" ) )
			{
				if ( childType.equals( "N" ) )
					mTripleStore.addStatement( nodeURI, hasSubNode, childNodeURI );
				else if ( childType.equals( "W" ) )
					mTripleStore.addStatement( nodeURI, hasWarning, childNodeURI );
				else if ( childType.equals( "I" ) )
					mTripleStore.addStatement( nodeURI, hasInfo, childNodeURI );
				else if ( childType.equals( "V" ) )
					mTripleStore.addStatement( nodeURI, EXACT.hasElement, childNodeURI );
				else if ( childType.equals( "RE" ) )
					mTripleStore.addStatement( nodeURI, EXACT.hasElement, childNodeURI );
			}
		}
	}

	/**
	 * Chooses the class from the type code, falling back to InfoClass for any unknown code, so
	 * every node passed in gets a URI and is registered in both maps.
	 */
	public URI createInstance( LogNode pLogNode )
	{
		URI nodeURI = null;
		String type = pLogNode.getEntry().getType();
		if ( type.equals( "P" ) )
			nodeURI = mTripleStore.createInstanceOfType( PROCESS.Process );
		else if ( type.equals( "O" ) )
			nodeURI = mTripleStore.createInstanceOfType( PROCESS.Output );
		else if ( type.equals( "I" ) )
			nodeURI = mTripleStore.createInstanceOfType( InfoClass );
		else if ( type.equals( "N" ) )
			nodeURI = mTripleStore.createInstanceOfType( NodeClass );
		else if ( type.equals( "W" ) )
			nodeURI = mTripleStore.createInstanceOfType( WarnClass );
		else if ( type.equals( "RE" ) )
			nodeURI = mTripleStore.createInstanceOfType( SMART.Recipient );
		else if ( type.equals( "V" ) )
			nodeURI = mTripleStore.createInstanceOfType( SMART.Vendor );
		else
			nodeURI = mTripleStore.createInstanceOfType( InfoClass );
		adaptContent( pLogNode, nodeURI );
		reverseMap.put( nodeURI, pLogNode );
		forwardMap.put( pLogNode, nodeURI );
		return nodeURI;
	}

	/**
	 * Picks the label for an instance from its entry's content. Content that starts with '3
	 * alternatives' or '1 alternative' and that EUString.split breaks into exactly three parts is
	 * labelled as is and gets a chain pThing hasConsequence infoA hasConsequence infoB, where
	 * infoA carries several synonym labels and infoB a field label. For content '3 alternatives
	 * abc', rest is ' abc', giving 'blue field for abc'.
	 */
	public void adaptContent( LogNode pNode, URI pThing )
	{
		String content = pNode.getEntry().getContent();
		String[] array = EUString.split( content );

		if ( content.startsWith( "3 alternatives" ) && array.length == 3 )
		{
			String rest = content.substring( "3 alternatives".length() );
			mTripleStore.addStatement( pThing, RDFS.LABEL, content );

			URI infoA = mTripleStore.createInstanceOfType( EXACT.Information );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "unsure result" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "uncertain result" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "not correct solution" );

			mTripleStore.addStatement( infoA, RDFS.LABEL, "not correctly identified" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "not correctly recognized" );
			mTripleStore.addStatement( pThing, EXACT.hasConsequence, infoA );

			URI infoB = mTripleStore.createInstanceOfType( EXACT.Information );
			mTripleStore.addStatement( infoB, RDFS.LABEL, "blue field for" + rest );
			mTripleStore.addStatement( infoA, EXACT.hasConsequence, infoB );
		}
		else if ( content.startsWith( "1 alternative" ) && array.length == 3 )
		{
			String rest = content.substring( "1 alternative".length() );
			mTripleStore.addStatement( pThing, RDFS.LABEL, content );

			URI infoA = mTripleStore.createInstanceOfType( EXACT.Information );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "sure result" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly identified" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly recognized" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "rightly recognized" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "correctly perceived" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "right solution" );
			mTripleStore.addStatement( infoA, RDFS.LABEL, "correct solution" );

			mTripleStore.addStatement( pThing, EXACT.hasConsequence, infoA );

			URI infoB = mTripleStore.createInstanceOfType( EXACT.Information );
			mTripleStore.addStatement( infoB, RDFS.LABEL, "green field for" + rest );
			mTripleStore.addStatement( infoA, EXACT.hasConsequence, infoB );
		}
		else if ( content.startsWith( "0.990008: 'Frankfurt" ) )
		{
			// Each of these four score-prefixed contents gets a fixed replacement label, but only
			// under a parent whose content starts with the expected count phrase; otherwise the
			// method returns and the instance gets no label at all. pNode must have a parent here.
			LogNode parent = pNode.getParent();
			if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) )
				return;

			String newContent = "Innovate Corporation (0.990008)";
			mTripleStore.addStatement( pThing, RDFS.LABEL, newContent );
		}
		else if ( content.startsWith( "0.990003: 'Frankfurt" ) )
		{
			LogNode parent = pNode.getParent();
			if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) )
				return;

			String newContent = "Innovate Corporation Europe (0.990003)";
			mTripleStore.addStatement( pThing, RDFS.LABEL, newContent );
		}
		else if ( content.startsWith( "0.990002: 'Frankfurt" ) )
		{
			LogNode parent = pNode.getParent();
			if ( !parent.getEntry().getContent().startsWith( "3 alternatives" ) )
				return;

			String newContent = "Innovate Corporation Germany (0.990002)";
			mTripleStore.addStatement( pThing, RDFS.LABEL, newContent );
		}
		else if ( content.startsWith( "0.960833: '1000" ) )
		{
			LogNode parent = pNode.getParent();
			if ( !parent.getEntry().getContent().startsWith( "1 alternative" ) )
				return;

			String newContent = "Hypo Bank Berlin (0.960833)";
			mTripleStore.addStatement( pThing, RDFS.LABEL, newContent );
		}
		else if ( content != null && !content.equals( "" ) && !content.equals( "..." ) )
			mTripleStore.addStatement( pThing, RDFS.LABEL, content );
	}

	/**
	 * Turns the string into a URI through the store and looks it up; returns null for unknown
	 * URIs, filtered nodes, or before transform() ran.
	 */
	public LogNode getLogNode( String pNode )
	{
		return reverseMap.get( mTripleStore.createUriByString( pNode ) );
	}

	/**
	 * The store holds the loaded ontologies together with everything this class added.
	 */
	public EUTripleStore getTripleStore()
	{
		return mTripleStore;
	}
}
