package dfki.km.simrec.util;

import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;

public class LuceneUtilz {

  /**
   * Returns all sub clauses of any boolean query clause reference.
   * 
   * @param query the query to inspect
   * @return the clauses of the query and of all its nested boolean queries
   */
  public static Set<BooleanClause> getSubClauses(Query query){
    HashSet<BooleanClause> subqueries =  new HashSet<BooleanClause>();
    getSubClauses(query, subqueries);
    return subqueries;
  }

  /**
   * Collects clauses depth-first into the shared set. Duplicate clauses equal by equals() are kept
   * only once.
   */
  private static void getSubClauses(Query query, HashSet<BooleanClause> subClauses) {
    //  skip if not boolean query
    if(!(query instanceof BooleanQuery)){
      return;
    }
    //  loop over top level subqueries
    BooleanClause[] queryClauses = ((BooleanQuery)query).getClauses();
    for (BooleanClause clause : queryClauses) {
      //  add top level subquery clause
      subClauses.add(clause);
      //  check for sub subqueries
      if (clause.getQuery() instanceof BooleanQuery) {
        getSubClauses(clause.getQuery(), subClauses);
      }
    }
  }
}
