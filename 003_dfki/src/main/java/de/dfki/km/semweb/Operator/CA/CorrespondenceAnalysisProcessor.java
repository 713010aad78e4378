/*
 * For every nominal target attribute whose name matches a regex, splits each value with a pattern
 * into a set of parts and measures distances between the target's distinct value sets and those of
 * each matching analysis attribute. The resulting matrices are combined into a Burt table,
 * correspondence analysis runs on it, and the leading principal row coordinates are written back
 * as new numeric columns. doWork reads the parameters and trains unless createInputPorts has
 * created the model input ports, in which case it applies the CAModel read from them. It hands
 * each target to addRowPrincipalMetrics_train or _validate, which call processDimReduction_train
 * or _validate, which call calculateDistanceMetrics once per analysis attribute and keep the
 * results in the target's BurtObject. In apply mode the model's value lists replace those read
 * from data, so matrix rows and columns line up with training, and static fields carry the
 * VDM-SetValue options from doWork to the static value readers.
 */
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
import com.rapidminer.tools.Ontology;

import de.dfki.km.semweb.CA.CorrespondenceAnalysis;
import de.dfki.km.semweb.CA.FCA;
import de.dfki.km.semweb.CA.PreprocessingCA;
import de.dfki.km.semweb.CA.data.BurtObject;
import de.dfki.km.semweb.CA.data.SVDData;
import de.dfki.km.semweb.Operator.model.CAModel;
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
 * Whether doWork trains or applies depends only on preprocModelInput being null, and
 * createInputPorts is the only method here that assigns it, so a subclass that calls it gets an
 * operator that reads a CAModel and a DistanceMatrixModel from its inputs.
 */
public abstract class CorrespondenceAnalysisProcessor extends Operator {
	public static final String PARAMETER_ANALYSIS_ATTRIBUTES = "analysis_attributes";
	public static final String PARAMETER_TARGET_ATTRIBUTES = "target_attributes";
	public static final String PARAMETER_APPLY_TO_SPECIAL_FEATURES = "apply_to_special_features";
	public static final String PARAMETER_SPLIT_PATTERN = "split_pattern";
	public static final String PARAMETER_SPLIT_DIMENSION = "dimension";
	public static final String PARAMETER_TOP_UC_ELEMENTS = "top_uc_elements";
	public static final String PARAMETER_DISTANCE_MEASURES = "distance_functions";
	public static final String PARAMETER_DISTANCE_CALCULATION_CRITERIA = "distance_criteria";
	public static final String PARAMETER_EXCLUDE_ATTRUTES = "exclude_attribute_without_pattern";
	public static final String PARAMETER_DELETE_SPLITTEDATTRIBUTES = "delete_splitted_attributes";
	public static final String PARAMETER_OPTIMIZE_VDM_SETVALUE = "optimize_VDM_SetValue";
	public static final String PARAMETER_ATTRIBUTE_VDM_SETVALUE = "atrributes_VDM_SetValue";
	public static final String PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE = "minimum_no_of_count_VDM_SetValue";	
	public static final String PARAMETER_ATTRIBUTE_OVERLOOK = "overlook_attributes";
	public static final String PARAMETER_EXCLUDE_URI = "exclude_URIs";
	public static final String PARAMETER_ATTRIBUTE_DISTANCE_METRIC = "attribute_distance_metric";
	public static final String PARAMETER_OPTIMIZE_ZEROS = "optimize_with_zeros";
	public static final String PARAMETER_OPTIMIZE_AVG = "optimize_with_average";
	public static final String PARAMETER_WRITE_PROCESSED_EXAMPLE_SET = "write_processed_example_set";
	public static final String PARAMETER_PATH_PROCESSED_EXAMPLE_SET = "path_processed_example_set";
	public static final String PARAMETER_LOG = "log";
	public static final String PARAMETER_LOG_FILE = "log_folder";
	
	
	/**
	 * The category parameter stores an index into this array; doWork turns the index back into the
	 * string and every dispatch compares strings with equalsIgnoreCase, so the ALGORITHM_
	 * constants below must keep naming the same positions as these entries.
	 */
	private static final String[] DISTANCE_ALGORITHMS = new String[] {
		"Set Overlap",    //0	
		"Levenshtein",   //1
		"Value Difference Metric (VDM)",    //2
		"Value Difference Metric [Set-Value] (VDM)" //3
	};
	/**
	 * Indexed by SIMILARITY_OPTION and DISSIMILARITY_OPTION; doWork turns the chosen entry into
	 * the similarity flag that each distance metric receives.
	 */
	private static final String[] DISTANCE_CALCULATION_OPTIONS = new String [] {
			"Similarity",  
			"Dissimilarity" 
	};	
	/**
	 * Positions in DISTANCE_ALGORITHMS; they are static and not final, so any reassignment would
	 * change dispatch for every instance of the operator.
	 */
	private static int ALGORITHM_SET_OVERLAP = 0;
	private static int ALGORITHM_LEVENSHTEIN = 1;
	private static int ALGORITHM_VDM = 2;
	private static int ALGORITHM_VDM_SET_VALUE = 3;
	public static int SIMILARITY_OPTION = 0;
	public static int DISSIMILARITY_OPTION = 1;
	/**
	 * Overwritten by doWork on each run from distance_criteria, whose default is Dissimilarity, so
	 * the initial true only survives if neither option string matches.
	 */
	public boolean similarity = true;
	/**
	 * Set to true when there is no model input port and not reset anywhere in this class, so an
	 * instance cannot switch back to apply mode.
	 */
	private boolean isTraining = false;
	/**
	 * Assigned in each doWork run, either new for the copied example set or taken from its input
	 * port, and filled by processDimReduction_train or _validate only for the target named in
	 * attribute_distance_metric.
	 */
	DistanceMatrixModel distanceMatrixModel = null;
	/**
	 * These three statics are shared by every instance of the operator; doWork writes them at the
	 * start of each run and getAttributeValuesSet_VDMSetData reads them, so that reader sees the
	 * values set by the most recent doWork.
	 */
	private static int minNoOFVDMSetValue = 0;
	private static boolean optimizeVDMSetValue = false;
	private static List<String> lstofVDMSetValParams = null;
	
	
	private InputPort exampleSetInput = this.getInputPorts().createPort(
			"example set input", ExampleSet.class);
	/**
	 * Both stay null until createInputPorts runs; null on preprocModelInput is what selects
	 * training in doWork.
	 */
	private InputPort preprocModelInput = null;
	private InputPort distMatrixModelInput = null;
	
	/**
	 * doWork delivers the processed copy with its new columns, the example set as received, the
	 * CAModel and the DistanceMatrixModel on these four ports.
	 */
	private OutputPort orgExampleSetOutput = this.getOutputPorts().createPort(
			"original example set");
	private OutputPort procExampleSetOutput = this.getOutputPorts().createPort(
			"processed example set output");
	private OutputPort preprocModelOutput = this.getOutputPorts().createPort(
			"preprocessing model");
	private OutputPort distMatrixModelOutput = this.getOutputPorts().createPort(
			"distance matrix model");
	
	
	/**
	 * The rules give the two model outputs generated model metadata and pass the input's metadata
	 * to both example set outputs, so the processed output's metadata does not list the columns
	 * doWork adds at runtime.
	 */
	public CorrespondenceAnalysisProcessor(OperatorDescription description) {
		super(description);

		getTransformer().addRule(
				new GenerateModelTransformationRule(exampleSetInput, preprocModelOutput, CAModel.class));
		getTransformer().addRule(new ExampleSetPassThroughRule(exampleSetInput, orgExampleSetOutput, SetRelation.EQUAL));		
		getTransformer().addRule(new PassThroughRule(exampleSetInput, procExampleSetOutput, false));
		getTransformer().addRule(
				new GenerateModelTransformationRule(exampleSetInput, distMatrixModelOutput, DistanceMatrixModel.class));
	}
	/**
	 * Declares one ExampleSet input and an ExampleSet plus a Model as outputs; the ports created
	 * as fields are what doWork actually reads and delivers.
	 */
	public Class<?>[] getInputClasses() {
		return new Class[]{ExampleSet.class};
	}

	public Class<?>[] getOutputClasses() {
		return new Class[] { ExampleSet.class, Model.class };
	}
	
	/**
	 * Adds the two model input ports; calling it before doWork switches the operator to apply
	 * mode, where both ports are read.
	 */
	public void createInputPorts(){
		preprocModelInput = getInputPorts().createPort("CA model input", CAModel.class);
		distMatrixModelInput = getInputPorts().createPort("distance matrix model input", DistanceMatrixModel.class);
	}
	
	/**
	 * dimension, top_uc_elements and minimum_no_of_count_VDM_SetValue are declared as strings but
	 * read in doWork with getParameterAsInt, so they are expected to hold integer text. The
	 * dependent string parameters are shown only while their boolean switch is true;
	 * distance_functions defaults to Set Overlap and distance_criteria to Dissimilarity.
	 */
	public List<ParameterType> getParameterTypes() {		
		List<ParameterType> types = super.getParameterTypes();
		ParameterType type = new ParameterTypeCategory(PARAMETER_DISTANCE_MEASURES,
				"Select distance measure function.", DISTANCE_ALGORITHMS, ALGORITHM_SET_OVERLAP);
		types.add(type);
		
		type = new ParameterTypeCategory(PARAMETER_DISTANCE_CALCULATION_CRITERIA,
				"Select distance measure criteria bases on similarity or dissimilarity.", 
				DISTANCE_CALCULATION_OPTIONS, DISSIMILARITY_OPTION);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_TARGET_ATTRIBUTES,
		        "This is a target attribute which shall be analyzed with respect to other varibale in Correspondence Analysis.", false);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_ANALYSIS_ATTRIBUTES,
		        "Analysis variable(s), which will be analyzed for the target variable.", false);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC,
		        "The distance metric for the given attribute will be displayed in 'Distance Metric' operator.");
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_OPTIMIZE_ZEROS, "Replace missing values with zero, in the processed exampleset.", false);
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_OPTIMIZE_AVG, "Replace missing values with average, in the processed exampleset.", false);
		types.add(type);
		
		
		type = new ParameterTypeBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE, "Optimize VDM-SetValue processing.", false);
		types.add(type);
		
		// Read in doWork as a comma separated list without trimming, so "a, b" yields the names
		// "a" and " b"; only exact attribute names in it get the minimum-count filter in
		// getAttributeValuesSet_VDMSetData.
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_VDM_SETVALUE,
		        "List of features used for applying the setvalue element condition.", "");
		type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_OPTIMIZE_VDM_SETVALUE, true, new String[] {"true"}));
		type.setExpert(false);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE,
		        "Minimum no. of occurence for each of the setvalue element", "10");
		type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_OPTIMIZE_VDM_SETVALUE, true, new String[] {"true"}));
		type.setExpert(false);
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES, "Filter also special attributes (label, id...)", false);
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES, "Delete or leave the splitted attributes", true);
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_EXCLUDE_ATTRUTES, "Do not apply to attribute with no matching split pattern in their values", false);
		types.add(type);
		
		type = new ParameterTypeBoolean(PARAMETER_EXCLUDE_URI, "Do not apply processing to attribute having URI data.", false);
		types.add(type);
		
		// doWork trims this before compiling it as a regular expression; an empty pattern is
		// treated by the value readers as no split, each whole value forming one part.
		type = new ParameterTypeString(PARAMETER_SPLIT_PATTERN,
		        "The pattern which is used for dividing the nominal values into different parts.", "<~>");
		type.setExpert(false);
		types.add(type);
		
		// doWork skips any target attribute whose exact name is in this comma separated list.
		type = new ParameterTypeString(PARAMETER_ATTRIBUTE_OVERLOOK,
		        "The comma separated list of attributes which should be processed.", "");
		types.add(type);
		
		// Number of numeric columns added per processed target and number of principal coordinates
		// taken from the CA.
		type = new ParameterTypeString(PARAMETER_SPLIT_DIMENSION,
		        "The dimension will be added to dataset as columns.", "2");
		types.add(type);
		
		// Passed as K to FCA.getBurtTable together with the analysis attributes ranked by
		// uncertainty coefficient.
		type = new ParameterTypeString(PARAMETER_TOP_UC_ELEMENTS,
		        "No. of elements with top Uncertainty Coefficient for calculating FCA.", "2");
		types.add(type);		
				
		// Copied into GlobalData.createLog, which also enables the System.out traces in this
		// class.
		type = new ParameterTypeBoolean(PARAMETER_LOG, "Make debug log file for Correspondence Analysis process.", false);
		types.add(type);
		
		// Stored trimmed in GlobalData.logFile.
		type = new ParameterTypeString(PARAMETER_LOG_FILE,
		        "Make debug log file on the following path.", "C:\\");
		type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_LOG, true, new String[] {"true"}));
		type.setExpert(false);
		types.add(type);
		

		// When true, writeProcessedExampleSet writes the processed copy as CSV to the path below
		// before any output is delivered.
		type = new ParameterTypeBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, "Write the processed exampleset in CSV format.", false);
		types.add(type);
		
		type = new ParameterTypeString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET,
		        "Path for the processed exampleset file.", "C:\\");
		type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_WRITE_PROCESSED_EXAMPLE_SET, true, new String[] {"true"}));
		type.setExpert(false);
		types.add(type);
		
		return types;
	}
	
	/**
	 * Reads all parameters, clones the input, selects training or apply mode, and then runs every
	 * matching target attribute through the train or validate path, which add columns to the clone
	 * in place. Outputs are delivered only after all targets are done, so a UserError from any
	 * target delivers nothing.
	 */
	public void doWork() throws OperatorException {		
		logNote("Correspondence Analysis calculation started...");		
		ExampleSet exampleSet = (ExampleSet)exampleSetInput.getData();		
		ExampleSet exampleSetCopy = (ExampleSet)exampleSet.clone();
		// These statics feed getAttributeValuesSet_VDMSetData, so they are set before any
		// attribute values are read below.
		minNoOFVDMSetValue = getParameterAsInt(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE);
		optimizeVDMSetValue = getParameterAsBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE);
		// The category index maps back to the algorithm name, which the later code compares as a
		// string.
		String distanceFunction = DISTANCE_ALGORITHMS[getParameterAsInt(PARAMETER_DISTANCE_MEASURES)];
		int K = getParameterAsInt(PARAMETER_TOP_UC_ELEMENTS);
		int dimensions = getParameterAsInt(PARAMETER_SPLIT_DIMENSION);
		logWarning("No. of dimension to be added "+ dimensions);
		boolean excludeAttr = getParameterAsBoolean(PARAMETER_EXCLUDE_ATTRUTES);
		final String targetAttrNameRegex = getParameterAsString(PARAMETER_TARGET_ATTRIBUTES);
		final String analysisAttrNameRegex = getParameterAsString(PARAMETER_ANALYSIS_ATTRIBUTES).trim();
		final String distanceCriteria = DISTANCE_CALCULATION_OPTIONS[getParameterAsInt(PARAMETER_DISTANCE_CALCULATION_CRITERIA)];
		// If the stored string matched neither option, similarity would keep its value from the
		// previous run.
		if(distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[SIMILARITY_OPTION])){
			similarity = true;
		} else if(distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[DISSIMILARITY_OPTION])){
			similarity = false;
		}
		
		// split(",") on an empty parameter gives a list holding one empty string rather than an
		// empty list.
		lstofVDMSetValParams = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_VDM_SETVALUE).split(","));
		final String splittingRegex = getParameterAsString(PARAMETER_SPLIT_PATTERN).trim();		
		// An invalid split pattern stops the run with UserError 206, giving the pattern and the
		// syntax message.
		Pattern splittingPattern = null;
		try {
			splittingPattern = Pattern.compile(splittingRegex);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			throw new UserError(this, 206, new Object[]{splittingRegex , e.getMessage() });
		}
		// Both lists are taken from the copy before any column is added, so the new columns of one
		// target are not matched as analysis attributes of a later target; names must match the
		// regex as a whole.
		List <Attribute> matchingTargetAttributes = getMatchingAttributeList(targetAttrNameRegex, exampleSetCopy, splittingRegex, splittingPattern);
		List <Attribute> matchingAnalysisAttributes = getMatchingAttributeList(analysisAttrNameRegex, exampleSetCopy, splittingRegex, splittingPattern);
		// The same empty-string rule applies here, so the size check below is true even for an
		// empty parameter and only exact names take effect.
		List<String> overlookAttrs = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_OVERLOOK).split(","));
		// GlobalData fields are static, so the log switch and folder set here also apply to any
		// other code that reads them.
		GlobalData.createLog = getParameterAsBoolean(PARAMETER_LOG);
		GlobalData.logFile = getParameterAsString(PARAMETER_LOG_FILE).trim();
		
		CAModel caModel = null;
		// A null model input port means training with a fresh CAModel built for the copy;
		// otherwise the model on the port is used as is.
		if(preprocModelInput == null){
			caModel = new CAModel(exampleSetCopy);
			isTraining = true;
		}else{
			caModel = (CAModel)preprocModelInput.getData();
		}
		// Without the second input port a new view model is built over the copy; otherwise the one
		// on the port is reused.
		if(distMatrixModelInput == null){
			distanceMatrixModel = new DistanceMatrixModel(exampleSetCopy);
		}else{
			distanceMatrixModel = (DistanceMatrixModel)distMatrixModelInput.getData();
		}
		
		// Each target is checked against the overlook list, then against the URI rule, and only
		// then trained or applied; an overlooked or URI target keeps its column and gets no new
		// ones.
		if(matchingTargetAttributes.size() > 0){
			for(Attribute targetAttr : matchingTargetAttributes){					
				if(overlookAttrs.size() > 0 && overlookAttrs.contains(targetAttr.getName())){
					logWarning("Attribute '"+ targetAttr.getName() + "' is overlooked of processing. ");
					continue;
				}
				// isURIdata reads the raw split parts of this target, before any URL refinement.
				if(isURIdata(exampleSetCopy, targetAttr, splittingPattern, excludeAttr)){
					logWarning("Attribute '"+ targetAttr.getName() + "' with URI data is not processed according to selected options. ");
					continue;
				}				
				// In training this list starts empty and processDimReduction_train fills it with
				// the analysis attributes kept for the Burt table; in apply mode it is preloaded
				// from the model so the same analysis attributes are used again.
				List<Attribute> analysisAttrList = new ArrayList<Attribute>();				
				if(isTraining){					
					// The BurtObject from caModel is filled in place and returned; a skipped
					// target returns null, and set is still called with that null.
					BurtObject updatedBurtObj = addRowPrincipalMetrics_train(
							exampleSetCopy, matchingAnalysisAttributes, targetAttr, splittingPattern, distanceFunction, 
											dimensions, K, excludeAttr, analysisAttrList, caModel.get(targetAttr));
					caModel.set(targetAttr,analysisAttrList, updatedBurtObj);
				}else{
					// Apply mode needs a stored BurtObject for this target; a target the model
					// does not know is only logged and left without new columns.
					BurtObject burtObj = caModel.get(targetAttr);
					if(burtObj != null){
						analysisAttrList.addAll(caModel.get(targetAttr).getAnalysisAttrList());
						BurtObject updatedBurtObj = addRowPrincipalMetrics_validate(
								exampleSetCopy, matchingAnalysisAttributes, targetAttr, splittingPattern, 
								distanceFunction, dimensions, K, excludeAttr, analysisAttrList, caModel.get(targetAttr));
						// A null result means the target was skipped, so the model keeps its
						// earlier entry.
						if(updatedBurtObj != null){
							caModel.set(targetAttr, analysisAttrList, updatedBurtObj);
						}
					}else{
						logError("Attribute "+ targetAttr.getName() +" is not in the model.");
					}
				}
			}		
		}
		
		// Written before delivery; any failure while writing becomes UserError 301 naming the
		// path.
		writeProcessedExampleSet(exampleSetCopy);
		procExampleSetOutput.deliver(exampleSetCopy);
		orgExampleSetOutput.deliver(exampleSet);
		preprocModelOutput.deliver(caModel);
		distMatrixModelOutput.deliver(distanceMatrixModel);
	}
	
	private void writeProcessedExampleSet(ExampleSet exampleSetCopy) throws UserError{
		boolean write = getParameterAsBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET);
		String path = getParameterAsString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET);
		if ( write ) {
			try {
				DataSetWriter.writeExampleSet(exampleSetCopy, path, getEncoding());
			} catch (Exception e) {
				throw new UserError (this, 301, new Object[]{path});
			}
				
		}
	}
	
	private boolean isURIdata(ExampleSet exampleSet,Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError{
		boolean result = false;
		if(getParameterAsBoolean(PARAMETER_EXCLUDE_URI)){
			result = true;
			final List<Set<String>> set = getAttributeValuesSet(exampleSet, attribute, splittingPattern, excludeAttr);
			if(set == null) return false;
			for(Set<String> attrValues : set){			
				for (String part : attrValues) {
					if(part.startsWith("http://")){
						result &= true;
					}else{
						result &= false;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Iterates the regular attributes, or all attributes including special roles when
	 * apply_to_special_features is set, and keeps those whose whole name matches the regex and
	 * which are nominal; other matches only get a warning. checkForStop after each attribute lets
	 * a user abort, and an invalid name regex gives UserError 206.
	 */
	private List<Attribute> getMatchingAttributeList(String attributeNameRegex, ExampleSet exampleSet, String splittingRegex, Pattern splittingPattern) throws OperatorException{
		Pattern attributeNamePattern = null;
		try {
			attributeNamePattern = Pattern.compile(attributeNameRegex);
		} catch (PatternSyntaxException e) {
			throw new UserError(this, 206, new Object[]{attributeNameRegex , e.getMessage() });
		}

		Iterator<Attribute> i = exampleSet.getAttributes().iterator();
		if (getParameterAsBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES)) {
			i = exampleSet.getAttributes().allAttributes();
		}
		List <Attribute> matchingAttributes = new LinkedList<Attribute>();
		while (i.hasNext()) {
			Attribute attribute = i.next();
			Matcher matcher = attributeNamePattern.matcher(attribute.getName());
			if (matcher.matches()) {
				if (attribute.isNominal()) {
					matchingAttributes.add(attribute);
				} else {
					this.logWarning("Cannot create substring for non-nominal attribute '" + attribute.getName() +"', skipping...");
				}
			}
			checkForStop();
		}
		return matchingAttributes;
	}
	
	
	/*
	 *  Applies the model to one target attribute and adds its reduced dimensions to the example set.
	 * */
	private BurtObject addRowPrincipalMetrics_validate(final ExampleSet exampleSet,
			final List <Attribute> matchingAnalysisAttributes, final Attribute targetAttr, 
							final Pattern splittingPattern, final String distanceFunction, 
								final int dimensions, final int K, boolean excludeAttr, 
									final List<Attribute> selectedAnalyAttrList, final BurtObject burtObj) throws UserError{
		Attribute[] newAttributes = null;
		try {
			// CADimMap maps each target value set to its 1 x dimensions coordinate row, filled by
			// FillHashMap once CA has run.
			HashMap<Set<String>, double[][]> CADimMap = new HashMap<Set<String>, double[][]>();
			int exampleWithNoCADimMapValue = 0;
			StringBuilder output = new StringBuilder();
			Attribute classAttribute = exampleSet.getAttributes().getLabel();

			List<VDMValueObject> targetVDMValueObjList = new ArrayList<VDMValueObject>();
			List<String> classSetValues = new ArrayList<String>();
			List<Set<String>> diffTargetElemList = null;
			boolean targetListEmpty = false; 

			
			boolean optimize = getParameterAsBoolean(PARAMETER_OPTIMIZE_ZEROS);
			boolean avg = getParameterAsBoolean(PARAMETER_OPTIMIZE_AVG);
			// Reads the target's distinct value sets from the data; for the two VDM metrics it
			// also fills classSetValues from the label and targetVDMValueObjList with per-class
			// counts.
			List<Set<String>> targetList = getTargetAttrSetData(exampleSet, classSetValues, targetVDMValueObjList, targetAttr, classAttribute, splittingPattern, distanceFunction, excludeAttr);

			// In apply mode rows must follow the model's order: calculateListDiff returns the
			// model values missing from the data and drops data values the model lacks, then
			// targetList becomes the model's list. For example, model [{a},{b},{c}] and data
			// [{a},{d}] give diffTargetElemList [{b},{c}] and rows [{a},{b},{c}], and examples
			// holding d find no row. When the data gave VDM objects, both lists are first replaced
			// with the model's, so the difference is empty.
			if(!burtObj.isEmpty()){
				List<Set<String>> modeltTargetList = burtObj.getTargetAttrVals(targetAttr);
				List<VDMValueObject> modeltTargetVDMList = burtObj.getTargetVDMValues(targetAttr);
				if (targetVDMValueObjList != null && targetVDMValueObjList.size()>0) {
					targetVDMValueObjList.clear();
					targetList.clear();
					targetVDMValueObjList.addAll(modeltTargetVDMList);
					targetList.addAll(modeltTargetList);
				}
				diffTargetElemList = calculateListDiff(targetList, modeltTargetList, true);
				// clear empties the list built from the data, not the model's list, because
				// targetList is reassigned to the model list only after it.
				targetList.clear();
				targetList = modeltTargetList;
			}
			
			// targetListEmpty is set only when there are no rows but the model lists values absent
			// from the data; calculateDistanceMetrics then computes no metric.
			if(targetList == null || targetList.size() == 0){
				if(diffTargetElemList != null && diffTargetElemList.size()>0){
					targetListEmpty = true;
				}
			}
					
			// Uses the model's target rows and the analysis attributes preloaded in
			// selectedAnalyAttrList, together with the missing-value list and empty flag worked
			// out above.
			double[][] principalRowDimensions = processDimReduction_validate(matchingAnalysisAttributes, targetAttr, 
					targetList, exampleSet, splittingPattern, dimensions, K, 
					distanceFunction, excludeAttr, output, targetVDMValueObjList, classSetValues, burtObj, selectedAnalyAttrList,diffTargetElemList, targetListEmpty
					);
			
			// null means no usable metric or no Burt table; the method then returns before adding
			// any column, and doWork keeps the model entry unchanged.
			if(principalRowDimensions == null) return null;
			logNote(output.toString());
			// Row i of the coordinates becomes the value for targetList.get(i), so the CA must
			// return at least one row per target value and at least dimensions columns.
			CADimMap = FillHashMap(targetList, principalRowDimensions, dimensions);
			logNote("CA applied to focus count tables...");
			
			// Columns are named after the target with a 1-based suffix, so target genre with
			// dimensions 2 gives genre_1 and genre_2; each is added to the underlying table and
			// then made a regular attribute.
			newAttributes = new Attribute[dimensions];
			for(int dim=0; dim < dimensions; dim++){
				newAttributes[dim] = AttributeFactory.createAttribute(targetAttr.getName() +"_"+ (dim+1), Ontology.NUMERICAL);
				exampleSet.getExampleTable().addAttribute(newAttributes[dim]);
				exampleSet.getAttributes().addRegular(newAttributes[dim]);
			}	
			logNote("Adding new columns of dimensionally reduced data to ExampleSet...");


			for (Example example : exampleSet) {
				String value = example.getNominalValue(targetAttr);
				// Each example is split and refined the same way the value lists were built, so
				// its key equals the refined set stored in CADimMap; an empty pattern keeps the
				// whole value as one part.
				String parts[] = splittingPattern.pattern().equals("") ? new String[]{value} : splittingPattern.split(value);
				String refineparts[] = refineStringArray(parts);
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				// Rows are keyed by the refined, split set of parts, so a value matches a row only
				// if its parts, as a set, equal one entry of targetList; part order and duplicate
				// parts do not matter. Under VDM-SetValue each part is a row alone, so a value of
				// several parts takes the mean of the coordinates of its mapped parts.
				double[][] distance = CADimMap.get(partsSet);
				if(distance == null && partsSet.size() > 1 && distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
					distance = SetDataValueDiffMetric.getMeanOfParts(CADimMap, partsSet, dimensions);
				if (distance == null && GlobalData.createLog){
					System.out.println("Attribute : "+ targetAttr.getName() + " Value "+ value +" is not in the HashMap.");
				}
				
				// FillHashMap stores 1 x dimensions arrays, so row 0 holds all coordinates.
				int row = 0;
				for(int col=0; col < dimensions; col++){
					try {
						// A value is filled from the map only if its first part is not empty;
						// otherwise it gets NaN (or 0 with optimize_with_zeros) and adds to the
						// count of unmatched examples.
						if(parts.length > 0 && parts[0].length() > 0 && parts[0] != "?" && distance !=  null && distance.length > 0){ 
							// With optimize_with_zeros a NaN coordinate is written as 0; otherwise
							// the coordinate is copied as it is.
							example.setValue(newAttributes[col], (optimize && Double.isNaN(distance[row][col])) ? 0 : distance[row][col]);
						} else {
							example.setValue(newAttributes[col], optimize ? 0 : Double.NaN);
							exampleWithNoCADimMapValue++;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						logError(ex.getMessage() +" \n "+ Arrays.toString(ex.getStackTrace()));
					}
				}
			}
			
			// Replaces remaining NaNs in the new columns with their column mean; with
			// optimize_with_zeros also on, the cells written above hold no NaN, so this step finds
			// nothing to replace.
			if(avg){
				optimzeValuesWithAvg(exampleSet, newAttributes);
			}
			
			// The target is removed only after every example has been read through it; removal
			// affects this example set's attribute list.
			if(getParameterAsBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES)){
				exampleSet.getAttributes().remove(targetAttr);
				logNote("Example set is updated and attribute '" + targetAttr.getName() + "' is deleted...");	
			}else{
				logNote("Example set is updated and attribute '" + targetAttr.getName() + "' is left...");
			}	
			logNote("No of example having no relevant CA value = "+ exampleWithNoCADimMapValue);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			throw new UserError(this, 206, new Object[]{exampleSet , e.getMessage() });
		} 
		
		// Returns the BurtObject it was given, which doWork stores back under the target.
		return burtObj;
	}
	
	/**
	 * Training counterpart of addRowPrincipalMetrics_validate: the rows come straight from the
	 * current data, the Burt table is built from the analysis attributes ranked by uncertainty
	 * coefficient, and the results are kept in burtObj for later apply runs.
	 */
	private BurtObject addRowPrincipalMetrics_train(final ExampleSet exampleSet,
			final List <Attribute> matchingAnalysisAttributes, final Attribute targetAttr, 
							final Pattern splittingPattern, final String distanceFunction, 
								final int dimensions, final int K, boolean excludeAttr, 
									final List<Attribute> selectedAnalyAttrList, final BurtObject burtObj) throws UserError{
		Attribute[] newAttributes = null;
		try {
			HashMap<Set<String>, double[][]> CADimMap = new HashMap<Set<String>, double[][]>();
			int exampleWithNoCADimMapValue = 0;
			StringBuilder output = new StringBuilder();
			Attribute classAttribute = exampleSet.getAttributes().getLabel();

			List<VDMValueObject> targetVDMValueObjSet = new ArrayList<VDMValueObject>();
			List<String> classSetValues = new ArrayList<String>();
			List<Set<String>> diffTargetElemList = null;
			boolean optimize = getParameterAsBoolean(PARAMETER_OPTIMIZE_ZEROS);
			boolean avg = getParameterAsBoolean(PARAMETER_OPTIMIZE_AVG);
			// The lists filled here for the VDM metrics travel on to calculateDistanceMetrics and
			// are finally stored in burtObj.
			List<Set<String>> targetList = getTargetAttrSetData(exampleSet, classSetValues, targetVDMValueObjSet, targetAttr, classAttribute, splittingPattern, distanceFunction, excludeAttr);
            
			// targetList is null only when excludeAttr is on and no value of the attribute holds
			// the split pattern; with excludeAttr off it is never null here.
			if(targetList == null && excludeAttr){
				logNote("Target Attribute "+ targetAttr.toString() +" does not contain the pattern, skipping... ");
				return null;
			}else if(targetList.size() == 1){
				logNote("Target Attribute "+ targetList.toString() +" has only a single value in data. Skipping... ");
				return null;
			}else if(targetList.size() == 0){
				logNote("Target Attribute "+ targetList.toString() +" has no value in data. Skipping... ");
				return null;
			}
			
			// In training there is no model to compare with, so no missing-value list is passed
			// and the empty flag is false.
			double[][] principalRowDimensions = processDimReduction_train(matchingAnalysisAttributes, targetAttr, 
					targetList, exampleSet, splittingPattern, dimensions, K, 
					distanceFunction, excludeAttr, output, targetVDMValueObjSet, classSetValues, burtObj, selectedAnalyAttrList,diffTargetElemList,false);
			if(principalRowDimensions == null) return null;
			logNote(output.toString());
			// Maps each training value set to its coordinate row; examples whose value set is
			// absent from targetList, such as those holding "?", get NaN or 0 below.
			CADimMap = FillHashMap(targetList, principalRowDimensions, dimensions);
			logNote("CA applied to focus count tables...");
			
			newAttributes = new Attribute[dimensions];
			for(int dim=0; dim < dimensions; dim++){
				newAttributes[dim] = AttributeFactory.createAttribute(targetAttr.getName() +"_"+ (dim+1), Ontology.NUMERICAL);
				exampleSet.getExampleTable().addAttribute(newAttributes[dim]);
				exampleSet.getAttributes().addRegular(newAttributes[dim]);
			}	
			logNote("Adding new columns of dimensionally reduced data to ExampleSet...");


			// Each example is split and refined the way the value lists were built, so its key
			// matches one stored in CADimMap.
			for (Example example : exampleSet) {
				String value = example.getNominalValue(targetAttr);
				String parts[] = splittingPattern.pattern().equals("") ? new String[]{value} : splittingPattern.split(value);
				String refineparts[] = refineStringArray(parts);
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				// Under VDM-SetValue each part is a row alone, so a value of several parts takes
				// the mean of the coordinates of its mapped parts.
				double[][] distance = CADimMap.get(partsSet);
				if(distance == null && partsSet.size() > 1 && distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
					distance = SetDataValueDiffMetric.getMeanOfParts(CADimMap, partsSet, dimensions);
				if (distance == null && GlobalData.createLog){
					System.out.println("Attribute : "+ targetAttr.getName() + " Value "+ value +" is not in the HashMap.");
				}
				
				// FillHashMap stores 1 x dimensions arrays, so row 0 carries all coordinates.
				int row = 0;
				for(int col=0; col < dimensions; col++){
					try {
						if(parts.length > 0 && parts[0].length() > 0 && parts[0] != "?" && distance !=  null && distance.length > 0){ 
							example.setValue(newAttributes[col], (optimize && Double.isNaN(distance[row][col])) ? 0 : distance[row][col]);
						} else {
							example.setValue(newAttributes[col],optimize ? 0 : Double.NaN);
							exampleWithNoCADimMapValue++;
						}
					} catch (Exception ex) {						
						ex.printStackTrace();
						logError(ex.getMessage() +" \n "+ Arrays.toString(ex.getStackTrace()));
					}
				}
			}
			
			// Mean filling runs after all examples are set, so each column's mean covers only the
			// coordinates actually written.
			if(avg){
				optimzeValuesWithAvg(exampleSet, newAttributes);
			}
			
			// Removing the target from the attribute list only after the loop keeps
			// getNominalValue working for every example above.
			if(getParameterAsBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES)){
				exampleSet.getAttributes().remove(targetAttr);
				logNote("Example set is updated and attribute '" + targetAttr.getName() + "' is deleted...");	
			}else{
				logNote("Example set is updated and attribute '" + targetAttr.getName() + "' is left...");
			}	
			logNote("No of example having no relevant CA value = "+ exampleWithNoCADimMapValue);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			throw new UserError(this, 206, new Object[]{exampleSet , e.getMessage() });
		} 
		
		// The filled BurtObject goes back to doWork, which stores it in the CAModel with the
		// selected analysis attributes.
		return burtObj;
	}

	/**
	 * Both VDM variants first collect the label's distinct values into classSetValues, flattened
	 * from their split and refined sets, and then read the attribute with per-class counts into
	 * VDMValueObjSet; the other metrics read plain value sets. Every path ends in
	 * refinedAttributeValues, which keeps null as null so the excludeAttr case reaches the caller,
	 * and the label is fetched again here whatever classAttribute was passed.
	 */
	private List<Set<String>> getTargetAttrSetData(ExampleSet exampleSet, List<String> classSetValues, List<VDMValueObject> VDMValueObjSet, Attribute targetAttr, Attribute classAttribute, Pattern splittingPattern, String distanceFunction, boolean excludeAttr) throws UserError{
		List<Set<String>> set = null;
		if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])){				
			classAttribute = exampleSet.getAttributes().getLabel();
			classSetValues.addAll(getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern))));
			set = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, targetAttr, classAttribute, classSetValues, VDMValueObjSet, splittingPattern, excludeAttr));
		}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])){
			classAttribute = exampleSet.getAttributes().getLabel();
			classSetValues.addAll(getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet, classAttribute, splittingPattern))));
			set = refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, targetAttr, classAttribute, classSetValues, VDMValueObjSet, splittingPattern, excludeAttr));				
		}else{
			set = refinedAttributeValues(getAttributeValuesSet(exampleSet, targetAttr, splittingPattern, excludeAttr));
		}
		return set;
	}
	
	/**
	 * Reads an analysis attribute the same way but reuses classSetValues filled by
	 * getTargetAttrSetData, so for the VDM metrics the target must be read first for the label
	 * values to be present.
	 */
	private List<Set<String>> getAnalysiAttrSetData(ExampleSet exampleSet, List<String> classSetValues, List<VDMValueObject> VDMValueObjSet, Attribute attr, Attribute classAttribute, Pattern splittingPattern, String distanceFunction, boolean excludeAttr) throws UserError{
		List<Set<String>> set = null;
		if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])){				
			classAttribute = exampleSet.getAttributes().getLabel();
			set = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, attr, classAttribute, classSetValues, VDMValueObjSet, splittingPattern, excludeAttr));
		}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])){
			classAttribute = exampleSet.getAttributes().getLabel();
			set = refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, attr, classAttribute, classSetValues, VDMValueObjSet, splittingPattern, excludeAttr));				
		}else{
			set = refinedAttributeValues(getAttributeValuesSet(exampleSet, attr, splittingPattern, excludeAttr));			
		}
		return set;
	}
	
	/**
	 * Apply-mode counterpart: it works only from the analysis attributes stored in the model,
	 * computes their distance matrices against the model's target rows, builds the Burt table
	 * through FCA.prepareBurtTable_Validate and reruns the CA for principal row coordinates. An
	 * empty stored attribute list is logged as an error and returns null.
	 */
	private double[][] processDimReduction_validate(final List <Attribute> matchingAnalyAttributes, final Attribute targetAttr,
							final List<Set<String>> targetList, final ExampleSet exampleSet, Pattern splittingPattern, final int dimensions, 
									final int K, String distanceFunction, boolean excludeAttr, StringBuilder output, 
												List<VDMValueObject> targetVDMValueObjSet, List<String> classSetValues, 
																final BurtObject burtObj, final List<Attribute> selectedAnalyAttrList, 
																final List<Set<String>> addTargetElemList, boolean targetListEmpty) throws UserError {
		
		
		final Map<Attribute, double[][]> similarityMeasures = new HashMap<Attribute, double[][]>();
		Map<Attribute, Double> uncertiantyCofficient = new HashMap<Attribute, Double>();
		Map<Attribute, Double> sortedUC = null;
		PreprocessingCA preproc = new PreprocessingCA();
		double[][] principalRowprofile = null;
		List<Attribute> selectedAnalyVar = new ArrayList<Attribute>();
		final Map<Attribute, List<Set<String>>> analysisAttrMap = new HashMap<Attribute, List<Set<String>>>();		
		final Map<Attribute, List<VDMValueObject>> analysisAttrVDMMap = new HashMap<Attribute, List<VDMValueObject>>();
		List<Attribute> attrList = null;
		
		if(selectedAnalyAttrList.size() > 0){
			attrList = selectedAnalyAttrList;
			selectedAnalyVar = selectedAnalyAttrList;
		
		// Each analysis attribute contributes one matrix; those that are null, all NaN or all zero
		// are left out of the Burt table.
		for(Attribute analysisAttr : attrList){
			double[][] simMetrics = calculateDistanceMetrics(exampleSet, targetList, targetAttr, analysisAttr, splittingPattern, dimensions, distanceFunction,
								excludeAttr, targetVDMValueObjSet, classSetValues, analysisAttrMap, burtObj, addTargetElemList, analysisAttrVDMMap, targetListEmpty);
			if(simMetrics != null && validateDistMetrics(simMetrics)){
				similarityMeasures.put(analysisAttr, simMetrics);
			}
			
		}
		// Without any usable matrix there is nothing to combine, so the target is skipped.
		if(similarityMeasures.size() == 0){
			logNote("No distance metrics is available for '"+ targetAttr.getName() + "'. FCA procesing skipped...");
			return null;
		}
		
		double[][] burtTable = null;
		// The Burt table is built only when the model holds data for this target; an empty
		// BurtObject leaves it null and the target is skipped just below.
		if(!burtObj.isEmpty()){
			burtTable = FCA.prepareBurtTable_Validate(targetAttr, similarityMeasures, selectedAnalyAttrList);
		}
		if(burtTable == null){
			logNote("BurtTable is null. for '"+ targetAttr.getName() + "'. FCA procesing skipped...");
			return null;
		}
		if(burtTable.length == 0){
			logNote( "BurtTable length is ("+ burtTable.length+" x "+ burtTable[0].length+") for '"+ targetAttr.getName() + "' vs "+ getAttrNameList(selectedAnalyVar));
			return null;
		}
		logNote( "BurtTable length is ("+ burtTable.length+" x "+ burtTable[0].length+") for '"+ targetAttr.getName() + "' vs "+ getAttrNameList(selectedAnalyVar));
		logNote( "Start procesing FCA...");
		// init runs before startFCAProcessing, and getInstance then gives the analysis whose
		// principal row coordinates are cut to dimensions columns.
		preproc.init();
		SVDData svdData = preproc.startFCAProcessing(burtTable, output, burtObj);
		CorrespondenceAnalysis CA = preproc.getInstance();
		principalRowprofile = CA.getPrincipalRowProfileCoordinates(dimensions);	
	
		
		if(burtObj.isEmpty()){
			keepBurtAnalysisAttr(analysisAttrMap, selectedAnalyVar);
			selectedAnalyAttrList.addAll(selectedAnalyVar);
			burtObj.set(targetAttr, targetList, analysisAttrMap, svdData, targetVDMValueObjSet, analysisAttrVDMMap, CA.getF().getData(), CA.getG().getData());
		}
		
		// The distance matrix view is filled only for the target whose name equals
		// attribute_distance_metric, ignoring case, and not when that name is the label's.
		String distMetricAttr = getParameterAsString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC);
		Attribute classAttribute = exampleSet.getAttributes().getLabel();
		if(targetAttr.getName().equalsIgnoreCase(distMetricAttr)){
			if(classAttribute == null || !classAttribute.getName().equalsIgnoreCase(distMetricAttr)){
                distanceMatrixModel.set(targetList, burtObj.getAnalysisAttrsVals(), 
                        burtTable, CA.getF().getData(), "Burt Table","Principal Row Profile", targetAttr.getName(), getAnalysisAttrsNames(selectedAnalyVar));
			}else{
				this.logError("Attribute ["+ distMetricAttr +"] for distance matrix visualization is a class attribute");				
			}
		}
		
		logNote( "FCA procesing finished...");
		logNote( "PrincipalRowProfileCoordinate : ["+ principalRowprofile.length+" X "+ (principalRowprofile.length > 0 ? principalRowprofile[0].length : 0)+"]");
		return principalRowprofile;
		} else {
			this.logError("In validation step: the no. of analysis attributes is 'zero', the current iteration skipped.");
			return null;
		}
			
	}
	
	/**
	 * Training path: it computes one distance matrix per analysis attribute, ranks the usable ones
	 * by uncertainty coefficient, passes them with K to FCA.getBurtTable, runs the CA and records
	 * everything in burtObj. selectedAnalyAttrList is empty when called from doWork in training,
	 * so every matching analysis attribute is measured.
	 */
	private double[][] processDimReduction_train(final List <Attribute> matchingAnalyAttributes, final Attribute targetAttr,
								final List<Set<String>> targetList, final ExampleSet exampleSet, Pattern splittingPattern, final int dimensions, 
										final int K, String distanceFunction, boolean excludeAttr, StringBuilder output, 
													List<VDMValueObject> targetVDMValueObjSet, List<String> classSetValues, 
																	final BurtObject burtObj, final List<Attribute> selectedAnalyAttrList, 
																	final List<Set<String>> addTargetElemList, boolean targetListEmpty) throws UserError {
			
			
			// uncertiantyCofficient is filled inside prepareBurtTable; selectedAnalyVar is handed
			// to FCA.getBurtTable and afterwards decides which analysis value lists are kept.
			final HashMap<Attribute, double[][]> similarityMeasures = new HashMap<Attribute, double[][]>();
			HashMap<Attribute, Double> uncertiantyCofficient = new HashMap<Attribute, Double>();
			HashMap<Attribute, Double> sortedUC = null;
			PreprocessingCA preproc = new PreprocessingCA();
			double[][] principalRowprofile = null;
			List<Attribute> selectedAnalyVar = new ArrayList<Attribute>();
			final Map<Attribute, List<Set<String>>> analysisAttrMap = new HashMap<Attribute, List<Set<String>>>();		
			final Map<Attribute, List<VDMValueObject>> analysisAttrVDMMap = new HashMap<Attribute, List<VDMValueObject>>();
			List<Attribute> attrList = null;
			
			if(selectedAnalyAttrList.size() > 0){
				attrList = selectedAnalyAttrList;
				selectedAnalyVar = selectedAnalyAttrList;
			}else{
				attrList = matchingAnalyAttributes;
			}
			
			for(Attribute analysisAttr : attrList){
				double[][] simMetrics = calculateDistanceMetrics(exampleSet, targetList, targetAttr, analysisAttr, splittingPattern, dimensions, distanceFunction,
									excludeAttr, targetVDMValueObjSet, classSetValues, analysisAttrMap, burtObj, addTargetElemList, analysisAttrVDMMap, targetListEmpty);
				if(simMetrics != null && validateDistMetrics(simMetrics)){
					similarityMeasures.put(analysisAttr, simMetrics);
				}
				
			}
			if(similarityMeasures.size() == 0){
				logNote("No distance metrics is available for '"+ targetAttr.getName() + "'. FCA procesing skipped...");
				return null;
			}
			
			double[][] burtTable = null;
			// A Burt table is built only for an empty BurtObject; one that already holds data
			// leaves burtTable null and the target is skipped.
			if(burtObj.isEmpty()){
			    burtTable = prepareBurtTable(sortedUC,
                        similarityMeasures, targetAttr, K, selectedAnalyVar,
                        uncertiantyCofficient, preproc, sortedUC);
			}
			
			if(burtTable == null){
				logNote("BurtTable is null. for '"+ targetAttr.getName() + "'. FCA procesing skipped...");
				return null;
			}
			if(burtTable.length == 0){
				logNote( "BurtTable length is ("+ burtTable.length+" x "+ burtTable[0].length+") for '"+ targetAttr.getName() + "' vs "+ getAttrNameList(selectedAnalyVar));
				return null;
			}
			logNote( "BurtTable length is ("+ burtTable.length+" x "+ burtTable[0].length+") for '"+ targetAttr.getName() + "' vs "+ getAttrNameList(selectedAnalyVar));
			logNote( "Start procesing FCA...");
			preproc.init();
			SVDData svdData = preproc.startFCAProcessing(burtTable, output, burtObj);
			CorrespondenceAnalysis CA = preproc.getInstance();
			principalRowprofile = CA.getPrincipalRowProfileCoordinates(dimensions);	
		
			// Only the analysis value lists of the selected attributes are kept, and burtObj
			// stores the target rows, those lists, the SVD data, the VDM objects and the F and G
			// matrices that the apply path reads back.
			Map<Attribute, List<Set<String>>> finalAnaAttrMap = null;
			if(burtObj.isEmpty()){
				finalAnaAttrMap = keepBurtAnalysisAttr(analysisAttrMap, selectedAnalyVar);
				selectedAnalyAttrList.addAll(selectedAnalyVar);
				burtObj.set(targetAttr, targetList, finalAnaAttrMap, svdData, targetVDMValueObjSet, analysisAttrVDMMap, CA.getF().getData(),CA.getG().getData());
			}
			
			String distMetricAttr = getParameterAsString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC);
			Attribute classAttribute = exampleSet.getAttributes().getLabel();
			if(targetAttr.getName().equalsIgnoreCase(distMetricAttr)){
				if(classAttribute == null || !classAttribute.getName().equalsIgnoreCase(distMetricAttr)){
					// The selected attributes' value lists are joined in selection order for the
					// view.
					distanceMatrixModel.set(targetList, getSelectedAnalysisSet(finalAnaAttrMap, selectedAnalyVar), 
							burtTable, CA.getF().getData(), "Burt Table","Principal Row Profile", targetAttr.getName(), getAnalysisAttrsNames(selectedAnalyVar));
						
				}else{
					this.logError("Attribute ["+ distMetricAttr +"] for distance matrix visualization is a class attribute");				
				}
			}
			
			logNote( "FCA procesing finished...");
			logNote( "PrincipalRowProfileCoordinate : ["+ principalRowprofile.length+" X "+ (principalRowprofile.length > 0 ? principalRowprofile[0].length : 0)+"]");
			return principalRowprofile;
	}

    /**
     * Computes an uncertainty coefficient from each attribute's distance matrix, orders the
     * attributes with sortHashpMap and lets FCA.getBurtTable build the table from that order, K
     * and selectedAnalyVar. The reassigned sortedUC parameter is local, so the caller does not see
     * the sorted map.
     */
    private double[][] prepareBurtTable(HashMap<Attribute, Double> sortedUC,
            final HashMap<Attribute, double[][]> similarityMeasures,
            final Attribute targetAttr, final int K,
            final List<Attribute> selectedAnalyVar,
            HashMap<Attribute, Double> uncertiantyCofficient,
            PreprocessingCA preproc, HashMap<Attribute, Double> sortedUCMap)
            throws UserError {
        double[][] burtTable;
        Set<Attribute> attrNames = similarityMeasures.keySet();
        for(Attribute attr : attrNames){
            double UC = preproc.getUncertaintyCoefficient(similarityMeasures.get(attr));
            uncertiantyCofficient.put(attr, UC);
        }
        sortedUC = sortHashpMap(uncertiantyCofficient);
        // With logging on, the ranked attribute names and their coefficients go to standard
        // output.
        if(GlobalData.createLog){
            System.out.println( Arrays.toString(sortedUC.keySet().toArray(new Attribute[0])) );
            for(Attribute attr: sortedUC.keySet()){
                System.out.print( attr.getName() +" : "+sortedUC.get(attr)+" , ");
        }
        }
        burtTable = FCA.getBurtTable(sortedUC, similarityMeasures,targetAttr, K, selectedAnalyVar);
        return burtTable;

    }
    /**
     * Keeps only the entries of selected attributes: it removes the others from analysisAttrMap
     * itself and also returns a new map of the kept ones, so a map over A, B and C with A and C
     * selected leaves both maps holding A and C. Iterating over a copied key array lets the loop
     * remove from the map without a ConcurrentModificationException.
     */
    private Map<Attribute, List<Set<String>>> keepBurtAnalysisAttr(final Map<Attribute, List<Set<String>>> analysisAttrMap, final List<Attribute> selectedAnalyVar){	
        Map<Attribute, List<Set<String>>> finalAnalysisAttrMap = new HashMap<Attribute, List<Set<String>>>();
        Attribute[] attrlist = analysisAttrMap.keySet().toArray(new Attribute[0]);
        for (Attribute attribute : attrlist) {
            if(!selectedAnalyVar.contains(attribute)){
                analysisAttrMap.remove(attribute);
            }else{
                finalAnalysisAttrMap.put(attribute, analysisAttrMap.get(attribute));
            }
        }
        return finalAnalysisAttrMap;
    }
	
	/**
	 * Joins names with commas and no spaces, for example A,C; an empty list gives an empty string.
	 */
	private String getAnalysisAttrsNames(final List<Attribute> selectedAnalyVar){
		String names = "";
		for(int i=0; i < selectedAnalyVar.size(); i++){
			names += i == selectedAnalyVar.size()-1 ? selectedAnalyVar.get(i).getName() : selectedAnalyVar.get(i).getName() +",";
		}
		return names;
	}
	/**
	 * Concatenates the value lists in the order of selectedAnalyVar; every selected attribute must
	 * have an entry, since addAll with a missing (null) list throws NullPointerException.
	 */
	private List<Set<String>> getSelectedAnalysisSet(final Map<Attribute, List<Set<String>>> analysisAttrMap, final List<Attribute> selectedAnalyVar) throws UserError{
		List<Set<String>> analysisSetVals = new ArrayList<Set<String>>();
		for(Attribute attr : selectedAnalyVar){
			analysisSetVals.addAll(analysisAttrMap.get(attr));
		}
		return analysisSetVals;
	}
	
	/**
	 * Formats the names for logs in Arrays.toString style, for example [A, C].
	 */
	private String getAttrNameList(List<Attribute> selectedAnalyVar){
		List<String> list = new ArrayList<String>();
		for(Attribute attr : selectedAnalyVar){
			list.add(attr.getName());
		}
		return Arrays.toString(list.toArray(new String[0]));
	}
	
	/**
	 * Orders the keys with byValueComparator over the coefficient values and copies them into a
	 * LinkedHashMap, whose iteration then follows that order even though the declared type is
	 * HashMap.
	 */
	public HashMap<Attribute, Double> sortHashpMap(final HashMap<Attribute, Double> UC) throws UserError{
		
		final HashMap<Attribute, Double> sortedUC = new LinkedHashMap<Attribute, Double>();
		byValueComparator bvc = new byValueComparator(UC);
		List<Attribute> keys = new ArrayList<Attribute>(UC.keySet());
		Collections.sort(keys, bvc );
		for(Attribute key : keys){
			sortedUC.put(key, UC.get(key));
		}
		return sortedUC;
	}
	
	/**
	 * Reads the analysis attribute's value sets, skips attributes with no value, a single value,
	 * or no value holding the pattern, aligns them with the model in apply mode, and computes the
	 * matrix between targetList rows and analysisList columns with the chosen metric. In apply
	 * mode, rows and columns for model values missing from the data are then filled with 1. The
	 * final analysis list and any VDM objects are recorded in attrVals and analysisAttrVDMMap for
	 * the BurtObject.
	 */
	private double[][] calculateDistanceMetrics(ExampleSet exampleSet,
							final List<Set<String>> targetList, final Attribute targetAttr,
							final Attribute analysisAttr, final Pattern splittingPattern, final int dimensions,
							final String distanceFunction, final boolean excludeAttr, 
							final List<VDMValueObject> targetVDMValueObjSet, final List<String> classSetValues, 
								Map<Attribute, List<Set<String>>> attrVals, BurtObject burtObj, 
								final List<Set<String>> addTargetElemList, Map<Attribute, List<VDMValueObject>> analysisAttrVDMMap, boolean targetListEmpty) throws UserError {
		
		
		double [][] disMatrix = null;
		List<Set<String>> diffAnalysisElemt = null;
		// Only the two VDM metrics receive the label.
		Attribute classAttribute = exampleSet.getAttributes().getLabel();
		List<VDMValueObject> analysisVDMValueObjSet = new ArrayList<VDMValueObject>();
		logNote("Calculating distance metrics between attributes = "+ targetAttr.getName() +" VS "+ analysisAttr.getName());
		List<Set<String>> analysisList = getAnalysiAttrSetData(exampleSet, classSetValues, analysisVDMValueObjSet, analysisAttr, classAttribute, splittingPattern, distanceFunction, excludeAttr); 
		
		// With excludeAttr on, an analysis attribute whose values lack the split pattern returns
		// null from the value reader and is skipped.
		if(analysisList == null && excludeAttr){
			logNote("Analysis Attribute "+ analysisAttr.getName() +" does not contain the pattern, thats why ommitted. ");
			return null;
		}
		else if(analysisList.size() == 1){
			logNote("Analysis Attribute "+ analysisAttr.getName() +" has only a single value in data. Skipping. ");
			return null;
		}
		else if(analysisList.size() == 0){
			logNote("Analysis Attribute "+ analysisAttr.getName() +" has no value. Skipping. ");
			return null;
		}else{
			
			// Columns must follow the model's order just as rows do: the data's analysis values
			// are cut to those the model knows, the missing model values are kept in
			// diffAnalysisElemt, and analysisList is refilled with the model's list. For example,
			// model [{x},{y}] and data [{x},{z}] give columns [{x},{y}] with {y} missing.
			if(!burtObj.isEmpty()){
				List<Set<String>> modelAnalysisList = burtObj.getAnalysisAttrVals(analysisAttr);
				List<VDMValueObject> modelAnalysisVDMList = burtObj.getAnalysisVDMValues(analysisAttr);
				if (modelAnalysisVDMList != null && modelAnalysisVDMList.size()>0) {
					analysisVDMValueObjSet.clear();
					analysisList.clear();
					analysisVDMValueObjSet.addAll(modelAnalysisVDMList);
					analysisList.addAll(modelAnalysisList);
				}
				diffAnalysisElemt = calculateListDiff(analysisList, modelAnalysisList, true);
				analysisList.clear();
				analysisList.addAll(modelAnalysisList);
			}
				
			// No metric is computed when the target rows are flagged empty or there are neither
			// analysis values nor VDM objects; disMatrix then stays null.
			if(!targetListEmpty && (analysisList.size() > 0 || analysisVDMValueObjSet.size()>0)){
					
				if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_SET_OVERLAP])){
					logNote("Start calculating setoverlap metrics ["+getCurrentTime()+"]...");
					// Later code indexes the result by targetList position for rows and
					// analysisList position for columns.
					disMatrix = SetOverlap.distanceMatrix(analysisAttr, targetList, analysisList, similarity);
				}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_LEVENSHTEIN])){
					logNote("Start calculating levenshtein metrics ["+getCurrentTime()+"]...");
					disMatrix = Levenshtein.distanceMatrix(analysisAttr, targetList, analysisList, similarity);
				}else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])){
					logNote("Start calculating VDM metric ["+getCurrentTime()+"]...");
					disMatrix = new ValueDiffMetric().distanceMatrix(classAttribute, targetAttr, analysisAttr, classSetValues,
							targetList, analysisList, targetVDMValueObjSet, analysisVDMValueObjSet, similarity);
					
				}
				else if(distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])){
					logNote("Start calculating VDM-SetValue metric ["+getCurrentTime()+"]...");
					disMatrix = new SetDataValueDiffMetric().distanceMatrix(classAttribute, targetAttr, analysisAttr, classSetValues,
							targetList, analysisList, targetVDMValueObjSet, analysisVDMValueObjSet, similarity);
				}
				
			}
			// Model values absent from the current data get their whole row or column set to 1.
			if(!burtObj.isEmpty()){
				disMatrix = updateDistanceMatrixForDiffElems(diffAnalysisElemt, addTargetElemList, disMatrix, targetList, analysisList);
			}
			// This list, model-aligned in apply mode, becomes the analysis attribute's entry that
			// burtObj stores.
			attrVals.put(analysisAttr, analysisList);
			if(analysisVDMValueObjSet.size() > 0){
				analysisAttrVDMMap.put(analysisAttr, analysisVDMValueObjSet);
			}
		}
		logNote("Distance Metrics Statistics: ["+getCurrentTime()+"]"+ distanceMetricStatistics(disMatrix));
		return disMatrix;
	}
	
	/**
	 * Works in place and returns the same array: each model target value absent from the data sets
	 * its whole row to 1 and each absent analysis value its whole column. With targetList
	 * [{a},{b},{c}] and diff [{b}], row 1 becomes all 1. The matrix must already have
	 * targetList.size() rows and analysisList.size() columns.
	 */
	private double[][] updateDistanceMatrixForDiffElems(List<Set<String>> diffAnalysisElemt, final List<Set<String>> diffTargetElemList, 
				double[][] disMatrix, final List<Set<String>> targetList, final List<Set<String>> analysisList){
		
		int rows = disMatrix.length;
		int cols = disMatrix[0].length;
		
		for (Set<String> targetElem : diffTargetElemList) {
			if(targetList.contains(targetElem)){
				int rindex = targetList.indexOf(targetElem);
				if(rindex != -1){
					for(int c=0; c < cols; c++){
						disMatrix[rindex][c] = 1d;
					}
				}
			}
		}
		for (Set<String> analysisElem : diffAnalysisElemt) {
			if(analysisList.contains(analysisElem)){
				int cindex = analysisList.indexOf(analysisElem);
				if(cindex != -1){
					for(int r=0; r < rows; r++){
						disMatrix[r][cindex] = 1d;
					}
				}
			}
		}
		return disMatrix;
	}
	
	/**
	 * Builds a new (r + nr) x (c + nc) matrix: with simMetrics 2 x 3, one new target value and two
	 * new analysis values the result is 3 x 5, the old values in the top left and 1 elsewhere.
	 * With simMetrics null the result is targetList plus new target values by analysisList plus
	 * new analysis values, all 1.
	 */
	private double[][] updateDistanceMetric(List<Set<String>> addAnalysisElemt, final List<Set<String>> diffTargetElemList, final double[][] simMetrics, final List<Set<String>> targetList, final List<Set<String>> analysisList){
		//Extends the matrix by rows and columns filled with 1 for the new elements
		int nc = addAnalysisElemt.size();
		int nr = diffTargetElemList.size();
		
		int r = 0;
		int c = 0;
		if(simMetrics == null){
			r = targetList.size() ;
			c = analysisList.size() ;
			if(r > 0)
				nr += r;
			r = 0;
			if(c > 0)
				nc += c;
			c = 0;
		}else{
			r = simMetrics.length;
			c = simMetrics[0].length;
		}
		
		
		double[][] updatedMetrics = new double[r+nr][c+nc];
		for(int i=0; i<updatedMetrics.length; i++){
			Arrays.fill(updatedMetrics[i], 1d);
		}
		
		
		if(simMetrics!=null && simMetrics.length>0){
			copyArray(simMetrics, updatedMetrics);
		}
			
		for(int row=r; row < r+nr; row++){
			for(int col=c; col < c+nc; col++){
				updatedMetrics[row][col] = 1d;
			}
		}
		
		for(int col=c; col < c+nc; col++){
			for(int row=r; row < r+nr; row++){
				updatedMetrics[row][col] = 1d;
			}
		}
		return updatedMetrics;
	}
	
	/**
	 * Compares by Set equality, so part order does not matter. Returns the model entries missing
	 * from attrArrList and, when removeDiffElems is true, removes in place the entries of
	 * attrArrList the model lacks; data [{a},{d}] against model [{a},{b}] returns [{b}] and leaves
	 * the data list as [{a}]. Both scans are quadratic in the list sizes.
	 */
	private List<Set<String>> calculateListDiff( List<Set<String>> attrArrList, final List<Set<String>> modelArrList, final boolean removeDiffElems){
		List<Set<String>> diffAttrList =  new ArrayList<Set<String>>();
		List<Set<String>> diffModelList =  new ArrayList<Set<String>>();
		for(Set<String> set1: modelArrList){
			if(!attrArrList.contains(set1)){
				diffModelList.add(set1);
			}
		}
		for(Set<String> set: attrArrList){
			if(!modelArrList.contains(set)){
				diffAttrList.add(set);
			}
		}
		if (removeDiffElems && diffAttrList.size()>0) {
			attrArrList.removeAll(diffAttrList);
		}
		return diffModelList;
	}
	/**
	 * Same comparison for VDMValueObject lists, relying on that class's equals, and it always
	 * removes the data entries the model lacks.
	 */
	private List<VDMValueObject> calculateVDMListDiff(List<VDMValueObject> attrArrList, final List<VDMValueObject> modeltVDMList){
		List<VDMValueObject> diffAttrList =  new ArrayList<VDMValueObject>();
		List<VDMValueObject> diffModelList =  new ArrayList<VDMValueObject>();
		for(VDMValueObject set1: modeltVDMList){
			if(!attrArrList.contains(set1)){
				diffModelList.add(set1);
			}
		}
		for(VDMValueObject set: attrArrList){
			if(!modeltVDMList.contains(set)){
				diffAttrList.add(set);
			}
		}
		if (diffAttrList.size()>0) {
			attrArrList.removeAll(diffAttrList);
		}
		return diffModelList;
	}
	
	/**
	 * Collects each distinct set of raw split parts in first-seen order, so a<~>b and b<~>a count
	 * once as {a, b}. A set holding "?", the text getNominalValue gives for a missing value, is
	 * skipped. Parts are not refined here; callers pass the result through refinedAttributeValues.
	 */
	private List<Set<String>> getAttributeValuesSet(ExampleSet exampleSet, Attribute attribute, 
									Pattern splittingPattern, boolean excludeAttr) throws UserError{
		boolean found = true;
		int count = 0;
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();
		// With excludeAttr the attribute counts as found only if one of its values holds the
		// pattern.
		if(excludeAttr){
			found = false;
		}
		for (Example example : exampleSet) {			
			final String value = example.getNominalValue(attribute);
			// With excludeAttr off, found is already true; with it on, any value where find
			// succeeds sets it. An empty pattern matches at position 0 of every value, so it
			// counts as found once any example exists.
			found |= splittingPattern.matcher(value).find();
			if(splittingPattern.pattern().equalsIgnoreCase("")){
				HashSet<String> parts = new HashSet<String>();
				parts.add(value);
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts)){
					setOfAttrVals.add(parts);
				}
			}else{
				// Java split keeps a leading empty part and drops trailing ones, so "<~>a" gives
				// {"", a} while "a<~>" gives {a}.
				final Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts)){
					setOfAttrVals.add(parts);
				}
			}
			
		}
		if(GlobalData.createLog){
			System.out.println("no of similar values ... "+ count);
		}
		return found ? setOfAttrVals : null;
	}
	/**
	 * Same collection for the label, without the excludeAttr test; found never changes, so the
	 * result is never null.
	 */
	private List<Set<String>> getClassAttributeValuesSet(ExampleSet exampleSet, Attribute attribute, 
									Pattern splittingPattern) throws UserError{
		boolean found = true;
		List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();
		
		for (Example example : exampleSet) {			
			final String value = example.getNominalValue(attribute);
			if(splittingPattern.pattern().equalsIgnoreCase("")){
				HashSet<String> parts = new HashSet<String>();
				parts.add(value);
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts)){
					setOfAttrVals.add(parts);
				}
			}else{
				final Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
				if(parts.size() > 0 && !parts.contains("?") && !setOfAttrVals.contains(parts)){
					setOfAttrVals.add(parts);
				}
			}
			
		}
		return found ? setOfAttrVals : null;
	}
	
	
// for Value Difference Metric -------------------------------
	private static List<Set<String>> getAttributeValuesSet_VDM(ExampleSet exampleSet, Attribute attribute, 
			Attribute classAttr, List<String> classSetValues,  
				List<VDMValueObject> listOfAttrValObject,
					Pattern splittingPattern, boolean excludeAttr) throws UserError{
		boolean found = true;
		List<Set<String>> listofVals = new ArrayList<Set<String>>();
		
		if(excludeAttr){
			found = false;
		}
		for (Example example : exampleSet) {			
			final String value = example.getNominalValue(attribute);
			found |= splittingPattern.matcher(value).find();
			final String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?")){
				// The new object gets its value and the current class counted before the lookup;
				// when an equal object exists, that one gets the class count and an instance
				// increment and the new one is dropped.
				VDMValueObject valueObj = new VDMValueObject(classSetValues);
				String refineparts[] = refineStringArray(parts.toArray(new String[0]));
				Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
				valueObj.setValue(partsSet);
				valueObj.setAttrValuesPerClassCount(classVal);
				if (listOfAttrValObject.contains(valueObj)) {						
					int index =  listOfAttrValObject.indexOf(valueObj);
					VDMValueObject foundValObj = listOfAttrValObject.get(index);
					foundValObj.setAttrValuesPerClassCount(classVal);
					foundValObj.setNoOfInstancesPerValue((foundValObj.getNoOfInstancesPerValue()+1));	
				}else{
					listOfAttrValObject.add(valueObj);
				}
				if(!listofVals.contains(parts)){
					listofVals.add(parts);
				}
			}			
		}
		return found ? listofVals : null;
	}
	
	// setVal = {item1, item2, item3}
	private static List<Set<String>> getAttributeValuesSet_VDMSetData(ExampleSet exampleSet, Attribute attribute, 
			Attribute classAttr, List<String> classSetValues,  
				List<VDMValueObject> listOfAttrValObject,
					Pattern splittingPattern, boolean excludeAttr) throws UserError{
		boolean found = true;
        List<VDMValueObject> tempListOfAttrValObject = new ArrayList<VDMValueObject>();
		List<Set<String>> listOfAttrVals = new ArrayList<Set<String>>();
        
		if(excludeAttr){
			found = false;
		}
		for (Example example : exampleSet) {
			
			final String value = example.getNominalValue(attribute);
			found |= splittingPattern.matcher(value).find();
			final String classVal = refineAttributeValue(example.getNominalValue(classAttr));
			// An empty pattern takes the whole value as one part, since splitting on "" would
			// break it into single characters.
			Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
			if(parts.size() > 0 && !parts.contains("?")){
				for (String part: parts) {
					Set<String> s = new HashSet<String>();
					s.add(refineAttributeValue(part));
					// A part already known adds the class to its counts and increments its
					// instance count; a new part starts with this class counted.
					VDMValueObject valueObj = new VDMValueObject(classSetValues);
					valueObj.setValue(s);
						if (listOfAttrValObject.contains(valueObj)) {						
							int index =  listOfAttrValObject.indexOf(valueObj);
							VDMValueObject foundValObj = listOfAttrValObject.get(index);
							foundValObj.setAttrValuesPerClassCount(classVal);
							foundValObj.setNoOfInstancesPerValue((foundValObj.getNoOfInstancesPerValue()+1));	
						}else{
							valueObj.setAttrValuesPerClassCount(classVal);
							listOfAttrValObject.add(valueObj);
						}
					if(!listOfAttrVals.contains(s)){
						listOfAttrVals.add(s);
					}
				}						
			}			
		}
        // For attributes listed in atrributes_VDM_SetValue with the optimization on, parts whose
        // instance count is not above minNoOFVDMSetValue are dropped from both lists; with the
        // default minimum 10, a part counted 10 times is dropped and one counted 11 times is kept.
        // The remove relies on the object's value set equalling the stored single-element set.
        if(optimizeVDMSetValue && lstofVDMSetValParams.contains(attribute.getName())){
            for(int ix=0; ix < listOfAttrValObject.size(); ix++){
                VDMValueObject obj = listOfAttrValObject.get(ix);
                if(obj.getNoOfInstancesPerValue() > minNoOFVDMSetValue){
                    tempListOfAttrValObject.add(obj);
                }else{
                    listOfAttrVals.remove(obj.getValue());
                }
            }
            listOfAttrValObject.clear();
            listOfAttrValObject.addAll(tempListOfAttrValObject); 
        }
		return found ? listOfAttrVals : null;
	}
	
// Condition for URLs ----------------------------------------
	private List<Set<String>> refinedAttributeValues(List<Set<String>> arrList) throws UserError {
		if(arrList == null) return null;
		List<Set<String>> refineList = new ArrayList<Set<String>>();

		Set<String> val = null;
		for (Set<String> attrValues : arrList) {
			val = new HashSet<String>();
			for (String item : attrValues) {
				String result = item.startsWith("http://") ? getURLLastSubString(item) : item;
				if(result.equalsIgnoreCase("/"))
				{
					String chunks[] = item.split("/");
					if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")){
						result = chunks[chunks.length-1];
					}
				}
				val.add(result);				
			}
			
			if (!refineList.contains(val)) {
				refineList.add(val);
			}
		}
		return refineList;				
	}
	
	/**
	 * Same per-part URL refinement, keeping order and duplicates; it is applied to each example's
	 * parts so that lookup keys match the refined value lists.
	 */
	private static String[] refineStringArray(String[] arra) throws UserError {		
		ArrayList<String> finalizedResult = new ArrayList<String>();
		for (int i = 0; i < arra.length; i++) {
			String part = arra[i];
			String result = "";
			result = part.startsWith("http://") ? getURLLastSubString(part) : part;
			if(result.equalsIgnoreCase("/")){
				String chunks[] = part.split("/");
				if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")){
					result = chunks[chunks.length-1];
				}
			}
			finalizedResult.add(result);
		}
		return finalizedResult.toArray(new String[finalizedResult.size()]);
	}
	
	/**
	 * Returns the text after the last slash, first dropping one trailing slash, so URLs ending in
	 * /res/Berlin/ or /res/Berlin give Berlin, while one ending in two slashes gives an empty
	 * string.
	 */
	private static String getURLLastSubString(String url){
		String result = "";
		if(url.length() == url.lastIndexOf("/")+1){
			url = url.substring(0, url.length() - 1);
			result = url.substring(url.lastIndexOf("/")+1); 			
		}else{
			result = url.substring(url.lastIndexOf("/")+1);
		}
		return result;
	}
	
	/**
	 * Copies row ix of principalRowDimensions into a new 1 x dimensions array keyed by
	 * list.get(ix); the matrix needs at least list.size() rows and dimensions columns, or an
	 * ArrayIndexOutOfBoundsException follows. The lists are deduplicated, so no key overwrites
	 * another.
	 */
	private HashMap<Set<String>, double[][]> FillHashMap(List<Set<String>> list, double[][] principalRowDimensions, int dimensions){
		HashMap<Set<String>, double[][]> valueCoordPair = new HashMap<Set<String>, double[][]>();
		for (int ix = 0; ix < list.size(); ix++) {
		    	double[][] value = new double[1][dimensions];
		    	for(int d=0; d< dimensions; d++){
		    		value[0][d] = principalRowDimensions[ix][d];
		    	}
			valueCoordPair.put(list.get(ix), value);
		}
		return valueCoordPair;
	}
	
	/**
	 * Gives the size and notes an all-NaN or all-zero matrix for the log; only the first row's
	 * length is reported.
	 */
	private String distanceMetricStatistics(double [][] simMetrics){	
		StringBuilder sb = new StringBuilder();
		if(simMetrics == null || simMetrics.length == 0){
			sb.append("distance metrix is null.");
		}else{
			int row = simMetrics.length;
			int col = simMetrics[0].length;
			sb.append(" ("+ row +" x "+ col+") ");
			if(isNaNMatrix(simMetrics)){
				sb.append("[distance metrics contains only Double.NaN values.]");
			}else if(isZeroMatrix(simMetrics)){
				sb.append("[distance metrics contains only Zero values.]");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Rejects matrices whose entries are all NaN or all zero; a matrix with no rows passes both
	 * tests vacuously and is rejected too.
	 */
	private static boolean validateDistMetrics(double [][] d){
		boolean result = true;
		if(isNaNMatrix(d) || isZeroMatrix(d)){
			result = false;
		}
		return result;
	}

	/**
	 * Uses the first row's length for every row, so it assumes every row is as long as the first.
	 */
	private static boolean isNaNMatrix(double [][] d){
		boolean isNaN = true;
		for(int i=0; i < d.length; i++){
			for(int j=0; j < d[0].length; j++){
				isNaN &= (Double.isNaN(d[i][j]));
			}
		}
		return isNaN;
	}
	
	/**
	 * The comparison is exact, and -0.0 == 0 is true in Java, so negative zeros count as zero.
	 */
	private static boolean isZeroMatrix(double [][] d){
		boolean isZero = true;
		for(int i=0; i < d.length; i++){
			for(int j=0; j < d[0].length; j++){
				isZero &= (d[i][j] == 0);
			}
		}
		return isZero;
	}
	
	
	/**
	 * Builds a 12-hour log stamp without zero padding, such as 3:5:7 PM; Calendar.HOUR is 0 for
	 * noon and midnight, so noon shows as 0:0:0 PM.
	 */
	private String getCurrentTime(){
		Calendar calendar = new GregorianCalendar();
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm = "";
		if(calendar.get(Calendar.AM_PM) == 0) { // Morning 
			am_pm = "AM";
		}else{
			am_pm = "PM";
		}
		return hour +":"+ minute +":"+ second +" "+ am_pm; 
	}
	
	/**
	 * Flattens the sets in list order, keeping duplicates across sets; [{yes},{no}] becomes [yes,
	 * no], while the order inside a set follows HashSet iteration.
	 */
	private static List<String> getSetToList(List<Set<String>> setVal){
		List<String> classLabels = new ArrayList<String>();
		Iterator<Set<String>> ii = setVal.iterator();
		for(int ix=0; ix < setVal.size(); ix++) {
			Set<String> set = ii.next();
			for(String setElem: set) {
				classLabels.add(setElem);
			}
		}
		return classLabels;
	}
	
	/**
	 * Single-value form of the URL refinement, used for class values and for VDM-SetValue parts.
	 */
	private static String refineAttributeValue(String value){
		String result = "";
		result = value.startsWith("http://") ? getURLLastSubString(value) : value;
		if(result.equalsIgnoreCase("/")){
			String chunks[] = value.split("/");
			if(chunks.length > 0 && !chunks[chunks.length-1].equalsIgnoreCase("")){
				result = chunks[chunks.length-1];
			}
		}
		return result;
	}
	
    /**
     * Copies source into the top left of target; target needs at least as many rows and columns,
     * and every source row is taken to be as long as the first.
     */
    private void copyArray(double[][] source, double[][] target){
        int nrow = source.length;
        int ncol = source[0].length;
        for(int i=0; i < nrow; i++){
            for(int j=0; j < ncol; j++){
                target[i][j] = source[i][j];
            }
        }
    }
    
    
    /**
     * For each new column, a column where every value is NaN is filled with 0, and otherwise each
     * NaN becomes the mean of the non-NaN values, so 1, NaN, 3 becomes 1, 2, 3.
     */
    private void optimzeValuesWithAvg(final ExampleSet exampleSet,final Attribute[] attributes){
        boolean isNaN = false;
        double average = 0d;
        for(Attribute attribute : attributes){
            isNaN = isNaNAttrVals(exampleSet, attribute);
            if(!isNaN){
                average = avgAttrVals(exampleSet, attribute);
            }
            for (Example example : exampleSet) {
                Double value = example.getValue(attribute);
                try {
                    if(isNaN){
                        example.setValue(attribute, 0);
                    }else if(Double.isNaN(value)){
                        example.setValue(attribute, average);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * True when no value is a number, which also holds for an example set with no examples.
     */
    private boolean isNaNAttrVals(final ExampleSet exampleSet, Attribute attribute){
        boolean isNaN = true;
        for (Example example : exampleSet) {
            Double value = example.getValue(attribute);
            try {
                if (!Double.isNaN(value)) {
                    isNaN &= false;
                }else{
                    isNaN &= true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isNaN;
    }
    
    /**
     * Mean of the non-NaN values only; with none of them it would be 0 / 0, which is NaN, but
     * optimzeValuesWithAvg calls it only after isNaNAttrVals found at least one number.
     */
    private double avgAttrVals(final ExampleSet exampleSet, Attribute attribute){
        double average = 0d;
        double sum = 0d;
        double noOfVal = 0d;
        for (Example example : exampleSet) {
            Double value = example.getValue(attribute);
            try {
                if (!Double.isNaN(value)) {
                    sum += value;
                    noOfVal++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        average = sum / noOfVal;
        return average;
    }

	
}
