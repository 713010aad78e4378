/*
 * Implements a RapidMiner feature-selection operator that, depending on the chosen condition,
 * drops attributes with too few non-missing values, removes example rows whose value is in a list,
 * or rewrites listed values. apply dispatches on the condition name and returns the example set it
 * was given. The two value-based branches parse "condition_value" as an attribute-name regex, '=',
 * and values joined by "<s>". They use getMatchingAttributeList to pick the nominal attributes to
 * scan. Any exception inside a branch is rethrown as UserError 904 carrying the condition name.
 */
package de.dfki.km.semweb.Operator.filter;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Attributes;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.MemoryExampleTable;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.UserError;
import com.rapidminer.operator.features.selection.AbstractFeatureSelection;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeString;
import com.rapidminer.parameter.ParameterTypeStringCategory;
import com.rapidminer.parameter.conditions.EqualStringCondition;

import de.dfki.km.semweb.example.table.RDFExampleTable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValuesFilter extends AbstractFeatureSelection {

	public static final String PARAMETER_CONDITION_CLASS= "condition_class";	
	public static final String CONDITION_VALUES = "condition_value";
	public static final String REPLACE_WITH = "replace_with";	
	public static final String PARAMETER_APPLY_ON_SPECIAL = "apply_on_special";
	public static final String PARAMETER_APPLY_TO_SPECIAL_FEATURES = "apply_to_special_features";
	
	/**
	 * Entry order must match the index constants below, because apply compares the parameter
	 * against the names picked by those indices; the first entry is the parameter default.
	 */
	public static final String[] CONDITION_NAMES = { "missing_values_filter", "filter_values","replace_values" };

	public static final int CONDITION_MISSING_VALVUES_ATTRIBUTE_FILTER = 0;
	
	public static final int CONDITION_VALVUES_FILTER = 1;

	public static final int CONDITION_REPLACE_VALUES = 2;

	
	public ValuesFilter(OperatorDescription description) {
		super(description);
	}
	
	@Override
	public ExampleSet apply(ExampleSet exampleSet) throws OperatorException {
		// A value that equals none of the three names skips every branch and leaves the set
		// unchanged.
		String condition = getParameterAsString(PARAMETER_CONDITION_CLASS);
		
		if (condition.equals(CONDITION_NAMES[CONDITION_MISSING_VALVUES_ATTRIBUTE_FILTER])){
			removeMissingValAttributes(exampleSet);
		}
		else if (condition.equals(CONDITION_NAMES[CONDITION_VALVUES_FILTER])){
			removeSpecificExamplesWithAttrVal(exampleSet);
		}
		else if(condition.equals(CONDITION_NAMES[CONDITION_REPLACE_VALUES])){
			replaceSpecificAttrVal(exampleSet);
		}
		
		return exampleSet;
	}
	
	private ExampleSet removeMissingValAttributes(ExampleSet exampleSet) throws OperatorException{
		// The loop walks a clone so that attributes can be removed from the live set without
		// disturbing the iteration.
		Attributes attributes = (Attributes) exampleSet.getAttributes().clone();
		try{
			
			// The threshold is inclusive: with 3, an attribute holding exactly 3 non-missing
			// values is removed because the test is count <= 3.
			int noOfValPerAttr = getParameterAsInt(CONDITION_VALUES);
			for (Attribute attribute: attributes){
				int count = 0;
				for(Example example : exampleSet){
					String value = example.getValueAsString(attribute);
					// Null, empty and "?" are all counted as missing.
					if(value != null && !value.isEmpty() && !value.equals("?") ){
						count++;
					}
				}
				if(count <= noOfValPerAttr){
					exampleSet.getAttributes().remove(attribute);
				}
			}
		}
		catch(Exception e){
			throw new UserError(this, 904, new Object[] { getParameterAsString(PARAMETER_CONDITION_CLASS), e.getMessage() });
		}
		return exampleSet;
	}
	
	private ExampleSet replaceSpecificAttrVal(ExampleSet exampleSet) throws OperatorException{
		ExampleSet newexampleSet= (ExampleSet) exampleSet.clone();
		try{
			boolean found = false;
			String val = getParameterAsString(CONDITION_VALUES);
			// For "color=red<s>blue", attr is the regex "color" and vals is [red, blue]; a string
			// without '=' makes condVal[1] throw, which surfaces as UserError 904.
			String condVal[] = val.split("=");
			String attr = condVal[0];		
			List<String> vals = Arrays.asList(condVal[1].split("<s>"));
			
			String replace = getParameterAsString(REPLACE_WITH);		
			// Replacements are positional: the value at index i in vals becomes the value at index
			// i here. With vals [red, blue] and "dark<s>light", red becomes dark; fewer
			// replacements than values makes get(index) throw.
			List<String> replaceVals = Arrays.asList(replace.split("<s>"));
			
			List<Attribute> attrList = getMatchingAttributeList(attr, exampleSet);
			for(Attribute attribute : attrList){
				found = false;
				// Reads and writes go through exampleSet, the input set, not newexampleSet.
				for(int i = 0; i< exampleSet.size(); i++) {
					String value = exampleSet.getExample(i).getValueAsString(attribute);
					if(value != null && !value.isEmpty() && vals.contains(value)){
						found = true;
						System.out.println("replaceSpecificAttrVal: value(origional) = " + value );
						int index = vals.indexOf(value);
						exampleSet.getExample(i).setValue(attribute, replaceVals.get(index));
						System.out.println("replaceSpecificAttrVal: value(replace) = " + exampleSet.getExample(i).getValueAsString(attribute) );
					}
				}
				if (found){
					for (String val1 : vals){
					}
				}
			}
		}
		catch(Exception e){
			throw new UserError(this, 904, new Object[] { getParameterAsString(PARAMETER_CONDITION_CLASS), e.getMessage() });
		}
		return newexampleSet;
	}
	
	private ExampleSet removeSpecificExamplesWithAttrVal(ExampleSet exampleSet) throws OperatorException{
		ExampleSet newexampleSet= (ExampleSet) exampleSet.clone();
		try{
			String val = getParameterAsString(CONDITION_VALUES);
			String condVal[] = val.split("=");
			String attr = condVal[0];		
			List<String> vals = Arrays.asList(condVal[1].split("<s>"));
			
			List<Attribute> attrList = getMatchingAttributeList(attr, exampleSet);
			for(Attribute attribute : attrList){
				// Indexing by position is needed because rows are removed mid-loop and size()
				// shrinks with them.
				for(int i = 0; i< exampleSet.size(); i++) {
					String value = exampleSet.getExample(i).getValueAsString(attribute);
					if(value != null && !value.isEmpty() && vals.contains(value)){
						if(exampleSet.getExampleTable() instanceof RDFExampleTable){
							RDFExampleTable table = (RDFExampleTable) exampleSet.getExampleTable();
							// Removing a row shifts later rows down, so i is decremented to
							// re-check the row now at that index. For example, removing row 2 of 5
							// leaves 4 rows, and the next check is row 2 again.
							table.removeDataRow(i--);
							newexampleSet = table.createExampleSet( table.getAttributeSet());
						}
						else if(exampleSet.getExampleTable() instanceof MemoryExampleTable){
							MemoryExampleTable table = (MemoryExampleTable) exampleSet.getExampleTable();
							table.removeDataRow(i--);
							newexampleSet = table.createExampleSet();
						}
					}
				}
			}
		}
		catch(Exception e){
			throw new UserError(this, 904, new Object[] { getParameterAsString(PARAMETER_CONDITION_CLASS), e.getMessage() });
		}
		return newexampleSet;
	}
	
	private List<Attribute> getMatchingAttributeList(String attributeNameRegex, ExampleSet exampleSet) throws OperatorException {
		Pattern attributeNamePattern = null;
		try {
			// An invalid regex is reported as UserError 206 with the pattern and the parser
			// message.
			attributeNamePattern = Pattern.compile(attributeNameRegex);
		} catch (PatternSyntaxException e) {
			throw new UserError(this, 206, new Object[] { attributeNameRegex, e.getMessage() });
		}

		Iterator<Attribute> i = exampleSet.getAttributes().iterator();

		i = exampleSet.getAttributes().allAttributes();

		List<Attribute> matchingAttributes = new LinkedList<Attribute>();

		// collect the matching nominal attributes, special ones included
		while (i.hasNext()) {
			Attribute attribute = i.next();
			Matcher matcher = attributeNamePattern.matcher(attribute.getName());
			// matches() requires the whole name to match, so "col" does not select "color".
			// Matching attributes that are not nominal are logged and skipped.
			if (matcher.matches()) {
				if (attribute.isNominal()) {
					matchingAttributes.add(attribute);
				} else {
					logWarning("Cannot create substring for non-nominal attribute '" + attribute.getName() + "', skipping...");
				}
			}
			// Lets a running process be aborted between attributes.
			checkForStop();
		}

		return matchingAttributes;
	}

	@Override
	public List<ParameterType> getParameterTypes() {
		List<ParameterType> types = super.getParameterTypes();

		ParameterType type = null;

		type = new ParameterTypeStringCategory(PARAMETER_CONDITION_CLASS, "Implementation of the condition.", CONDITION_NAMES, CONDITION_NAMES[0]);
		type.setExpert(false);
		types.add(type);
		
		// The same optional parameter is read as an integer threshold by the missing-values branch
		// and as the attr=values string by the other two.
		type = new ParameterTypeString(CONDITION_VALUES, "condition value, e.g. attr=val1<s>val2. OR digits in case of missing_values", true);
		types.add(type);
		
		type = new ParameterTypeString(REPLACE_WITH, "Replace an attribute values with the given list of values.", true);
		// The replacement list is shown only when condition_class is replace_values.
		type.registerDependencyCondition(new EqualStringCondition(this, PARAMETER_CONDITION_CLASS, true, new String[] { CONDITION_NAMES[CONDITION_REPLACE_VALUES] }));
		type.setExpert(false);
		types.add(type);
		
		
		return types;
	}

}
