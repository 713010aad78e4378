/*
 * Serves QPLService calls by passing each one straight to a single QPLEngine supplied at
 * construction. The only extra work is in getModel, which turns the engine's model into RDF/XML
 * text, and getNSMap, which returns the process-wide QPLNSMap singleton rather than asking the
 * engine. Because all clients share one engine, a change made through asserta, assertz or abolish
 * is seen by every later call.
 */
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.term.QPLPattern;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.Syntax;

/**
 * Extending UnicastRemoteObject exports the object when it is constructed, so it can be bound
 * right after new.
 */
public class QPLServiceImpl extends UnicastRemoteObject implements QPLService {

	private final static long serialVersionUID = -2545277228949191955L;
    private final static Logger logger = Logger.getLogger(QPLServiceImpl.class);
	/**
	 * This engine is shared by all remote callers, and every query and change goes to it.
	 */
	private final QPLEngine m_Engine;

    private final QPLConfig m_Properties;

	/**
	 * @param engine
	 * @param properties
	 * @throws RemoteException
	 */
	protected QPLServiceImpl(final QPLEngine engine, final QPLConfig properties) throws RemoteException {
		// The super constructor runs first and exports the object, which is where the
		// RemoteException can come from.
		this.m_Engine = engine;
		this.m_Properties = properties;
	}

	/**
	 * @see de.dfki.km.explanation.qpl.rmi.QPLService#allSolutions(de.dfki.km.j2p.term.Term)
	 */
	@Override
	public List<Solution> allSolutions(final Term t) throws RemoteException {
		return m_Engine.allSolutions(t);
	}

	/**
	 * @see de.dfki.km.explanation.qpl.rmi.QPLService#oneSolution(de.dfki.km.j2p.term.Term)
	 */
	@Override
	public Solution oneSolution(final Term t) throws RemoteException {
		return m_Engine.oneSolution(t);
	}

	/**
	 * @see de.dfki.km.explanation.qpl.rmi.QPLService#getModel(de.dfki.km.explanation.qpl.term.QPLPattern)
	 */
	@Override
	public String getModel(final QPLPattern pattern) throws RemoteException {
		// The model is serialized to RDF/XML, so the client gets plain text and needs no model
		// class of its own.
		return m_Engine.getModel(pattern).serialize(Syntax.RdfXml);
	}

	/**
	 * @see de.dfki.km.explanation.qpl.rmi.QPLService#asserta(de.dfki.km.j2p.term.Term)
	 */
	@Override
	public boolean asserta(final Term t) throws RemoteException {
		// asserta adds t at the front of its clause list, while assertz below adds at the end, as
		// in Prolog.
		return m_Engine.asserta(t);
	}

    @Override
    public boolean hasSolution(final Term b) throws RemoteException
    {
       return m_Engine.hasSolution(b);
    }

    @Override
    public boolean abolish(final Atom predicate, final int arity) throws RemoteException
    {
        return m_Engine.abolish(predicate, arity);
    }

    @Override
    public boolean assertz(Term t) throws RemoteException
    {
        return m_Engine.assertz(t);
    }

    @Override
    public QPLNSMap getNSMap() throws RemoteException
    {
        // The engine is not consulted here, and each call returns the same QPLNSMap singleton.
        return  QPLNSMap.getInstance();
    }

}
