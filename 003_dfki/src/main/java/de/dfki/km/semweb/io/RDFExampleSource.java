/*
 * Builds a RapidMiner example set from RDF data by running a user-supplied SPARQL query that must
 * bind the variable x to resources, then fetching every predicate and object of each such
 * resource. createExampleSet reads the parameters, sets the shared logging flags in GlobalData,
 * and calls extractProjMetaData, which reads either a local file (plain, .gz or .zip) or a remote
 * HTTP repository, chosen by the mode parameter. Both paths fill two instance maps, thingsMap and
 * propertiesMap, which are cleared at the start of each extraction and then handed to
 * RDFExampleTable to build the table. Two private writers can also dump the same maps as an HTML
 * or CSV table.
 */
package de.dfki.km.semweb.io;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.io.AbstractExampleSource;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeBoolean;
import com.rapidminer.parameter.ParameterTypeFile;
import com.rapidminer.parameter.ParameterTypeString;
import com.rapidminer.parameter.ParameterTypeStringCategory;
import com.rapidminer.parameter.conditions.EqualStringCondition;
import com.rapidminer.tools.att.AttributeDataSource;

import de.dfki.km.semweb.example.table.RDFExampleTable;
import de.dfki.util.GlobalData;
import de.dfki.util.PrintOutput;
import de.dfki.util.Unzip;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryRow;
import org.openrdf.model.Value;
import org.openrdf.query.BindingSet;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.http.HTTPRepository;

/**
 * RapidMiner source operator. Its state in sparqlExpr and the two maps is overwritten on each run,
 * so it holds only the results of the most recent extraction.
 */
public class RDFExampleSource extends AbstractExampleSource {

    /**
     * Keys under which the parameters below are registered and read back with getParameterAsString
     * or getParameterAsBoolean.
     */
    public static final String PARAMETER_MODE = "mode";
    public static final String PARAMETER_REMOTE_URL = "remote_address";
    public static final String PARAMETER_REMOTE_REPOSITORY = "remote_repository";
    public static final String PARAMETER_FILENAME = "data_source";
    public static final String PARAMETER_ATTRIBUTE_STAT_UNIT = "statistical_unit";
    public static final String PARAMETER_SPARQL_QUERY = "sparql_query";
    public static final String PARAMETER_LOG      = "log";
    public static final String PARAMETER_LOG_FILE = "log_folder";

    /**
     * Labels offered by the mode parameter; their positions must match the two index constants
     * below, because extractProjMetaData turns a one-character mode value into a label by indexing
     * this array.
     */
    public static final String[] ConncetionModes = new String[] {"Local", "Remote"};
    public static final int CONNECTION_MODE_LOCAL = 0;
    public static final int CONNECTION_MODE_REMOTE = 1;
    
    /**
     * Set by createExampleSet before extraction; both the local and the remote path run it as
     * their first query, so extractProjMetaData called on its own sees the value of the previous
     * run or the empty string.
     */
    String sparqlExpr = "";
    private ArrayList<AttributeDataSource> sources = new ArrayList<AttributeDataSource>();
    
    /**
     * Maps each resource to its distinct short predicate names joined by "<~>".
     */
    HashMap<String,String> thingsMap = new HashMap<String,String>();
    /**
     * Maps each short predicate name to a map from resource to that predicate's object values
     * joined by "<~>".
     */
    HashMap<String,HashMap<String,String>> propertiesMap = new HashMap<String,HashMap<String,String>>();



    /**
     * Extracts an {@link ExampleSet} from RDF File.
     */
    public RDFExampleSource(OperatorDescription description) {
        super(description);
    }

    /**
     * Return the parameter types of this operator.
     */
    @Override
    public List<ParameterType> getParameterTypes() {
	List<ParameterType> types = super.getParameterTypes();

	// Category parameter with Local as default; the file and remote parameters below are shown
	// depending on its value.
	ParameterType type = new ParameterTypeStringCategory(PARAMETER_MODE, "Select Mode Local or Remote.", ConncetionModes, ConncetionModes[0]);
         type.setExpert(false);
         types.add(type);

	type = new ParameterTypeFile(PARAMETER_FILENAME, "Name of the rdf file on which SPARQL will be applied.", "rdf", false);
         // The file chooser appears only while mode equals Local; the two remote parameters use
         // the same condition with Remote.
         type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_MODE, true, new String[] { ConncetionModes[0]}));
         type.setExpert(false);
         types.add(type);

         type = new ParameterTypeString(PARAMETER_REMOTE_URL, "Provide the remote server address.", false);
         type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_MODE, true, new String[] { ConncetionModes[1]}));
         type.setExpert(false);
         type.setDefaultValue ("http://203.0.113.41:81/openrdf-sesame/");
         type.showRange();
         types.add(type);

         type = new ParameterTypeString(PARAMETER_REMOTE_REPOSITORY, "Provide remote RDF repository name", false);
         type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_MODE, true, new String[] { ConncetionModes[1]}));
         type.setExpert(false);
         type.setDefaultValue ("nepomuk");
         types.add(type);

         // The query must bind a variable named x, since both extraction paths read the binding
         // "x" from every row.
         type = new ParameterTypeString(PARAMETER_SPARQL_QUERY, "Proivde SPARQL query (to be operated on the selected RDF data source)", false);
	type.setExpert(false);
	types.add(type);
	
	// Passed to RDFExampleTable and also written as the first CSV header cell.
	type = new ParameterTypeString(PARAMETER_ATTRIBUTE_STAT_UNIT, "Name of the statistical unit of the dataset e.g. movie for IMDB.", "conceptMap");
	type.setExpert(false);
	types.add(type);

        types.add(new ParameterTypeBoolean(PARAMETER_LOG,"Make debug log file for Correspondence Analysis process.", false));
        types.add(new ParameterTypeString(PARAMETER_LOG_FILE, "Make debug log file on the following path.", "C:\\"));
	return types;

    }
    /**
     * This method will be invoked to create the example set. The
     * implementing subclasses do not be bothered about read - only access, as
     * it can be wrapped into a read - only example set by subclasses of
     * {@link com.rapidminer.operator.ResultObjectAdapter}.
     */
    @Override
    public ExampleSet createExampleSet() throws OperatorException {

        // All parameters are read whatever the mode, and only the ones the chosen mode needs are
        // used later.
        String remoteURL =  getParameterAsString(PARAMETER_REMOTE_URL);
        sparqlExpr =  getParameterAsString(PARAMETER_SPARQL_QUERY);
        String remoteRepositoryId = getParameterAsString(PARAMETER_REMOTE_REPOSITORY);
        String rdfFile = getParameterAsString(PARAMETER_FILENAME);

        logNote("Star preparing RDF example set ...");
        logNote("Reading RDF file = " + rdfFile);
        logNote("Prepare example set using the following SPARQL query = " + sparqlExpr);

        // GlobalData fields are static, so the trimmed folder and the log flag stay set for any
        // code that reads them after this run, including the static model loaders below.
        GlobalData.logFile = getParameterAsString(PARAMETER_LOG_FILE).trim();
        GlobalData.createLog = getParameterAsBoolean(PARAMETER_LOG);

        if(GlobalData.createLog){
            logNote("RDF repository URL: " + remoteURL);
            logNote("RDF repository name: " + remoteRepositoryId);
        }
        
        // Any failure while extracting is logged here and then reported as an OperatorException,
        // so no table is built from partial data.
        try{
            logNote("Processing RDF file...");
            // Fills thingsMap and propertiesMap; it must finish before the table is built from
            // them.
            extractProjMetaData(remoteURL,remoteRepositoryId,rdfFile);
        }
        catch(Exception ex){
            logError(ex.getMessage());
            throw new OperatorException(ex.getMessage(), ex);
        }

        String statisticalUnitAttrName = getParameterAsString(PARAMETER_ATTRIBUTE_STAT_UNIT);
        
        // The table is built from the predicate map and then given both maps, so the resource list
        // and the per-predicate values reach it together.
        RDFExampleTable RDFTable =  new RDFExampleTable(statisticalUnitAttrName,propertiesMap);
        RDFTable.getRDFExampleTable(thingsMap,propertiesMap);
        if(GlobalData.createLog)
            System.out.println("RDFExampleSource:createExampleSet :: ExampleTable \n"+RDFTable.toDataString());
        // The attribute set comes from the table just filled, so the example set's columns match
        // its content.
        ExampleSet set = RDFTable.createExampleSet(RDFTable.getAttributeSet());

        if(GlobalData.createLog){
            System.out.println(set.toString());            
            System.out.println("RDFExampleSource:createExampleSet :: ExampleSet \n"+set.toResultString()+" \n"+set.toString());
        }

        logNote("Statistics about created example set");
        logNote("Example set Rows = "+ RDFTable.size());
        logNote("Example set Columns = "+  RDFTable.getNumberOfAttributes());

        return set;
    }




    //methods extract values from OWL document
    public void extractProjMetaData(String serverURL,String remoteReposId,String rdfFile) throws Exception{
        // Clearing is needed because the add methods append to existing entries with "<~>";
        // without it values from an earlier run would merge into this one.
        propertiesMap.clear();
        thingsMap.clear();

        // The mode may arrive as an index or as a label. A single character is parsed as an index,
        // so "1" gives "Remote", while a longer value such as "Local" is used as it is and
        // compared ignoring case.
        String smode = getParameterAsString(PARAMETER_MODE);
        String mode="";
        if(smode.length()==1)
            mode = ConncetionModes[Integer.parseInt(getParameterAsString(PARAMETER_MODE))];
        else
            mode = smode;

        // Any mode other than Local, in any letter case, falls through to the remote repository.
        if (mode.equalsIgnoreCase(RDFExampleSource.ConncetionModes[RDFExampleSource.CONNECTION_MODE_LOCAL])) {
            //files in 'zip/gz' format are read through a decompressing stream
            InputStream gzins = null;
            boolean isZip = false;

            // A file ending in ".gz" or ".zip" is read through the stream returned by
            // Unzip.unzipFile (a .zip from its first entry). Any other file is read as plain RDF.
            if (isZipFile(rdfFile)) {                
                gzins = Unzip.unzipFile(rdfFile);
                isZip = true;
            }
            // gzins stays null for an uncompressed file; isZip tells the callee which of gzins and
            // rdfFile to read.
            extractProjMetaDataFromLocalRep(gzins, rdfFile, isZip);
        } else {
            extractProjMetaDataFromRemoteRep(serverURL, remoteReposId);
        }
    }
    
    //reads an RDF model from a local file
    public static Model readRDF(String rdfFile) throws ModelRuntimeException, IOException {
        InputStream in = null;
        // The model is opened before reading and returned still open; the file stream is closed in
        // the finally block even when parsing throws.
        Model model = RDF2Go.getModelFactory().createModel();
        model.open();
        try {
            in = new FileInputStream(rdfFile);
            model.readFrom(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return model;
    }

    //reads an RDF model from a zip or GZIP stream and closes the stream
    public static Model loadRDFModel(InputStream gzis) throws ModelRuntimeException, IOException {
        Model model = null;

        try {
            // This method owns the given stream and closes it in the finally block whether or not
            // the RDF can be read.
            model = RDF2Go.getModelFactory().createModel();
            model.open();
            model.readFrom(gzis);

        } finally {
            gzis.close();
        }
        if(GlobalData.createLog)
            System.out.println("RDF file has been read....");
        return model;
    }
    
    /**
     * Loads the whole model in memory, collects the distinct x values of sparqlExpr, then queries
     * each resource for all of its predicate/object pairs and records them in both maps.
     */
    public void extractProjMetaDataFromLocalRep(InputStream gzins, String rdfFile, boolean isZip) throws Exception
    {
        boolean isURIValid = true;
        Model model = null;

        ArrayList<String> URIList = new ArrayList<String>();
        
        if(isZip) {
            model = loadRDFModel(gzins);
        } else {
            model = readRDF(rdfFile);
        }

        // Each row must bind x; its string form is used both as the map key and inside the
        // follow-up query.
        for(QueryRow row:model.sparqlSelect(sparqlExpr))
        {
            if(GlobalData.createLog)
                System.out.println(row.getValue("x").toString());

            String url = row.getValue("x").toString();
            // Percent escapes are kept as they are, so that the next query matches the stored
            // resource. Double quotes are removed so that the value can sit inside <...> there.
            if(url.contains("%")){
                 if(url.contains("\"")){
                     url = url.replaceAll("\"", "");
                 }
            }
            
            // Removes duplicates while keeping first-seen order, so each resource is queried once
            // and its values are not appended twice.
            if(!URIList.contains(url))
                URIList.add(url);
        }
         if(GlobalData.createLog)
            System.out.println(URIList.size());
        for(String uri:URIList)
        {
            // createURI serves as a check: a string it rejects has its stack trace printed and is
            // skipped, and the flag is set again for every URI so one failure does not affect the
            // next.
            try {
                 model.createURI(uri);
                 isURIValid = true;
             } catch (Exception ex1) {
                 ex1.printStackTrace();
                 isURIValid = false;
             }
             if(isURIValid)
             {
                // The resource is placed inside angle brackets, so its text must not hold
                // characters that end the IRI, which is why double quotes were stripped above.
                String query="Select ?p ?o WHERE {<" + uri +"> ?p ?o}";
                if(GlobalData.createLog)
                    System.out.println(query+ "\n");
                // A failing query for one resource is printed and skipped, and the loop goes on,
                // so the maps may lack that resource while the others are still filled.
                try{
                    for(QueryRow row:model.sparqlSelect(query))
                    {
                        String valueOfP=row.getValue("p").toString();
                        String valueOfO=row.getValue("o").toString();
                        if(GlobalData.createLog){
                            System.out.println("P: " +valueOfP);
                            System.out.println("O: "+ valueOfO);
                        }
                        // Predicates are stored in short form by both calls, while the object
                        // value keeps its full string form.
                        addVectorSpaceMetaData(thingsMap, uri, valueOfP);
                        addTermsData(propertiesMap, uri,valueOfP, valueOfO);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
             }
        }
    }
    
    //methods of extracting meta data from a remote RDF repository
    public void extractProjMetaDataFromRemoteRep(String serverURL,String repositoryId) throws Exception
    {
        // Connects to a remote HTTP repository and follows the same two-step plan as the local
        // path: one run of sparqlExpr for the resources, then one predicate/object query per
        // resource.
        RepositoryConnection conn=null;
        try
        {
            // The repository must be initialized before getConnection is called on it.
            Repository repos = new HTTPRepository(serverURL,repositoryId );
            repos.initialize();
            conn= repos.getConnection();
            // getThingsURIs leaves conn open, so the per-URI queries in the loop below reuse it.
            String [] URIs = getThingsURIs(conn);
            for(String URI : URIs)
            {
                String query="Select ?p ?o WHERE {<" + URI +"> ?p ?o}";
                if(GlobalData.createLog){
                    System.out.println(query+ "\n");
                    System.out.println(" p  o ");
                }
                // Each query result is closed in its own finally block, so a failure on one
                // resource still releases its result before the exception leaves the method.
                TupleQuery tupleQuery = conn.prepareTupleQuery(QueryLanguage.SPARQL, query);
                TupleQueryResult result = tupleQuery.evaluate();
                try
                {
                    while(result.hasNext())
                    {
                        BindingSet bindingSet = result.next();
                        Value valueOfP = bindingSet.getValue("p");
                        Value valueOfO = bindingSet.getValue("o");
                        // The two maps are independent, so calling them in the opposite order from
                        // the local path gives the same content.
                        addTermsData(propertiesMap, URI, valueOfP.stringValue(), valueOfO.stringValue());
                        addVectorSpaceMetaData(thingsMap,URI,valueOfP.stringValue());
                    }
                }
                finally
                {
                    result.close();
                }
            }
        }
        finally
        {
            // The connection is closed even when a query or the map update throws.
            if (conn != null) {
                conn.close();
            }
        }
    }

    //get Things URIs (Column Names)
    private String[] getThingsURIs(RepositoryConnection conn)throws Exception{
        // Unlike the local path, duplicates are not removed here, so a resource bound to x twice
        // is queried twice: its object values are appended twice in propertiesMap, while thingsMap
        // skips the repeated predicate names.
        ArrayList <String> URIList = new ArrayList<String>();
        String [] URIs = null;
        try
        {
            TupleQuery tupleQuery = conn.prepareTupleQuery(QueryLanguage.SPARQL, sparqlExpr);
            TupleQueryResult result = tupleQuery.evaluate();
            try
            {
                while(result.hasNext())
                {
                    BindingSet bindingSet = result.next();
                    Value valueOfX = bindingSet.getValue("x");
                    URIList.add(valueOfX.toString());
                    if(GlobalData.createLog)
                        System.out.println(valueOfX);
                }
            }
            finally
            {
                result.close();
            }
        }
        finally
        {
            // The connection belongs to the caller, which closes it.
        }
        // An empty result gives an empty array, and then the caller runs no per-resource queries
        // and the maps stay empty.
        URIs = URIList.toArray(new String[URIList.size()]);
        return URIs;
    }

    //Add terms with subjects in the proeprtyMap data strutcure
    public void addTermsData(HashMap<String,HashMap<String,String>> propertiesMap,String URI,String predicate,String object)throws OperatorException, Exception{
        // Stores object values under the short predicate name and then the full resource. For
        // example, predicate "a/vocab#title" with objects "A" and then "B" for resource r gives
        // propertiesMap["title"][r] = "A<~>B"; repeated values are kept.
        String delimiter = "<~>";
        String Resource = URI;
        String key = getValueStringTag(predicate); //column term
        String value = object;

        if(propertiesMap.containsKey(key)){
            HashMap<String,String> tempProMap = propertiesMap.get(key);
            if(tempProMap.containsKey(Resource)){
                String tempval = tempProMap.get(Resource);
                tempProMap.put(Resource, (tempval +delimiter + value ));
            }else{
                tempProMap.put(Resource, value);
            }
            propertiesMap.put(key, tempProMap);
        }else{
            HashMap <String,String> tempProMap = new HashMap<String,String> ();
            tempProMap.put(Resource ,value);
            propertiesMap.put(key, tempProMap);
        }
    }
    
    //Add Vector Space model data in thingsMap data struture
    public void addVectorSpaceMetaData(HashMap<String,String>thingsMap,String URI,String object)throws Exception{
        // Records a predicate's short name for a resource at most once, comparing trimmed names
        // ignoring case: adding "name" and then "Name" for the same resource keeps only "name".
        // The "<~>" delimiter has no regex metacharacters, so split treats it literally.
        String delimiter = "<~>";
        String key = URI;
        String value = getValueStringTag(object);
        boolean isfound = false;

        if(thingsMap.containsKey(key)){
            String tempval = thingsMap.get(key);
            String [] terms = tempval.split(delimiter);
            for(String term: terms){
                if(value.trim().equalsIgnoreCase(term.trim())){
                    isfound =true;
                }
            }
            if(!isfound){
                thingsMap.put(key, (tempval +delimiter + value ));
            }
        }else{
            thingsMap.put(key ,value );
        }
    }

    //get final String Tag format "http://project.example/technologies/technology" e.g. get "technology" value form string
    public String getValueStringTag(String value)throws Exception{
        // Keeps the text after the last "/" and then after the last "#". For example
        // "a/vocab#title" gives "vocab#title" and then "title", and "a/b/" gives "b" because split
        // drops trailing empty parts. A value with no "/" is returned whole, even if it contains
        // "#".
        String refinedValue="";
        String [] values = value.split("/");
        if(values.length >=2){
            String tempValue = values[values.length-1];
            if(tempValue.contains("#")){
               refinedValue =  tempValue.split("#")[tempValue.split("#").length-1];
            }else{
                refinedValue = tempValue;
            }
        }else{
            refinedValue = value;
        }
        return refinedValue;
    }

    /**
     * Builds an HTML table with a header cell per predicate and a row per resource. Header and
     * rows walk the same key set, so columns line up; a missing or empty value prints -1, and a
     * predicate with no entries gets no cell. The result goes to a fixed file path.
     */
    private void writeResourceVectorIntoHtml(HashMap<String,String> thingsMap ,HashMap<String,HashMap<String,String>> propertiesMap) throws Exception{
        StringBuilder builder = new StringBuilder();
        StringBuilder row1 = new StringBuilder();
        StringBuilder otherRows = new StringBuilder();
        Set<String> termSet = propertiesMap.keySet();
        Set<String> things = thingsMap.keySet();

        builder.append("<html>");
          builder.append("<HEAD><TITLE>Resource Table</TITLE>");
          builder.append("<h1>Resource Table</h1>");
          builder.append("<Table border='1'>");
          row1.append("<tr>");
          row1.append("<th>  </th>");
          for(String keyterm:termSet.toArray(new String[termSet.size()]))
          {
              row1.append("<th> " + keyterm + "  </th>");
          }
          row1.append("</tr>");
          for(String thing:things)
          {
              otherRows.append("<tr>");
                otherRows.append("<td> " + thing + " </td>");
                for(String term : termSet.toArray(new String[termSet.size()])){
                    HashMap<String,String> propertyValues = propertiesMap.get(term.trim());
                    if(propertyValues!= null && propertyValues.size() >0){
                        String value = propertyValues.get(thing);
                        if(value != null && !value.equalsIgnoreCase("")){
                            otherRows.append("<td> " + value + " </td>");
                        }else{
                            otherRows.append("<td> -1 </td>");
                        }
                    }

                }
              otherRows.append("</tr>");
          }
          builder.append(row1.toString());
          builder.append(otherRows.toString());
          builder.append("</Table>");
          builder.append("</html>");
          if(GlobalData.createLog)
            System.out.println(builder.toString());
          PrintOutput.writeFile(builder, "c:\\resource_table1.html");
    }

    /**
     * Writes the same table as comma-separated text. The first header cell is the statistical unit
     * name, followed by one cell per predicate, and a missing value prints -1.
     */
    private void writeResourceVectorIntoCSV(HashMap<String,String> thingsMap ,HashMap<String,HashMap<String,String>> propertiesMap) throws Exception{
        StringBuilder builder = new StringBuilder();
        StringBuilder row1 = new StringBuilder();
        StringBuilder otherRows = new StringBuilder();
        String csvdelimiter = ",";
        String resourceKey = getParameterAsString(PARAMETER_ATTRIBUTE_STAT_UNIT).trim();
        Set<String> termSet = propertiesMap.keySet();
        Set<String> things = thingsMap.keySet();
        int count = 0;

        for(String keyterm:termSet.toArray(new String[termSet.size()]))
         {
            if(count == 0){
                row1.append(resourceKey);
                row1.append(csvdelimiter +keyterm);
                ++count;
            }else{
                row1.append(csvdelimiter +keyterm);
            }            
         }
        row1.append(System.getProperty("line.separator"));
        count = 0;
        for(String thing:things)
        {
            // The column counter starts at 1 for each row and is raised before each predicate. A
            // cell is written without a trailing comma when the counter equals the number of
            // resources that have a value for that predicate.
            count =1;
            otherRows.append(thing + csvdelimiter);
            for(String term : termSet.toArray(new String[termSet.size()])){
                   ++count;
                   HashMap<String,String> propertyValues = propertiesMap.get(term.trim());
                   if(propertyValues!= null && propertyValues.size() >0){
                       String value = propertyValues.get(thing);
                       if(value != null && !value.equalsIgnoreCase("")){
                           if(propertyValues.size()==count){
                                otherRows.append(value );
                           }else{
                                otherRows.append(value + csvdelimiter);
                           }
                       }else{
                           if(propertyValues.size()==count){
                               otherRows.append("-1" );
                           }else{
                               otherRows.append("-1" + csvdelimiter);
                           }                       
                       }
                   }
               }
                otherRows.append(System.getProperty("line.separator"));
        }
        builder.append(row1.toString());
        builder.append(otherRows.toString());
        System.out.println(builder.toString());
        PrintOutput.writeFile(builder, "c:\\resource_table1.csv");
    }
    
    //check file zip or not
    private boolean isZipFile(String rdfFile) throws Exception{
        // The suffix check is case-sensitive, so a name ending in ".GZ" is read as plain RDF.
        boolean isfound = false;
        if(rdfFile.endsWith(".gz")){
            isfound = true;
        }else if(rdfFile.endsWith(".zip")){
            isfound = true;
        }
        return isfound;
    }
}
