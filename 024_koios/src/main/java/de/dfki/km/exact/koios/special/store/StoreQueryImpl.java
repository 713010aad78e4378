/*
 * Builds one query from a list of paths and renders it as SPARQL text. construct() converts each
 * path, merges the paths' triples into one sorted triple set by joining them on a base triple,
 * drops type triples on the class and property nodes, and then renumbers the variables. finish()
 * also stores a string of node indexes as the query's identity, which hashCode and equals rely on.
 * compareTo orders queries by weight, triple count, variable count, triple ordinals and finally
 * that hash. generalize and replicate build new queries straight from the triple set and call
 * finish themselves, so they need no paths.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StorePath;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Koios query. A set of triple is possible, so that results will be exact.
 */
public class StoreQueryImpl
        implements StoreQuery
{
    /**
     * Only SELECT and ASK write a head in toSparqlQuery; DESCRIBE or CONSTRUCT would produce just
     * the braced pattern.
     */
    static private enum FORM
    {
        SELECT, ASK, DESCRIBE, CONSTRUCT
    }


    private String mURI;
    /**
     * Identity string written by finish; until then every query holds the same placeholder, so
     * unconstructed queries are equal and share one hash.
     */
    private String hashCode;

    /**
     * Starts as the sum of the path weights and is the first key in compareTo; setWeight and
     * generalize overwrite it.
     */
    private double mWeight = 0.0D;

    /** connector */
    private int m_Connector;

    /** paths of this query */
    private final List<StorePath> m_Paths;

    /** modified triples */
    private TreeSet<StoreTriple> mTriples;

    /** variables */
    private final List<StoreNode> m_Variables;


    /**
     * constructor for a query without paths
     */
    public StoreQueryImpl()
    {
        this(new ArrayList<StorePath>());
    }


    /**
     * constructor for a query built from the given paths
     * 
     * @param paths
     */
    public StoreQueryImpl(List<StorePath> paths)
    {
        // The path list is stored by reference, so the rotation done in integrate also reorders
        // the caller's list.
        this.mURI = EUString.newUniqueString("http://ontology.example/km/web#", "-storeQuery");
        // calculate weight
        for (StorePath p : paths)
            mWeight += p.getWeight();
        m_Paths = paths;
        mTriples = new TreeSet<StoreTriple>();
        m_Variables = new ArrayList<StoreNode>();
        hashCode = "-not constructed yet";
    }


    /**
     * weight of this query
     */
    @Override
    public final double getWeight()
    {
        return mWeight;
    }


    /**
     * start construction process of ask query
     */
    @Override
    public final void construct()
    {
        // The order matters: paths must be converted before their triples are merged, type triples
        // are removed from the merged set, and variables are numbered last so that finish sees the
        // final triples.
        map();
        integrate();
        clean();
        finish();
    }


    /** remove types if possible */
    private final void clean()
    {
        // A single triple is never removed, so a one-triple query keeps its pattern. Matches are
        // collected first and removed afterwards, because removing from the TreeSet while
        // iterating over it would fail.
        if (mTriples.size() > 1)
        {
            List<StoreTriple> triples = new ArrayList<StoreTriple>();
            for (StoreTriple triple : mTriples)
            {
                // Compares by reference, so only the shared class node and the shared property
                // node match, not an equal copy of them.
                if (triple.getObject() == StoreNodeImpl.RDFS_CLASS_NODE)
                {
                    if (triple.hasTypePredicate() && triple.getSubject().isResource())
                    {
                        triples.add(triple);
                    }
                }
                else
                    if (triple.getObject() == StoreNodeImpl.RDF_PROPERTY_NODE)
                    {
                        if (triple.hasTypePredicate() && triple.getSubject().isResource())
                        {
                            triples.add(triple);
                        }
                    }
            }
            for (StoreTriple triple : triples)
                mTriples.remove(triple);
        }
    }


    /** replication in locale variable space */
    private final void map()
    {
        int size = m_Paths.size();
        for (int i = 0; i < size; i++)
        {
            m_Paths.get(i).convert();
        }
    }


    /** final phase of query constuction */
    private final void finish()
    {
        // adapt id but keep type
        StringBuilder sb = new StringBuilder();
        // Variables are taken from StoreNodeImpl's shared counter between setVarForClear and
        // resetVariable, so numbering starts over for each query.
        StoreNodeImpl.setVarForClear();
        for (StoreTriple triple : mTriples)
        {
            if (triple.hasVariableSubject() && !m_Variables.contains(triple.getSubject()))
            {
                StoreNode var = StoreNodeImpl.nextVariable();
                // setNode changes the node object itself, so every other triple that holds the
                // same node sees the new variable; m_Variables.contains then skips it on later
                // triples.
                triple.getSubject().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());
                m_Variables.add(triple.getSubject());
            }
            if (triple.hasVariablePredicate() && !m_Variables.contains(triple.getPredicate()))
            {
                StoreNode var = StoreNodeImpl.nextVariable();
                triple.getPredicate().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());
                m_Variables.add(triple.getPredicate());
            }
            if (triple.hasVariableObject() && !m_Variables.contains(triple.getObject()))
            {
                StoreNode var = StoreNodeImpl.nextVariable();
                triple.getObject().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());
                m_Variables.add(triple.getObject());
            }

            // Indexes are appended after renaming, in TreeSet order. For example, triples with
            // indexes (1,2,3) and (1,4,5) give "1:2:3:1:4:5:".
            sb.append(triple.getSubject().getIndex());
            sb.append(":");
            sb.append(triple.getPredicate().getIndex());
            sb.append(":");
            sb.append(triple.getObject().getIndex());
            sb.append(":");
        }
        // update data
        hashCode = sb.toString();
        StoreNodeImpl.resetVariable();
    }


    /** integrate all parts of koios query */
    private final void integrate()
    {
        // With no paths the triple set stays empty and the connector keeps its default.
        if (m_Paths.size() > 0)
        {
            StorePath currentPath = m_Paths.get(0);
            // chose root of first description
            StoreTriple base = currentPath.getConTripl();
            int size = m_Paths.size();
            // first must be no type triple
            while ((base.hasSubClassOfPredicate() || base.isClassDefinition() || base.isPropertyDefinition()) && size > 1)
            {
                size--;
                m_Paths.remove(currentPath);
                m_Paths.add(currentPath);
                currentPath = m_Paths.get(0);
                base = currentPath.getConTripl();
            }

            // The base path's triples are taken whole, and its root type decides in integratePath
            // how every other path is joined.
            mTriples.addAll(currentPath.getTriples());
            m_Connector = currentPath.getRootType();
            for (int i = 1; i < m_Paths.size(); i++)
            {
                currentPath = m_Paths.get(i);
                integratePath(base, currentPath);
            }
        }
    }


    /**
     * integrate triples of new path to base triple set.
     * 
     * @param base
     * @param path
     */
    private final void integratePath(StoreTriple base, StorePath path)
    {
        // The connector codes follow the legend below. Only codes 3, 1 and 4 join nodes; every
        // other code merges the path's triples without joining them.
        StoreTriple conTriple = path.getConTripl();
        List<StoreTriple> triples = path.getTriples();
        // -1 inverse
        // 0 neutral
        // 1 subject
        // 2 predicate
        // 3 object
        // 4 Root
        if (m_Connector == 3)
        {
            if (!conTriple.isPropertyDefinition())
            {
                integrateTriples(base.getObject(), conTriple.getObject(), triples);
                integrateTriples(base.getSubject(), conTriple.getSubject(), triples);
            }
        }
        else
            if (m_Connector == 1)
            {
                if (!conTriple.isClassDefinition())
                {
                    integrateTriples(base.getSubject(), conTriple.getSubject(), triples);
                }
            }
            else
                if (m_Connector == 4)
                {
                    integrateTriples(base.getObject(), conTriple.getObject(), triples);
                }
        // The path's triples are added in every case, joined or not; triples that compare equal
        // collapse in the TreeSet.
        for (StoreTriple triple : triples)
            mTriples.add(triple);
    }


    /**
     * replicate in n2 variables and keep n1 values
     * 
     * @param n1
     * @param n2
     * @param l2
     */
    private final void integrateTriples(StoreNode n1, StoreNode n2, List<StoreTriple> l2)
    {
        // If the new path's node is a variable, it is replaced by the base node throughout the new
        // path. If only the base node is a variable and the new one is a resource or literal, the
        // base variable is replaced in the merged set instead. When both nodes are concrete,
        // nothing is joined.
        if (n1.isVariable() && n2.isVariable())
        {
            integrate(n1, n2, l2);
        }
        else
            if ((n1.isResource() || n1.isLiteral()) && n2.isVariable())
            {
                integrate(n1, n2, l2);
            }
            else
                if (n1.isVariable() && (n2.isResource() || n2.isLiteral()))
                {
                    integrateNodes(n2, n1);
                }

    }


    /** keep the first node and exchange it against second */
    private final void integrateNodes(StoreNode a, StoreNode b)
    {
        // The set is rebuilt because changing a subject or object can change a triple's sort
        // position. Triples that become equal merge. Only subject and object positions are
        // matched, and by index.
        TreeSet<StoreTriple> set = new TreeSet<StoreTriple>();
        for (StoreTriple triple : mTriples)
        {
            if (triple.getSubject().getIndex() == b.getIndex())
                triple.setSubject(a);
            if (triple.getObject().getIndex() == b.getIndex())
                triple.setObject(a);
            set.add(triple);
        }
        mTriples = set;
    }


    /** replace node b by node a in the given triples */
    private final void integrate(StoreNode a, StoreNode b, List<StoreTriple> triples)
    {
        // These triples are not yet in mTriples, so they can be changed in place without
        // re-sorting; nodes are matched by index, subject and object only.
        for (StoreTriple triple : triples)
        {
            if (triple.getSubject().getIndex() == b.getIndex())
            {
                triple.setSubject(a);
            }

            if (triple.getObject().getIndex() == b.getIndex())
            {
                triple.setObject(a);
            }
        }
    }


    /** if this query has variables open types */
    @Override
    public final boolean isVariable()
    {
        // Stays false until finish has renamed at least one variable node.
        if (m_Variables.size() > 0)
            return true;
        else
            return false;
    }


    private final String toSparqlQuery(FORM form)
    {
        // -1 means no LIMIT, since only positive limits are written.
        return toSparqlQuery(-1, form);
    }


    private final String toSparqlQuery(Integer limit, FORM form)
    {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> triples = new ArrayList<String>();
        for (StoreTriple kTriple : mTriples)
            triples.add(kTriple.toSparql());

        // SELECT lists the variables in the order finish found them, e.g. "SELECT ?a ?b { t1\n
        // t2\n } LIMIT 5", where t1 and t2 stand for each triple's own toSparql text.
        if (form == FORM.SELECT)
        {
            sb.append(FORM.SELECT.toString());
            for (StoreNode variable : m_Variables)
            {
                sb.append(" ");
                sb.append(variable.toSparql());
            }
        }
        else
            if (form == FORM.ASK)
            {
                sb.append(FORM.ASK.toString());
            }

        sb.append(" {");
        for (String triple : triples)
        {
            sb.append(" ");
            sb.append(triple);
            sb.append("\n");
        }
        sb.append(" } ");
        // A limit of zero or less leaves out the LIMIT clause; a null limit fails when it is
        // unboxed.
        if (limit > 0)
        {
            sb.append("LIMIT ");
            sb.append(limit);
        }
        return sb.toString();
    }


    /** get select query in SPARQL format of this query */
    @Override
    public final String toSparqlSelect()
    {
        return toSparqlQuery(FORM.SELECT);
    }


    public final String toSparqlSelect(Integer limit)
    {
        return toSparqlQuery(limit, FORM.SELECT);
    }


    /** get ask query in SPARQL format of this query */
    @Override
    public final String toSparqlAsk()
    {
        return toSparqlQuery(FORM.ASK);
    }


    /**
     * comparator to order query query
     * 
     * @param <b>StoreQuery</b> another query to compare
     * @return <b>int</b> -1 , 0 , 1
     */
    @Override
    public final int compareTo(StoreQuery query)
    {
        // Lower weight sorts first, then fewer triples, then fewer variables; the later keys
        // decide only when all earlier ones are equal.
        if (mWeight < query.getWeight())
            return -1;
        else
            if (mWeight > query.getWeight())
                return 1;

        if (mTriples.size() < query.getTriples().size())
            return -1;
        else
            if (mTriples.size() > query.getTriples().size())
                return 1;

        if (getVariableNumber() < query.getVariableNumber())
            return -1;
        else
            if (getVariableNumber() > query.getVariableNumber())
                return 1;

        Iterator<StoreTriple> it1 = mTriples.iterator();
        Iterator<StoreTriple> it2 = query.getTriples().iterator();
        while (it1.hasNext() && it2.hasNext())
        {
            StoreTriple a = it1.next();
            StoreTriple b = it2.next();
            // Triples are compared in pairs by ordinal number, and a higher ordinal sorts first;
            // the shorter set stops the walk.
            if (a.getOrdinalNumber() > b.getOrdinalNumber())
                return -1;
            else
                if (a.getOrdinalNumber() < b.getOrdinalNumber())
                    return 1;
        }

        // Both hashes come from the identity strings, so 0 is returned only when those hashes
        // match too.
        int hashA = this.hashCode();
        int hashB = query.hashCode();
        if (hashA < hashB)
            return 1;
        else
            if (hashA > hashB)
                return -1;

        return 0;
    }


    /** is equal, that means all triples of query are equal */
    public final boolean isEqual(StoreQuery query)
    {
        // The triples are compared in order, and both queries must hold the same number of
        // triples.
        Iterator<StoreTriple> it1 = this.getTriples().iterator();
        Iterator<StoreTriple> it2 = query.getTriples().iterator();
        while (it1.hasNext() && it2.hasNext())
        {
            if (!it1.next().isEqual(it2.next()))
                return false;
        }
        return !it1.hasNext() && !it2.hasNext();
    }


    /** convert ID format to String in sparql format */
    public final String tripleToSparql(StoreTriple triple)
    {
        // Gives " subject predicate object ." with a leading space, using each node's toSparql.
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append(triple.getSubject().toSparql());
        sb.append(" ");
        sb.append(triple.getPredicate().toSparql());
        sb.append(" ");
        sb.append(triple.getObject().toSparql());
        sb.append(" .");
        return sb.toString();
    }


    /** return all edges of this graph */
    @Override
    public final SortedSet<StoreTriple> getTriples()
    {
        // Returns the live set; integrateNodes replaces it with a new set, so a reference taken
        // before construct can go stale.
        return mTriples;
    }


    /** count all variables */
    @Override
    public final int getVariableNumber()
    {
        return m_Variables.size();
    }


    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Paths first, then a blank line and one SPARQL line per triple if any exist.
        for (StorePath path : m_Paths)
        {
            sb.append(path.toString());
            sb.append("\n");
        }
        if (mTriples.size() > 0)
        {
            sb.append("\n");
            for (StoreTriple triple : mTriples)
            {
                sb.append(triple.toSparql());
                sb.append("\n");
            }
        }
        return sb.toString();
    }


    public final String explain()
    {
        StringBuilder sb = new StringBuilder();
        for (StorePath path : m_Paths)
        {
            // One cursor per path, in the current path order, which integrate may have rotated.
            sb.append(path.getCursor().toString());
            sb.append("\n");
        }
        return sb.toString();
    }


    @Override
    public final List<StoreNode> getVariables()
    {
        // Live list filled by finish; empty before construction.
        return m_Variables;
    }


    /**
     * query is about the same syntactic structure
     * 
     * @param cursors
     */
    public final boolean isAbout(String[] cursors)
    {
        // The cursor order does not matter; the array's length must equal the number of distinct
        // path cursors, and each entry must be one of them.
        HashSet<String> set = new HashSet<String>();
        for (StorePath path : m_Paths)
            set.add(path.getCursor().toString());
        if (cursors.length == set.size())
        {
            for (String cursor : cursors)
            {
                if (!set.contains(cursor))
                    return false;
            }
        }
        else
            return false;

        return true;
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Depends only on the identity string, so it changes once finish runs; a query used as a
        // hash key before construction will not be found afterwards.
        result = prime * result + ((hashCode == null) ? 0 : hashCode.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Queries of another class are never equal, even with the same identity string.
        if (getClass() != obj.getClass())
            return false;
        StoreQueryImpl other = (StoreQueryImpl) obj;
        if (hashCode == null)
        {
            if (other.hashCode != null)
                return false;
        }
        else if (!hashCode.equals(other.hashCode))
            return false;
        return true;
    }


    @Override
    public String toSparql()
    {
        StringBuilder sb = new StringBuilder();
        // Only the triple lines, with no head, braces or limit.
        if (mTriples.size() > 0)
        {
            for (StoreTriple triple : mTriples)
            {
                sb.append(triple.toSparql());
                sb.append("\n");
            }
        }
        return sb.toString();
    }


    @Override
    public void setWeight(double weight)
    {
        mWeight = weight;

    }


    @Override
    public final StoreQuery generalize()
    {
        // Maps each subject of a type triple to a fresh variable, then copies every triple with
        // those subjects and objects replaced, so concrete typed instances become variables.
        HashMap<StoreNode, StoreNode> map = new HashMap<StoreNode, StoreNode>();

        if (mTriples.size() == 1)
        {
            // A lone type triple with a variable object gets a new variable as object; this
            // changes this query's own triple, not a copy.
            StoreTriple st = mTriples.first();
            if (st.hasTypePredicate() && st.hasVariableObject())
            {
                st.setObject(StoreNodeImpl.nextVariable());
            }
        }

        for (StoreTriple triple : mTriples)
        {
            if (triple.hasTypePredicate())
            {
                StoreNode node = triple.getSubject();
                if (!map.containsKey(node))
                    map.put(node, StoreNodeImpl.nextVariable());
            }
        }

        // The new query has no paths, so explain and isAbout see none.
        StoreQueryImpl query = new StoreQueryImpl();
        for (StoreTriple triple : this.mTriples)
        {
            StoreTriple temp = triple.replicate();
            StoreNode node = temp.getSubject();
            if (map.containsKey(node))
                temp.setSubject(map.get(node));
            node = temp.getObject();
            if (map.containsKey(node))
                temp.setObject(map.get(node));
            query.mTriples.add(temp);
        }
        // Fewer triples give a lower weight: 4 triples give 0.75 and 1 triple gives 0.0; an empty
        // set divides by zero and gives negative infinity.
        query.mWeight = 1.0d * (1 - 1.0d / mTriples.size());
        // Numbers the new query's variables and sets its identity string; without this it would
        // keep the placeholder and equal every other unfinished query.
        query.finish();

        return query;
    }


    /** clone query object */
    @Override
    public StoreQuery replicate()
    {
        // Copies triples and weight only; the copy gets a new URI, no paths, and an identity
        // string recomputed by finish.
        StoreQueryImpl query = new StoreQueryImpl();
        for (StoreTriple triple : this.mTriples)
            query.mTriples.add(triple.replicate());
        query.mWeight = mWeight;
        query.finish();
        return query;
    }


    /** because of interface */
    @Override
    public void setLimit(int limit)
    {}


    /** because of interface */
    @Override
    public String getURI()
    {
        return mURI;
    }


    /** implements features interface */
    @Override
    public boolean isStoreResult()
    {
        return true;
    }


    /** implements features interface */
    @Override
    public boolean isGraphResult()
    {
        return false;
    }


    /** implements features interface */
    @Override
    public GraphResult getGraphResult()
    {
        return null;
    }


    /** implements features interface */
    @Override
    public StoreResult getStoreResult()
    {
        return null;
    }


    /** implements features interface */
    @Override
    public KOIOS.GENERALITY getGenerality()
    {
        // Depends on m_Variables, so every query reports special before finish runs.
        if (isVariable())
            return KOIOS.GENERALITY.general;
        else
            return KOIOS.GENERALITY.special;
    }

}
