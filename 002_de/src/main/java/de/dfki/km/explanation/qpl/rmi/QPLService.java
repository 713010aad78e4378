/*
 * Defines the RMI contract for querying and changing a remote QPL engine: checking whether
 * solutions exist, fetching one or all of them, fetching a model as text, reading the namespace
 * map, and adding or removing clauses. Arguments and results cross the wire, so RMI must be able
 * to marshal them.
 */
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.term.QPLPattern;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * This is the description of the RMI service.
 *
 */
public interface QPLService extends Remote
{
    /**
     * @param b
     * @return
     * @throws RemoteException
     */
    public boolean hasSolution(final Term b) throws RemoteException;
    
	/**
	 * Returns every solution for t as a list.
	 */
	public List <Solution> allSolutions(Term t) throws RemoteException;
	
	public Solution oneSolution(Term t) throws RemoteException;

    /**
     * Returns the matching model as a string, not as a model object.
     */
    public String getModel(final QPLPattern pattern) throws RemoteException;

    public QPLNSMap getNSMap() throws RemoteException;
    
    public boolean asserta(Term t) throws RemoteException;

    public boolean assertz(Term t) throws RemoteException;

    /**
     * Removes the clauses of predicate with the given arity.
     */
    public boolean abolish(Atom predicate, int arity) throws RemoteException;
}
