/*
 * Finds chains of one to three relations linking two entities by running SPARQL SELECT queries
 * against a configured endpoint and turning each result row into an array of Relation hops.
 * extractRelations asks RDFRelationQuery for the query templates for the entity pair and hop
 * count, and runs each one through sparqlQuery. While DEBUG is on, it appends a readable dump of
 * the chains it found to a shared debug file that the constructor creates.
 */
package de.dfki.km.seed.kb.dbpedia;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.IKnowledgeBase;
import de.dfki.km.seed.kb.Relation;
import de.dfki.km.seed.kb.RelationType;
import de.dfki.km.seed.kb.utils.queries.Query;
import de.dfki.km.seed.kb.utils.queries.RDFRelationQuery;
import de.dfki.km.seed.nlp.SeedNlpServletContextListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * DBPediaRDF does not implement query based label search.
 */
public class DBPediaRDF implements IKnowledgeBase {

	public static final String KBNAME = "DBPediaRDF";
	protected String kbID = "dbpediardf";
    protected String baseSparqlURL = "";
    /**
     * Shared by all instances. Only the first instance constructed with DEBUG on creates it,
     * naming it with the current millisecond time under the servlet context's real path.
     */
    private static File debugFile = null;
    /**
     * Starts true, so the constructor tries to create the debug file. If that first write fails,
     * this instance switches it off.
     */
    public boolean DEBUG = true;
    
    private static Logger logger = LoggerFactory.getLogger(DBPediaRDF.class);

    
	public DBPediaRDF(String baseUrl){
		this.baseSparqlURL = baseUrl;
		
		if (DEBUG && debugFile == null){
			debugFile = new File(SeedNlpServletContextListener.realPath + "debug_"+System.currentTimeMillis()+".txt");
			try {
				FileUtils.write(debugFile, "");
			} catch (IOException e) {
				DEBUG = false;
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public List<Entity> search(String label, JSONObject options){
		logger.error("Search Method in DBPediaRDF is not implemented");
		return null;//TODO: impl	
	}

	@Override
	public List<Relation[]> extractRelations(Entity e1, Entity e2,
	        int hobs) 
	        throws IllegalArgumentException {
		
	    List<Relation[]> result = new ArrayList<Relation[]>();
	    
	    // An empty endpoint URL disables lookups, so the method returns an empty list instead of
	    // failing.
	    if (baseSparqlURL.isEmpty()){
	        return result;
	    }
	    
	    if (e1.getUid().equals(e2.getUid())){
	        //EXCEPTION ? shouln't happen..
	        return result;
	    }
	    
	    List<RDFRelationQuery> relQueries=null;
	    try{
	        // Query templates are looked up under this knowledge base's id. An IOException here
	        // produces an empty result and is not propagated.
	        relQueries = RDFRelationQuery.getQuery(kbID, e1.getUid(), e2.getUid(), hobs);
	    } catch (IOException e3){
	        logger.error("Error trying to get relations for "+e1.toString()+" and "+e2.toString()+" for hobs: "+hobs+", returning empty set");
            e3.printStackTrace();
            return result;
        }
	    for (RDFRelationQuery relq:relQueries){
    		ResultSet relResult = sparqlQuery(baseSparqlURL, relq);
	        while (relResult.hasNext()){
	            QuerySolution row = relResult.next();
	            // Stays an empty array when hobs is not 1, 2 or 3, so every row still adds an
	            // entry, just one with no relations.
	            Relation[] rels = new Relation[0];
	            if (hobs == 1){
	                rels = new Relation[1];
	                rels[0] = new Relation(e1, e2, new RelationType(row.get("?rel1").toString(), "", null, false));
	            } else if (hobs == 2){
	                rels = new Relation[2];
	                // Row variables ?obj1 and ?obj2 become new intermediate entities tagged with
	                // KBNAME. For hobs 2 the chain reads e1 -?rel1-> obj1 -?rel2-> e2.
	                Entity obj1 = new Entity(row.get("?obj1").toString(), KBNAME);
	                rels[0] = new Relation(e1, obj1, new RelationType(row.get("?rel1").toString(), "", null, false));
	                rels[1] = new Relation(obj1, e2, new RelationType(row.get("?rel2").toString(), "", null, false));
	            } else if (hobs == 3) {
	                rels = new Relation[3];
	                Entity obj1 = new Entity(row.get("?obj1").toString(), KBNAME);
	                Entity obj2 = new Entity(row.get("?obj2").toString(), KBNAME);
	                rels[0] = new Relation(e1, obj1, new RelationType(row.get("?rel1").toString(), "", null, false));
	                rels[1] = new Relation(obj1, obj2, new RelationType(row.get("?rel2").toString(), "", null, false));
	                rels[2] = new Relation(obj2, e2, new RelationType(row.get("?rel3").toString(), "", null, false));
	            }
	            result.add(rels);
	        }//end of single query's result loop
	    }//end of templates loop

	    if (DEBUG){
            String out = "=========================================\n";
            for (Relation[] rels : result){
            	// Each further hop doubles the indentation (three tabs, then six, then twelve), so
            	// a chain prints as a staircase.
            	String tabs = "			";
                for (Relation rel: rels){
                	out += rel.toString()+"\n"+tabs;
                	tabs += tabs;
                }
            	out += "\n";
            }
            try {
	            // Reads the whole file and writes it back with the new block appended after a line
	            // break.
	            out = FileUtils.readFileToString(debugFile)+"\n"+out;
				FileUtils.write(debugFile, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	    
	    return result;
	}
	
	/**
	 * Runs a SELECT against the given endpoint and returns its rows. The execution is not closed
	 * here.
	 */
	public static ResultSet sparqlQuery(String baseURL, Query query) {
        QueryExecution exe = QueryExecutionFactory.sparqlService(baseURL, query.getQuery());
        return exe.execSelect();
	}

	@Override
	public String getKBName() {
		return KBNAME;
	}
    
}
