/*
 * Turns nominal attributes into numeric coordinates. Each value is split by a pattern into a set
 * of parts, and the distinct sets are collected. A pairwise distance matrix is built over them
 * with set overlap, Levenshtein or a value difference metric against the label, and FastMap
 * projects it into a chosen number of new numeric columns. doWork reads the parameters, selects
 * the matching nominal attributes of a cloned set, skips overlooked or URI-only ones and calls
 * AddPrincipalComponents for each. Run settings go into instance and static fields that the
 * helpers read later, so doWork must set them before any attribute is processed. The processed
 * clone, the original set and a distance matrix model are delivered together at the end.
 */
package de.dfki.km.semweb.Operator.FastMap;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.AttributeFactory;
import com.rapidminer.operator.Model;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.UserError;
import com.rapidminer.operator.ports.InputPort;
import com.rapidminer.operator.ports.OutputPort;
import com.rapidminer.operator.ports.metadata.ExampleSetPassThroughRule;
import com.rapidminer.operator.ports.metadata.GenerateModelTransformationRule;
import com.rapidminer.operator.ports.metadata.PassThroughRule;
import com.rapidminer.operator.ports.metadata.SetRelation;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeBoolean;
import com.rapidminer.parameter.ParameterTypeCategory;
import com.rapidminer.parameter.ParameterTypeString;
import com.rapidminer.parameter.conditions.EqualStringCondition;
import com.rapidminer.tools.Ontology;

import de.dfki.km.semweb.Operator.model.Pivot;
import de.dfki.km.semweb.Operator.visualization.model.DistanceMatrixModel;
import de.dfki.km.semweb.distance.Levenshtein;
import de.dfki.km.semweb.distance.SetDataValueDiffMetric;
import de.dfki.km.semweb.distance.SetOverlap;
import de.dfki.km.semweb.distance.ValueDiffMetric;
import de.dfki.km.semweb.distance.model.VDMValueObject;
import de.dfki.km.semweb.mapping.FastMap;
import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The two optional input port fields start as null, and while distMatrixModelInput is null doWork
 * builds a fresh model instead of reading one from a port.
 */
public class SimpleFastMapProcessor extends Operator {

	/** The parameter name for the regular expression selecting the attributes to process. */
	public static final String PARAMETER_ATTRIBUTES = "attributes";
	
	/**
	 * When true, the name regex is also tested against special attributes such as label or id, not
	 * only regular ones.
	 */
	public static final String PARAMETER_APPLY_TO_SPECIAL_FEATURES = "apply_to_special_features";
	
	public static final String PARAMETER_SPLIT_PATTERN = "split_pattern";

	public static final String PARAMETER_SPLIT_DIMENSION = "dimension";

	public static final String PARAMETER_DISTANCE_MEASURES = "distance_functions";
	
	public static final String PARAMETER_DISTANCE_CALCULATION_CRITERIA = "distance_criteria";
	
	/**
	 * When true, an attribute none of whose values contains the split pattern gets a null value
	 * list and is left as it is.
	 */
	public static final String PARAMETER_EXCLUDE_ATTRUTES = "exclude_attribute_without_pattern";
	
	public static final String PARAMETER_DELETE_SPLITTEDATTRIBUTES = "delete_splitted_attributes";
	
	/**
	 * Comma-separated attribute names that survive even when delete_splitted_attributes is true.
	 */
	public static final String PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT = "delete_splitted_attributes_except";
	
	public static final String PARAMETER_ATTRIBUTE_OVERLOOK = "overlook_attributes";
	
	public static final String PARAMETER_EXCLUDE_URI = "exclude_URIs";
	
	/**
	 * Name of the single attribute whose distance matrix and FastMap mappings are stored in the
	 * distance matrix model for display.
	 */
	public static final String PARAMETER_ATTRIBUTE_DISTANCE_METRIC = "attribute_distance_metric";
	
	/**
	 * When true, new columns get 0 instead of NaN for unmapped values and for NaN coordinates.
	 */
	public static final String PARAMETER_Optimize = "optimize";  
	
	public static final String PARAMETER_OPTIMIZE_VDM_SETVALUE = "optimize_VDM_SetValue";
	
	public static final String PARAMETER_ATTRIBUTE_VDM_SETVALUE = "atrributes_VDM_SetValue";
	
	/**
	 * A set-value part is kept only when its instance count is strictly greater than this number;
	 * declared as a string but read as an int.
	 */
	public static final String PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE = "minimum_no_of_count_VDM_SetValue";
	
	public static final String PARAMETER_LOG = "log";
	
	public static final String PARAMETER_LOG_FILE = "log_folder";
	
	public static final String PARAMETER_WRITE_PROCESSED_EXAMPLE_SET = "write_processed_example_set";
	
	public static final String PARAMETER_PATH_PROCESSED_EXAMPLE_SET = "path_processed_example_set";

	/**
	 * The order must match the ALGORITHM_* indices, because doWork indexes this array with the
	 * chosen category and AddPrincipalComponents compares names taken from it.
	 */
	public static final String[] DISTANCE_ALGORITHMS = { "Set Overlap", "Levenshtein", "Value Difference Metric (VDM)", "Value Difference Metric [Set-Value] (VDM)" };
	
	public static final String[] DISTANCE_CALCULATION_OPTIONS = { "Similarity", "Dissimilarity" };
	
	private InputPort exampleSetInput = getInputPorts().createPort("example set input", ExampleSet.class);

	private InputPort preprocModelInput=null;
	
	private InputPort distMatrixModelInput=null;

	private OutputPort orgExampleSetOutput = getOutputPorts().createPort("original example set");

	private OutputPort procExampleSetOutput = getOutputPorts().createPort("processed example set output");

	private OutputPort distMatrixModelOutput = getOutputPorts().createPort("distance matrix model");

	public SimpleFastMapProcessor(OperatorDescription description) {
		super(description);

		getTransformer().addRule(new ExampleSetPassThroughRule(exampleSetInput, orgExampleSetOutput, SetRelation.EQUAL));
		getTransformer().addRule(new PassThroughRule(exampleSetInput, procExampleSetOutput, false));
		getTransformer().addRule(new GenerateModelTransformationRule(exampleSetInput, distMatrixModelOutput, DistanceMatrixModel.class));

	}

	/**
	 * Category indices into DISTANCE_ALGORITHMS, also used as the position of each name when
	 * branching on the chosen metric.
	 */
	public static int ALGORITHM_SET_OVERLAP = 0;

	public static int ALGORITHM_LEVENSHTEIN = 1;
	
	public static int ALGORITHM_VDM = 2;
	
	public static int ALGORITHM_VDM_SET_VALUE = 3; 

	/**
	 * Category indices into DISTANCE_CALCULATION_OPTIONS.
	 */
	public static int SIMILARITY_OPTION = 0;
	
	public static int DISSIMILARITY_OPTION = 1;
	
	/**
	 * Set from the criteria parameter in doWork and passed to every distance metric, so that each
	 * one knows whether to produce similarity or dissimilarity values.
	 */
	public boolean similarity=true;
	
	private boolean isTraining = false;
	
	/**
	 * Replaced on each run; only the attribute named by attribute_distance_metric writes into it,
	 * and it is delivered even if nothing was written.
	 */
	DistanceMatrixModel distanceMatrixModel=null; 
	
	/**
	 * Static, so shared by every instance of the operator; doWork overwrites these values before
	 * the static set-value collector reads them.
	 */
	private static int minNoOfVDMSetValue = 0;
	
	private static boolean optimizeVDMSetValue = false;
	
	private static List<String> lstofVDMSetValParams = null;
	
	@Override
	public List<ParameterType> getParameterTypes() {
		List<ParameterType> types = super.getParameterTypes();
		
		
		// Set overlap is the default metric; the category value is an index into
		// DISTANCE_ALGORITHMS.
		types.add(new ParameterTypeCategory(PARAMETER_DISTANCE_MEASURES, "Select distance measure function.", DISTANCE_ALGORITHMS, ALGORITHM_SET_OVERLAP));
		
		// Dissimilarity is the default criterion.
		types.add(new ParameterTypeCategory(PARAMETER_DISTANCE_CALCULATION_CRITERIA, "Select distance measure criteria bases on similarity or dissimilarity.", DISTANCE_CALCULATION_OPTIONS, DISSIMILARITY_OPTION));
		
		// The attribute regex is declared as non-optional, so the process has to supply it.
		ParameterType type = new ParameterTypeString(PARAMETER_ATTRIBUTES, "Division of values will be applied to the attributes that match the given regular expression.", false);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC, "The distance metric for the given attribute will be displayed in 'Distance Metric' operator.");
		types.add(type);
		
		types.add(new ParameterTypeBoolean(PARAMETER_Optimize, "Replace missing values with zero, in the processed exampleset.", false));
		
		types.add(new ParameterTypeBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE, "Optimize VDM-SetValue processing.", false));
		
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_VDM_SETVALUE, "List of features used for applying the setvalue element condition.", "");
		// The set-value name list and the minimum count are only shown when optimize_VDM_SetValue
		// is true.
		type.registerDependencyCondition(new EqualStringCondition(this, SimpleFastMapProcessor.PARAMETER_OPTIMIZE_VDM_SETVALUE, true, "true"));
        type.setExpert(false);
        types.add(type);
        
        type = new ParameterTypeString(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE, "Minimum no. of occurence for each of the setvalue element", "10");
        type.registerDependencyCondition(new EqualStringCondition(this, SimpleFastMapProcessor.PARAMETER_OPTIMIZE_VDM_SETVALUE, true, "true"));
        type.setExpert(false);
        types.add(type);
        
		types.add(new ParameterTypeBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES, "Filter also special attributes (label, id...)", false));
		
		types.add(new ParameterTypeBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES, "Delete or leave the splitted attributes", true));
		
		type = new ParameterTypeString(PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT, "Delete all splitted attributes except.", "");
		type.setExpert(false);
        types.add(type);
		
		types.add(new ParameterTypeBoolean(PARAMETER_EXCLUDE_ATTRUTES, "Do not apply processing to attribute with no matching split pattern in their values", false));
		
		types.add(new ParameterTypeBoolean(PARAMETER_EXCLUDE_URI, "Do not apply processing to attribute having URI data.", false));
		
		// The default pattern splits a value such as "x<~>y" into the parts x and y.
		type = new ParameterTypeString(PARAMETER_SPLIT_PATTERN, "The pattern which is used for dividing the nominal values into different parts.", "<~>");
		type.setExpert(false);
        types.add(type);
        
        type = new ParameterTypeString(PARAMETER_ATTRIBUTE_OVERLOOK, "The comma separated list of attributes which should not be processed.", "");
		types.add(type);
		
		// Stored as a string but parsed with getParameterAsInt in doWork, so text that is not a
		// number fails there.
		type = new ParameterTypeString(PARAMETER_SPLIT_DIMENSION, "The dimension will be added to dataset as columns.", "2");
		types.add(type);
		
		types.add(new ParameterTypeBoolean(PARAMETER_LOG, "Make debug log file for Correspondence Analysis process.", false));

		type = new ParameterTypeString(PARAMETER_LOG_FILE, "Make debug log file on the following path.", "C:\\");
		types.add(type);
		
		types.add(new ParameterTypeBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, "Write the processed exampleset in CSV format.", false));

		type = new ParameterTypeString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET, "Path for the processed exampleset file.", "C:\\");
		type.registerDependencyCondition(new EqualStringCondition(this, SimpleFastMapProcessor.PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, true, "true"));
        type.setExpert(false);
		types.add(type);
		
		return types;
	}

	/**
	 * Hands the set to the input port and runs the port-based doWork; the result goes to the
	 * output ports, so null is returned here.
	 */
	public Model doWork(ExampleSet exampleSet) throws OperatorException {

		this.exampleSetInput.receive(exampleSet);
		this.doWork();
		return null;

	}

	public void doWork() throws OperatorException {
		
		// The cloned set receives the new columns and removals, while the received set is
		// delivered on the original output.
		ExampleSet exampleSet = (ExampleSet) exampleSetInput.getData();

		ExampleSet exampleSetCopy = (ExampleSet) exampleSet.clone();

		logWarning("ExampleSet before preprocessing");

		logWarning("Parent ExampleTable Examples: " + exampleSet.getExampleTable().size() + "\n Examples= " + exampleSet.size() + " Regular Attributes: " + exampleSet.getAttributes().size());
		
		// These static fields must be filled before AddPrincipalComponents runs, because
		// getAttributeValuesSet_VDMSetData reads them without any parameter access.
		minNoOfVDMSetValue = getParameterAsInt(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE);
		
		optimizeVDMSetValue = getParameterAsBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE);
		
		logNote("Applying the distance metrics started...");
		
		String distanceFunction = DISTANCE_ALGORITHMS[getParameterAsInt(PARAMETER_DISTANCE_MEASURES)];
		
		String distanceCriteria = DISTANCE_CALCULATION_OPTIONS[getParameterAsInt(PARAMETER_DISTANCE_CALCULATION_CRITERIA)];
		
		// Maps the chosen category to the boolean that every distance metric receives.
		if(distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[SIMILARITY_OPTION]))
			similarity = true;
		else if (distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[DISSIMILARITY_OPTION]))
			similarity = false;
		
		lstofVDMSetValParams = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_VDM_SETVALUE).split(",")); 
		
		boolean excludeAttr = getParameterAsBoolean(PARAMETER_EXCLUDE_ATTRUTES);
		
		String attributeNameRegex = getParameterAsString(PARAMETER_ATTRIBUTES).trim();

		Pattern attributeNamePattern = null;
		
		try {
			
			// A bad regex becomes UserError 206 carrying the expression and the parser message.
			attributeNamePattern = Pattern.compile(attributeNameRegex);

		} catch (PatternSyntaxException e) {

			throw new UserError(this, 206, new Object[] { attributeNameRegex, e.getMessage() });
		}

		Iterator<Attribute> i = exampleSetCopy.getAttributes().iterator();

		// By default only regular attributes are scanned; with the special flag, allAttributes
		// also yields label, id and other special roles.
		if (this.getParameterAsBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES)) {
			i = exampleSetCopy.getAttributes().allAttributes();
		}

		List<Attribute> matchingAttributes = new LinkedList<Attribute>();

		while (i.hasNext()) {
			Attribute attribute = i.next();
			Matcher matcher = attributeNamePattern.matcher(attribute.getName());
			// matches() needs the whole name to fit, so the regex "a.*" selects "abc" but the
			// regex "b" does not.
			if (matcher.matches()) {
				if (attribute.isNominal())
					matchingAttributes.add(attribute);
				else
					logWarning("Cannot create substring for non-nominal attribute '" + attribute.getName() + "', skipping...");
			}
			// Lets a user stop the run between attributes during the scan.
			this.checkForStop();
		}
		
		// The trimmed pattern may be empty, which the collectors treat as no splitting, so the
		// whole value becomes one part.
		String splittingRegex = getParameterAsString(PARAMETER_SPLIT_PATTERN).trim();

		Pattern splittingPattern = null;

		try {
			
			splittingPattern = Pattern.compile(splittingRegex);
				
		} catch (PatternSyntaxException e) {
			
			e.printStackTrace();
			
			throw new UserError(this, 206, new Object[] { splittingRegex, e.getMessage() });
		}
		
		int dimensions = getParameterAsInt(SimpleFastMapProcessor.PARAMETER_SPLIT_DIMENSION);

		logWarning("No. of dimension to be added " + dimensions);
		
		// Names are compared exactly, with no trimming, so a space after a comma makes that name
		// fail to match.
		List<String> overlookAttrs = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_OVERLOOK).split(","));
		
		// GlobalData flags are static; the helpers below check createLog before printing debug
		// lines to standard output.
		GlobalData.logFile = getParameterAsString(PARAMETER_LOG_FILE).trim();
		
		GlobalData.createLog = getParameterAsBoolean(PARAMETER_LOG); 
		
		if(distMatrixModelInput==null)
		{
			// The model is built over the clone, so it refers to the processed set rather than the
			// original.
			distanceMatrixModel = new DistanceMatrixModel(exampleSetCopy);
		}
		else
		{
			distanceMatrixModel = (DistanceMatrixModel)this.distMatrixModelInput.getData();
		}
		
		// Each attribute is first checked against the overlook list, then for URI-only content,
		// and only then gets new coordinate columns.
		for (Attribute attribute : matchingAttributes) {

			if(overlookAttrs.size() > 0 && overlookAttrs.contains(attribute.getName())) {
				
				logWarning("Attribute '" + attribute.getName() + "' is overlooked from processing. ");
				
				continue;
			}
			
			if(isURIdata(exampleSetCopy, attribute, splittingPattern, excludeAttr)) {
				
				logWarning("Attribute '" + attribute.getName() + "' with URI data is not processed according to selected options. ");
				
				continue;
			}			
			
			this.AddPrincipalComponents(exampleSetCopy, attribute, splittingPattern, dimensions, distanceFunction, excludeAttr);
			
		}
		
		// The file is written after every attribute is processed, so it holds the new columns and
		// lacks the deleted ones.
		writeProcessedExampleSet(exampleSetCopy);

		logWarning("ExampleSet after preprocessing");

		logWarning("Parent ExampleTable Examples: " + exampleSet.getExampleTable().size() + "\n Examples= " + exampleSet.size() + " Regular Attributes: " + exampleSet.getAttributes().size());

		procExampleSetOutput.deliver(exampleSetCopy);

		orgExampleSetOutput.deliver(exampleSet);
		
		distMatrixModelOutput.deliver(distanceMatrixModel);	
	}

	
	/**
	 * Returns true if URI exclusion is enabled and all values of the attribute are URIs.
	 * @param exampleSet
	 * @param attribute
	 * @param splittingPattern
	 * @param excludeAttr
	 * @return
	 * @throws UserError
	 */
	private boolean isURIdata(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError{
		
		boolean result=false;
		
		
		if(getParameterAsBoolean(PARAMETER_EXCLUDE_URI))
		{
			result=true;
			
			// Collects the distinct part sets again, separately from the collection done later in
			// AddPrincipalComponents.
			List<Set<String>> list = getAttributeValuesSet(exampleSet, attribute, splittingPattern,excludeAttr);
			
			if (list == null)
				return false;
						
			for (int ix=0; ix<list.size(); ix++)
			{
				for(String str : list.get(ix))
				{
					if(str.startsWith("http://"))
					{
						result &= true;
					}
					else 
					{
						result &=false;
					}
				}				
			}
			
		}

		return result;
	}
	
	/**
	 * Collects the distinct part sets of one attribute with the collector that fits the metric,
	 * and builds the distance matrix. FastMap maps it to the requested number of dimensions, and
	 * each example gets those coordinates in new numeric columns named after the attribute. The
	 * original attribute is then dropped unless the delete flag is off or its name is on the keep
	 * list. Invalid matrices end the method early, and the attribute may be removed before any
	 * columns are added.
	 */
	private void AddPrincipalComponents(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, int dimensions, String distanceFunction, boolean excludeAttr) throws UserError {

		try {
			
			double[][] fastMapProfile = null;

			double[][] disMetrics = null;
			
			int[][] pivotArray = null;
			
			int exampleWithNoFastMapValue = 0;
			
			FastMap fastMap = null;
			
			List<Set<String>> attrValList = null;
			
			// Keys are refined part sets and values are 1 x dimensions coordinate rows, filled by
			// FillHashMap once FastMap has run.
			HashMap<Set<String>, double[][]> fastDistMap = new HashMap<Set<String>, double[][]>();
			
			Attribute classAttribute = null;
			
			// Filled by the VDM collectors with per-value class counts and then passed on to the
			// VDM metric.
			List<VDMValueObject> vdmValueObjSet = new ArrayList<VDMValueObject>();
			
			List<String> classSetValues = null;
			
			boolean optimize = getParameterAsBoolean(PARAMETER_Optimize);  
			
			logNote("Calculating distance metrics for attribute = " + attribute.getName());
			
			// Both VDM variants need the label: its distinct values become classSetValues, and
			// each attribute value is counted per class.
			if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])){
				 
			 classAttribute = exampleSet.getAttributes().getLabel();
			 
			 if (classAttribute == null) {
				throw new UserError(this, new RuntimeException("Dataset has no label!"), 42);
			 }
			 			
			 // Label values are split and refined like attribute values, then flattened into one
			 // list of class names.
			 classSetValues = getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern)));
			 
			 attrValList = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, attribute, classAttribute, classSetValues, vdmValueObjSet, splittingPattern, excludeAttr));
			 
			} else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])) {
				
				 classAttribute = exampleSet.getAttributes().getLabel();
					 
				 if (classAttribute == null) {
					throw new UserError(this, new RuntimeException("Dataset has no label!"), 42);
				 }
				 			
				 classSetValues = getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern)));
				 
				 attrValList = refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, attribute, classAttribute, classSetValues, vdmValueObjSet, splittingPattern, excludeAttr));
				
			} else {
				 
				attrValList = refinedAttributeValues(getAttributeValuesSet(exampleSet, attribute, splittingPattern, excludeAttr)); 
				 
			}
			
			// The collectors return null only when exclusion is on, so past this check the list is
			// never null.
			if (attrValList == null && excludeAttr == true) {
				
				logNote("Attribute '" + attribute.getName() + "' does not contain the pattern, thats why ommitted. ");
				
				return;
			}
			
			// One distinct value gives no distances worth projecting, so the attribute is skipped
			// and keeps its original column.
			if (attrValList.size() == 1) {
				
				logNote("Attribute '" + attribute.getName() + "' has only a single value in data. Skipping. ");
				
				return;
			}
			
			if (attrValList.size() == 0) {
				
				logNote("Attribute '" + attribute.getName() + "' has no value. Skipping. ");
				
				return;
			}
			
			// Rows and columns of disMetrics follow the order of attrValList, and FillHashMap
			// depends on that order later.
			if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_SET_OVERLAP])){

				logNote("Start calculating setoverlap metric ["+getCurrentTime()+"]...");
				
				disMetrics = SetOverlap.distanceMatrix(attribute, attrValList, similarity);
				
			}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_LEVENSHTEIN])){
				
				logNote("Start calculating levenshtein metric ["+getCurrentTime()+"]...");
				
				disMetrics = Levenshtein.distanceMatrix(attribute, attrValList, similarity);
				
			}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])){
				
				logNote("Start calculating VDM metric ["+getCurrentTime()+"]...");
			
				disMetrics = new ValueDiffMetric().distanceMatrix(attribute, classSetValues, attrValList, vdmValueObjSet, similarity);
								
			}else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])){
				
				logNote("Start calculating VDM-SetValue metric ["+getCurrentTime()+"]...");
				
				disMetrics = new SetDataValueDiffMetric().distanceMatrix(attribute, classAttribute, classSetValues, attrValList, vdmValueObjSet, similarity);
								
			}
			
			logNote("Distance Metrics Statistics: [" + getCurrentTime() + "]" + distanceMetricStatistics(disMetrics));
			
			// A matrix of all NaN or all zero, or one with no rows, cannot be projected; the
			// attribute is removed only if the delete flag is on.
			if(!validateDistMetrics(disMetrics))
			{
				
				if(getParameterAsBoolean(SimpleFastMapProcessor.PARAMETER_DELETE_SPLITTEDATTRIBUTES)) {
					exampleSet.getAttributes().remove(attribute);
				
					logNote("Attribute '" + attribute.getName() + "' is not processed and therefore deleted...");
				}
				
				return;
			
			}else
			{
				fastMap = new FastMap(disMetrics);
				
				logNote("FastMap initialized");
				
				// The results are expected to have one row per entry of attrValList and at least
				// dimensions columns, since FillHashMap reads them by those indexes.
				fastMap.map(dimensions);
				
				fastMapProfile = fastMap.getResults();
				
				fastDistMap = FillHashMap(attrValList, fastMapProfile, dimensions);
				
				logNote("FastMap applied to distance metrics...");
			}

			String distMetricAttr = getParameterAsString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC).trim();
			
			// The name match ignores case, and at most one attribute per run is expected to match,
			// because each match overwrites the model.
			if(attribute.getName().equalsIgnoreCase(distMetricAttr)) {
				
				// For non-VDM metrics classAttribute is still null here, so the label is looked
				// up. A dataset without a label has no class attribute to compare against.
				classAttribute = classAttribute == null ? exampleSet.getAttributes().getLabel() : classAttribute;
				
				if(classAttribute == null || !classAttribute.getName().equalsIgnoreCase(distMetricAttr))
					distanceMatrixModel.set(attrValList, attrValList, disMetrics, fastMapProfile, "Distance Matrix", "FastMap Mappings", attribute.getName());
				else
					logError("Attribute ["+distMetricAttr+"] for distance matrix visualization is a class attribute");
				
			}
			
			// For an attribute "color" with dimensions 2, the columns added are "color_1" and
			// "color_2", registered on the example table and as regular attributes.
			Attribute[] newAttributes = new Attribute[dimensions];

			for (int a = 0; a < dimensions; a++) {

				newAttributes[a] = AttributeFactory.createAttribute((attribute.getName() + "_" + (a+1)), Ontology.NUMERICAL);

				exampleSet.getExampleTable().addAttribute(newAttributes[a]);

				exampleSet.getAttributes().addRegular(newAttributes[a]);
			}

			logNote("Adding new columns of dimensionally reduced data to ExampleSet...");
			
			for (Example example : exampleSet) {
			
				String value = example.getNominalValue(attribute);
											
				// Splits each example value the same way the collectors did, so the resulting set
				// can match a key in fastDistMap.
				String[] parts = splittingPattern.pattern().equals("") ? new String[] { value } : splittingPattern.split(value);
				
				// Parts are refined like the keys; for example, a URI part reduced to its last
				// segment matches the key holding that segment.
				String [] refineparts = refineStringArray(parts);
				
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				
				double[][] distance = fastDistMap.get(partsSet);
				
				// The set-value metric maps each part alone, so a value of several parts takes
				// the mean of the coordinates of its mapped parts.
				if(distance == null && partsSet.size() > 1 && distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
					distance = SetDataValueDiffMetric.getMeanOfParts(fastDistMap, partsSet, dimensions);
				
				if(distance == null && GlobalData.createLog)
					System.out.println("Attribute : "+attribute.getName()+" Value " +value +" is not in the HashMap.");
				
				// Each map entry holds a single row, so the row index stays 0 and only the column
				// changes.
				int row = 0;
				
				for (int col = 0; col < dimensions; col++) {
					
					try {
						
						// The first part must be non-empty and not "?". Examples failing the
						// test get 0 with optimize, otherwise NaN, and each column of them adds
						// one to the counter.
						if (parts.length > 0 && parts[0].length() > 0 && !parts[0].equals("?") && distance != null && distance.length > 0) {
													
							example.setValue(newAttributes[col], optimize && Double.isNaN(distance[row][col]) ? 0 : distance[row][col]);
						
						}else {
							
							example.setValue(newAttributes[col],  optimize ? 0 : Double.NaN);
							
							exampleWithNoFastMapValue++;
						}
						
					} catch (Exception ex) {

						ex.printStackTrace();

						logError(ex.getMessage() + " \n " + Arrays.toString(ex.getStackTrace()));
					}
				}
			}
			
			// Names are matched exactly against the comma-separated keep list.
			List<String> excludedSplitElems = Arrays.asList(getParameterAsString(PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT).split(","));
		
			if(getParameterAsBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES))
			{
				if(!excludedSplitElems.contains(attribute.getName())) { 
					exampleSet.getAttributes().remove(attribute);
				
					logNote("Example set is updated and attribute '" + attribute.getName() + "' is deleted...");
				} else
					logNote("Example set is updated and attribute '" + attribute.getName() + "' is left...");
				
			}	
			
			logNote("No of example having no relevant FastMap value = "+exampleWithNoFastMapValue);

		} catch (PatternSyntaxException e) {

			e.printStackTrace();
			
			throw new UserError(this, 206, new Object[] { exampleSet, e.getMessage() });

		}
	}

	/**
	 * Turns a Pivot of value sets into index pairs into list, where res[0][d] and res[1][d] are
	 * the two pivots of dimension d. A pivot not yet in list is appended, and with a non-empty VDM
	 * list its VDM object is copied from oldVDMValueObjSet. That old list must hold an equal
	 * object, otherwise indexOf gives -1 and get throws.
	 */
	private int[][] convertPivotsFromObjects(Pivot pivot, List<Set<String>> list, List<VDMValueObject> vdmValueObjSet, List<VDMValueObject> oldVDMValueObjSet, List<String> classSetValues) {
		
		int [][] res = new int[2][pivot.getK()];
		
		for(int d=0; d<pivot.getK(); d++) {
			for(int k=0; k<2; k++){
				
				Set<String> value =  pivot.get(d, k);
				
				int ix = list.indexOf(value);
				
				if(ix==-1) {
			
					list.add(value); 
					
					ix = list.size()-1;
					
					// Only when list has outgrown vdmValueObjSet is an object added, which keeps
					// the two lists the same length and in the same order.
					if(vdmValueObjSet!=null && vdmValueObjSet.size() > 0 && list.size() > vdmValueObjSet.size()){
						
						VDMValueObject valueObj = new VDMValueObject(classSetValues);
						
						valueObj.setValue(value);
						
						vdmValueObjSet.add(oldVDMValueObjSet.get(oldVDMValueObjSet.indexOf(valueObj)));
						
					}
					
				}
				
				res[k][d] = ix;
				
				if(GlobalData.createLog){
					
					System.out.println("SimpleFastMapProcessor.convertPivotsFromObjects()");
					
					System.out.println(res[k][d]);
				}
				
			}
			
		}
		return res;
	}
	
	/**
	 * Inverse of convertPivotsFromObjects: each index in pivots[n][d] must be a valid position in
	 * list.
	 */
	private Pivot convertPivotsToObjects(int[][] pivots, List<Set<String>> list, int dimensions) {
		
		Pivot p = new Pivot(dimensions);
		
		for (int n=0;n<2;n++){
			
			for(int d=0; d<dimensions; d++) {
		
				p.set(d, n, list.get(pivots[n][d]));
				
			}
			
		}
		
		return p;
	}
	
	
	/**
	 * Returns the value sets in the order of the VDM objects, so the index of a set matches the
	 * index of its object.
	 */
	private List<Set<String>> getVDMAttrValList(List<VDMValueObject> modelVDMList){
		
		List<Set<String>> attrList = new ArrayList<Set<String>>();
		
		for (VDMValueObject vdmValueObject : modelVDMList) {
			
			attrList.add(vdmValueObject.getValue());
		
		}
		
		return attrList;
	}
	
	/**
	 * Collects the distinct split-part sets of an attribute in first-seen order. Values whose
	 * parts include "?" are skipped. Returns null if exclusion is on and the attribute's text
	 * values lack the pattern.
	 */
	private List<Set<String>> getAttributeValuesSet(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError {
		
		boolean found = true;
		
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();

		// This tests the attribute's values. The check happens before the loop, but the loop
		// still runs.
		if (excludeAttr && !hasPatternInValues(exampleSet, attribute, splittingPattern))
			found = false;
		
		int count=0;
		
		// Each distinct set is kept once, in first-seen order; the contains check makes this
		// quadratic in the number of distinct values.
		for (Example example : exampleSet) {
				
			String value = example.getNominalValue(attribute);
			
			if(splittingPattern.pattern().equalsIgnoreCase("")) {
				
				HashSet<String> parts = new HashSet<String>();
				
				parts.add(value);
				
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts) ) {
					
					setOfAttrVals.add(parts); 
						
				}
			} else { 
				
				// With the pattern "<~>", "a<~>b<~>a" yields {a, b}, so repeated parts and their
				// order do not change the key.
				Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));

				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts) ) {
								
					setOfAttrVals.add(parts); 
						
				}							
			}
		}
		
		if(GlobalData.createLog)
			System.out.println("no of similar values ... "+count);
		
		return found ? setOfAttrVals : null;
	}

	/**
	 * Same collection as getAttributeValuesSet, but found is never set false, so the result is
	 * never null and no pattern test is made.
	 */
	private List<Set<String>> getClassAttributeValuesSet(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern) throws UserError {
	
		boolean found = true;
			
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();
		
		for (Example example : exampleSet) {
				
			String value = example.getNominalValue(attribute);
			
			if(splittingPattern.pattern().equalsIgnoreCase("")) {
				
				HashSet<String> parts = new HashSet<String>();
				
				parts.add(value);
				
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts) ) {
					
					setOfAttrVals.add(parts); 
						
				}
			} else { 
				
				Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));

				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts) ) {
								
					setOfAttrVals.add(parts); 
						
				}							
			}
		}
		
		return found ? setOfAttrVals : null;
	}
	
	/**
	 * Builds one VDMValueObject per distinct refined part set, counting how often each class value
	 * occurs with it, and returns the distinct sets in first-seen order. The result list and
	 * setOfAttrValObject grow together, which keeps the indexes of sets and objects aligned for
	 * the metric. Matching of objects relies on VDMValueObject equality.
	 */
	private static List<Set<String>> getAttributeValuesSet_VDM(ExampleSet exampleSet, Attribute attribute, Attribute classAttr, List<String> classSetValues, List<VDMValueObject> setOfAttrValObject, Pattern splittingPattern, boolean excludeAttr) throws UserError {
		
		boolean found = true;
		
		List<Set<String>> attrValList = new ArrayList<Set<String>>();
		
		if (excludeAttr && !hasPatternInValues(exampleSet, attribute, splittingPattern))
			found = false;
		
		for (Example example : exampleSet) {
			
			String value = example.getNominalValue(attribute);
			
			// The class value is refined the same way as the parts, so URI labels reduce to their
			// last segment, as in classSetValues.
			String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			
			
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));

			// The "?" test looks at the raw parts, before refining.
			if(parts.size() > 0 && !parts.contains("?") ) {
							
				String[] refineparts = refineStringArray(parts.toArray(new String[0]));
				
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
					
					VDMValueObject valueObj = new VDMValueObject(classSetValues);
					
					valueObj.setValue(partsSet);
					
					// A new object is counted once here and added below; a match instead adds the
					// count to the stored object, and this new object is dropped.
					valueObj.setAttrValuesPerClassCount(classVal);
				
					if (setOfAttrValObject.contains(valueObj)) {
						
						int index = setOfAttrValObject.indexOf(valueObj);
					
						VDMValueObject foundValObj = setOfAttrValObject.get(index); 
					
						foundValObj.setAttrValuesPerClassCount(classVal);
						
						foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue()+1);
					
					} else {
						
						setOfAttrValObject.add(valueObj);
					
					}
					
					if(!attrValList.contains(partsSet)){
						
						attrValList.add(partsSet);
					
					}
				
			}
		}
		
		return found ? attrValList : null;
	}
	
	
	/**
	 * Like getAttributeValuesSet_VDM, but each part is counted on its own as a single-element set,
	 * so "a<~>b" with label L adds one L count to {a} and one to {b}. After the scan, optional
	 * pruning keeps only parts seen often enough. listOfAttrValObject is filled and pruned in
	 * place, so the caller's list reflects both.
	 */
	private static List<Set<String>> getAttributeValuesSet_VDMSetData(ExampleSet exampleSet, Attribute attribute, Attribute classAttr, List<String> classSetValues, List<VDMValueObject> listOfAttrValObject, Pattern splittingPattern, boolean excludeAttr) {
		
		boolean found = true;
		
		List<VDMValueObject> tempListOfAttrValObject = new ArrayList<VDMValueObject>();

		List<Set<String>> listOfAttrVals = new ArrayList<Set<String>>();
		
		if (excludeAttr && !hasPatternInValues(exampleSet, attribute, splittingPattern))
			found = false;
		
		for (Example example : exampleSet) {
			
			String value = example.getNominalValue(attribute);
			
			String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			
			
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));

			if(parts.size() > 0 && !parts.contains("?") ) {
							
				for (String part : parts) {
					
					Set<String> s = new HashSet<String>();
					
					s.add(refineAttributeValue(part));
					
					VDMValueObject valueObj = new VDMValueObject(classSetValues);
					
					valueObj.setValue(s);
				
					// A new object receives its first class count only when it is added; a match
					// adds the count to the stored object.
					if (listOfAttrValObject.contains(valueObj)) {
						
						int index = listOfAttrValObject.indexOf(valueObj);
					
						VDMValueObject foundValObj = listOfAttrValObject.get(index); 
					
						foundValObj.setAttrValuesPerClassCount(classVal);
						
						foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue()+1);
					
					} else {
						
						valueObj.setAttrValuesPerClassCount(classVal);
						
						listOfAttrValObject.add(valueObj);
					
					}
						
					if(!listOfAttrVals.contains(s)){
						
						listOfAttrVals.add(s);
					
					}			
					
				}
			}
		}
		
		// Pruning applies only to attributes named in the set-value list; with a minimum of 10, a
		// part counted exactly 10 times is removed from both lists.
		if(optimizeVDMSetValue && lstofVDMSetValParams.contains(attribute.getName())) {
		
			for(int ix=0; ix < listOfAttrValObject.size(); ix++ ){
				
				VDMValueObject obj = listOfAttrValObject.get(ix);
				
				if(obj.getNoOfInstancesPerValue() > minNoOfVDMSetValue) {
									
					tempListOfAttrValObject.add(obj);
				
				}else listOfAttrVals.remove(obj.getValue());
								
			}
					
			// The caller's list is cleared and refilled rather than replaced, so the reference
			// held by AddPrincipalComponents sees the pruned objects.
			listOfAttrValObject.clear();
			
			listOfAttrValObject.addAll(tempListOfAttrValObject);
			
		}
		
		return found ? listOfAttrVals : null;
	}
	
	
	/**
	 * Returns true at the first value in which the pattern occurs anywhere; an empty example set
	 * gives false.
	 */
	private static boolean hasPatternInValues(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern) {
		
		for (Example example : exampleSet) {
			
			if (splittingPattern.matcher(example.getNominalValue(attribute)).find())
				return true;
		}
		
		return false;
	}
	
	private static String refineAttributeValue(String str) {
		
		String result = "";
		
		result = str.startsWith("http://") ? getURLLastSubString(str): str;
		
		if(result.equalsIgnoreCase("/")) {
			 
			String[] chunks = str.split("/");
			
			if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")) {
				
				result = chunks[chunks.length-1];
				
			}
		}
		
		return result;
	}
	
	/**
	 * Applies the same URI refinement to every element and then drops sets that became equal, so
	 * two URI sets ending in the same segment merge into one entry. A null input stays null.
	 */
	private List<Set<String>> refinedAttributeValues(List<Set<String>> list ) throws UserError {
		
		if(list == null) return null;
		
		List<Set<String>> refineSet = new ArrayList<Set<String>>(list.size());
		
		Set<String> val = null;
		
		for (Set<String> arra : list) {
						
			val = new HashSet<String>();
						
			for (String str : arra) {
				
				String result = "";
				
				result = str.startsWith("http://") ? getURLLastSubString(str): str;
				
				if(result.equalsIgnoreCase("/")) {
					 
					String[] chunks = str.split("/");
					
					if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")) {
						
						result = chunks[chunks.length-1];
						
					}
				}
				
				val.add(result);
				
			}
			
			if(!refineSet.contains(val))
				refineSet.add(val);
			
		}
			
		return refineSet;
	}
	
	/**
	 * Applies the URI refinement element by element, keeping order and duplicates, for the
	 * per-example lookup keys.
	 */
	private static String [] refineStringArray(String[] arra) throws UserError {
		
		ArrayList<String> finalizedResult = new ArrayList<String>();
		
		for (String str : arra) {
			
			String result = "";
			
			result = str.startsWith("http://") ? getURLLastSubString(str): str;
			
			if(result.equalsIgnoreCase("/")) {
				 
				String[] chunks = str.split("/");
				
				if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")) {
					
					result = chunks[chunks.length-1];
					
				}
			}
			
			finalizedResult.add(result);
		}
		
		return finalizedResult.toArray(new String[finalizedResult.size()]);
	}
	
	private static String getURLLastSubString(String url) {
		
		String result= "";
		
		// A trailing slash is removed first, so the segment before it is returned instead of an
		// empty string.
		if(url.length() == url.lastIndexOf("/")+1) 
		{
			url = url.substring(0,url.length()-1);
			
			result = url.substring(url.lastIndexOf("/")+1);
			
		} else 
		{

			result = url.substring(url.lastIndexOf("/")+1);
		}
		
		return result; 
	}
	
	/**
	 * Pairs the ix-th set with row ix of the FastMap results, copying the first dimensions values
	 * into a 1 x dimensions array. The results need at least set.size() rows and dimensions
	 * columns. Equal sets map to the same key, so a later one would replace an earlier one.
	 */
	private HashMap<Set<String>, double[][]> FillHashMap(List<Set<String>> set, double[][] distanceMetrics, int dimensions) {

		HashMap<Set<String>,double[][]> fastDistMatrice = new HashMap<Set<String>,double[][]>();
                
		Iterator<Set<String>> ii=set.iterator();
		for (int ix=0; ix<set.size(); ix++) {
			Set<String> arra = ii.next();
			
			double[][] value = new double[1][dimensions];
			for (int d = 0; d < dimensions; d++) {
				value[0][d] = distanceMetrics[ix][d];
			}
			
			fastDistMatrice.put(arra, value);
		}			
		
		return fastDistMatrice;
	}
		
	/**
	 * Produces text only for the log, such as " (5 x 5) " plus a note when every cell is NaN or
	 * zero.
	 */
	private String distanceMetricStatistics(double [][] simMetrics) {
		
		StringBuilder sb = new StringBuilder();		
		
		if(simMetrics != null && simMetrics.length != 0) {
			
			int row = simMetrics.length;
			int col = simMetrics[0].length;
			
			sb.append(" ("+row+" x "+col+") ");
			
			if(isNaNMatrix(simMetrics)){
				
				sb.append("[distance metrics contains only Double.NaN values.]");
			
			}else if(isZeroMatrix(simMetrics)){
				
				sb.append("[distance metrics contains only Zero values.]");
			}	
		}  else sb.append("distance metrix is null.");
		
		return sb.toString();
	}
	
	/**
	 * Rejects matrices whose cells are all NaN or all zero; a matrix with no rows passes both
	 * tests vacuously and is rejected too.
	 */
	private static boolean validateDistMetrics(double [][] d) {
		
		boolean result=true;
		
		if(isNaNMatrix(d) || isZeroMatrix(d)) {
			
			result=false;
		
		}
		
		return result;
	}
	
	/**
	 * Every row is read up to the length of row 0, so rows must be at least that long.
	 */
	private static boolean isNaNMatrix(double [][] d){
		
		boolean isNaN=true;
		
		for(int i=0; i<d.length; i++) {
			
			for(int j=0; j<d[0].length; j++) {
				
				isNaN &= Double.isNaN(d[i][j]);
			
			}
		
		}		
		return isNaN;
	}
	
	/**
	 * Uses == 0, so both 0.0 and -0.0 count as zero, while NaN does not.
	 */
	private static boolean isZeroMatrix(double [][] d) {
		
		boolean isZero=true;
		
		for(int i=0; i<d.length; i++) {
			
			for(int j=0; j<d[0].length; j++) {
				
				isZero &= (d[i][j]==0);
			
			}
		
		}		
		return isZero;
	}
	
    
	public Class<?>[] getInputClasses() {
        return new Class[] { ExampleSet.class };
    }

  
	/**
	 * Lists the example set and model classes this operator declares as outputs.
	 */
	public Class<?>[] getOutputClasses() {
        return new Class[] { ExampleSet.class, Model.class };
    }
	
    /**
     * Builds a 12-hour time string without zero padding, so 3:05:07 PM prints as "3:5:7 PM".
     * Calendar.HOUR runs from 0 to 11, so half past noon prints as "0:30:0 PM".
     */
    private String getCurrentTime(){
    	
    	Calendar calendar = new GregorianCalendar();
    
    	int hour = calendar.get(Calendar.HOUR);
    	int minute = calendar.get(Calendar.MINUTE);
    	int second = calendar.get(Calendar.SECOND); 
    	
    	String am_pm;
    	
    	if (calendar.get(Calendar.AM_PM) == 0)
    		am_pm = "AM";
    	else
    		am_pm = "PM";
    	
    	return  hour+":"+minute+":"+second+" "+am_pm;
    }
    
    /**
     * Flattens every set into one list in iteration order, so a string found in two sets appears
     * twice; a null input gives null.
     */
    private static List<String> getSetToList(List<Set<String>> list) {
    	
    	List<String> classLabels = new ArrayList<String>();
    	
    	if (list == null) {
    		    				
    		return null;
    		
    	}
    	
    	for(Set<String> set: list){
    		
    		for(String setElem: set){
    			
    			classLabels.add(setElem);
    			
    		}
    		
    	}
    	
    	return classLabels;
    } 
    
    /**
     * The path is read even when writing is off; any failure while writing becomes UserError 301
     * carrying the path.
     */
    private void writeProcessedExampleSet(ExampleSet exampleSetCopy) throws UserError{
		
		 boolean write = getParameterAsBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET);
		
		 String path = getParameterAsString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET);
		
		 if (write) {
			 
			try {
			
				DataSetWriter.writeExampleSet(exampleSetCopy,path, getEncoding());
			
			} catch (Exception e) {
				
				throw new UserError(this, 301, new Object[] { path });
			}
		
		 }
		
	}
    
}
