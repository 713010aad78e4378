/*
 * Turns nominal attributes into numeric coordinates: each matching attribute's distinct values,
 * optionally split by a pattern into sets of parts, get a pairwise distance matrix from the chosen
 * metric, and FastMap maps that matrix to a fixed number of dimensions. doWork clones the input,
 * picks nominal attributes whose names match a regex, and hands each one to
 * AddPrincipalComponents. That method builds the value list, the matrix and the mapping, adds one
 * numeric column per dimension to the copy and returns the chosen pivots. doWork stores those
 * pivots in a FastMapModel so a later run can reuse them, and fills a DistanceMatrixModel for one
 * named attribute. Several settings pass through static fields and GlobalData, so doWork must
 * assign them before the helpers read them.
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

import de.dfki.km.semweb.Operator.model.FastMapModel;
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
 * Operator base that carries the ports, the parameters and the whole processing pipeline; all of
 * its methods have bodies.
 */
public abstract class FastMapProcessor extends Operator {

  /**
   * Parameter keys: getParameterTypes declares them and doWork and the helpers read them back, so
   * a key changed in one place must change in the other.
   */
  public static final String PARAMETER_ATTRIBUTES = "attributes";
  public static final String PARAMETER_APPLY_TO_SPECIAL_FEATURES = "apply_to_special_features";
  public static final String PARAMETER_SPLIT_PATTERN = "split_pattern";
  public static final String PARAMETER_SPLIT_DIMENSION = "dimension";
  public static final String PARAMETER_DISTANCE_MEASURES = "distance_functions";
  public static final String PARAMETER_DISTANCE_CALCULATION_CRITERIA = "distance_criteria";
  public static final String PARAMETER_EXCLUDE_ATTRUTES = "exclude_attribute_without_pattern";

  public static final String PARAMETER_DELETE_SPLITTEDATTRIBUTES = "delete_splitted_attributes";
  public static final String PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT = "delete_splitted_attributes_except";
  public static final String PARAMETER_ATTRIBUTE_OVERLOOK = "overlook_attributes";
  public static final String PARAMETER_EXCLUDE_URI = "exclude_URIs";
  public static final String PARAMETER_ATTRIBUTE_DISTANCE_METRIC = "attribute_distance_metric";
  public static final String PARAMETER_Optimize = "optimize";

  public static final String PARAMETER_OPTIMIZE_VDM_SETVALUE = "optimize_VDM_SetValue";
  public static final String PARAMETER_ATTRIBUTE_VDM_SETVALUE = "atrributes_VDM_SetValue";
  public static final String PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE = "minimum_no_of_count_VDM_SetValue";

  public static final String PARAMETER_LOG = "log";
  public static final String PARAMETER_LOG_FILE = "log_folder";
  public static final String PARAMETER_WRITE_PROCESSED_EXAMPLE_SET = "write_processed_example_set";
  public static final String PARAMETER_PATH_PROCESSED_EXAMPLE_SET = "path_processed_example_set";

  /**
   * Entries are indexed by the ALGORITHM_* constants below, and the chosen string is later
   * compared against DISTANCE_ALGORITHMS[ALGORITHM_*]. Reordering this array without changing the
   * indices would send a selection to the wrong metric.
   */
  public static final String[] DISTANCE_ALGORITHMS = { "Set Overlap",
                                                      "Levenshtein",
                                                      "Value Difference Metric (VDM)",
                                                      "Value Difference Metric [Set-Value] (VDM)" };
  /**
   * Indexed by SIMILARITY_OPTION and DISSIMILARITY_OPTION; doWork turns the chosen entry into the
   * similarity flag.
   */
  public static final String[] DISTANCE_CALCULATION_OPTIONS = { "Similarity", "Dissimilarity" };

  /**
   * Static and not final, so any code could reassign them; each one is an index into one of the
   * two arrays above.
   */
  public static int ALGORITHM_SET_OVERLAP = 0;
  public static int ALGORITHM_LEVENSHTEIN = 1;
  public static int ALGORITHM_VDM = 2;
  public static int ALGORITHM_VDM_SET_VALUE = 3;
  public static int SIMILARITY_OPTION = 0;
  public static int DISSIMILARITY_OPTION = 1;

  /**
   * Passed to every distance metric; doWork sets it from the distance_criteria parameter on each
   * run.
   */
  public boolean similarity = true;
  /**
   * Set to true when no FastMap model port exists, which makes doWork compute pivots for every
   * attribute instead of reusing stored ones.
   */
  private boolean isTraining = false;
  /**
   * Holds the matrix and FastMap coordinates of the one attribute named by
   * attribute_distance_metric; it is delivered even when no attribute matched that name.
   */
  DistanceMatrixModel distanceMatrixModel = null;

  /**
   * Shared by every instance of this class because they are static. doWork assigns them, and the
   * static getAttributeValuesSet_VDMSetData reads them, so that method depends on doWork having
   * run first.
   */
  private static int minNoOfVDMSetValue = 0;
  private static boolean optimizeVDMSetValue = false;
  private static List<String> lstofVDMSetValParams = null;

  /**
   * The only input port created at construction; doWork and doWork(ExampleSet) both read the
   * example set from it.
   */
  private InputPort exampleSetInput = getInputPorts().createPort("example set input", ExampleSet.class);

  // Optional Model Input Port for processing of using an already learned model
  private InputPort preprocModelInput = null;
  /**
   * Both optional ports stay null until createInputPorts runs. doWork checks them for null to
   * choose between building new models and reading given ones.
   */
  private InputPort distMatrixModelInput = null;

  /**
   * The four outputs are the untouched input, the copy with the new columns, the pivots model and
   * the distance-matrix model, all delivered at the end of doWork.
   */
  private OutputPort orgExampleSetOutput = getOutputPorts().createPort("original example set");
  private OutputPort procExampleSetOutput = getOutputPorts().createPort("processed example set output");
  private OutputPort preprocModelOutput = getOutputPorts().createPort("preprocessing model");
  private OutputPort distMatrixModelOutput = getOutputPorts().createPort("distance matrix model");

  /**
   * Declares metadata rules: the FastMap model and the distance-matrix model are generated from
   * the input, the original passes through with equal attributes, and the processed set passes
   * through.
   */
  public FastMapProcessor(OperatorDescription description) {
    super(description);
    getTransformer().addRule(new GenerateModelTransformationRule(this.exampleSetInput, this.preprocModelOutput,
                                                                 FastMapModel.class));
    getTransformer().addRule(new ExampleSetPassThroughRule(this.exampleSetInput, this.orgExampleSetOutput,
                                                           SetRelation.EQUAL));
    getTransformer().addRule(new PassThroughRule(this.exampleSetInput, this.procExampleSetOutput, false));
    getTransformer().addRule(new GenerateModelTransformationRule(this.exampleSetInput, this.distMatrixModelOutput,
                                                                 DistanceMatrixModel.class));
  }

  /**
   * After this runs, doWork takes the FastMap model and the distance-matrix model from these ports
   * instead of creating fresh ones, and it treats the run as applying stored pivots rather than
   * training.
   */
  public void createInputPorts() {
    // Optional Model Input Ports
    this.preprocModelInput = getInputPorts().createPort("FastMap model input", FastMapModel.class);
    this.distMatrixModelInput = getInputPorts().createPort("distance matrix model input", DistanceMatrixModel.class);
  }

  /**
   * Category parameters store the index of the chosen entry, and doWork maps that index back
   * through DISTANCE_ALGORITHMS and DISTANCE_CALCULATION_OPTIONS. Some numbers are declared as
   * strings and read with getParameterAsInt.
   */
  @Override
  public List<ParameterType> getParameterTypes() {
    List<ParameterType> types = super.getParameterTypes();
    ParameterType type = new ParameterTypeCategory(PARAMETER_DISTANCE_MEASURES, "Select distance measure function.",
                                                   DISTANCE_ALGORITHMS, ALGORITHM_SET_OVERLAP);
    types.add(type);

    type = new ParameterTypeCategory(PARAMETER_DISTANCE_CALCULATION_CRITERIA,
                                     "Select distance measure criteria bases on similarity or dissimilarity.",
                                     DISTANCE_CALCULATION_OPTIONS, DISSIMILARITY_OPTION);
    types.add(type);

    type = new ParameterTypeString(PARAMETER_ATTRIBUTES,
                                   "Division of values will be applied to the attributes that match the given regular expression.",
                                   false);
    types.add(type);

    type = new ParameterTypeString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC,
                                   "The distance metric for the given attribute will be displayed in 'Distance Metric' operator.");
    types.add(type);
    type =
           new ParameterTypeBoolean(PARAMETER_Optimize,
                   "Replace missing values with zero, in the processed exampleset.", false);
    types.add(type);

    type =
        new ParameterTypeBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE, "Optimize VDM-SetValue processing.", false);
    types.add(type);

    type =
        new ParameterTypeString(
                                                                                                PARAMETER_ATTRIBUTE_VDM_SETVALUE,
                                                                                                "List of features used for applying the setvalue element condition.",
                                                                                                "");
    // The VDM-SetValue attribute list and the minimum count are shown only while
    // optimize_VDM_SetValue is true; getAttributeValuesSet_VDMSetData uses them only in that case
    // as well.
    type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_OPTIMIZE_VDM_SETVALUE, true,
                                                              new String[] { "true" }));
    type.setExpert(false);
    types.add(type);

    type = new ParameterTypeString(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE,
                                   "Minimum no. of occurence for each of the setvalue element", "10");
    type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_OPTIMIZE_VDM_SETVALUE, true,
                                                              new String[] { "true" }));
    type.setExpert(false);
    types.add(type);

    type =
               new ParameterTypeBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES,
                       "Filter also special attributes (label, id...)", false);
    types.add(type);

    type =
             new ParameterTypeBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES,
                     "Delete or leave the splitted attributes", true);
    types.add(type);

    type = new ParameterTypeString(PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT,
                                   "Delete all splitted attributes except.", "");
    type.setExpert(false);
    types.add(type);

    type =
                new ParameterTypeBoolean(PARAMETER_EXCLUDE_ATTRUTES,
                        "Do not apply processing to attribute with no matching split pattern in their values", false);
    types.add(type);

    type = new ParameterTypeBoolean(PARAMETER_EXCLUDE_URI, "Do not apply processing to attribute having URI data.", false);
    types.add(type);

    // Java regular expression used to split each nominal value into parts; an empty pattern is
    // handled in the code below as "take the whole value as one part".
    type = new ParameterTypeString(PARAMETER_SPLIT_PATTERN,
                                   "The pattern which is used for dividing the nominal values into different parts.",
                                   "<~>");
    type.setExpert(false);
    types.add(type);

    type =
               new ParameterTypeString(PARAMETER_ATTRIBUTE_OVERLOOK,
                                                                    "The comma separated list of attributes which should not be processed.",
                                                                    "");
    types.add(type);

    // Declared as a string with default "2", but doWork reads it with getParameterAsInt, so it
    // must hold an integer.
    type = new ParameterTypeString(PARAMETER_SPLIT_DIMENSION,
                                   "The dimension will be added to dataset as columns.", "2");
    types.add(type);
    type = new ParameterTypeBoolean(PARAMETER_LOG, "Make debug log file for Correspondence Analysis process.",
                                    false);
    types.add(type);
    type = new ParameterTypeString(PARAMETER_LOG_FILE, "Make debug log file on the following path.", "C:\\");
    types.add(type);

    type =
           new ParameterTypeBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET,
                   "Write the processed exampleset in CSV format.", false);
    types.add(type);
    type = new ParameterTypeString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET,
                                   "Path for the processed exampleset file.", "C:\\");
    type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_WRITE_PROCESSED_EXAMPLE_SET,
                                                              true, new String[] { "true" }));
    type.setExpert(false);
    types.add(type);

    return types;
  }

  /**
   * Gives the example set to the input port, runs the full doWork, and returns whatever doWork
   * delivered on the preprocessing-model port.
   */
  public Model doWork(ExampleSet exampleSet) throws OperatorException {
    this.exampleSetInput.receive(exampleSet);
    doWork();
    return (Model) this.preprocModelOutput.getData();
  }

  /**
   * Pipeline: read parameters, select nominal attributes, choose or build the two models, process
   * each attribute, optionally write the copy to a file, then deliver all four outputs.
   */
  public void doWork() throws OperatorException {
    ExampleSet exampleSet = (ExampleSet) this.exampleSetInput.getData();
    // All new columns and attribute removals happen on this copy, and the copy goes to the
    // processed port; the unmodified reference goes to the original port.
    ExampleSet exampleSetCopy = (ExampleSet) exampleSet.clone();
    logWarning("ExampleSet before preprocessing");
    logWarning("Parent ExampleTable Examples: " + exampleSet.getExampleTable().size() + "\n Examples= "
        + exampleSet.size() + " Regular Attributes: " + exampleSet.getAttributes().size());
    // These static fields must be set before the attribute loop because the static VDM-SetValue
    // helper reads them and cannot see the operator's parameters.
    minNoOfVDMSetValue = getParameterAsInt(PARAMETER_MINIMUM_NO_OF_VDM_SETVALUE);
    optimizeVDMSetValue = getParameterAsBoolean(PARAMETER_OPTIMIZE_VDM_SETVALUE);
    logNote("Applying the distance metrics started...");
    String distanceFunction = DISTANCE_ALGORITHMS[getParameterAsInt(PARAMETER_DISTANCE_MEASURES)];
    String distanceCriteria = DISTANCE_CALCULATION_OPTIONS[getParameterAsInt(PARAMETER_DISTANCE_CALCULATION_CRITERIA)];

    // Exactly one of the two branches matches, because the string comes from the same options
    // array it is compared against.
    if (distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[SIMILARITY_OPTION])) {
      this.similarity = true;
    }
    else if (distanceCriteria.equalsIgnoreCase(DISTANCE_CALCULATION_OPTIONS[DISSIMILARITY_OPTION])) {
      this.similarity = false;
    }
    // Comma-separated names with no trimming, so a name written with a space after a comma will
    // not match an attribute.
    lstofVDMSetValParams = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_VDM_SETVALUE).split(","));
    boolean excludeAttr = getParameterAsBoolean(PARAMETER_EXCLUDE_ATTRUTES);
    // matches() is used below, so the regex has to cover the whole attribute name and not just
    // part of it.
    String attributeNameRegex = getParameterAsString(PARAMETER_ATTRIBUTES).trim();
    Pattern attributeNamePattern = null;
    try {
      attributeNamePattern = Pattern.compile(attributeNameRegex);
    }
    catch (PatternSyntaxException e) {
      throw new UserError(this, 206, new Object[] { attributeNameRegex, e.getMessage() });
    }

    // By default only regular attributes are scanned; with apply_to_special_features, label and id
    // attributes are candidates too.
    Iterator<Attribute> i = exampleSetCopy.getAttributes().iterator();
    // Iteration over all attributes
    if (getParameterAsBoolean(PARAMETER_APPLY_TO_SPECIAL_FEATURES)) {
      i = exampleSetCopy.getAttributes().allAttributes();
    }

    List<Attribute> matchingAttributes = new LinkedList<Attribute>();
    // Add all matching attributes to a list
    while (i.hasNext()) {
      Attribute attribute = i.next();
      Matcher matcher = attributeNamePattern.matcher(attribute.getName());

      // Numeric attributes whose names match are logged and skipped, since only nominal values can
      // be split into parts.
      if (matcher.matches()) {
        if (attribute.isNominal()) {
          matchingAttributes.add(attribute);
        }
        else {
          logWarning("Cannot create substring for non-nominal attribute '" + attribute.getName()
              + "', skipping...");
        }
      }
      // Gives the process a chance to stop between attributes.
      checkForStop();
    } // while loop over all attributes

    // Trimmed before compiling, so leading or trailing spaces in the pattern are lost.
    String splittingRegex = getParameterAsString(PARAMETER_SPLIT_PATTERN).trim();
    Pattern splittingPattern = null;
    try {
      splittingPattern = Pattern.compile(splittingRegex);
    }
    catch (PatternSyntaxException e) {
      e.printStackTrace();
      throw new UserError(this, 206, new Object[] { splittingRegex, e.getMessage() });
    }

    int dimensions = getParameterAsInt(PARAMETER_SPLIT_DIMENSION);
    logWarning("No. of dimension to be added " + dimensions);
    // Same comma rule as the VDM list: exact, untrimmed names decide which matching attributes get
    // skipped.
    List<String> overlookAttrs = Arrays.asList(getParameterAsString(PARAMETER_ATTRIBUTE_OVERLOOK)
                                                         .split(","));

    // GlobalData is shared static state; when createLog is set, the helpers also print diagnostics
    // to standard output.
    GlobalData.logFile = getParameterAsString(PARAMETER_LOG_FILE).trim();
    GlobalData.createLog = getParameterAsBoolean(PARAMETER_LOG);

    FastMapModel fastMapModel;
    // With no model port, a new model starts empty and every attribute is trained; otherwise
    // pivots are taken from the given model.
    if (this.preprocModelInput == null) {
      fastMapModel = new FastMapModel(exampleSetCopy);
      this.isTraining = true;

    }
    else {
      fastMapModel = ((FastMapModel) this.preprocModelInput.getData());
    }

    if (this.distMatrixModelInput == null) {
      this.distanceMatrixModel = new DistanceMatrixModel(exampleSetCopy);
    }
    else {
      this.distanceMatrixModel = ((DistanceMatrixModel) this.distMatrixModelInput.getData());
    }
    // For each matching attribute, check the skip rules first (overlook list, URI data), and only
    // then compute coordinates.
    for (Attribute attribute : matchingAttributes) {
      if ((overlookAttrs.size() > 0) && overlookAttrs.contains(attribute.getName())) {
        logWarning("Attribute '" + attribute.getName() + "' is overlooked from processing. ");
        continue;
      }
      if (isURIdata(exampleSetCopy, attribute, splittingPattern, excludeAttr)) {
        logWarning("Attribute '" + attribute.getName() + "' with URI data is not processed according to selected options. ");
        continue;
      }

      // In training mode, or when the given model is empty, every attribute is mapped and its
      // stored pivot is passed in, possibly null. Otherwise only attributes the model already
      // knows are mapped. The VDM list passed in is filled in place when it is empty, which lets
      // later runs reuse it.
      if (this.isTraining || fastMapModel.size() <= 0) {
        Pivot p = AddPrincipalComponents(exampleSetCopy, attribute, splittingPattern, dimensions,
                                                distanceFunction, excludeAttr, fastMapModel.get(attribute),
                                                fastMapModel.getVDMValues(attribute));
        // A null result means the attribute was skipped (no pattern, one value, no value, or an
        // all-NaN or all-zero matrix), so the model keeps its previous entry.
        if (p != null) {
          fastMapModel.put(attribute, p);
        }

      }
      else if (fastMapModel.get(attribute) != null) {
        Pivot p = AddPrincipalComponents(exampleSetCopy, attribute, splittingPattern, dimensions,
                                                distanceFunction, excludeAttr, fastMapModel.get(attribute),
                                                fastMapModel.getVDMValues(attribute));

        if (p != null) {
          fastMapModel.put(attribute, p);
        }

      }
      else {
        // The attribute stays in the copy without new columns when a stored model has no pivot for
        // it.
        logError("Attribute " + attribute.getName() + " not found in the FastMap model.");
      }

    }// for each matching attributes

    // write complete processed dataset
    writeProcessedExampleSet(exampleSetCopy);

    // Logs the original set, not the copy, so these counts describe the input's view after
    // processing.
    logWarning("ExampleSet after preprocessing");
    logWarning("Parent ExampleTable Examples: " + exampleSet.getExampleTable().size() + "\n Examples= "
        + exampleSet.size() + " Regular Attributes: " + exampleSet.getAttributes().size());
    this.procExampleSetOutput.deliver(exampleSetCopy);
    this.orgExampleSetOutput.deliver(exampleSet);
    this.preprocModelOutput.deliver(fastMapModel);
    this.distMatrixModelOutput.deliver(this.distanceMatrixModel);
  }

  private boolean isURIdata(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern, boolean excludeAttr) throws UserError {

    boolean result = false;
    if (getParameterAsBoolean(PARAMETER_EXCLUDE_URI)) {
      result = true;

      List<Set<String>> list = getAttributeValuesSet(exampleSet, attribute, splittingPattern, false);
      for (int ix = 0; ix < list.size(); ix++) {
        for (String str : list.get(ix)) {
          if (str.startsWith("http://")) {
            result &= true;
          }
          else {
            result &= false;
          }
        }
      }
    }
    return result;
  }

  /**
   * Builds the distinct value-set list for one attribute, computes the distance matrix, runs
   * FastMap with the stored pivots or newly chosen ones, and writes the coordinates into new
   * columns. It returns the pivots as value sets, or null when the attribute is skipped. It
   * mutates exampleSet, oldVDMValueObjSet and distanceMatrixModel.
   */
  private Pivot AddPrincipalComponents(ExampleSet exampleSet, Attribute attribute, Pattern splittingPattern,
                                            int dimensions, String distanceFunction, boolean excludeAttr,
                                            Pivot pivot, List<VDMValueObject> oldVDMValueObjSet) throws UserError {
    try {
      List<Set<String>> attrValList;
      double[][] fastMapProfile = null;
      double[][] disMetrics = null;
      int[][] pivotArray = null;
      int exampleWithNoFastMapValue = 0;
      FastMap fastMap = null;
      attrValList = null;
      HashMap<Set<String>, double[][]> fastDistMap = new HashMap<Set<String>, double[][]>();
      Attribute classAttribute = null;
      List<VDMValueObject> vdmValueObjSet = new ArrayList<VDMValueObject>();
      List<String> classSetValues = null;
      boolean optimize = getParameterAsBoolean(PARAMETER_Optimize);
      logNote("Calculating distance metrics for attribute = " + attribute.getName());
      // Both VDM variants need the label: its distinct values are refined, split and flattened
      // into classSetValues, which sizes the per-class counts in each VDMValueObject.
      if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])) {
        classAttribute = exampleSet.getAttributes().getLabel();

        if (classAttribute == null) {
          throw new UserError(this, new RuntimeException("Dataset has no label!"), 42);
        }

        classSetValues = getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet,
                                                                                        classAttribute,
                                                                                        splittingPattern)));
        attrValList = refinedAttributeValues(getAttributeValuesSet_VDM(exampleSet, attribute, classAttribute,
                                                                       classSetValues, vdmValueObjSet,
                                                                       splittingPattern, excludeAttr));
      }
      else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])) {
        classAttribute = exampleSet.getAttributes().getLabel();
        if (classAttribute == null) {
          throw new UserError(this, new RuntimeException("Dataset has no label!"), 42);
        }

        classSetValues = getSetToList(refinedAttributeValues(getClassAttributeValuesSet(exampleSet,
                                                                                        classAttribute,
                                                                                        splittingPattern)));
        attrValList =
                      refinedAttributeValues(getAttributeValuesSet_VDMSetData(exampleSet, attribute,
                                                                              classAttribute, classSetValues,
                                                                              vdmValueObjSet, splittingPattern,
                                                                              excludeAttr));
      }
      else {
        // Set overlap and Levenshtein only need the distinct value sets, which are refined so that
        // URL parts shrink to their last path segment.
        attrValList = refinedAttributeValues(getAttributeValuesSet(exampleSet, attribute, splittingPattern,
                                                                   excludeAttr));
      }
      // Null can come back only when excludeAttr is set and no value contains the split pattern,
      // because otherwise the helpers start with found set to true.
      if ((attrValList == null) && excludeAttr) {
        logNote("Attribute '" + attribute.getName()
            + "' does not contain the pattern, thats why ommitted. ");
        return null;
      }
      // With one distinct value there is no pair to measure, so nothing is mapped and no columns
      // are added.
      if (attrValList.size() == 1) {
        logNote("Attribute '" + attribute.getName() + "' has only a single value in data. Skipping. ");
        return null;
      }
      if (attrValList.size() == 0) {
        logNote("Attribute '" + attribute.getName() + "' has no value. Skipping. ");
        return null;
      }
      // Stored VDM statistics take precedence: the value list is rebuilt from them, so matrix rows
      // follow the stored order. On a first run the empty stored list is filled with this run's
      // objects, which is how the statistics reach the caller's model.
      if (oldVDMValueObjSet.size() != 0) {
        vdmValueObjSet = oldVDMValueObjSet;
        attrValList = getVDMAttrValList(vdmValueObjSet);
      }
      else {
        oldVDMValueObjSet.addAll(vdmValueObjSet);
      }
      // Stored pivots hold value sets; they are turned into row indices of attrValList, and any
      // pivot value missing from the list is appended to it.
      if (pivot != null) {
        pivotArray = convertPivotsFromObjects(pivot, attrValList, vdmValueObjSet, oldVDMValueObjSet,
                                              classSetValues);
      }

      // The metric is chosen by the same string that doWork picked; each call returns a square
      // matrix over attrValList in list order.
      if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_SET_OVERLAP])) {
        logNote("Start calculating setoverlap metric [" + getCurrentTime() + "]...");
        disMetrics = SetOverlap.distanceMatrix(attribute, attrValList, this.similarity);
      }
      else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_LEVENSHTEIN])) {
        logNote("Start calculating levenshtein metric [" + getCurrentTime() + "]...");
        disMetrics = Levenshtein.distanceMatrix(attribute, attrValList, this.similarity);
      }
      else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM])) {
        logNote("Start calculating VDM metric [" + getCurrentTime() + "]...");
        disMetrics = new ValueDiffMetric().distanceMatrix(attribute, classSetValues, attrValList,
                                                          vdmValueObjSet, this.similarity);

      }
      else if (distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE])) {
        logNote("Start calculating VDM-SetValue metric [" + getCurrentTime() + "]...");
        disMetrics = new SetDataValueDiffMetric().distanceMatrix(attribute, classAttribute, classSetValues,
                                                                 attrValList, vdmValueObjSet, this.similarity);
      }
      logNote("Distance Metrics Statistics: [" + getCurrentTime() + "]" + distanceMetricStatistics(disMetrics));

      // A matrix that is entirely NaN or entirely zero gives FastMap nothing to separate, so the
      // attribute is skipped before any column is added.
      if (!validateDistMetrics(disMetrics)) {
        return null;
      }
      // With stored pivots FastMap reuses those rows, so a new data set is mapped onto the same
      // axes; without them FastMap picks its own.
      if (pivot != null) {
        fastMap = new FastMap(disMetrics, pivotArray);
      }
      else {
        fastMap = new FastMap(disMetrics);
      }
      logNote("FastMap initialized");
      // The result is read as pivots[n][d] for n in 0..1 and d below dimensions, one pair of row
      // indices per dimension.
      int[][] pivots = fastMap.map(dimensions);
      Pivot realPivots = convertPivotsToObjects(pivots, attrValList, dimensions);

      // Row i of the results belongs to attrValList.get(i); FillHashMap keys each row by its value
      // set, so per-example lookups work by set equality.
      fastMapProfile = fastMap.getResults();
      fastDistMap = FillHashMap(attrValList, fastMapProfile, dimensions);
      logNote("FastMap applied to distance metrics...");
      // The matrix model is filled only for the attribute named by the parameter (ignoring case),
      // and not when that name is the label.
      String distMetricAttr = getParameterAsString(PARAMETER_ATTRIBUTE_DISTANCE_METRIC).trim();
      if (attribute.getName().equalsIgnoreCase(distMetricAttr)) {
        classAttribute = (classAttribute == null) ? exampleSet.getAttributes().getLabel() : classAttribute;
        if ((classAttribute == null) || !classAttribute.getName().equalsIgnoreCase(distMetricAttr)) {
          this.distanceMatrixModel.set(attrValList, attrValList, disMetrics, fastMapProfile,
                                       "Distance Matrix", "FastMap Mappings", attribute.getName());
        }
        else {
          logError("Attribute [" + distMetricAttr + "] for distance matrix visualization is a class attribute");
        }
      }

      // Creating new Attributes
      // TODO: It Should be checked if the attribute is already in exampleSet or not?
      Attribute[] newAttributes = new Attribute[dimensions];
      // Columns are named after the source attribute with suffixes 1 to dimensions, such as
      // "color_1" and "color_2" for two dimensions. They are added both to the underlying table
      // and to the regular attributes.
      for (int a = 0; a < dimensions; a++) {

        newAttributes[a] = AttributeFactory.createAttribute((attribute.getName() + "_" + (a + 1)),
                                                            Ontology.NUMERICAL);
        exampleSet.getExampleTable().addAttribute(newAttributes[a]);
        exampleSet.getAttributes().addRegular(newAttributes[a]);
      }
      logNote("Adding new columns of dimensionally reduced data to ExampleSet...");
      for (Example example : exampleSet) {
        String value = example.getNominalValue(attribute);

        // Splitting on an empty regex would break the value into characters, so an empty pattern
        // keeps the whole value as one part.
        String[] parts = splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value }
            : splittingPattern.split(value);
        String[] refineparts = refineStringArray(parts);

        Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));

        double[][] distance = fastDistMap.get(partsSet);
        // The set-value metric maps each part alone, so a value of several parts takes the mean
        // of the coordinates of its mapped parts.
        if ((distance == null) && (partsSet.size() > 1)
            && distanceFunction.equalsIgnoreCase(DISTANCE_ALGORITHMS[ALGORITHM_VDM_SET_VALUE]))
          distance = SetDataValueDiffMetric.getMeanOfParts(fastDistMap, partsSet, dimensions);
        // Diagnostic output only; with logging off, examples without coordinates are only counted.
        if (GlobalData.createLog) {
          if (distance == null) {
            System.out.println("Attribute : " + attribute.getName() + " Value " + value
                + " is not in the HashMap.");
          }
        }
        // Always 0, because FillHashMap stores each value's coordinates as a 1 x dimensions array.
        int row = 0;
        for (int col = 0; col < dimensions; col++) {

          try {
            // Examples whose first part is empty, or whose value has no
            // coordinates, get NaN (0 when optimize is set) in every new column.
            if ((parts.length > 0) && (parts[0].length() > 0) && (parts[0] != "?")
                && (distance != null) && (distance.length > 0)) {
              // With optimize set, a NaN coordinate is written as 0 so the processed set has no
              // missing cells for that value.
              example.setValue(newAttributes[col], optimize
                  && Double.isNaN(distance[row][col]) ? 0 : distance[row][col]);
            }
            else {
              example.setValue(newAttributes[col], optimize ? 0 : Double.NaN);
              // Counted once per column, so three examples without coordinates in two dimensions
              // add 6 to the logged total.
              exampleWithNoFastMapValue++;
            }
          }
          catch (Exception ex) {
            ex.printStackTrace();
            logError(ex.getMessage() + " \n " + Arrays.toString(ex.getStackTrace()));
          }
        }
      }// for example
      // Names are taken exactly as written between commas; a listed attribute stays in the set
      // next to its new columns.
      List<String> excludedSplitElems = Arrays.asList(getParameterAsString(PARAMETER_DELETE_SPLITTED_ATTRIBUTES_EXCEPT)
                                                                   .split(","));
      if (getParameterAsBoolean(PARAMETER_DELETE_SPLITTEDATTRIBUTES)) {
        if (!excludedSplitElems.contains(attribute.getName())) {
          // The source attribute is removed only from the copy's attribute view, after all of its
          // values have been read for the new columns.
          exampleSet.getAttributes().remove(attribute);
          logNote("Example set is updated and attribute '" + attribute.getName() + "' is deleted...");
        }
        else {
          logNote("Example set is updated and attribute '" + attribute.getName() + "' is left...");
        }
      }
      logNote("No of example having no relevant FastMap value = " + exampleWithNoFastMapValue);
      return realPivots;
    }
    catch (PatternSyntaxException e) {
      e.printStackTrace();
      throw new UserError(this, 206, new Object[] { exampleSet, e.getMessage() });
    }
  }

  /**
   * Converts stored pivots into a 2 x K array where res[k][d] is the row of pivot k in dimension
   * d. A value missing from list is appended to it. When a VDM list is in use, the matching stored
   * object is appended too, so both lists stay the same length. For example, with 5 sets and 5
   * objects, a missing pivot becomes row 5 and the stored object for it becomes entry 5.
   */
  private int[][] convertPivotsFromObjects(Pivot pivot,
                                           List<Set<String>> list,
                                           List<VDMValueObject> vdmValueObjSet,
                                           List<VDMValueObject> oldVDMValueObjSet, List<String> classSetValues) {
    int[][] res = new int[2][pivot.getK()];

    for (int d = 0; d < pivot.getK(); d++) {
      for (int k = 0; k < 2; ++k) {
        Set<String> value = pivot.get(d, k);
        int ix = list.indexOf(value);
        if (ix == -1) {
          list.add(value);
          ix = list.size() - 1;
          // list size is 1 larger then vdmValuesSet list size
          // add element (value) in vdmValuesSet too!
          if ((vdmValueObjSet != null) && (vdmValueObjSet.size() > 0) && (list.size() > vdmValueObjSet.size())) {
            VDMValueObject valueObj = new VDMValueObject(classSetValues);
            valueObj.setValue(value);
            vdmValueObjSet.add(oldVDMValueObjSet.get(oldVDMValueObjSet.indexOf(valueObj)));
          }
        }

        res[k][d] = ix;
        if (GlobalData.createLog) {
          System.out.println("FastMapProcessor.convertPivotsFromObjects()");
          System.out.println(res[k][d]);
        }
      }
    }

    return res;
  }

  /**
   * Reverses the mapping: each index FastMap returned is replaced by the value set at that row, so
   * the model does not depend on one run's row order.
   */
  private Pivot convertPivotsToObjects(int[][] pivots, List<Set<String>> list, int dimensions) {
    Pivot p = new Pivot(dimensions);
    for (int n = 0; n < 2; n++) {
      for (int d = 0; d < dimensions; d++) {
        p.set(d, n, list.get(pivots[n][d]));
      }
    }
    return p;
  }

  /**
   * Keeps the order of the model's VDM objects, and attrValList depends on that order because
   * matrix rows follow it.
   */
  private List<Set<String>> getVDMAttrValList(List<VDMValueObject> modelVDMList) {
    List<Set<String>> attrList = new ArrayList<Set<String>>();

    for (VDMValueObject vdmValueObject : modelVDMList) {
      attrList.add(vdmValueObject.getValue());
    }
    return attrList;
  }

  /**
   * Collects the distinct raw value sets in order of first appearance, leaving out any set that
   * contains "?". Because sets ignore order, "a<~>b" and "b<~>a" count once. With excludeAttr,
   * null is returned when no value contains the pattern. Parts are not refined here; the caller
   * refines them.
   */
  private List<Set<String>> getAttributeValuesSet(ExampleSet exampleSet, Attribute attribute,
                                                  Pattern splittingPattern, boolean excludeAttr) throws UserError {
    boolean found = true;
    List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();

    // The exclude test looks for the split pattern in the attribute's values. If no value holds
    // it, the method still scans the examples but returns null.
    if (excludeAttr) {
      found = false;
    }

    String value;
    int count = 0;

    for (Example example : exampleSet) {
      value = example.getNominalValue(attribute);
      found |= splittingPattern.matcher(value).find();
      // An empty pattern keeps the whole value as one part instead of splitting it into
      // characters.
      if (splittingPattern.pattern().equalsIgnoreCase("")) {
        HashSet<String> parts = new HashSet<String>();
        parts.add(value);

        if ((parts.size() > 0) && !parts.contains("?")) {
          if (!setOfAttrVals.contains(parts)) {
            setOfAttrVals.add(parts);
          }
        }
      }
      else {
        Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
        if ((parts.size() > 0) && !parts.contains("?")) {
          if (!setOfAttrVals.contains(parts)) {
            setOfAttrVals.add(parts);
          }
        }

      }

    }
    if (GlobalData.createLog) {

      System.out.println("no of similar values ... " + count);
    }

    return found ? setOfAttrVals : null;
  }

  /**
   * Same collection as getAttributeValuesSet but without the exclude check, so found stays true
   * and the result is never null, though it can be empty.
   */
  private List<Set<String>> getClassAttributeValuesSet(ExampleSet exampleSet, Attribute attribute,
                                                       Pattern splittingPattern) throws UserError {
    boolean found = true;
    List<Set<String>> setOfAttrVals = new ArrayList<Set<String>>();

    String value;

    for (Example example : exampleSet) {
      value = example.getNominalValue(attribute);
      if (splittingPattern.pattern().equalsIgnoreCase("")) {
        HashSet<String> parts = new HashSet<String>();
        parts.add(value);

        if ((parts.size() > 0) && !parts.contains("?")) {
          if (!setOfAttrVals.contains(parts)) {
            setOfAttrVals.add(parts);
          }
        }
      }
      else {
        Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.split(value)));
        if ((parts.size() > 0) && !parts.contains("?")) {
          if (!setOfAttrVals.contains(parts)) {
            setOfAttrVals.add(parts);
          }
        }
      }
    }

    return found ? setOfAttrVals : null;
  }

  /**
   * Builds one VDMValueObject per distinct refined value set and records each example's refined
   * class value in it. Objects are matched through VDMValueObject equality: a repeated set updates
   * the class count and instance count of the object already in the list, and the new object is
   * discarded. Returns the distinct refined sets, or null under excludeAttr when no value contains
   * the pattern.
   */
  private static List<Set<String>> getAttributeValuesSet_VDM(ExampleSet exampleSet, Attribute attribute,
                                                             Attribute classAttr, List<String> classSetValues,
                                                             List<VDMValueObject> setOfAttrValObject,
                                                             Pattern splittingPattern, boolean excludeAttr) throws UserError {
    boolean found = true;
    List<Set<String>> attrValList = new ArrayList<Set<String>>();
    if (excludeAttr) {
      found = false;
    }
    String value;
    String classVal;
    for (Example example : exampleSet) {
      value = example.getNominalValue(attribute);
      found |= splittingPattern.matcher(value).find();
      classVal = refineAttributeValue(example.getNominalValue(classAttr));

      // An empty pattern takes the whole value as one part, since splitting on "" would
      // break it into single characters.
      Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
      // A set containing the missing marker "?" adds no statistics and no list entry.
      if ((parts.size() > 0) && !parts.contains("?")) {
        String[] refineparts = refineStringArray(parts.toArray(new String[parts.size()]));
        Set<String> partsSet = new HashSet<String>(Arrays.asList(refineparts));
        VDMValueObject valueObj = new VDMValueObject(classSetValues);
        valueObj.setValue(partsSet);
        valueObj.setAttrValuesPerClassCount(classVal);
        if (setOfAttrValObject.contains(valueObj)) {
          int index = setOfAttrValObject.indexOf(valueObj);
          VDMValueObject foundValObj = setOfAttrValObject.get(index);
          foundValObj.setAttrValuesPerClassCount(classVal);
          foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue() + 1);
        }
        else {
          setOfAttrValObject.add(valueObj);
        }
        if (!attrValList.contains(partsSet)) {
          attrValList.add(partsSet);
        }
      }
    }

    return found ? attrValList : null;
  }

  /**
   * Unlike plain VDM, each part becomes its own singleton set. A value "a<~>b" with class X
   * therefore adds one class-X count to both {a} and {b}. Per-example coordinates are then rebuilt
   * from these parts by SetDataValueDiffMetric.getMeanOfParts.
   */
  private static List<Set<String>> getAttributeValuesSet_VDMSetData(ExampleSet exampleSet,
                                                                    Attribute attribute,
                                                                    Attribute classAttr,
                                                                    List<String> classSetValues,
                                                                    List<VDMValueObject> listOfAttrValObject,
                                                                    Pattern splittingPattern,
                                                                    boolean excludeAttr) {
    boolean found = true;
    List<VDMValueObject> tempListOfAttrValObject = new ArrayList<VDMValueObject>();
    List<Set<String>> listOfAttrVals = new ArrayList<Set<String>>();

    if (excludeAttr) {
      found = false;
    }
    String value;
    String classVal;
    for (Example example : exampleSet) {
      value = example.getNominalValue(attribute);
      found |= splittingPattern.matcher(value).find();
      classVal = refineAttributeValue(example.getNominalValue(classAttr));

      // An empty pattern takes the whole value as one part, since splitting on "" would
      // break it into single characters.
      Set<String> parts = new HashSet<String>(Arrays.asList(splittingPattern.pattern().equalsIgnoreCase("") ? new String[] { value } : splittingPattern.split(value)));
      if ((parts.size() > 0) && !parts.contains("?")) {
        for (String part : parts) {
          Set<String> s = new HashSet<String>();
          s.add(refineAttributeValue(part));
          VDMValueObject valueObj = new VDMValueObject(classSetValues);
          valueObj.setValue(s);

          // Check if element is already present in list
          if (listOfAttrValObject.contains(valueObj)) {
            int index = listOfAttrValObject.indexOf(valueObj);
            VDMValueObject foundValObj = listOfAttrValObject.get(index);
            foundValObj.setAttrValuesPerClassCount(classVal);
            foundValObj.setNoOfInstancesPerValue(foundValObj.getNoOfInstancesPerValue() + 1);
          }
          else {
            valueObj.setAttrValuesPerClassCount(classVal);
            listOfAttrValObject.add(valueObj);
          }
          if (!listOfAttrVals.contains(s)) {
            listOfAttrVals.add(s);
          }
        }
      }
    }

    // The pruning runs only when optimize_VDM_SetValue is set and this attribute is listed. Parts
    // whose instance count does not exceed the minimum are dropped from both the objects and the
    // value list, so the two stay aligned.
    if (optimizeVDMSetValue && lstofVDMSetValParams.contains(attribute.getName())) {
      for (int ix = 0; ix < listOfAttrValObject.size(); ix++) {
        VDMValueObject obj = listOfAttrValObject.get(ix);
        if (obj.getNoOfInstancesPerValue() > minNoOfVDMSetValue) {
          tempListOfAttrValObject.add(obj);
        }
        else {
          listOfAttrVals.remove(obj.getValue());
        }
      }
      listOfAttrValObject.clear();
      listOfAttrValObject.addAll(tempListOfAttrValObject);
    }

    return found ? listOfAttrVals : null;
  }

  private static String refineAttributeValue(String str) {
    String result = "";
    result = str.startsWith("http://") ? getURLLastSubString(str) : str;
    if (result.equalsIgnoreCase("/")) {
      String[] chunks = str.split("/");

      if ((chunks.length > 0) && !chunks[chunks.length - 1].equalsIgnoreCase("")) {
        result = chunks[chunks.length - 1];
      }
    }
    return result;
  }

  private List<Set<String>> refinedAttributeValues(List<Set<String>> list) throws UserError {

    if (list == null) {
      return null;
    }
    List<Set<String>> refineSet = new ArrayList<Set<String>>(list.size());
    Set<String> val = null;
    for (Set<String> attrSet : list) {
      val = new HashSet<String>();
      for (String str : attrSet) {
        String result = "";
        result = str.startsWith("http://") ? getURLLastSubString(str) : str;
        if (result.equalsIgnoreCase("/")) {
          String[] chunks = str.split("/");

          if ((chunks.length > 0) && !chunks[chunks.length - 1].equalsIgnoreCase("")) {
            result = chunks[chunks.length - 1];
          }
        }
        val.add(result);
      }
      if (!refineSet.contains(val)) {
        refineSet.add(val);
      }
    }
    return refineSet;
  }

  /**
   * Applies the same refinement to each part but keeps order and duplicates, matching the
   * per-example lookup in AddPrincipalComponents.
   */
  private static String[] refineStringArray(String[] arra) throws UserError {
    ArrayList<String> finalizedResult = new ArrayList<String>();
    for (String str : arra) {
      String result = "";
      result = str.startsWith("http://") ? getURLLastSubString(str) : str;
      if (result.equalsIgnoreCase("/")) {
        String[] chunks = str.split("/");

        if ((chunks.length > 0) && !chunks[chunks.length - 1].equalsIgnoreCase("")) {
          result = chunks[chunks.length - 1];
        }
      }
      finalizedResult.add(result);
    }
    return finalizedResult.toArray(new String[finalizedResult.size()]);
  }

  /**
   * Returns the text after the last "/", first removing one trailing slash: "x/y/z" gives "z" and
   * "x/y/" gives "y".
   */
  private static String getURLLastSubString(String url) {
    String result = "";
    if (url.length() == (url.lastIndexOf("/") + 1)) {
      url = url.substring(0, url.length() - 1);
      result = url.substring(url.lastIndexOf("/") + 1);
    }
    else {
      result = url.substring(url.lastIndexOf("/") + 1);
    }
    return result;
  }

  /**
   * Maps the ix-th value set to the first dimensions columns of row ix, stored as a 1 x dimensions
   * array. The matrix needs at least set.size() rows and dimensions columns.
   */
  private HashMap<Set<String>, double[][]> FillHashMap(List<Set<String>> set,
                                                       double[][] distanceMetrics, int dimensions) {

    HashMap<Set<String>, double[][]> fastDistMatrice = new HashMap<Set<String>, double[][]>();
    Iterator<Set<String>> setIterator = set.iterator();
    for (int ix = 0; ix < set.size(); ix++) {
      Set<String> attrSet = setIterator.next();
      double[][] value = new double[1][dimensions];
      for (int d = 0; d < dimensions; d++) {
        value[0][d] = distanceMetrics[ix][d];
      }
      fastDistMatrice.put(attrSet, value);
    }

    return fastDistMatrice;
  }

  /**
   * Builds a log suffix with the matrix size, taking the column count from the first row, and
   * flags matrices that are entirely NaN or entirely zero.
   */
  private String distanceMetricStatistics(double[][] simMetrics) {
    StringBuilder sb = new StringBuilder();
    if ((simMetrics == null) || (simMetrics.length == 0)) {
      sb.append("distance metrix is null.");
    }
    else {
      int row = simMetrics.length;
      int col = simMetrics[0].length;
      sb.append(" (" + row + " x " + col + ") ");
      if (isNaNMatrix(simMetrics)) {
        sb.append("[distance metrics contains only Double.NaN values.]");
      }
      else if (isZeroMatrix(simMetrics)) {
        sb.append("[distance metrics contains only Zero values.]");
      }
    }
    return sb.toString();
  }

  /**
   * Rejects a matrix that is entirely NaN or entirely zero; a matrix mixing NaN and zero passes,
   * because it fails both checks.
   */
  private static boolean validateDistMetrics(double[][] d) {
    boolean result = true;

    if (isNaNMatrix(d) || isZeroMatrix(d)) {
      result = false;
    }
    return result;
  }

  /**
   * Starts at true and ANDs every cell, so a matrix with no rows counts as all-NaN and is
   * rejected. Every row is scanned to the first row's length.
   */
  private static boolean isNaNMatrix(double[][] d) {
    boolean isNaN = true;
    for (int i = 0; i < d.length; i++) {
      for (int j = 0; j < d[0].length; j++) {
        isNaN &= Double.isNaN(d[i][j]);
      }
    }
    return isNaN;
  }

  /**
   * Same scan as isNaNMatrix; NaN never equals 0.0, so one NaN cell makes this false.
   */
  private static boolean isZeroMatrix(double[][] d) {
    boolean isZero = true;
    for (int i = 0; i < d.length; i++) {
      for (int j = 0; j < d[0].length; j++) {
        isZero &= d[i][j] == 0.0;
      }
    }
    return isZero;
  }

  /**
   * Declares an ExampleSet as the input class.
   */
  public Class<?>[] getInputClasses() {
    return new Class<?>[] { ExampleSet.class };
  }

  /**
   * Declares an ExampleSet and a Model as the output classes.
   */
  public Class<?>[] getOutputClasses() {
    return new Class<?>[] { ExampleSet.class, Model.class };
  }

  /**
   * Uses a 12-hour clock with no zero padding: 9:05:03 in the morning prints "9:5:3 AM", and
   * Calendar.HOUR gives 0 for noon, so noon prints "0:0:0 PM".
   */
  private String getCurrentTime() {
    Calendar calendar = new GregorianCalendar();

    int hour, minute, second;
    String am_pm;

    hour = calendar.get(Calendar.HOUR);
    minute = calendar.get(Calendar.MINUTE);
    second = calendar.get(Calendar.SECOND);
    if (calendar.get(Calendar.AM_PM) == 0)
      am_pm = "AM";
    else
      am_pm = "PM";

    return (hour + ":" + minute + ":" + second + " " + am_pm);
  }

  /**
   * Flattens the class value sets into one list of labels in iteration order; this list sizes the
   * per-class counts of every VDMValueObject.
   */
  private static List<String> getSetToList(List<Set<String>> list) {
    List<String> classLabels = new ArrayList<String>();
    if (list == null) {
      return null;
    }
    for (Set<String> set : list) {
      for (String setElem : set) {
        classLabels.add(setElem);
      }
    }
    return classLabels;
  }

  /**
   * Writes the processed copy with the operator's encoding only when the write flag is true; any
   * failure becomes user error 301, which carries the path.
   */
  private void writeProcessedExampleSet(ExampleSet exampleSetCopy) throws UserError {
    boolean write = getParameterAsBoolean(PARAMETER_WRITE_PROCESSED_EXAMPLE_SET);
    String path = getParameterAsString(PARAMETER_PATH_PROCESSED_EXAMPLE_SET);
    if (write) {
      try {
        DataSetWriter.writeExampleSet(exampleSetCopy, path, getEncoding());
      }
      catch (Exception e) {
        throw new UserError(this, 301, new Object[] { path });
      }
    }
  }
}
