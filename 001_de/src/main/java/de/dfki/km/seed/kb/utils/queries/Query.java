/*
 * Base for text query templates whose final form comes from running a list of string filters over
 * a stored template. A static initializer reads a properties resource that maps each key to
 * semicolon-separated resource paths. It loads each path's content as UTF-8 and keeps the texts
 * per key in a shared map that the subclasses' factory methods read. getQuery and toString run the
 * filters again on each call and leave the raw template unchanged.
 */
package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Query {
	
	protected String query = "";
	/**
	 * Shared by all subclasses; each value holds one template text per listed path, in the order
	 * the paths are listed.
	 */
	protected static LinkedHashMap<String, String[]> queriesStore; 
	private static Logger logger =  LoggerFactory.getLogger(Query.class);
	
	/*
	 *   Loading query templates
	 */
	
	static{
        if(queriesStore == null){
                queriesStore = new LinkedHashMap<String, String[]>();
                Properties properties = new Properties();
                try {
                        // On an IOException the error is only logged, the properties stay empty,
                        // and the map gets no entries.
                        properties.load(Query.class.getResourceAsStream("/config/queries.prop"));
                } catch (FileNotFoundException e) {
                        logger.error("Couldn't load queries.prop file, RDF queries will not work");
                        e.printStackTrace();
                } catch (IOException e) {
                        logger.error("Couldn't load queries.prop file, RDF queries will not work");
                        e.printStackTrace();
                }
                
                Enumeration<Object> ki = properties.keys();
                while(ki.hasMoreElements()){
                        String k = ki.nextElement().toString();
                        String pathProp =  properties.getProperty(k).trim();
                        // Only the whole value is trimmed, not each part; "a.sparql;b.sparql"
                        // gives two paths and so two templates under one key.
                        String[] paths = pathProp.split(";");
                        String[] queriesString = new String[paths.length];
                        for(int i=0;i<paths.length;i++){
                                try {
                                        // A path that fails to read leaves a null entry at its
                                        // index rather than shortening the array.
                                        queriesString[i] = IOUtils.toString(Query.class.getResourceAsStream(paths[i]),"utf-8");
                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }
                        queriesStore.put(k, queriesString);
                }
                
        }
	}
	
	
	List<IFilter<String>> filters;
	public String getQuery(){
		return applyFilters();
	}
	
	public void setQuery(String query){
		this.query = query;
	}
	
	public String getRawQuery(){
		return this.query;
	}
	
	/**
	 * Each filter works on the previous one's output; an empty filter list returns the template as
	 * stored.
	 */
	private String applyFilters(){
		String q = this.query;
		for(IFilter<String> filter : filters)
			q= filter.Filter(q);
		
		return q;
	}
	
	protected Query(String query, List<IFilter<String>> filters){
		this.query = query;
		this.filters = filters;
	}
	
	@Override
	public String toString(){
		return this.getQuery();
	}
}
