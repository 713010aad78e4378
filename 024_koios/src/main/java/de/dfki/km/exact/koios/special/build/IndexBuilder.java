package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.koios.special.index.LuceneIndex;
import de.dfki.km.exact.koios.special.voc.KPL;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryResult;

/**
 * Writes full-text index entries for an RDF store into the Lucene index in the constructor's
 * directory. The last argument of each add marks the entry's kind: 1 class, 2 plain literal value,
 * 3 property, 4 any other resource.
 */
public class IndexBuilder extends LuceneIndex
{
    /** the data store */
    private EUTripleStore mStore;
    
    private int m_MaxAnchors = -1; //-1 means all anchors
    private Float mPropBoost = 5f;
    private Float mClassBoost = 1f;
    private EUMap m_Synonyms; //set of synonyms
    private EUMap m_Interrogatives; //set of interrogatives   
        // set of property URIs
    private Set<URI> mPropertySet = new HashSet<>();  
    private Set<URI> mLegalClassSet; //set of classes allowed as types
    private Set<URI> mIdentifyingLabels; //the set of properties to be used as labels    
    private Set<URI> mNonIndexPropertySet; //set of properties that will not be indexed
    private Set<Resource> mResourceMap = new HashSet<>(); //the resources having literal values
    
    public IndexBuilder(String directory) throws Exception 
    {
        super(directory);
    }
    
    /**
     * Builds the Full-Text Index.
     * @param labels the identifying labels
     * @param model the data store
     * @throws Exception
     */
    public void analyse(Set<URI> labels, EUTripleStore model) throws Exception
    {	
        // analyse is the only place that sets the label set and the store; build() run without it
        // fails on these null fields in prepare().
        mIdentifyingLabels = labels;
        mStore = model;
        build();
    }
	
    /** This method builds a Full-Text Index for an RDF graph. */
    public final void build() throws Exception
    {
        // prepare must run first, because index() walks only the properties and resources it
        // collects. Neither set is ever cleared, so a second build adds to what the first run
        // collected.
        prepare();	//adds identified properties (= mPropertySet) and resources (= mResourceMap)
        index();
    }
    
    /** Adds all identifying elements, properties and others to the index */
    private final void index() throws Exception
    {
        EULogger.info("index...");
        
        float boost = 1f;
        
        String synonymeStr = KPL.synonyme.toString();
        String interrogativeStr = KPL.interrogative.toString();
        
        String rdfsClass = RDFS.CLASS.toString();
        String rdfProperty = RDF.PROPERTY.toString();
        
        Iterator<Resource> itResource = mResourceMap.iterator();
        while(itResource.hasNext())
        {
            Resource resource = itResource.next();

            //get all types of this resource            
            String resString = resource.toString();                    
            // This list is already filtered by the legal class set and the anchor limit. A
            // resource counts as a class or property only if rdfs:Class or rdf:Property survives
            // that filter.
            List<String> types = getTypes(resource);
            
            // A fresh iterator is made for each resource, so every collected property is looked up
            // in the store once per resource.
            Iterator<URI> itProperty = mPropertySet.iterator();
            
            //adding interrogatives
            if(m_Interrogatives != null && m_Interrogatives.hasKey(resString))
            {
                List<String> interrogatives = m_Interrogatives.getValues(resString);
                for(String inter : interrogatives)
                {
                    //interrogatives of a class or property
                    if(types.contains(rdfsClass))
                    {
                        add(boost, inter, interrogativeStr, resString, resString, 1);
                    }
                    else if(types.contains(rdfProperty))
                    {
                        add(boost, inter, interrogativeStr, resString, resString, 3);
                    }
                }
            }
            
            //adding synonyms with the given boost factor
            if(m_Synonyms != null && m_Synonyms.hasKey(resString))
            {
                //synonyms of a class or property
                List<String> synonyms = m_Synonyms.getValues(resString);
                for(String syn : synonyms)
                {
                    if(types.contains(rdfsClass))
                    {
                        add(boost, syn, synonymeStr, resString, resString, 1);
                    }
                    else if(types.contains(rdfProperty))
                    {
                        add(boost, syn, synonymeStr, resString, resString, 3);
                    }
                    else //or synonyms of an instance or simple resource
                    {
                        // Unlike interrogatives, synonyms of resources that are neither class nor
                        // property are still indexed, as kind 4.
                        add(boost, syn, synonymeStr, resString, resString, 4);
                    }
                }
            }
            
            while(itProperty.hasNext())
            {
                URI property = itProperty.next();
                String propString = property.toString();
                RepositoryResult<Statement> stIterator = mStore.getStatements(resource, property, null);
                while(stIterator.hasNext())
                {
                    Statement st = stIterator.next();
                    Value object = st.getObject();

                    // Only literal objects are indexed; statements with resource objects are read
                    // and ignored.
                    if(object instanceof Literal)
                    {
                        Literal l = (Literal) object;

                        //If the resource is a class then add the property values with a class boost
                        if(types.size() > 0 && types.contains(rdfsClass))
                        {
                            add(mClassBoost, object.stringValue(), propString, resString, resString, 1);
                        }
                        //If the resource is a property then add the property values with a property boost
                       else if(types.size() > 0 && types.contains(rdfProperty))
                        {
                            add(mPropBoost, object.stringValue(), propString, resString, resString, 3);
                        }
                        //If the property is an identifying label, add it with a simple boost
                        else if(mIdentifyingLabels.contains(property))
                        {
                            // An identifying label passes the whole type list as anchors instead
                            // of the resource itself.
                            add(boost, object.stringValue(), propString, resString, types, 4);
                        }    
                        //everything else is a literal
                        else
                        {
                            String literal;
                            // Datatype is checked before language. A value 5 with datatype D
                            // becomes "5"^^D, and a value Berlin tagged en becomes "Berlin"@en.
                            if(l.getDatatype() != null)
                            {
                                literal = "\"" + l.stringValue() + "\"^^" + l.getDatatype().toString();
                            }
                            else if(l.getLanguage() != null)
                            {
                                literal = "\"" + l.stringValue() + "\"@" + l.getLanguage();
                            }
                            else
                            {
                                literal = "\"" + object.stringValue() + "\"";
                            }
                            // The bare value is indexed, the serialized literal takes the
                            // resource's place, and the property is the anchor, so the hit points
                            // to the value rather than to its subject.
                            add(boost, object.stringValue(), propString, literal, propString, 2);                                    
                        }
                    }
                }
                stIterator.close();
            }
        }
    }

    /** Collects all identifying properties and resources */
    private final void prepare() throws Exception
    {
        // With no non-index set, every predicate that has a literal object is indexed.
        if(mNonIndexPropertySet == null)
        {
            mNonIndexPropertySet = new HashSet<>();
        }
        EULogger.info("prepare index...");       
        
        RepositoryResult<Statement> rr = mStore.getStatements(null, null, null);
        while(rr.hasNext())
        {
            Statement stmt = rr.next();
            Value object = stmt.getObject();
            if(object instanceof Literal)
            {
                //Only Literal object values will be used for the Index
                //all those will be treated in the index as properties
                
                //Add all predicates having literal values as an index term
                URI predicate = stmt.getPredicate();
                // Identifying labels are indexed even when they also appear in the non-index set.
                if(mIdentifyingLabels.contains(predicate))
                {
                    mPropertySet.add(predicate);
                }
                else if(!mNonIndexPropertySet.contains(predicate))
                {
                    mPropertySet.add(predicate);
                }                            
                
                Resource subject = stmt.getSubject();
                //Identifying labels themselves are not added as resources
                if(!mIdentifyingLabels.contains(subject))
                {
                    mResourceMap.add(subject);
                }                 
            }
        }
        rr.close();
    }

    /**
     * Returns the resource's rdf:type URIs as strings in store order, keeping only legal classes
     * when a legal class set is given. With m_MaxAnchors other than -1 only the first that many
     * are kept, so a limit of 2 over 5 legal types keeps the first 2. A limit of 0, or any
     * negative value other than -1, yields an empty list.
     */
    public final List<String> getTypes(Resource resource)
    {
        List<Resource> list = new ArrayList<>();
        List<URI> types = mStore.getObjectsAsURI(resource, RDF.TYPE);

        if(mLegalClassSet != null)
        {
            for(URI type : types)
            {
                if(mLegalClassSet.contains(type))
                {
                    list.add(type);
                }
            }
        }
        else
        {
            for(URI type : types) list.add(type);
        }

        ArrayList<String> toReturn = new ArrayList<>();
        if(m_MaxAnchors != -1 && list.size() > 0)
        {
            for(int i=0; i<m_MaxAnchors && i < list.size(); i++)
                toReturn.add(list.get(i).toString());
        }
        else
        {
            for(int i=0; i<list.size(); i++)
                toReturn.add(list.get(i).toString());
        }
        return toReturn;
    }
    
    public final boolean contains(List<String> list, String element)
    {
        if(list.contains(element)) return true;
        
        return false;
    }

    public final void setPropBoost(Float propBoost)
    {
        mPropBoost = propBoost;
    }

    public void setMaxAnchors(int mMaxAnchors)
    {
        this.m_MaxAnchors = mMaxAnchors;
    }

    public void setSynonyms(EUMap mSynonyms)
    {
        this.m_Synonyms = mSynonyms;
    }

    public void setInterrogatives(EUMap mInterrogatives)
    {
        this.m_Interrogatives = mInterrogatives;
    }
    
    public void setNonIndexProperties(Set<URI> nonIndexPropertySet)
    {
        this.mNonIndexPropertySet = nonIndexPropertySet;
    }

    public void setLegalClassSet(Set<URI> legalClassSet)
    {
        this.mLegalClassSet = legalClassSet;
    }    
}
