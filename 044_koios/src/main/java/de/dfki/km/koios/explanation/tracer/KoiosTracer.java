/*
 * Records a trace of nested processing steps as RDF statements in the model inherited from
 * LocalTripleStore, using OWL-S process terms and the KPL vocabulary. Callers bracket each step
 * with startProcess and endProcess; between them, addInput and addOutput attach parameters to the
 * innermost open step, and the getX methods turn domain objects into RDF nodes. Open steps are
 * kept in a stack, with a per-step list of child steps. endProcess turns that list into a
 * composite description or marks the step simple. A HashMap memoizes object-to-node mappings so
 * that each traced object yields a single node for as long as the map is not cleared.
 */
package de.dfki.km.koios.explanation.tracer;

import de.dfki.km.koios.api.KoiosRequest;
import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.explanation.voc.OWLS;
import de.dfki.km.koios.impl.voc.KPL;
import de.dfki.km.rdf2go.store.impl.LocalTripleStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

/**
 * A single shared instance is handed out by getInstance, so every caller writes into the same
 * model and the same process stack.
 */
public class KoiosTracer extends LocalTripleStore {
	
	/**
	 * Innermost open process, which receives new child processes, inputs and outputs; it is null
	 * before the first startProcess and after the outermost endProcess.
	 */
	private URI m_CurrentProcess;
	
	/**
	 * Open processes in start order; the last element is the one to restore as current once the
	 * innermost process ends.
	 */
	private ArrayList<URI> m_ProcessStack;
	
	/**
	 * Keys are matched by the traced objects' equals and hashCode, so equal objects share one RDF
	 * node.
	 */
	private HashMap<Object, URI> m_EntityMap;
	
	/**
	 * Children of each open process in start order; a process has an entry only once a child has
	 * been started under it, and the entry is dropped when the process ends.
	 */
	private HashMap<URI, ArrayList<URI>> m_Sequences;
	
	private static KoiosTracer m_KoiosTracer;
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private KoiosTracer() {
		m_EntityMap = new HashMap<Object, URI>();
		m_ProcessStack = new ArrayList<URI>();
		m_Sequences = new HashMap<URI, ArrayList<URI>>();
	}
	
	/**
	 * The new process is appended to the enclosing process's child list before it replaces
	 * m_CurrentProcess. Trace: start A, start B, end B, start C, end C, end A leaves A with
	 * children [B, C] and B and C described as simple.
	 */
	public final void startProcess(URI type) {
		URI process = createRandomURN();
		m_ProcessStack.add(process);
		
		m_Model.addStatement(process, RDF.type, type);

		// owl-s process statement
		m_Model.addStatement(process, RDF.type, OWLS.Process);
		
		// add the new process to the sequence of the enclosing process
		if (m_CurrentProcess != null) {
			ArrayList<URI> sequence = m_Sequences.get(m_CurrentProcess);
			if( sequence == null ) {
				sequence = new ArrayList<URI>();
				m_Sequences.put(m_CurrentProcess, sequence);
			} 
			sequence.add(process);
		}

		// set as current process
		m_CurrentProcess = process;
	}
	
	/**
	 * traceProcessSequence must run first, because setPreviousProcess deletes the child list and
	 * moves m_CurrentProcess to the enclosing process.
	 */
	public void endProcess() {
		traceProcessSequence();
		setPreviousProcess();
	}
	
	/**
	 * Only the entity map and the model are emptied; the open process stack, child lists and
	 * current process are kept, so a trace still in progress continues to refer to nodes that are
	 * no longer in the model.
	 */
	public void clear() {
		m_EntityMap.clear();
		m_Model.removeAll();
	}
	
	/**
	 * Describes the current process either as composite process with an
	 * RDF list of its sub processes or as simple process.
	 */
	private final void traceProcessSequence() {
		// A missing entry means no child was started, because an entry is created only together
		// with its first child; an empty list therefore never reaches the composite branch.
		ArrayList<URI> processes = m_Sequences.get(m_CurrentProcess);
		
		if( processes != null )  {
			URI list = createRandomURN();
			URI sequence = createRandomURN();
			
			m_Model.addStatement(sequence, RDF.type, OWLS.Sequence);
			m_Model.addStatement(m_CurrentProcess, RDF.type, OWLS.CompositeProcess);
			m_Model.addStatement(m_CurrentProcess, OWLS.composedOf, sequence);
			m_Model.addStatement(sequence, OWLS.components, list);
			m_Model.addStatement(list, RDF.type, OWLS.ControlConstructList);

			// Builds an RDF list, one ControlConstructList cell per child. For children B and C:
			// cell L1 has first B and rest L2, L2 has first C and rest nil.
			for( int i = 0; i < processes.size(); i++ ) {
				m_Model.addStatement(list, RDF.first, processes.get(i));
				m_Model.addStatement(processes.get(i), RDF.type, OWLS.AsProcess);
				
				if( i + 1 < processes.size() ) {
					URI rest = createRandomURN();
					m_Model.addStatement(rest, RDF.type, OWLS.ControlConstructList);
					m_Model.addStatement(list, RDF.rest, rest);
					
					list = rest; 
				} else {
					m_Model.addStatement(list, RDF.rest, RDF.nil);
				}
			}
		} else {
			m_Model.addStatement(m_CurrentProcess, RDF.type, OWLS.SimpleProcess);
		}
	}

	/**
	 * Uses remove(Object), which drops the first element equal to the current process, then falls
	 * back to the last remaining element.
	 */
	private final void setPreviousProcess() {
		// remove present process and its sequence
		m_ProcessStack.remove(m_CurrentProcess);
		m_Sequences.remove(m_CurrentProcess);
		
		if( m_ProcessStack.size() > 0 ) {
			// set current process as last element from stack
			m_CurrentProcess = m_ProcessStack.get(m_ProcessStack.size() - 1);
		} else {
			// stack is empty so there is no current process
			m_CurrentProcess = null;
		}
	}

	/**
	 * Callers check getEntity first, so this runs once per traced object until clear is called.
	 */
	private final URI init(Object object, URI type) {
		URI entity = createRandomURN();
		m_Model.addStatement(entity, RDF.type, type);
		m_EntityMap.put(object, entity);

		return entity;
	}
	
	/**
	 * Returns null for any object not yet passed to one of the getX methods.
	 */
	public final URI getEntity(Object object) {
		return m_EntityMap.get(object);
	}
	
	public final URI getKoiosRequest(KoiosRequest request) {
		URI entity = getEntity(request);
		if (entity == null) {
			entity = init(request, KPL.KoiosRequest);
			// The label comes from the request value and is written only when the node is first
			// created.
			m_Model.addStatement(entity, KPL.label, request.getValue());
		}
		return entity;
	}
 
	public final URI getIndexRequest(IndexRequest request) {
		URI entity = getEntity(request);
		if (entity == null) {
			entity = init(request, KPL.IndexRequest);
			m_Model.addStatement(entity, KPL.label, request.getValue());
		}
		return entity;
	}

	public final URI getQuery(Query query) {
		URI entity = getEntity(query);
		if (entity == null) {
			entity = init(query, KPL.Query);
		}
		// Unlike the other getters, this label statement is issued on every call, not only when
		// the node is new.
		m_Model.addStatement(entity,KPL.label, "SPARQL Query");
		return entity;
	}

	/**
	 * Each hit is resolved through getIndexHit, so a hit already traced elsewhere is linked by its
	 * existing node. Hits are linked in the sorted set's iteration order.
	 */
	public final URI getIndexResult(IndexResult result) {
		URI indexResult = getEntity(result);
		
		if (indexResult == null) {
			indexResult = init(result, KPL.IndexResult);
			SortedSet<IndexHit> hits = result.getHits();
			
			for (IndexHit hit : hits) {
				m_Model.addStatement(indexResult, KPL.indexHit, getIndexHit(hit));
			}
			
			return indexResult;
		}
		
		return indexResult;
	}

	public final URI getIndexHit(IndexHit hit) {
		URI hitURI = getEntity(hit);
		
		if (hitURI == null) {
			hitURI = init(hit, KPL.IndexHit);
			// The label uses toString, the weight is stored as its String.valueOf text, and the
			// resource and every anchor string are wrapped as URIs.
			m_Model.addStatement(hitURI, KPL.indexHitLabel, hit.getValue()
					.toString());
			m_Model.addStatement(hitURI, KPL.indexHitWeight, String.valueOf(hit
					.getWeight()));
			m_Model.addStatement(hitURI, KPL.indexHitResource, new URIImpl(hit
					.getResource()));
			List<String> anchors = hit.getAnchors();
			for (String anchor : anchors) {
				m_Model.addStatement(hitURI, KPL.indexHitAnchor, new URIImpl(anchor));
			}
			return hitURI;
		}
		return hitURI;
	}

	/**
	 * Each value gets its own Input node, from newRandomUniqueURI rather than createRandomURN,
	 * with its position as a literal. addInput(a, b) yields indices "0" and "1"; a second call
	 * starts again at "0". These statements attach to m_CurrentProcess, so a process needs to be
	 * started first.
	 */
	public final void addInput(URI... value) {
		for (int k = 0; k < value.length; k++) {
			URI input = m_Model.newRandomUniqueURI();
			m_Model.addStatement(input, RDF.type, OWLS.Input);
			m_Model.addStatement(m_CurrentProcess, OWLS.hasInput, input);
			m_Model.addStatement(input, OWLS.parameterValue, value[k]);
			m_Model.addStatement(input, KPL.parameterIndex, new PlainLiteralImpl(String.valueOf(k)));
		}
	}
	
	/**
	 * Mirrors addInput for outputs, with the same per-call index numbering starting at "0".
	 */
	public final void addOutput(URI... value) {
		for (int k = 0; k < value.length; k++) {
			URI output = m_Model.newRandomUniqueURI();
			m_Model.addStatement(output, RDF.type, OWLS.Output);
			m_Model.addStatement(this.m_CurrentProcess, OWLS.hasOutput, output);
			m_Model.addStatement(output, OWLS.parameterValue, value[k]);
			m_Model.addStatement(output, KPL.parameterIndex, new PlainLiteralImpl(String.valueOf(k)));
		}
	}
	
	/**
	 * Creates the instance lazily on the first call and returns that same instance afterwards.
	 */
	public static final KoiosTracer getInstance() {
		if (m_KoiosTracer == null) m_KoiosTracer = new KoiosTracer();
		return m_KoiosTracer;
	}
}
