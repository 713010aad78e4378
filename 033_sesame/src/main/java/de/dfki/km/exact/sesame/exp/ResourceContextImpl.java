/*
 * Gathers literal strings around a resource by following outgoing statements up to a depth.
 * getContext scans every rdf:type statement. For each one whose subject equals the given resource,
 * it starts getLiterals at level 0. getLiterals lists all statements with that subject, stores
 * each literal object in the shared field literalRetVal, and recurses into each resource object.
 * The constructor runs one lookup and discards the result. The two overloads that take property
 * lists return null.
 */
package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.StatementImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class ResourceContextImpl implements ResourceContext {
	
	EUTripleStore mStore;
	
	/**
	 * Runs one context lookup on the subject of the second rdf:type statement, or of the only one.
	 */
	public ResourceContextImpl(EUTripleStore mStore){
		this.mStore = mStore;
		RepositoryResult<Statement> rr = mStore.getStatements(null, new URIImpl("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"), null);
		Statement stmt = null;
		for (int i=0; i<2; i++){
			try {
				if (rr.hasNext())
					stmt = rr.next(); //the second rdf:type statement is used
			} catch (RepositoryException e) {
				e.printStackTrace();
			} 			
		}
		
		// No lookup if no rdf:type statement could be read.
		if (stmt != null)
			this.getContext(stmt.getSubject(), 1);
	}

	@Override
	public Set<String> getContext(Resource resource, int level,
			List<URI> dataProps) {
		return null;
	}
	
    /**
     * Shared by all calls and never cleared, so each getContext result also holds every string
     * gathered since construction, including the constructor's lookup.
     */
    Set<String> literalRetVal= new HashSet<String>();
	public void getLiterals(Statement stmt, int curLvl, int maxLvl){
		
		// Only this depth bound ends the recursion, since nothing records visited resources. Trace
		// for getContext(r, 1): level 0 collects r's literals, level 1 collects those of r's
		// resource objects, and the level-2 calls return at once.
		if (curLvl > maxLvl) return;
		
		RepositoryResult<Statement> filteredStatements = mStore.getStatements(stmt.getSubject(), null, null);
		
		try {
			// The level grows once per hop.
			curLvl++;
			while (filteredStatements.hasNext()){
				    Statement fStmt = filteredStatements.next();
				    if (fStmt.getObject() instanceof Literal){
				    // Adds the object of the matched statement.
				    literalRetVal.add(fStmt.getObject().toString());
				    System.out.println(stmt.getSubject().toString());
				    System.out.println(stmt.getObject().toString());
				    System.out.println("-------------------------------");
				    
					}
					if (fStmt.getObject() instanceof Resource)
					getLiterals(new StatementImpl((Resource) fStmt.getObject(), fStmt.getPredicate(), fStmt.getObject()), curLvl, maxLvl);			
			}
		} catch (RepositoryException e) {
			e.printStackTrace();
		} 
	}
		

	@Override
	public Set<String> getContext(Resource resource, int level) {
		RepositoryResult<Statement> rr = mStore.getStatements(null, new URIImpl("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"), null);
		Set<String> retVal = new HashSet<String>();
		try {
			while (rr.hasNext()){
				Statement stmt = rr.next();				
			   // Value comparison of the resources.
			   if (resource.equals(stmt.getSubject())){
				    getLiterals (stmt, 0, level);
				    }
				 }
				

		} catch (RepositoryException e) {
			e.printStackTrace();
		} 
		retVal.addAll(literalRetVal);
		return retVal;

		}
	
	

	@Override
	public Set<String> getContext(Resource resource, int level,
			List<URI> objProps, List<URI> dataProps) {
		return null;
	}
	
}
