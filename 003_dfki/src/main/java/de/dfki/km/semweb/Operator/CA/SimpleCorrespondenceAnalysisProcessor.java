package de.dfki.km.semweb.Operator.CA;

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

import de.dfki.km.semweb.CA.CorrespondenceAnalysis;
import de.dfki.km.semweb.CA.FCA;
import de.dfki.km.semweb.CA.PreprocessingCA;
import de.dfki.km.semweb.Operator.visualization.model.DistanceMatrixModel;
import de.dfki.km.semweb.distance.Levenshtein;
import de.dfki.km.semweb.distance.SetDataValueDiffMetric;
import de.dfki.km.semweb.distance.SetOverlap;
import de.dfki.km.semweb.distance.ValueDiffMetric;
import de.dfki.km.semweb.distance.model.VDMValueObject;
import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;
import de.dfki.util.byValueComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Operator with one example-set input and three outputs; all per-run state comes from parameters
 * read at the start of doWork plus the static fields below.
 */
public class SimpleCorrespondenceAnalysisProcessor extends Operator 
{

	/**
	 * Parameter keys, registered in getParameterTypes and read back through these same constants
	 * everywhere else.
	 */
	public static final String PARAMETER_ANALYSIS_ATTRIBUTES = "analysis_attributes";
	public static final String PARAMETER_TARGET_ATTRIBUTES = "target_attributes";
	public static final String PARAMETER_APPLY_TO_SPECIAL_FEATURES = "apply_to_special_features";
	public static final String PARAMETER_SPLIT_PATTERN = "split_pattern";
	public static final String PARAMETER_SPLIT_DIMENSION = "dimension";
	public static final String PARAMETER_TOP_UC_ELEMENTS = "top_uc_elements";
	public static final String PARAMETER_DISTANCE_MEASURES = "distance_functions";
	public static final String PARAMETER_DISTANCE_CALCULATION_CRITERIA = "distance_criteria";
	/**
	 * Feeds excludeAttr: when true, the value collectors return null for an attribute none of
	 * whose values contain the split pattern, and that attribute is skipped.
	 */
	public static final String PARAMETER_EXCLUDE_ATTRUTES = "exclude_attribute_without_pattern";
	public static final String PARAMETER_DELETE_SPLITTEDATTRIBUTES = "delete_splitted_attributes";
	public static final String PARAMETER_OPTIMIZE_VDM_SETVALUE = "optimize_VDM_SetValue";
	/**
	 * Comma-separated attribute names; the split does not trim, so an entry written after ", "
	 * keeps its leading space and never matches a name.
	 */
	public static final String PARAMETER_ATTRIBUTE_VDM_SETVALUE = "atrributes_VDM_SetValue";
	/**
	 * Declared as a string parameter with default "10" but read with getParameterAsInt in doWork,
	 * so it must hold an integer.
	 */
	public static final String PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE = "minimum_no_of_count_VDM_SetValue";
	/**
	 * Comma-separated names of target attributes to leave out; compared exactly against attribute
	 * names.
	 */
	public static final String PARAMETER_ATTRIBUTE_OVERLOOK = "overlook_attributes";
	public static final String PARAMETER_EXCLUDE_URI = "exclude_URIs";
	/**
	 * Name of the one target attribute (compared ignoring case) whose Burt table and coordinates
	 * are stored in the DistanceMatrixModel.
	 */
	public static final String PARAMETER_ATTRIBUTE_DISTANCE_METRIC = "attribute_distance_metric";
	public static final String PARAMETER_OPTIMIZE_ZEROS = "optimize_with_zeros";
	public static final String PARAMETER_OPTIMIZE_AVG = "optimize_with_average";
	public static final String PARAMETER_WRITE_PROCESSED_EXAMPLE_SET = "write_processed_example_set";
	public static final String PARAMETER_PATH_PROCESSED_EXAMPLE_SET = "path_processed_example_set";
	//logging
	public static final String PARAMETER_LOG = "log";
	public static final String PARAMETER_LOG_FILE = "log_folder";

	
	/**
	 * The category parameter yields an index into this array; positions match the ALGORITHM_*
	 * constants, and the chosen name string is what gets passed down and compared with
	 * equalsIgnoreCase.
	 */
	private static final String [] DISTANCE_ALGORITHMS = {"Set Overlap" , "Levenshtein" , "Value Difference Metric (VDM)",
		"Value Difference Metric [Set-Value] (VDM)"};

	/**
	 * Index 0 and 1 match SIMILARITY_OPTION and DISSIMILARITY_OPTION; doWork turns the choice into
	 * the similarity flag.
	 */
	private static final String [] DISTANCE_CALCULATION_OPTIONS = {"Similarity" , "Dissimilarity"};
	private static int ALGORITHM_SET_OVERLAP = 0;
	private static int ALGORITHM_LEVENSHTEIN = 1;
	private static int ALGORITHM_VDM = 2;
	private static int ALGORITHM_VDM_SET_VALUE = 3;
	public static int SIMILARITY_OPTION = 0;
	public static int DISSIMILARITY_OPTION = 1;
	/**
	 * Set in doWork from the criteria parameter and handed to every distance-matrix call.
	 */
	public boolean similarity = true;
	private boolean isTraining = false;
	
	/**
	 * Created in doWork over the copied set, filled by processDimReduction for the attribute named
	 * by attribute_distance_metric, then delivered on its port.
	 */
	DistanceMatrixModel distanceMatrixModel = null;
	
	/**
	 * Static so that the static getAttributeValuesSet_VDMSetData can read it; written by doWork on
	 * each run and shared by every instance of the operator.
	 */
	private static int minNoOFVDMSetValue = 0;
	/**
	 * Static switch for the VDM set-value pruning; doWork copies the parameter here before any
	 * values are collected.
	 */
	private static boolean optimizeVDMSetValue = false;
	/**
	 * Static list of attribute names to which the set-value pruning applies; assigned in doWork.
	 */
	private static List<String> lstofVDMSetValParams = null;


	/** Input port for example set */
	private InputPort exampleSetInput = getInputPorts().createPort("example set input", ExampleSet.class);
	/**
	 * No port is created for these two; doWork only tests distMatrixModelInput for null to decide
	 * whether to build a new model.
	 */
	private InputPort preprocModelInput = null;
	private InputPort distMatrixModelInput = null;
	
	/** Output port for original example set **/
	private OutputPort orgExampleSetOutput = getOutputPorts().createPort("original example set");
	/** Output port for processed example set */
	private OutputPort procExampleSetOutput = getOutputPorts().createPort("processed example set output");

	/**
	 * Carries distanceMatrixModel, which is delivered even if no target attribute filled it.
	 */
	private OutputPort distMatrixModelOutput = getOutputPorts().createPort("distance matrix model");
		
	/**
	 * Registers metadata rules so that downstream operators see the outputs' shapes before the
	 * process runs.
	 */
	public SimpleCorrespondenceAnalysisProcessor(OperatorDescription description) {
		super(description);
		
		// The original output keeps exactly the input's attribute set.
		getTransformer().addRule(new ExampleSetPassThroughRule(exampleSetInput, orgExampleSetOutput, SetRelation.EQUAL));
		// The processed output takes the input metadata as is; the columns added during doWork are
		// not announced here.
		getTransformer().addRule(new PassThroughRule(exampleSetInput, procExampleSetOutput, false));
		getTransformer().addRule(new GenerateModelTransformationRule(exampleSetInput, distMatrixModelOutput, DistanceMatrixModel.class));		
		
	}
	
	/**
	 * Declares one example set as input.
	 */
	public Class<?>[] getInputClasses() 
	{
		return new Class<?>[] { ExampleSet.class };
	}
	
	/**
	 * Declares an example set and a model as outputs.
	 */
	public Class<?>[] getOutputClasses() 
	{
		return new Class<?>[] { ExampleSet.class ,Model.class };
	}

	/**
	 * Builds the parameter list; several string parameters here are later parsed as numbers with
	 * getParameterAsInt.
	 */
	public List<ParameterType> getParameterTypes() 
	{

		List<ParameterType> types = super.getParameterTypes();
		
		// Defaults to index 0, Set Overlap.
		types.add(new ParameterTypeCategory(PARAMETER_DISTANCE_MEASURES, "Select distance measure function.", DISTANCE_ALGORITHMS, ALGORITHM_SET_OVERLAP));
		// Defaults to Dissimilarity, so similarity becomes false unless changed.
		types.add(new ParameterTypeCategory(PARAMETER_DISTANCE_CALCULATION_CRITERIA, "Select distance measure criteria bases on similarity or dissimilarity.", DISTANCE_CALCULATION_OPTIONS, DISSIMILARITY_OPTION));
		
		// Target and analysis regexes are mandatory (the false argument marks them as not
		// optional) and must match whole attribute names.
		ParameterType type =  new ParameterTypeString(PARAMETER_TARGET_ATTRIBUTES, "This is a target attribute which shall be analyzed with respect to other varibale in Correspondence Analysis.", false);
		types.add(type);		
		type = new ParameterTypeString(PARAMETER_ANALYSIS_ATTRIBUTES, "Analysis variable(s), which will be analyzed for the target variable.", false);
		types.add(type);	
		
		type =  new ParameterTypeString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC, "The distance metric for the given attribute will be displayed in 'Distance Metric' operator.");
		types.add(type);	
		
		types.add(new ParameterTypeBoolean(PARAMETER_OPTIMIZE_ZEROS, "Replace missing values with zero, in the processed exampleset.", false));
		types.add(new ParameterTypeBoolean(PARAMETER_OPTIMIZE_AVG, "Replace missing values with average, in the processed exampleset.", false));
		types.add(new ParameterTypeBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE, "Optimize VDM-SetValue processing.", false));
		
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_VDM_SETVALUE, "List of features used for applying the setvalue element condition.", "");
		// The dependency condition shows this parameter only while optimize_VDM_SetValue is true.
		type.registerDependencyCondition(new EqualStringCondition(this ,PARAMETER_OPTIMIZE_VDM_SETVALUE, true, new String[] { "true" }));
		
		type.setExpert(false);
		types.add(type);
		type = new ParameterTypeString(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE, "Minimum no. of occurence for each of the setvalue element", "10");
		type.registerDependencyCondition(new EqualStringCondition(this ,PARAMETER_OPTIMIZE_VDM_SETVALUE, true, new String[] { "true" }));
		type.setExpert(false);
		types.add(type);			
		types.add(new ParameterTypeBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES, "Filter also special attributes (label, id...)", false));	
		types.add(new ParameterTypeBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES, "Delete or leave the splitted attributes", true));
		types.add(new ParameterTypeBoolean(PARAMETER_EXCLUDE_ATTRUTES, "Do not apply to attribute with no matching split pattern in their values", false));		
		types.add(new ParameterTypeBoolean(PARAMETER_EXCLUDE_URI, "Do not apply processing to attribute having URI data.", false));	
		
		// Default "<~>" holds no regex metacharacters, so it splits on the literal three-character
		// sequence; "a<~>b" yields parts a and b.
		type =  new ParameterTypeString(PARAMETER_SPLIT_PATTERN, "The pattern which is used for dividing the nominal values into different parts.",
				"<~>");
		type.setExpert(false);
		types.add(type);
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_OVERLOOK, "The comma separated list of attributes which should be processed.", "");
		types.add(type);			
		// Read as an int; gives both the number of coordinate columns added per target and the
		// number of CA coordinates requested.
		type =  new ParameterTypeString(PARAMETER_SPLIT_DIMENSION, "The dimension will be added to dataset as columns.",
				"2");
		types.add(type);
		
		// Read as the K that FCA.getBurtTable receives for choosing top-ranked analysis
		// attributes.
		type =  new ParameterTypeString(PARAMETER_TOP_UC_ELEMENTS, "No. of elements with top Uncertainty Coefficient for calculating FCA.",
				"2");
		types.add(type);

		//logging properties
		types.add(new ParameterTypeBoolean(PARAMETER_LOG, "Make debug log file for Correspondence Analysis process.", false));
		// Copied into GlobalData.logFile in doWork; shown only when logging is on.
		type = new ParameterTypeString(PARAMETER_LOG_FILE, "Make debug log file on the following path.", "C:\\");
		type.registerDependencyCondition(new EqualStringCondition(this ,PARAMETER_LOG, true, new String[] { "true" }));
		type.setExpert(false);
		types.add(type);
		
		types.add(new ParameterTypeBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, "Write the processed exampleset in CSV format.", false));
		// Handed to DataSetWriter when writing is enabled.
		type = new ParameterTypeString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET, "Path for the processed exampleset file.", "C:\\");
		type.registerDependencyCondition(new EqualStringCondition(this ,PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, true, new String[] { "true" }));
		type.setExpert(false);
		types.add(type);
		
		return types;
	}	
	
		
	/**
	 * This is the main method of an operator. It is called during the execution
	 * of a process.
	 */
	public void doWork() throws OperatorException 
	{
		// Order matters: parameters, including the static VDM settings and the GlobalData logging
		// flags, are all read before any target attribute is processed.
		logNote("Correspondence Analysis calculation started...");
		ExampleSet exampleSet = (ExampleSet) exampleSetInput.getData();
		// All changes go through exampleSetCopy; exampleSet itself is only delivered on the
		// original port.
		ExampleSet exampleSetCopy = (ExampleSet) exampleSet.clone();

		// Must be set before addRowPrincipalMetrics, because the static set-value collector reads
		// these fields instead of parameters.
		minNoOFVDMSetValue = getParameterAsInt(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE);
		optimizeVDMSetValue = getParameterAsBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE);
		String distanceFunction = DISTANCE_ALGORITHMS[getParameterAsInt(PARAMETER_DISTANCE_MEASURES)];
		int K = getParameterAsInt(PARAMETER_TOP_UC_ELEMENTS);
		// Non-numeric text in the dimension or top_uc_elements fields fails here, before any
		// processing.
		int dimensions = getParameterAsInt(PARAMETER_SPLIT_DIMENSION);
		logWarning("No. of dimension to be added " +dimensions);
		boolean excludeAttr = getParameterAsBoolean(PARAMETER_EXCLUDE_ATTRUTES);
		String targetAttrNameRegex = getParameterAsString(PARAMETER_TARGET_ATTRIBUTES);
		String analysisAttrNameRegex = getParameterAsString(PARAMETER_ANALYSIS_ATTRIBUTES).trim();
				
		String distanceCriteria = DISTANCE_CALCULATION_OPTIONS[getParameterAsInt(PARAMETER_DISTANCE_CALCULATION_CRITERIA)];	
		// Maps the chosen name back to the flag; index 0 gives true and index 1 false.
		if(distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[SIMILARITY_OPTION])){
			similarity = true;
		}
		else if(distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[DISSIMILARITY_OPTION])){
			similarity = false;
		}
	
		// An empty parameter splits into a single empty string, so no real attribute name matches
		// it.
		lstofVDMSetValParams = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_VDM_SETVALUE).split(","));
		//attribute values splitting pattern
		String splittingRegex = getParameterAsString(PARAMETER_SPLIT_PATTERN).trim();
		//splitting regex pattern
		Pattern splittingPattern = null;
		try 
		{
			// The pattern is compiled once and reused for every split and for the pattern-presence
			// test.
			splittingPattern = Pattern.compile(splittingRegex);
		} catch (PatternSyntaxException e) 
		{
			e.printStackTrace();
			// A bad regex is reported as a UserError carrying the pattern and the parser message.
			throw new UserError(this, 206, new Object[] { splittingRegex, e.getMessage() });
		}
		
		// Only the analysis regex is trimmed; a stray space in the target regex makes matches()
		// fail for names without that space.
		List<Attribute> matchingTargetAttributes = getMatchingAttributeList(targetAttrNameRegex, exampleSetCopy, splittingRegex, splittingPattern);
		List<Attribute> matchingAnalysisAttributes = getMatchingAttributeList(analysisAttrNameRegex, exampleSetCopy, splittingRegex, splittingPattern);
		// Entries are compared untrimmed, as for the VDM set-value list.
		List<String> overlookAttrs = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_OVERLOOK).split(","));
		
		// Global flags read by the debug output throughout the helpers, so they are set before
		// processing starts.
		GlobalData.createLog = getParameterAsBoolean(PARAMETER_LOG);
		GlobalData.logFile = getParameterAsString(PARAMETER_LOG_FILE).trim();
			
		// training phase
		if(distMatrixModelInput == null)
		{
			// The model wraps the copied set and is filled later only if a target matches
			// attribute_distance_metric.
			distanceMatrixModel = new DistanceMatrixModel(exampleSetCopy);
		}
		
		// add new marker attributes for each of the matching attribute
		if(matchingTargetAttributes.size() > 0)
		{	
			// Targets are processed one after another on the same copy, so columns added for an
			// earlier target are present while later ones run.
			for(Attribute targetAttr : matchingTargetAttributes)
			{
				if(overlookAttrs.size() > 0)
				{
					// Exact, case-sensitive match against the overlook list.
					if(overlookAttrs.contains(targetAttr.getName()))
					{
						logWarning("Attribute '"+targetAttr.getName()+"' is overlooked of processing. ");
						continue;
					}
				}
				//checking data type of the attirbute for URI
				if(isURIdata(exampleSetCopy, targetAttr, splittingPattern, excludeAttr))
				{
					logWarning("Attribute '"+targetAttr.getName()+"' with URI data is not processed according to selected options. ");
					continue;
				}
				// A fresh empty list per target makes processDimReduction consider every matching
				// analysis attribute.
				List<Attribute> selectedAnalyAttrList = new ArrayList<Attribute>();
				addRowPrincipalMetrics(exampleSetCopy, matchingAnalysisAttributes, targetAttr, 
						splittingPattern, distanceFunction, dimensions, K, excludeAttr, selectedAnalyAttrList);
				
			}
		}
		
		//write processed exampleset in a CSV format.
		writeProcessedExampleSet(exampleSetCopy);
		
		// Processed copy, untouched input and model are delivered in that order.
		procExampleSetOutput.deliver(exampleSetCopy);
		orgExampleSetOutput.deliver(exampleSet);
		distMatrixModelOutput.deliver(distanceMatrixModel);
	}
	
	/**
	 * The path is read even when writing is off; any exception from the writer becomes a UserError
	 * naming the path.
	 */
	private void writeProcessedExampleSet(ExampleSet exampleSetCopy) throws UserError 
	{
		boolean write = getParameterAsBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET);
		String path = getParameterAsString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET);
		if(write)
		{
			try
			{
				DataSetWriter.writeExampleSet(exampleSetCopy, path, getEncoding());
			} catch (Exception e)
			{
				throw new UserError(this, 301, new Object[] {path}); 
			}
		}
	}

	private boolean isURIdata(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError 
	{
		boolean result = false;
		if(getParameterAsBoolean(PARAMETER_EXCLUDE_URI))
		{
			result = true;
			// Uses the raw, unrefined sets, so prefixes are still present for the test.
			List<Set<String>> set = getAttributeValuesSet(exampleSet, attribute, splittingPattern, excludeAttr);
			// attribute excluded for missing pattern, handled later
			if(set == null)
				return false;
			//check data type 
			for(Set<String> arra : set)
			{
				for(String str : arra)
				{  
					if(str.startsWith("http://"))
						result &= true;
					else
						result &= false;
				}
			}
		}
		return result;
	}

	// search matching attributes in the data set that matches regex and return new array list
		private List<Attribute> getMatchingAttributeList(String attributeNameRegex, ExampleSet exampleSet, String splittingRegex, 
				Pattern splittingPattern) throws OperatorException 
		{
			// Collects nominal attributes whose full name matches the regex, in iteration order;
			// non-nominal matches are logged and skipped.
			Pattern attributeNamePattern = null;
			try 
			{
				// Invalid regexes surface as the same UserError as the split pattern.
				attributeNamePattern = Pattern.compile(attributeNameRegex);
			} catch (PatternSyntaxException e) 
			{
				throw new UserError(this, 206, new Object[] { attributeNameRegex, e.getMessage() });
			}
			
			// iterate over all attributes and find matching attributes
			Iterator<Attribute> i = exampleSet.getAttributes().iterator();
			// also copy special attributes
			if (getParameterAsBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES))
				i = exampleSet.getAttributes().allAttributes();

			List<Attribute> matchingAttributes = new LinkedList<Attribute>();
			while (i.hasNext()) 
			{
				Attribute attribute = i.next();
				// matches() needs the entire name to match; "age" does not match "age_2".
				Matcher matcher = attributeNamePattern.matcher(attribute.getName());
				if (matcher.matches()) 
				{
					if (attribute.isNominal()) 
					{
						matchingAttributes.add(attribute);
					} else {
						logWarning("Cannot create substring for non-nominal attribute '"
								+ attribute.getName() + "', skipping...");
					}
				}
				// Lets a user abort the process between attributes.
				checkForStop();
			}
			return matchingAttributes;
		}
	
	// Calculate the principal dimension for nominal attributes ( each value represent a set) by applying Correspondence Analysis.
	// input parameters are Dimension, Analysis Attributes , K, Distance Function
	private void addRowPrincipalMetrics(ExampleSet exampleSet, List<Attribute> matchingAnalysisAttributes, 
			Attribute targetAttr, Pattern splittingPattern, String distanceFunction, int dimensions, int K, 
			boolean excludeAttr, List<Attribute> selectedAnalyAttrList) throws UserError 
	{
		// Drives one target: collect its value sets, reduce dimensions via CA, then add dimensions
		// numeric columns named target_1 and upward and fill them per example.
		try{
			// Keys are refined value sets of the target; each maps to a 1 x dimensions coordinate
			// row.
			HashMap<Set<String>,double [][]> CADimMap = new HashMap<Set<String>,double [][]>();
			// Incremented once per column, so an unmatched example adds dimensions to it; with 2
			// dimensions, 3 unmatched examples log 6.
			int exampleWithNoCADimMapValue = 0;
			StringBuilder output = new StringBuilder();
			// May be null when the set has no label; only the VDM choices read it.
			Attribute classAttribute = exampleSet.getAttributes().getLabel();
			// Filled by getTargetAttrSetData for the VDM choices and then passed to the metric
			// calculation.
			List<VDMValueObject> targetVDMValueObjSet = new ArrayList<VDMValueObject>();
			List<String> classSetValues = new ArrayList<String>();
			List<Set<String>> diffTargetElemList = null;
			
			boolean optimize = getParameterAsBoolean(PARAMETER_OPTIMIZE_ZEROS);
			boolean avg = getParameterAsBoolean(PARAMETER_OPTIMIZE_AVG);
			
			//filling the atribute values 
			List<Set<String>> targetList = getTargetAttrSetData(exampleSet, classSetValues, targetVDMValueObjSet, targetAttr, classAttribute,
					splittingPattern, distanceFunction, excludeAttr);
			//Test Attribute does not contain the pattern, thats why pass this Attribute
			
			if(targetList == null && excludeAttr)
			{
				logNote("Target Attribute "+targetAttr.toString()+" does not contain the pattern, skipping... ");
				return;
			}
			
			// in case attribute have only one value
			if(targetList.size() == 1){
				logNote("Target Attribute "+targetList.toString()+" has only a single value in data. Skipping... ");
				return;
			}
			
			// in case attribute have no value
			if(targetList.size() == 0){
				logNote("Target Attribute "+targetList.toString()+" has no value in data. Skipping... ");
				return;
			}
			
			// Returns null when no analysis attribute gave a usable matrix or the Burt table came
			// out null or empty; nothing is then added for this target.
			double [][] principalRowDimensions = processDimReduction(matchingAnalysisAttributes,targetAttr,targetList, exampleSet, 
					splittingPattern, dimensions, K, distanceFunction, excludeAttr, output, targetVDMValueObjSet, classSetValues,
					selectedAnalyAttrList, diffTargetElemList, false);		
			
			if(principalRowDimensions == null) return;
			
			logNote(output.toString());
			
			// Row i of the coordinates is paired with targetList entry i, so targetList order must
			// match the CA row order.
			CADimMap=FillHashMap(targetList, principalRowDimensions,dimensions);

			logNote("CA applied to focus count tables...");
			// Each new attribute is registered on both the example table and the attribute view
			// before values are set.
			Attribute []newAttributes = new Attribute[dimensions];
			for (int a=0;a<dimensions;a++){
				// create new attribute
				newAttributes[a] = AttributeFactory.createAttribute(targetAttr.getName()+"_"+(a+1), 2);
				exampleSet.getExampleTable().addAttribute(newAttributes[a]);
				exampleSet.getAttributes().addRegular(newAttributes[a]);
			}
			logNote("Adding new columns of dimensionally reduced data to ExampleSet...");	
			
			for (Example example : exampleSet) 
			{
				String value = example.getNominalValue(targetAttr);
				// The example's value is split and refined the same way as during collection so
				// the resulting set can be found in CADimMap; an empty pattern keeps the whole
				// value as one part.
				String[] parts = splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value);
				String[] refineparts = refineStringArray(parts);

				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				// HashSet equality ignores order, so "y<~>x" finds the key built from "x<~>y".
				double [][] distance = CADimMap.get(partsSet);
				
				// The set-value metric maps each part alone, so a value of several parts takes
				// the mean of the coordinates of its mapped parts.
				if(distance == null && partsSet.size() > 1 && distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
					distance = SetDataValueDiffMetric.getMeanOfParts(CADimMap, partsSet, dimensions);
				
				// Debug trace only; the example is still handled by the else branch below.
				if(distance == null &&  GlobalData.createLog == true) System.out.println("Attribute : "+targetAttr.getName()+" Value " +value+" is not in the HashMap.");
				
				// Always 0 because each map value has a single row.
				int row = 0;
				
				for (int col=0;col<dimensions;col++){
					
					try{
						// Coordinates are written only when the value split into parts, its first
						// part is not empty, and a coordinate row was found;
						// otherwise the cell gets 0.0 with optimize_with_zeros or NaN, and the
						// example counts as having no CA value. The parts[0] != "?" test compares
						// references, so it does not filter a "?" part by content.
						if(((parts.length > 0) && (parts[0].length()>0) && parts[0] !="?" && (distance != null) && (distance.length>0))) 
						{
							//check for NaN and optimization for making coordinates 0
							example.setValue(newAttributes[col],  optimize ? (Double.isNaN(distance[row][col]) ? 0.0 : distance[row][col]) : distance[row][col]);
						}
						else
						{
							// A missing coordinate row writes 0.0 with optimize_with_zeros or NaN
							// otherwise.
							example.setValue(newAttributes[col], optimize ? 0.0 : Double.NaN);
							exampleWithNoCADimMapValue++;
						}
						
					}
					catch(Exception ex){
						// A failure on one cell is logged and the loop moves to the next column.
						ex.printStackTrace();
						logError(ex.getMessage()+" \n "+Arrays.toString(ex.getStackTrace()));
					} //catch
				}
			}
			// Runs after the zeros option; when optimize_with_zeros is on, no NaN cells remain for
			// it to fill.
			if(avg) optimzeValuesWithAvg(exampleSet, newAttributes);
			//delete or leave the splitted attributes
			if(getParameterAsBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES) )
			{
				// Removes the target from the copy's attribute view after its coordinates were
				// written.
				exampleSet.getAttributes().remove(targetAttr);
				logNote("Example set is updated and attribute '"+targetAttr.getName()+"' is deleted...");
			}
			else
			{
				logNote("Example set is updated and attribute '"+targetAttr.getName()+"' is left...");
			}
			logNote("No of example having no relevant CA value = "+exampleWithNoCADimMapValue);
			return;
		}
		catch(PatternSyntaxException e){
			e.printStackTrace();
			// Wraps a split-pattern failure into the same UserError used for a bad pattern.
			throw new UserError(this, 206, new Object[] { exampleSet, e.getMessage() });
		}
		
	}

	/**
	 * returns only the Target Attributes Data
	 * @param classSetValues 
	 * @param VDMValueObjSet 
	 */
	private List<Set<String>> getTargetAttrSetData(ExampleSet exampleSet, List<String> classSetValues,
			List<VDMValueObject> VDMValueObjSet, Attribute targetAttr, Attribute classAttribute, 
			Pattern splittingPattern, String distanceFunction, boolean excludeAttr) throws UserError
	{
		// Collects the target's distinct refined value sets; for the VDM choices it first fills
		// classSetValues from the label and then fills VDMValueObjSet with per-value class counts.
		List<Set<String>> set = null;
		
		if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM]))
		{
			classAttribute = exampleSet.getAttributes().getLabel();
			// Label values are refined and flattened in first-seen order, e.g. labels yes, no, yes
			// give [yes, no]; getAnalysiAttrSetData later reuses this list and does not rebuild
			// it.
			classSetValues.addAll(getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern))));
			set = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, targetAttr, classAttribute, classSetValues, VDMValueObjSet, 
					splittingPattern, excludeAttr));
		}
		
		else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
		{
			classAttribute = exampleSet.getAttributes().getLabel();
			classSetValues.addAll(getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern))));
			set = refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, targetAttr, classAttribute, classSetValues, VDMValueObjSet,
					splittingPattern, excludeAttr));
		}
		else
		{
			// Non-VDM metrics only need the value sets, without class counts.
			set = refinedAttributeValues(getAttributeValuesSet(exampleSet, targetAttr, splittingPattern, excludeAttr));
		}
		return set;
	}	
	
	/**
	 * return only the analysis attribute values with respect to distance function used.
	 * @param classAttribute
	 * @param classSetValues
	 * @param VDMValueObjSet
	 */
	private List<Set<String>> getAnalysiAttrSetData(ExampleSet exampleSet, List<String> classSetValues,
			List<VDMValueObject> VDMValueObjSet, Attribute attr, Attribute classAttribute,
			Pattern splittingPattern, String distanceFunction, boolean excludeAttr) throws UserError
	{
		// Mirrors getTargetAttrSetData for an analysis attribute but reuses classSetValues, so the
		// target's call must have filled it first.
		List<Set<String>> set = null;
		
		if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM]))
		{
			classAttribute = exampleSet.getAttributes().getLabel();
			set = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, attr, classAttribute, classSetValues, VDMValueObjSet,
					splittingPattern, excludeAttr));
		}
		else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
		{
			classAttribute = exampleSet.getAttributes().getLabel();
			set = refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, attr, classAttribute, classSetValues, VDMValueObjSet,
					splittingPattern, excludeAttr));
		}
		else
		{
			set = refinedAttributeValues(getAttributeValuesSet(exampleSet, attr, splittingPattern, excludeAttr));
		}
		return set;
	}	
	
	/**
	 * process dimensional reduction
	 * @param classSetValues 
	 * @param targetVDMValueObjSet 
	 * @param matchingAnalyAttributes 
	 * @param selectedAnalyAttrList 
	 */
	private double [][] processDimReduction(List<Attribute> matchingAnalyAttributes, Attribute targetAttr,
			List<Set<String>> targetList,ExampleSet exampleSet, Pattern splittingPattern,
			int dimensions, int K, String distanceFunction, boolean excludeAttr, StringBuilder output, List<VDMValueObject> targetVDMValueObjSet,
			List<String> classSetValues, List<Attribute> selectedAnalyAttrList, List<Set<String>> addTargetElemList, boolean targetListEmpty) throws UserError 
	{
		// Builds one validated distance matrix per analysis attribute against targetList, ranks
		// them into a Burt table, runs CA and returns principal row-profile coordinates with
		// dimensions columns, or null when no table can be formed.
		HashMap<Attribute,double [][]> similarityMeasures = new HashMap<Attribute,double [][]>();
		HashMap<Attribute,Double> uncertiantyCofficient = new HashMap<Attribute,Double>();
		HashMap<Attribute,Double> sortedUC = null;
		PreprocessingCA preproc = new PreprocessingCA();
		double [][] principalRowprofile = null;
		CorrespondenceAnalysis CA = null;
		List<Attribute> selectedAnalyVar = new ArrayList<Attribute>();
		Map<Attribute,List<Set<String>>> analysisAttrMap = new HashMap<Attribute,List<Set<String>>>();
		Map<Attribute,List<VDMValueObject>> analysisAttrVDMMap = new HashMap<Attribute,List<VDMValueObject>>();
				
		List<Attribute> attrList = null;
		// The call from addRowPrincipalMetrics passes an empty list, so every matching analysis
		// attribute is tried.
		if(selectedAnalyAttrList.size() > 0)
		{
			attrList = selectedAnalyAttrList;
			selectedAnalyVar = selectedAnalyAttrList;
		}
		else
		{
			attrList = matchingAnalyAttributes;
		}
		// An analysis attribute is dropped when its value list is null, empty or single-valued, or
		// its matrix is all NaN or all zero.
		for (Attribute analysisAttr : attrList)
		{
			double[][] simMetrics = calculateDistanceMetrics(exampleSet,targetList,targetAttr,analysisAttr,splittingPattern,dimensions, distanceFunction, 
					excludeAttr, targetVDMValueObjSet, classSetValues, analysisAttrMap, addTargetElemList, analysisAttrVDMMap, targetListEmpty);
			//validate matrix
			if(simMetrics != null){
				if(validateDistMetrics(simMetrics))
					similarityMeasures.put(analysisAttr, simMetrics);
			}
		} //end for
		// Without any usable matrix there is nothing for the Burt table.
		if(similarityMeasures.size() == 0)
		{
			logNote("No distance metrics is available for '"+targetAttr.getName()+"'. FCA procesing skipped...");
			return null;
		}
		
		double [][] burtTable = null;
		
		// The sortedUC arguments are null here; the ranked map is built inside prepareBurtTable.
		burtTable = prepareBurtTable(sortedUC, similarityMeasures, targetAttr, K, selectedAnalyVar, uncertiantyCofficient, preproc, sortedUC);
		
		if(burtTable == null)
		{
			logNote("BurtTable is null. for '"+targetAttr.getName()+"'. FCA procesing skipped...");
			return null;
		}
		
		// A Burt table with zero rows cannot go through FCA; the dimensions of a non-empty one are
		// logged with the selected analysis attributes.
		if(burtTable.length == 0){
			logNote("BurtTable length is ("+burtTable.length+ " x 0) for '"+targetAttr.getName()+"' vs "+getAttrNameList(selectedAnalyVar));
			return null;
		}
		else 
			logNote("BurtTable length is ("+burtTable.length+ " x " + burtTable[0].length+") for '"+targetAttr.getName()+"' vs "+getAttrNameList(selectedAnalyVar));
		logNote("Start procesing FCA...");
		
		// init runs before startFCAProcessing; getInstance then returns the CA built from this
		// Burt table, and output collects its text report.
		preproc.init();
		preproc.startFCAProcessing(burtTable, output);
		CA = preproc.getInstance();
		principalRowprofile = CA.getPrincipalRowProfileCoordinates(dimensions);
		
		Map<Attribute,List<Set<String>>> finalAnaAttrMap = null;
		// Keeps only the value lists of the analysis attributes in selectedAnalyVar, which is read
		// after FCA.getBurtTable received it.
		finalAnaAttrMap = keepBurtAnalysisAttr(analysisAttrMap, selectedAnalyVar);
		
		// Hands the selected attributes back to the caller's list.
		selectedAnalyAttrList.addAll(selectedAnalyVar);
		
		String distMetricAttr = getParameterAsString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC);
		Attribute classAttribute = exampleSet.getAttributes().getLabel();
		
		// The model is filled only for the target named in attribute_distance_metric, and only
		// when that name is not the label's.
		if(targetAttr.getName().equalsIgnoreCase(distMetricAttr))
		{
			// getLabel() returns null when no label is set; the model is then filled as well.
			if(classAttribute == null || !classAttribute.getName().equalsIgnoreCase(distMetricAttr))
			{
				distanceMatrixModel.set(targetList, getSelectedAnalysisSet(finalAnaAttrMap, selectedAnalyVar), burtTable, CA.getF().getData(),
					"Burt Table", "Principal Row Profile", targetAttr.getName(), getAnalysisAttrsNames(selectedAnalyVar));
			}
			else
			{
				logError("Attribute ["+distMetricAttr+"] for distance matrix visualization is a class attribute");
			}
		}
		
		logNote("FCA procesing finished...");
		// Logs the coordinate shape, guarding against an empty result before reading its first
		// row.
		logNote("PrincipalRowProfileCoordinate : ["+principalRowprofile.length+" X "+(principalRowprofile.length > 0 ? principalRowprofile[0].length : 0)+"]");
		return principalRowprofile;
	}

	/**
	 * @param sortedUC 
	 * @param similarityMeasures
	 * @param targetAttr
	 * @param K
	 * @param selectedAnalyVar
	 * @param uncertiantyCofficient
	 * @param preproc
	 * @param sortedUC2 
	 * @return
	 * @throws UserError
	 */
	private double[][] prepareBurtTable(HashMap<Attribute, Double> sortedUC,
			HashMap<Attribute, double[][]> similarityMeasures, Attribute targetAttr, int K, List<Attribute> selectedAnalyVar,
			HashMap<Attribute, Double> uncertiantyCofficient, PreprocessingCA preproc, HashMap<Attribute, Double> sortedUC2) throws UserError
	{
		// Computes an uncertainty coefficient per analysis attribute from its matrix, orders the
		// attributes with sortHashpMap and lets FCA.getBurtTable build the table from the top K.
		double UC = 0.0;
		Set<Attribute> attrNames = similarityMeasures.keySet();
		for(Attribute attr : attrNames)
		{
			UC = preproc.getUncertaintyCoefficient(similarityMeasures.get(attr));
			uncertiantyCofficient.put(attr, UC);
		}	
		// Only this local ordered map reaches FCA; the caller's sortedUC stays null.
		sortedUC = sortHashpMap(uncertiantyCofficient);
		/*for debuging*/
		if(GlobalData.createLog) System.out.println(Arrays.toString(sortedUC.keySet().toArray(new Attribute[0])));
		/*for debuging*/
		if(GlobalData.createLog) for(Attribute attr : sortedUC.keySet())	System.out.print(attr.getName()+" : "+sortedUC.get(attr)+" , ");
		
		double [][] burtTable = FCA.getBurtTable(sortedUC, similarityMeasures, targetAttr, K, selectedAnalyVar);
		return burtTable;
	}

	/**
	 * @param analysisAttrMap
	 * @param selectedAnalyVar
	 * @return
	 */
	private Map<Attribute,List<Set<String>>> keepBurtAnalysisAttr(Map<Attribute,List<Set<String>>> analysisAttrMap, 
			List<Attribute> selectedAnalyVar) 
	{
		// Returns a new map of the selected attributes' value lists and also removes every
		// unselected attribute from analysisAttrMap itself.
		Map<Attribute,List<Set<String>>> finalAnalysisAttrMap = new HashMap<Attribute, List<Set<String>>>();
		Attribute[] attrlist = analysisAttrMap.keySet().toArray(new Attribute[0]);
		for(Attribute attribute : attrlist)
		{
			if(!selectedAnalyVar.contains(attribute))
			{
				analysisAttrMap.remove(attribute);
			}
			else
			{
				finalAnalysisAttrMap.put(attribute, analysisAttrMap.get(attribute));
			}
		}
		return finalAnalysisAttrMap;
	}

	/**
	 * @param selectedAnalyVar
	 * @return
	 */
	private String getAnalysisAttrsNames(List<Attribute> selectedAnalyVar) 
	{
		// Joins names with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c".
		String names = "";
		for(int i=0; i < selectedAnalyVar.size(); i++)
		{
			names += i == selectedAnalyVar.size() - 1 ? selectedAnalyVar.get(i).getName() : selectedAnalyVar.get(i).getName()+",";
		}
		return names;
	}

	/**
	 * @param analysisAttrMap
	 * @param selectedAnalyVar
	 * @return
	 */
	private List<Set<String>> getSelectedAnalysisSet(Map<Attribute,List<Set<String>>> analysisAttrMap, 
			List<Attribute> selectedAnalyVar) throws UserError 
	{
		// Concatenates the value lists in selectedAnalyVar order; each selected attribute needs an
		// entry in the map, which calculateDistanceMetrics provides.
		List<Set<String>> analysisSetVals = new ArrayList<Set<String>>();
		for(Attribute attr : selectedAnalyVar)
		{
			analysisSetVals.addAll(analysisAttrMap.get(attr));
		}
		return analysisSetVals;
	}
	
	/**
	 * returns attributes names from the list
	 * @param selectedAnalyVar
	 * @return
	 */
	private String getAttrNameList(List<Attribute> selectedAnalyVar) 
	{
		// Formats names as Arrays.toString, e.g. "[a, b]", for log lines.
		List<String> list = new ArrayList<String>();
		for(Attribute attr : selectedAnalyVar)
			list.add(attr.getName());
			
		return Arrays.toString(list.toArray(new String[0]));
	}

	/**
	 * sorting HasMap, useful for sorting Uncertainity coefficients for analysis variables
	 * @param UC
	 * @return
	 * @throws UserError 
	 */
	public HashMap<Attribute, Double> sortHashpMap(HashMap<Attribute, Double> UC) throws UserError 
	{
		// Sorts keys with byValueComparator and reinserts them into a LinkedHashMap, whose
		// iteration then follows that order.
		HashMap<Attribute, Double> sortedUC = new LinkedHashMap<Attribute, Double>();
		byValueComparator bvc =  new byValueComparator(UC);
		List<Attribute> keys = new ArrayList<Attribute>(UC.keySet());
		Collections.sort(keys,bvc);
		
		//for loop for sorting HashMap by Values
		for (Attribute key : keys) 
		{
			sortedUC.put(key, UC.get(key));
		}
		return sortedUC;		
	}
	
	/**
	 * calculate distance metrics using selected distance function
	 * @param exampleSet 
	 * @param targetList
	 * @param targetAttr 
	 * @param analysisAttr 
	 * @param splittingPattern 
	 * @param targetVDMValueObjSet 
	 * @param classSetValues 
	 * @param attrVals 
	 * @param analysisAttrVDMMap 
	 * @param targetListEmpty 
	 */
	private double[][] calculateDistanceMetrics(ExampleSet exampleSet, List<Set<String>> targetList, Attribute targetAttr, 
			Attribute analysisAttr, Pattern splittingPattern, int dimensions, String distanceFunction, boolean excludeAttr, 
			List<VDMValueObject> targetVDMValueObjSet, List<String> classSetValues, Map<Attribute,List<Set<String>>> attrVals, 
			List<Set<String>> addTargetElemList, Map<Attribute,List<VDMValueObject>> analysisAttrVDMMap, boolean targetListEmpty) throws UserError{
		// Collects the analysis attribute's value sets, builds the target-by-analysis matrix with
		// the chosen metric and records the value list in attrVals for the model; returns null
		// when the attribute is skipped.
		double[][] disMatrix = null;
		List<Set<String>> diffAnalysisElemt = null;
		// Used only by the VDM metrics as the class attribute.
		Attribute classAttribute = exampleSet.getAttributes().getLabel();
		List<VDMValueObject> analysisVDMValueObjSet = new ArrayList<VDMValueObject>();
		
		logNote("Calculating distance metrics between attributes = "+targetAttr.getName()+" VS "+analysisAttr.getName());
		
		// analysisVDMValueObjSet is filled only on the VDM paths; it stays empty otherwise.
		List<Set<String>> analysisList = getAnalysiAttrSetData(exampleSet,classSetValues,analysisVDMValueObjSet,analysisAttr, classAttribute, splittingPattern, distanceFunction, excludeAttr);
		
		//Analysis Attribute does not contain the pattern, thats why pass this Attribute	
		if(analysisList == null && excludeAttr)
		{
			logNote("Analysis Attribute "+analysisAttr.getName()+" does not contain the pattern, thats why ommitted. ");
			return null;
		}
		
		// in case attribute have only one value
		if(analysisList.size() == 1){
			logNote("Analysis Attribute "+analysisAttr.getName()+" has only a single value in data. Skipping. ");
			return null;
		}
		
		// in case attribute have no value
		if(analysisList.size() == 0){
			logNote("Analysis Attribute "+analysisAttr.getName()+" has no value. Skipping. ");
			return null;
		}
		
		// For the non-VDM functions the distance matrix is computed against the unrefined value
		// sets from getAttributeValuesSet, not the refined list, because analysisList is replaced
		// with modelAnalysisList before any metric is run. The VDM functions keep the refined
		// list, which stays aligned with their value objects.
		List<Set<String>> modelAnalysisList = getAttributeValuesSet(exampleSet, analysisAttr, splittingPattern, excludeAttr);
		if(!distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])
				&& !distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
		{
			diffAnalysisElemt = calculateListDiff(analysisList, modelAnalysisList, true);
			analysisList.clear();
			analysisList.addAll(modelAnalysisList);
		}
	
		// The only caller passes false, so a matrix is computed whenever one of the lists is
		// non-empty.
		if(!targetListEmpty)
		{
			// For the set-value metric the list may have been pruned, yet the value objects still
			// allow a matrix.
			if((analysisList.size() > 0) || (analysisVDMValueObjSet.size() > 0))
			{
				if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_SET_OVERLAP]))
				{
					logNote("Start calculating setoverlap metrics ["+getCurrentTime()+"]...");
					disMatrix = SetOverlap.distanceMatrix(analysisAttr,targetList,analysisList,similarity);
					
				}
				else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_LEVENSHTEIN]))
				{
					logNote("Start calculating levenshtein metrics ["+getCurrentTime()+"]...");
					disMatrix = Levenshtein.distanceMatrix(analysisAttr, targetList, analysisList,similarity);
				}	
				else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM]))
				{
					logNote("Start calculating VDM metric ["+getCurrentTime()+"]...");
					disMatrix = new ValueDiffMetric().distanceMatrix(classAttribute, targetAttr,
						analysisAttr, classSetValues, targetList, analysisList, targetVDMValueObjSet, analysisVDMValueObjSet, similarity);
				}
				else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
				{
					logNote("Start calculating VDM-SetValue metric ["+getCurrentTime()+"]...");
					disMatrix = new SetDataValueDiffMetric().distanceMatrix(classAttribute, targetAttr,
							analysisAttr, classSetValues, targetList, analysisList, targetVDMValueObjSet, analysisVDMValueObjSet, similarity);
				}
			}
		}
		
		// Recorded even when no matrix was made, so keepBurtAnalysisAttr later filters by
		// selection.
		attrVals.put(analysisAttr, analysisList);
		
		if(analysisVDMValueObjSet.size() > 0)
			analysisAttrVDMMap.put(analysisAttr, analysisVDMValueObjSet);
			
		// Logs shape and an all-NaN or all-zero warning; a null matrix is logged as such.
		logNote("Distance Metrics Statistics: ["+getCurrentTime()+"]"+distanceMetricStatistics(disMatrix));
		return disMatrix;

	}//end method
	
	/**
	 * @param diffAnalysisElemt
	 * @param diffTargetElemList
	 * @param disMatrix
	 * @param targetList
	 * @param analysisList
	 * @return
	 */
	private double[][] updateDistanceMatrixForDiffElems(List<Set<String>> diffAnalysisElemt, List<Set<String>> diffTargetElemList,
			double[][] disMatrix, List<Set<String>> targetList, List<Set<String>> analysisList) 
	{
		// Sets to 1.0 the whole row of each listed target set and the whole column of each listed
		// analysis set, found by position in targetList and analysisList, which must line up with
		// the matrix rows and columns.
		int rows = disMatrix.length;
		int cols = disMatrix[0].length;
		int rindex = 0, cindex = 0;
		
		for(Set<String> targetElem : diffTargetElemList)
		{
			// indexOf uses Set equality, so element order inside a set does not matter.
			if(targetList.contains(targetElem))
			{
				rindex = targetList.indexOf(targetElem);
				if(rindex != -1)
				{
					for(int c = 0; c < cols; c++)
						disMatrix[rindex][c] = 1.0;
				}
			}
		}
		
		for(Set<String> analysisElem : diffAnalysisElemt)
		{
			if(analysisList.contains(analysisElem))
			{
				cindex = analysisList.indexOf(analysisElem);
				if(cindex != -1)
				{
					for(int r = 0; r < rows; r++)
						disMatrix[r][cindex] = 1.0;
				}
			}
		}
		return disMatrix;
	}

	/**
	 * @param addAnalysisElemt
	 * @param simMetrics 
	 * @param diffTargetElemList 
	 * @param analysisList 
	 * @param targetList 
	 * @return
	 */
	private double[][] updateDistanceMetric(List<Set<String>> addAnalysisElemt,
			List<Set<String>> diffTargetElemList, double[][] simMetrics, List<Set<String>> targetList, List<Set<String>> analysisList) 
	{
		// Grows a matrix by nr extra rows and nc extra columns, all 1.0, with the old values kept
		// in the top-left corner; e.g. 3x4 with 2 new targets and 1 new analysis set gives 5x5.
		int nc = addAnalysisElemt.size();
		int nr = diffTargetElemList.size();
		int r = 0, c = 0;
		
		// Without an old matrix the list sizes are folded into the new counts, so the result is an
		// all-1.0 matrix of targetList.size()+nr by analysisList.size()+nc.
		if(simMetrics == null)
		{
			r = targetList.size();
			c = analysisList.size();
			
			if(r > 0)
			{
				nr += r;
				r = 0;
			}
			if(c > 0)
			{
				nc += c;
				c = 0;
			}
		}
		else
		{
			r = simMetrics.length;
			c = simMetrics[0].length;
		}
		
		// Filling every row with 1.0 first makes all cells outside the copied block 1.0.
		double[][] updatedMetrics = new double[r+nr][c+nc];
		//initialize matrix 
		for(int i = 0; i < updatedMetrics.length; i++)
		{
			Arrays.fill(updatedMetrics[i], 1.0);
		}
		
		//copy old metrics 
		//for copy old elments copy from (0,0)
		if(simMetrics != null && simMetrics.length > 0)
			copyArray(simMetrics, updatedMetrics);
		
		for(int row = r; row < (r + nr); row++)
		{
			for(int col = c; col < (c + nc); col++)
			{
				updatedMetrics[row][col] = 1.0;	
			}
		}
		
		for(int col = c; col < (c + nc); col++)
		{
			for(int row = r; row < (r + nr); row++)
			{
				updatedMetrics[row][col] = 1.0;	
			}
		}
		return updatedMetrics;
	}
	
	/**
	 * returns the difference elements between two lists and update input list
	 * @param attrArrList
	 * @param modelArrList
	 * @param removeDiffElems 
	 * @return
	 */
	private List<Set<String>> calculateListDiff(List<Set<String>> attrArrList, List<Set<String>> modelArrList, boolean removeDiffElems) 
	{
		// Returns the sets in modelArrList absent from attrArrList and, when removeDiffElems is
		// true, deletes from attrArrList the sets absent from modelArrList; e.g. attr [{a},{b}],
		// model [{b},{c}] returns [{c}] and leaves attr as [{b}].
		List<Set<String>> diffAttrList = new ArrayList<Set<String>>();
		List<Set<String>> diffModelList = new ArrayList<Set<String>>();
		
		for(Set<String> set : modelArrList)
		{
			if(!attrArrList.contains(set))
				diffModelList.add(set);
		}
		for(Set<String> set : attrArrList)
		{
			if(!modelArrList.contains(set))
				diffAttrList.add(set);
		}
		
		if(removeDiffElems && diffAttrList.size() > 0){
			attrArrList.removeAll(diffAttrList);
		}
		
		return diffModelList;
	}
		
	/**
	 * returns the difference elements between two lists and update input list
	 * @param attrArrList
	 * @param modeltVDMList
	 * @return
	 */
	private List<VDMValueObject> calculateVDMListDiff(List<VDMValueObject> attrArrList, 
			List<VDMValueObject> modeltVDMList) 
	{
		// Same as calculateListDiff for value objects, always pruning attrArrList; matching relies
		// on VDMValueObject equality.
		List<VDMValueObject> diffAttrList = new ArrayList<VDMValueObject>();
		List<VDMValueObject> diffModelList = new ArrayList<VDMValueObject>();
		for(VDMValueObject set1 : modeltVDMList)
		{
			if(!attrArrList.contains(set1))
				diffModelList.add(set1);
		}
		
		for(VDMValueObject set : attrArrList)
		{
			if(!modeltVDMList.contains(set))
				diffAttrList.add(set);
		}
		
		if(diffAttrList.size() > 0){
			attrArrList.removeAll(diffAttrList);
		}
		
		return diffModelList;
	}		

	
	/**
	 * get attributes values set from the example
	 * @param exampleSet
	 * @param attribute
	 * @param splittingPattern 
	 * @return
	 */
	private List <Set<String>> getAttributeValuesSet(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError
	{
		// Returns the attribute's distinct value sets in first-seen order; values are split by the
		// pattern, sets containing "?" are skipped, and with excludeAttr a missing pattern makes
		// the result null.
		boolean found = true;
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>> ();
		int count = 0;
		//Test Attribute containing f the pattern
		if(excludeAttr)
		{
			// This tests the attribute's values for the split pattern.
			// When excludeAttr is on and the pattern is absent, the values are still collected but
			// null is returned.
			if(!valuesContainPattern(exampleSet, attribute, splittingPattern))
			{
				found = false;
			}
		}
		
		for (Example example : exampleSet) 
		{
			String value = example.getNominalValue(attribute);
			
			//dealing with null pattern
			if(splittingPattern.pattern().equalsIgnoreCase(""))
			{
				Set<String> parts = new HashSet<String>();
				parts.add(value);
				if(parts.size() > 0 && !parts.contains("?"))
				{
					// list contains is a linear scan, so collection costs grow with examples times
					// distinct sets.
					if(!setOfAttrVals.contains(parts))
						setOfAttrVals.add(parts);
				}
				continue;
			}
			
			// Duplicate parts collapse: "a<~>b<~>a" becomes {a, b}, equal to the set from "b<~>a".
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?"))
			{
				if(!setOfAttrVals.contains(parts))
					setOfAttrVals.add(parts);
			}
		}
		if(GlobalData.createLog) System.out.println("no of similar values ... "+count);
		// Values are still collected before null is returned for an excluded attribute.
		return found == true ? setOfAttrVals : null;
	}
	
	/**
	 * get attributes values set from the example
	 * @param exampleSet
	 * @param attribute
	 * @param splittingPattern 
	 * @return
	 */
	private List <Set<String>> getClassAttributeValuesSet(ExampleSet exampleSet, Attribute attribute,
			Pattern splittingPattern) throws UserError
	{
		// Same collection for the label without the pattern test; found is never set false, so
		// this never returns null.
		boolean found = true;
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>> ();
		
		for (Example example : exampleSet) 
		{
			String value = example.getNominalValue(attribute);
			
			//dealing with null pattern
			if(splittingPattern.pattern().equalsIgnoreCase(""))
			{
				Set<String> parts = new HashSet<String>();
				parts.add(value);
				if(parts.size() > 0 && !parts.contains("?"))
				{
					if(!setOfAttrVals.contains(parts))
						setOfAttrVals.add(parts);
				}
				continue;
			}
			
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?"))
			{
				if(!setOfAttrVals.contains(parts))
					setOfAttrVals.add(parts);
			}
		}
		return found == true ? setOfAttrVals : null;
	}
	
	/**
	 * attributes values with VDM to conserve the sequence of attribute values to be used in distance metrices.
	 * @param exampleSet
	 * @param classAttr
	 * @param listOfAttrValObject
	 * @param splittingPattern 
	 * @param excludeAttr 
	 * @return
	 */
	private static List<Set<String>> getAttributeValuesSet_VDM(ExampleSet exampleSet, Attribute attribute,Attribute classAttr, 
			List<String> classSetValues, List<VDMValueObject> listOfAttrValObject, Pattern splittingPattern, boolean excludeAttr) throws UserError
	{
		// Builds one VDMValueObject per distinct refined value set, counting class labels per
		// value, and returns the distinct unrefined sets, which the caller refines afterwards.
		boolean found = true;
		List<Set<String>> listofVals = new ArrayList<Set<String>>();
		
		//Test Attribute containing f the pattern
		if(excludeAttr)
		{
			if(!valuesContainPattern(exampleSet, attribute, splittingPattern))
			{
				found = false;
			}
		}
		 
		for (Example example : exampleSet) 
		{
			String value = example.getNominalValue(attribute);
			// The label value is refined like the parts so its counts use the same names as
			// classSetValues.
			String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?"))
			{
				// Each object receives the full class list so its per-class counts can be indexed
				// against it.
				VDMValueObject valueObj = new VDMValueObject(classSetValues);
				
				//refine the array for obtaining the local name
				String[] refineparts = refineStringArray(parts.toArray(new String[0]));
				
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				valueObj.setValue(partsSet);
				
				//add attribute values per class here 
				valueObj.setAttrValuesPerClassCount(classVal);
				
				// An equal object already in the list receives the count and the instance
				// increment; the new one is then dropped.
				if(listOfAttrValObject.contains(valueObj))
				{
					int index = listOfAttrValObject.indexOf(valueObj);
					VDMValueObject foundValObj = listOfAttrValObject.get(index);				
					//update the class values under respect to the Ai-X
					foundValObj.setAttrValuesPerClassCount(classVal);
					foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue() + 1);
				}
				else
				{
					listOfAttrValObject.add(valueObj);
				}
				if(!listofVals.contains(parts))
					listofVals.add(parts);
			}			
		}
		return found == true ? listofVals : null;
	}

	/**
	 * attributes values with VDM to conserve the sequence of attribute values to be used in distance metrices.
	 * @param splittingPattern 
	 * @param exampleSet
	 * @param classAttr
	 * @param listOfAttrValObject
	 * @return
	 */
	private static List<Set<String>> getAttributeValuesSet_VDMSetData(ExampleSet exampleSet, Attribute attribute,Attribute classAttr, List<String> classSetValues,
			List<VDMValueObject> listOfAttrValObject, Pattern splittingPattern, boolean excludeAttr) throws UserError
	{
		// Like getAttributeValuesSet_VDM but every part becomes its own one-element refined set,
		// so "a<~>b" contributes {a} and {b}; optional pruning then drops rare parts.
		boolean found = true;
		// to store the VDMValueObject which reach the minimum count
		List<VDMValueObject> tempListOfAttrValObject = new ArrayList<VDMValueObject>();
		List<Set<String>> listOfAttrVals = new ArrayList<Set<String>>();
		
		//Test Attribute containing f the pattern
		if(excludeAttr)
		{
			if(!valuesContainPattern(exampleSet, attribute, splittingPattern))
			{
				found = false;
			}
		}
		
		for (Example example : exampleSet) 
		{
			String value = example.getNominalValue(attribute);
			String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?"))
			{
				// A value with several parts adds one class count to each part.
				for(String part : parts)
				{
					Set<String> s = new HashSet<String>();
					s.add(refineAttributeValue(part));
					VDMValueObject valueObj = new VDMValueObject(classSetValues);
					valueObj.setValue(s);
					
					if(listOfAttrValObject.contains(valueObj))
					{
						int index = listOfAttrValObject.indexOf(valueObj);
						VDMValueObject foundValObj = listOfAttrValObject.get(index);				
						//update the class values under respect to the Ai-X
						foundValObj.setAttrValuesPerClassCount(classVal);
						foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue() + 1);
					}
					else
					{
						valueObj.setAttrValuesPerClassCount(classVal);
						listOfAttrValObject.add(valueObj);
					}
					if(!listOfAttrVals.contains(s))
						listOfAttrVals.add(s);
				}
			}			
		}
		
		// Pruning applies only when the static switch is on and this attribute is listed; both
		// come from doWork.
		if(optimizeVDMSetValue && lstofVDMSetValParams.contains(attribute.getName()))
		{
			//drop values occurring no more than the minimum count
			for(int ix = 0; ix < listOfAttrValObject.size(); ix++)
			{
				VDMValueObject obj = listOfAttrValObject.get(ix);
				// Strictly greater: with a minimum of 10, a value seen 10 times is dropped and one
				// seen 11 times kept.
				if(obj.getNoOfInstancesPerValue() > minNoOFVDMSetValue)
				{
					tempListOfAttrValObject.add(obj);
				}
				else
				{
					// Removes the matching one-element set so the value list and object list stay
					// aligned.
					listOfAttrVals.remove(obj.getValue());
				}
			}
			listOfAttrValObject.clear();
			// Swaps contents in place, so the caller's list sees only the kept objects.
			listOfAttrValObject.addAll(tempListOfAttrValObject);
		}
		return found == true ? listOfAttrVals : null;
	}

	/**
	 * @param list
	 * @return
	 */
	private List <Set<String>> refinedAttributeValues(List <Set<String>> list) throws UserError
	{
		// Null passes through so callers can still detect an excluded attribute.
		if(list == null) return null;
		
		List<Set<String>> refineList = new ArrayList<Set<String>>();
		Set<String> val = null;
		
		for(Set<String> arra : list)
		{
			val = new HashSet<String>();
			for(String str : arra)
			{
				String result = "";
				if(str.startsWith("http://"))
				{
					result = getURLLastSubString(str);
				}
				else{
					result = str;
				}
				
				// A result of exactly "/" is replaced by the last non-empty chunk of the original
				// string, if one exists.
				if(result.equalsIgnoreCase("/"))
				{
					String[] chunks = str.split("/");
					if(chunks.length > 0 && !chunks[(chunks.length) - 1].equalsIgnoreCase(""))
						result = chunks[(chunks.length) - 1];
				}
				
				val.add(result);
			}
			
			// Distinct sets are re-checked after refinement, so two values whose URIs end in the
			// same segment merge into one entry.
			if(!refineList.contains(val))
				refineList.add(val);
		}
		return refineList;
	}
	
	/**
	 * @param arra
	 * @return
	 */
	private static String[] refineStringArray(String[] arra) throws UserError
	{
		// Refines each string the same way as refinedAttributeValues, keeping order, duplicates
		// and length.
		ArrayList<String> finalizedResult = new ArrayList<String>(); 
		
		for(String str : arra)
		{
			String result = "";
			if(str.startsWith("http://"))
			{
				result = getURLLastSubString(str);
			}
			else{
				result = str;
			}
			
			if(result.equalsIgnoreCase("/"))
			{
				String[] chunks = str.split("/");
				if(chunks.length > 0 && !chunks[(chunks.length) - 1].equalsIgnoreCase(""))
					result = chunks[(chunks.length) - 1];
			}
			
			finalizedResult.add(result);
		}
		return finalizedResult.toArray(new String[finalizedResult.size()]);
	}
	
	/**
	 * @param url
	 * @return
	 */
	private static String getURLLastSubString(String url)
	{
		// Returns the text after the last slash; a trailing slash is removed first, so a URI whose
		// last segment is q followed by "/" still yields q instead of an empty string.
		String result = "";
		if(url.length() == (url.lastIndexOf("/") + 1))
		{
			url = url.substring(0, (url.length() - 1));
			result = url.substring(url.lastIndexOf("/") + 1);
		}
		else
			result = url.substring(url.lastIndexOf("/") + 1);
		return result;
	}
	
	/**
	 * @param list
	 * @param principalRowDimensions
	 * @param dimensions
	 * @return
	 */
	private HashMap<Set<String>,double [][]> FillHashMap(List<Set<String>> list, double[][] principalRowDimensions,int dimensions) {
		// Pairs targetList entry ix with row ix of the coordinates, copying the first dimensions
		// columns; the coordinate matrix needs at least list.size() rows and dimensions columns.
		HashMap<Set<String>,double[][]> valueCoordPair = new HashMap<Set<String>,double[][]>();

		for (int ix=0;ix<list.size();ix++){	
			double [][] value = new double [1][dimensions];
			for (int d=0;d<dimensions;d++){	
				value[0][d] = principalRowDimensions[ix][d];
			}
			valueCoordPair.put(list.get(ix), value);
		}
		return valueCoordPair;
	}
	
	/**
	 * @param simMetrics
	 * @return
	 */
	private String distanceMetricStatistics(double[][] simMetrics) 
	{
		// Summarises a matrix as "(rows x cols)" plus a note when every cell is NaN, or else when
		// every cell is zero.
		StringBuilder sb = new StringBuilder();
		if(simMetrics != null && simMetrics.length != 0)
		{
			int row = simMetrics.length;
			int col = simMetrics[0].length;
			sb.append(" (" +row+ " x " +col+ ") ");
			//check all values
			if(isNaNMatrix(simMetrics))
			{
				sb.append("[distance metrics contains only Double.NaN values.]");
			}
			else if(isZeroMatrix(simMetrics))
			{
				sb.append("[distance metrics contains only Zero values.]");
			}
		}
		else
			sb.append("distance metrix is null.");
		return sb.toString();
	}
	
	/**
	 * @param d
	 * @return
	 */
	private static boolean validateDistMetrics(double[][] d)
	{
		// Rejects matrices that carry no information: all NaN or all zero; a matrix with no rows
		// counts as all NaN and is rejected.
		boolean result = true;
		if(isNaNMatrix(d) || isZeroMatrix(d))
			result = false;
		return result;
	}
	
	/**
	 * @param d
	 * @return
	 */
	private static boolean isNaNMatrix(double[][] d)
	{
		// Uses the first row's length for every row, so rows must be at least that long.
		boolean isNaN = true;
		for(int i = 0; i < d.length; i++)
		{
			for(int j = 0; j < d[0].length; j++)
				isNaN &= Double.isNaN(d[i][j]);
		}
		return isNaN;
	}
	
	/**
	 * @param d
	 * @return
	 */
	private static boolean isZeroMatrix(double[][] d)
	{
		// True only if every cell equals 0.0; any NaN makes it false.
		boolean isZero = true;
		for(int i = 0; i < d.length; i++)
		{
			for(int j = 0; j < d[0].length; j++)
				isZero &= (d[i][j] == 0.0);
		}
		return isZero;
	}
	
	/**
	 * obtain current time
	 * @return
	 */
	private String getCurrentTime()
	{
		// 12-hour clock without zero padding, so 9:05:03 in the morning prints "9:5:3 AM" and the
		// noon hour prints as 0.
		String am_pm;
		Calendar calendar = new GregorianCalendar();
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		if(calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";
		
		return hour+":"+minute+":"+second+" "+am_pm; 
	}
	
	/**
	 * @param setVal
	 * @return
	 */
	private static List<String> getSetToList(List<Set<String>> setVal)
	{
		// Flattens the sets into one list of strings in iteration order; used to turn label value
		// sets into the class list.
		List<String> classLabels = new ArrayList<String>();
		Iterator<Set<String>> ii = setVal.iterator();
		for(int ix= 0; ix < setVal.size(); ix++) 
		{
			Set<String> set = ii.next();
			for (String setElem : set) 
			{
				classLabels.add(setElem);
			}
		}
		return classLabels;
	}
	
	/**
	 * refine Attribute Value from URI
	 * @param str
	 * @return 
	 */
	private static String refineAttributeValue(String str) 
	{
		// Single-string version of the refinement in refinedAttributeValues, used for label values
		// and set-value parts.
		String result = "";
		if(str.startsWith("http://")){
			result = getURLLastSubString(str);
		}
		else{
			result = str;
		}
		
		if(result.equalsIgnoreCase("/")){
			String[] chunks = str.split("/");
			if(chunks.length > 0 && !chunks[(chunks.length) - 1].equalsIgnoreCase(""))
				result = chunks[(chunks.length) - 1];
		}
		
		return result;
	}
	
	/**
	 * checks whether any value of the attribute contains the split pattern
	 */
	private static boolean valuesContainPattern(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern)
	{
		// Uses find(), so the pattern may occur anywhere in a value; an empty pattern finds a
		// match in any value and returns true for a non-empty set.
		for (Example example : exampleSet)
		{
			if(splittingPattern.matcher(example.getNominalValue(attribute)).find())
				return true;
		}
		return false;
	}
	
	/**
	 * Copy a matrix source to matrix target
	 * @param source
	 * @param target
	 */
	private void copyArray(double[][] source, double[][] target)
	{
		// Copies source into the top-left of target; target must be at least as large in both
		// dimensions.
		int nrow = source.length;
		int ncol = source[0].length;
		
		for(int i = 0 ; i < nrow; i++)
		{
			for(int j = 0; j < ncol; j++)
			{
				target[i][j] = source[i][j] ;
			}
		}
	}
	
	/**
	 * Optimizing the missing values with average 
	 * @param exampleSet
	 * @param attributes
	 */
	private void optimzeValuesWithAvg(ExampleSet exampleSet, Attribute[] attributes)
	{
		// For each new column: if every value is NaN, all cells become 0.0; otherwise NaN cells
		// get the mean of the others, e.g. 1.0, NaN, 3.0 becomes 1.0, 2.0, 3.0.
		boolean isNaN = false;
		double average = 0.0;
		
		for(Attribute attribute : attributes)
		{
			isNaN = isNaNAttrVals(exampleSet, attribute);
			
			if(!isNaN)
				average = avgAttrVals(exampleSet, attribute);
			
			for (Example example : exampleSet) 
			{
				Double value = example.getValue(attribute);
				
				try 
				{
					if(isNaN)
					{
						example.setValue(attribute, 0.0);
						continue;
					}
					if(Double.isNaN(value))
					{
						example.setValue(attribute, average);
					}
				}
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * NaN values checking every values is NaN or not
	 * @param exampleSet
	 * @param attribute
	 * @return
	 */
	private boolean isNaNAttrVals(ExampleSet exampleSet, Attribute attribute) 
	{
		// True when no value is a number, including an empty example set.
		boolean isNaN = true;
		for (Example example : exampleSet) 
		{
			Double value = example.getValue(attribute);
			
			try 
			{
				if(!Double.isNaN(value))
					isNaN &= false;
				else
					isNaN &= true;
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		return isNaN;
	}
	
	/**
	 * Average values of Attribute
	 * @param exampleSet
	 * @param attribute
	 * @return 
	 */
	private double avgAttrVals(ExampleSet exampleSet, Attribute attribute) 
	{
		// Mean of the non-NaN values; the caller invokes it only when at least one exists, so the
		// count is never zero there.
		double average = 0.0;
		double sum = 0.0;
		double noOfVal = 0.0;
		
		for (Example example : exampleSet) 
		{
			Double value = example.getValue(attribute);
			
			try 
			{
				if(!Double.isNaN(value))
				{
					sum += value;
					noOfVal += 1;
				}
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		average = sum / noOfVal;
		return average;
	}
	
}//end class
