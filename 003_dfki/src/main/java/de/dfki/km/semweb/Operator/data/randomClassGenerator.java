/*
 * Feature-selection operator that appends a nominal class attribute named by attribute_class and
 * fills it from the random_classes parameter. apply splits that parameter on commas,
 * get2RandomClasses builds a shuffled array with one value per example from the first two classes,
 * and apply then writes value i to example i.
 */
package de.dfki.km.semweb.Operator.data;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.AttributeFactory;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.UserError;
import com.rapidminer.operator.features.selection.AbstractFeatureSelection;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeString;
import com.rapidminer.tools.Ontology;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class randomClassGenerator extends AbstractFeatureSelection{

	public static final String PARAMETER_CONDITION_NAME = "condition_class";
	public static final String RANDOM_CLASSES = "random_classes";
	public static final String ATTRIBUTE_CLASS = "attribute_class";
	
	public randomClassGenerator(OperatorDescription description) {
		super(description);
	}

	public ExampleSet apply(ExampleSet exampleSet) throws OperatorException {
		// Only the whole string is trimmed, so in "true, false" the second class keeps its leading
		// space.
		String[] classes = getParameterAsString(RANDOM_CLASSES).trim().split(",");
		String[] exampleClasses = get2RandomClasses(exampleSet.size(), classes);
		
		Attribute newAttr =  AttributeFactory.createAttribute(getParameterAsString(ATTRIBUTE_CLASS), Ontology.NOMINAL);
		// The table gives the attribute a column to hold values, and addRegular exposes it among
		// the set's regular attributes.
		exampleSet.getExampleTable().addAttribute(newAttr);
		exampleSet.getAttributes().addRegular(newAttr);
		
		try {
			for (int i = 0; i < exampleSet.size(); i++) {
				Example example = exampleSet.getExample(i);
				example.setValue(newAttr, exampleClasses[i]);
			}
		} catch (Exception e) {
			throw new UserError(this, 904, new Object[] { getParameterAsString(PARAMETER_CONDITION_NAME), e.getMessage() });
		}
		return exampleSet;
	}
	private String[] randomClasses(int noOfInstances, String[] classes){
		
		ArrayList<String> classList = new ArrayList<String> ();
		
		for(int i=0 ; i<noOfInstances ; i++){
			double d = Math.sqrt(Math.random());
			String c = d > 0.5 ? "true" : "false"; 
			classList.add(c);
		}
		
		return classList.toArray(new String[0]);
	}
	/*
	 * Assigns the first two classes in random order:
	 * instances/size copies of the first class, the remaining instances get the second class
	 */
	private String[] get2RandomClasses(int instances, String[] classes){
		// With a single class, every instance gets that class and classes[1] is not read.
		int size = classes.length;
		ArrayList<String> classList = new ArrayList<String> ();
		
		// create the list
		Map<String, ArrayList<String>> cmap = new HashMap<String, ArrayList<String>>();

		// first class
		int divisor	= instances/size;
		// For 5 instances and two classes, divisor is 2 and sub is 3, giving two copies of the
		// first class and three of the second.
		int sub = instances-divisor;
		String[] c1 = new String[divisor];
		String[] c2 = new String[sub];
		for(int i=0;i<divisor;i++) {
			c1[i]= classes[0];
		}
		cmap.put(classes[0], new ArrayList<String>(Arrays.asList(c1)));
		
		// second class
		for(int i=0;i<sub;i++) {
			c2[i]= classes[1];
		}
		if(size > 1) {
			cmap.put(classes[1], new ArrayList<String>(Arrays.asList(c2)));
		}
		
		int count1 = 0, count2 = 0 ;
		
		// Each pass picks a class index uniformly and moves one value from that class's pool into
		// the result, retrying on an empty pool or an index above 1. The pools hold exactly
		// instances values in total, so the loop ends once they are drained; because count1 and
		// count2 stay 0, values are always taken from the head.
		while(classList.size()!=instances) {
			Random generator = new Random();
			int index = generator.nextInt(classes.length);

			if(index == 0) {
				if(cmap.get(classes[index]).size() > 0) {
					classList.add(cmap.get(classes[index]).remove(count1));
				} 
			} else if (index == 1) {
				if(cmap.get(classes[index]).size() > 0) {
					classList.add(cmap.get(classes[index]).remove(count2));
				} 
			} 
		}
		
		return classList.toArray(new String[0]);
	}
	
	@Override
	public List<ParameterType> getParameterTypes() {
		List<ParameterType> types = super.getParameterTypes();
		// The literal names match ATTRIBUTE_CLASS and RANDOM_CLASSES, with defaults Class and
		// true,false.
		types.add(new ParameterTypeString("attribute_class", "Class attribute name.", "Class"));
		types.add(new ParameterTypeString("random_classes", "Comma separated list of classes which should be added randomly.", "true,false"));
		return types;
	}
	
}
