package de.dfki.km.semweb.example.table;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.example.table.AbstractExampleTable;
import com.rapidminer.example.table.AttributeFactory;
import com.rapidminer.example.table.DataRow;
import com.rapidminer.example.table.DataRowReader;
import com.rapidminer.example.table.ExampleTable;
import com.rapidminer.example.table.ListDataRowReader;
import com.rapidminer.tools.LogService;
import com.rapidminer.tools.Ontology;
import com.rapidminer.tools.att.AttributeSet;

import de.dfki.km.semweb.example.set.RDFExampleSet;
import de.dfki.util.GlobalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class providing facilities for a RapidMiner example table.
 *  
 *
 */
public class RDFExampleTable extends AbstractExampleTable implements ExampleTable  {

	private static final long serialVersionUID = 9055182246335158084L;
	
    /**
     * These fields are static, so every table shares them and the last constructor or
     * getAttributes call decides their values.
     */
    private static String StatisticalUnitAttr = "";
    private static List<Attribute> attributeList;
    
	private List<DataRow> dataList;
	private int columns;
	/** The value by which the ensured capacity is expanded if a new attribute list is added. */
	private static final int INCREMENT = 10;
    
	public RDFExampleTable(String statUnit, HashMap<String, HashMap<String, String>> propertiesMap ) {
		super(getAttributes(statUnit,propertiesMap));
		this.dataList = new ArrayList<DataRow>();
	}
	/**
	 * Constructor is just delegated to the super constructor.
	 * @param attributes List of attributes of the example table
	 */
	public RDFExampleTable(List<Attribute> attributes) {
		super(attributes);
		this.dataList = new ArrayList<DataRow>();
	}
	

	/**
	 * Constructor is just delegated to the super constructor.
	 * @param attributes List of attributes of the example table
	 */
	public RDFExampleTable(List<Attribute> attributes, String statisticalUnitAttrName) {
		super(attributes);
		StatisticalUnitAttr = statisticalUnitAttrName;
		this.dataList = new ArrayList<DataRow>();
	}

	@Override
	public DataRow getDataRow(int index) {
		return this.dataList.get(index);
	}

	@Override
	public DataRowReader getDataRowReader() {
		 return new ListDataRowReader(this.dataList.iterator());
	}

	@Override
	public int size() {
		return this.dataList.size();
	}
	

	/** Adds a single data row to the table. */
	public void addDataRow(DataRow row) {
		dataList.add(row);
	}

	/** Removes the data row. */
	public boolean removeDataRow(DataRow dataRow) {
		return dataList.remove(dataRow);
	}

	/** Removes the data row at the given index. */
	public DataRow removeDataRow(int index) {
		return dataList.remove(index);
	}

	/** Removes all data row(s). */
	public void clear() {
		dataList.clear();
	}
	
	/** returns the attribute set of data 
	 * @return the attribute set of the exam ple table
	 */
	public AttributeSet getAttributeSet() {
		AttributeSet attributeSet = new AttributeSet();
		for (Attribute att : this.getAttributes()) {
			attributeSet.addAttribute(att);
		}
		return attributeSet;
	}

	/**
	 * Assigning of attributes to the data. 
	 * @param statUnit	Statistical Unit of a data object like Persons
	 * @param propertiesMap The set of all properties with their values
	 * @return attributeList
	 */
	public static List<Attribute> getAttributes(String statUnit, HashMap<String, HashMap<String, String>> propertiesMap) {
		StatisticalUnitAttr=statUnit;
		Set<String> termSet = propertiesMap.keySet(); // set of
														// properties keys
		attributeList = new ArrayList<Attribute>();
		// The first column is the statistical-unit attribute, created with value type 1. Every
		// property key then becomes a nominal column, in the key set's iteration order.
		attributeList.add(AttributeFactory.createAttribute(StatisticalUnitAttr,1));
		for (String keyterm : termSet) {
			attributeList.add(AttributeFactory.createAttribute(keyterm,(Ontology.NOMINAL)));
		}
		if(GlobalData.createLog){
			System.out.println("RDFExampleTable::getAttributes : attribute List \n" + attributeList.toString());
		}
		return attributeList;
	}

	/**
	 * Fills this table with one data row per thing, holding the values of all properties
	 * 
	 * @param thingsMap the things to be added as rows
	 * @param propertiesMap the set of all properties with their values per thing
	 *
	 * @return ExampleTable
	 */
	
	public ExampleTable getRDFExampleTable(HashMap<String, String> thingsMap, HashMap<String, HashMap<String, String>> propertiesMap) {
		try{
			clear();
			Set<String> termSet = propertiesMap.keySet(); // set of
													// properties keys
			Set<String> things =thingsMap.keySet();
			// One slot for the thing plus one per property, in the same key-set order used by
			// getAttributes. The two must use equal maps, or the values end up under the wrong
			// columns.
			String[] dataValueRow = new String[termSet.size()+1];
			String value;
			int index =0;
			for (String thing : things) {
				index = 0;
				dataValueRow[index] = thing;
				for (String term : termSet) {

					index++;
					// The key is trimmed before the lookup, so a key with surrounding spaces finds
					// nothing and its column gets "-1".
					HashMap<String, String> propertyValues = propertiesMap.get(term.trim());

					if( propertyValues != null && propertyValues.size() > 0.){
						// A thing without a value for this property stores null here.
						value = propertyValues.get(thing);
						dataValueRow[index] = value;
					}else{
						// "-1" marks a property that has no values at all.
						dataValueRow[index] = "-1";
					}

				}
				// The row array is reused for every thing, so each slot must be overwritten on
				// each pass.
				if(dataValueRow.length < this.getAttributes().length){
					int diff = this.getAttributes().length - dataValueRow.length;
					dataValueRow = Arrays.copyOf(dataValueRow, dataValueRow.length + diff);
					for(int i=0; i < diff; i++){
						dataValueRow[dataValueRow.length - diff + i] = "-1";
					}
				}
				// Each row is converted against the table's current attributes; the factory
				// arguments 15 and '.' are passed through unchanged.
				this.addDataRow(new RDFDataRowFactory(15, '.').create(dataValueRow, this.getAttributes()));	
			}
			if(GlobalData.createLog){
				System.out.println("this.getAttributes():: \n " + this.getAttributes());
				System.out.println("RDFExampleTable::getRDFExampleTable: \n"+ this.toDataString());
			}
		}	 catch (Exception ex) {
			System.err.println(ex.getMessage());
			ex.printStackTrace();
		}	
		
		return this;
	}

	 /**
	  * Adds a new attribute to the meta data table. <br/>
	  * 
	 * @param a The attribute to be added
	 */
	@Override
	public synchronized int addAttribute(Attribute a) {
		int index = super.addAttribute(a);
		// addAttribute can run from the super constructor before dataList exists, so rows are
		// resized only once the list is there.
		if(this.dataList == null) {
			return index;
		}		
		// copy rows only if new attribute added
		int n = getNumberOfAttributes();
		// Rows are resized only when the attribute count goes past the allocated columns, and then
		// INCREMENT spare columns are added. Example: 11 attributes with 10 columns allocated
		// resizes to 21.
		if(n <= columns) {
			return index;
		}
		// create a new array with more space, an allocated space which is 
	    // "INCREMENT" greater that the allocated number of attributes
	    int newSize = n + INCREMENT;
		LogService.getGlobal().log("Resizing example table from " + columns
				+ " to " + newSize + " columns.", 2);
		this.columns = newSize;
		// now ensure capacity for all rows
		if(this.dataList != null) {
			Iterator<DataRow> i = this.dataList.iterator();
			while(i.hasNext()) {
				((RDFArrayDataRow)i.next()).ensureNumberOfColumns(this.columns);
			}
		}
		
		return index;
	}    
	// --------------------------------------------------------------------------
	// 
	//       E X A M P L E S E T  C R E A T i O N  
	//             
	// --------------------------------------------------------------------------

	  /** 
	   * Constructs an data structure from an {@link AttributeSet}. Each
	   * attribute specified in this set gets it's entry in the returned
	   * {@link ExampleSet} data structure. Special roles are assigned according
	   * to the attributes' names.
	   * 
	   * @param attributeSet
	   *            An data structure holding attributes, whose names also occur
	   *            in this table (that is, the meta data of this table).
	   * @return the extended {@link ExampleSet}
	   */
	  public ExampleSet createExampleSet(AttributeSet attributeSet) {
	    // combine map containing attribute map and attribute name and add to super
	    Map<Attribute,String> specialAttributes = new HashMap<Attribute,String>();
	    Iterator<String> i = attributeSet.getSpecialNames().iterator();
	    while (i.hasNext()) {
	      String name = i.next();
	      // Maps each special attribute to its role name; regular attributes are left out of the
	      // map.
	      specialAttributes.put(attributeSet.getSpecialAttribute(name), name);
	    }
	    return createExampleSet(specialAttributes);
	  }


	  /**
	   * Constructs an data structure from a {@link Map}. Each entry in this map
	   * corresponds to one attribute and describes its special name, for example
	   * {@link com.rapidminer.example.Attributes#LABEL_NAME},
	   * {@link com.rapidminer.example.Attributes#CLUSTER_NAME},
	   * {@link com.rapidminer.example.Attributes#WEIGHT_NAME}. Entries for
	   * regular attributes do not exist.
	   * 
	   * @return the extended {@link RDFExampleSet}
	   */
	  public ExampleSet createExampleSet(Map<Attribute, String> specialAttributes) {
	    return new RDFExampleSet(this, specialAttributes);
	  }
}
