/*
 * Looks up Freebase entity details, and relation chains between two entities, over a SPARQL
 * endpoint, memoising the chains per entity pair and hop count. extractRelations counts each call
 * and goes through relationsCache, whose compute callback runs queryRelation on a miss.
 * queryRelation fetches the query templates, runs each through sparqlQuery, converts every row
 * into an array of one to three Relation hops, and closes each execution after reading it.
 * getEntity gathers the label, description, aliases and types for one mid into an FBEntity. The
 * endpoint URL and the debug file are static, so every instance shares them.
 */
package de.dfki.km.seed.kb.freebase;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.IKnowledgeBase;
import de.dfki.km.seed.kb.Relation;
import de.dfki.km.seed.kb.RelationType;
import de.dfki.km.seed.kb.utils.queries.FreebaseEntityQuery;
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

import utils.cache.Cache;
import utils.cache.Compute;

/*
 * FreebaseRDF does not implement query based label search.
 */
public class FreebaseRDF implements IKnowledgeBase {

	public static final String KBNAME = "FreebaseRDF";
    /**
     * Counters used only in the cache's miss log. allCount grows on each extractRelations call and
     * missCount on each cache miss.
     */
    int missCount = 0;
    int allCount = 0;
    boolean DEBUG = false;
    private static Logger logger = LoggerFactory.getLogger(FreebaseProxy.class);
    
    /**
     * Keys are RelationKey values, so two lookups with the same uids and hop count match even when
     * they use different Entity objects.
     */
    private Cache<RelationKey, List<Relation[]>> relationsCache = new Cache<RelationKey, List<Relation[]>>(
        new Compute<FreebaseRDF.RelationKey, List<Relation[]>>() {
            public List<Relation[]> compute(RelationKey key) throws Exception {
                missCount++;
                logger.info("Missed: " + Integer.toString(missCount) + ", all count: " + allCount);
                logger.info(key.e1.toString() + " " + key.e2.toString() + " " + key.hobs);
                return queryRelation(key.e1, key.e2, key.hobs);
            }
        }, 10000);
    /**
     * Static, so constructing any instance replaces the endpoint for all instances, including the
     * cache callbacks of earlier ones.
     */
    static String baseSparqlURL;
    private static File debugFile = null;
    
	public FreebaseRDF(String sparqlLink, boolean DEBUG){
	    this.DEBUG = DEBUG;
	    baseSparqlURL = sparqlLink;
	    // The debug file is created once per class, by the first instance built with DEBUG on.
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
		logger.error("Search Method in FreebaseRDF is not implemented");
		return null;	
	}
	
	public FBEntity getEntity(String mid){
	    FreebaseEntityQuery q = null;
	    try {
	        // If the entity query template can't be loaded, the fallback entity carries only the
	        // raw mid, with no label, types or image.
	        q = FreebaseEntityQuery.getQuery(mid);
        } catch (IOException e) {
    	    logger.error("Couldn't get full entity details from RDF data, returning an entity with only mid");
            return new FBEntity(mid, KBNAME);
        }
	    QueryResult qresult = new QueryResult();
        // The execution is returned alongside the result holder so it can be closed once all rows
        // are read.
        QueryExecution exe = sparqlQuery(q, qresult);
	    ResultSet result = qresult.result;
	    String label = "";
	    String desc = "";
	    ArrayList<String> alias = new ArrayList<String>();
	    ArrayList<String> types = new ArrayList<String>();
        while (result.hasNext()) {
            QuerySolution row = result.next();
            // Across rows, the longest description and the longest label win. Length is compared
            // before the "@en" tag is stripped.
            if (row.contains("?description") && row.get("?description").toString().length()>desc.length()){
                desc = row.get("?description").toString().replace("@en", "");
            }
            if (row.contains("?label") && row.get("?label").toString().length()>label.length()){
                label = row.get("?label").toString().replace("@en", "");
            }
            // Aliases and types are collected from every row that has them, so repeats across rows
            // are kept.
            if (row.contains("?alias")){
                alias.add(row.get("?alias").toString().replace("@en", ""));
            }
            if (row.contains("?types")){
                types.add(row.get("?types").toString().replace("@en", ""));
            }
        }
        exe.close();
        // Dots and colons become slashes, e.g. "m.0abc" becomes "m/0abc". That form becomes the
        // uid of the returned entity and is also appended to the image URL.
        mid = mid.replace(":", "/").replace(".", "/");
        FBEntity ret = new FBEntity(mid, KBNAME);
        ret.setAltLabels(alias);
        ret.setTypes(types);
        ret.setLabel(label);
        ret.setDescription(desc);
        ret.setImgURL("https://www.googleapis.com/freebase/v1/image"+mid+"?maxwidth=100");
        return ret;
	}
	
    List<Relation[]> queryRelation(Entity entity1, Entity entity2,
            int hobs) 
            throws IllegalArgumentException {
        
        List<Relation[]> result = new ArrayList<Relation[]>();
        
        // A pair whose two entities share a uid produces an empty list.
        if (entity1.getUid().equals(entity2.getUid())){
            //exception ? shouln't happen..
            return result;
        }
        List<RDFRelationQuery> relQueries=null;
        try{
            // Templates are fetched under the "fbrdf" id. A failure to load them produces an empty
            // list.
            relQueries = RDFRelationQuery.getQuery("fbrdf", entity1.getUid(), entity2.getUid(), hobs);
        } catch (IOException e3){
            logger.error("Error trying to get relations for "+entity1.toString()+" and "+entity2.toString()+" for hobs: "+hobs+", returning empty set");
            e3.printStackTrace();
            return result;
        }
        for (RDFRelationQuery relq:relQueries){
            QueryResult qresult = new QueryResult();
            QueryExecution exe = sparqlQuery(relq, qresult);
            ResultSet relResult = qresult.result;
            while (relResult.hasNext()){
                QuerySolution row = relResult.next();
                // Left empty when hobs is outside 1 to 3, so each row still adds an empty chain.
                Relation[] rels = new Relation[0];
                if (hobs == 1){
                    rels = new Relation[1];
                    rels[0] = new Relation(entity1, entity2, new RelationType(row.get("?rel1").toString(), "", null, false));
                } else if (hobs == 2){
                    rels = new Relation[2];
                    // ?obj1 and ?obj2 become intermediate entities, giving chains like entity1
                    // -?rel1-> obj1 -?rel2-> entity2 for two hops.
                    Entity obj1 = new Entity(row.get("?obj1").toString(), KBNAME);
                    rels[0] = new Relation(entity1, obj1, new RelationType(row.get("?rel1").toString(), "", null, false));
                    rels[1] = new Relation(obj1, entity2, new RelationType(row.get("?rel2").toString(), "", null, false));
                } else if (hobs == 3) {
                    rels = new Relation[3];
                    Entity obj1 = new Entity(row.get("?obj1").toString(), KBNAME);
                    Entity obj2 = new Entity(row.get("?obj2").toString(), KBNAME);
                    rels[0] = new Relation(entity1, obj1, new RelationType(row.get("?rel1").toString(), "", null, false));
                    rels[1] = new Relation(obj1, obj2, new RelationType(row.get("?rel2").toString(), "", null, false));
                    rels[2] = new Relation(obj2, entity2, new RelationType(row.get("?rel3").toString(), "", null, false));
                }
                result.add(rels);
            }//end of single query's result loop
            // Closed only after its rows are read, since the ResultSet comes from this execution.
            exe.close();
        }//end of templates loop

        if (DEBUG){
            String out = "=========================================\n";
            for (Relation[] rels : result){
                // Indentation doubles per hop, so each chain prints as a staircase.
                String tabs = "			";
                for (Relation rel: rels){
                    out += rel.toString()+"\n"+tabs;
                    tabs += tabs;
                }
                out += "\n";
            }
            try {
                // Rewrites the whole file with the new block appended after the old content.
                out = FileUtils.readFileToString(debugFile)+"\n"+out;
                FileUtils.write(debugFile, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    /**
     * Runs a SELECT on the static endpoint and puts the rows into the holder. It returns the
     * execution, which the caller must close after reading the rows.
     */
    public static QueryExecution sparqlQuery(Query query, QueryResult result) {
        QueryExecution exe = QueryExecutionFactory.sparqlService(baseSparqlURL, query.getQuery());
        result.result = exe.execSelect();
        return exe;
    }

	@Override
	public List<Relation[]> extractRelations(Entity entity1, Entity entity2,
            int hobs) 
            throws IllegalArgumentException {
	    
	    allCount++;
	    try {
            // Any failure, including one thrown by queryRelation inside the cache, is logged and
            // turned into an empty list.
            return relationsCache.get(new RelationKey(entity1, entity2, hobs));
        } catch (Throwable e) {
            logger.error("Error trying to get relations for "+entity1.toString()+" and "+entity2.toString()+" for hobs: "+hobs);
            e.printStackTrace();
            return new ArrayList<Relation[]>();
        }
	}
	
	/**
	 * Cache key that compares entities only by uid, plus the hop count.
	 */
	class RelationKey {
        
        Entity e1;
        Entity e2;
        int hobs;
        
        public RelationKey(Entity e1,Entity e2, int hobs){
            this.e1 = e1;
            this.e2 = e2;
            this.hobs = hobs;
        }
        
        public int hashCode(){
            // Concatenating the uids without a separator lets ("ab","c",1) and ("a","bc",1) hash
            // alike. equals still tells them apart by comparing each uid separately.
            String ref = e1.getUid() + e2.getUid() + Integer.toString(hobs);
            return ref.hashCode();
        }
        
        public boolean equals(Object obj){
            if (obj == null) return false;
            if (!(obj instanceof RelationKey)) return false;
            if (obj == this) return true;
            RelationKey rhs = ((RelationKey)obj);
            
            if (e1.getUid().equals(rhs.e1.getUid()) 
                    && e2.getUid().equals(rhs.e2.getUid()) 
                    && hobs == rhs.hobs)
                return true;
            else
                return false;
        }
    }

    @Override
    public String getKBName() {
        return KBNAME;
    }
    
    /**
     * Holder through which sparqlQuery hands back the rows while returning the execution itself.
     */
    public class QueryResult{
        ResultSet result;
    }
    
}
