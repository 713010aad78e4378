/*
 * Standalone static experiments: main only flattens a 3×3 matrix of threes, and the other methods
 * are separate trials of CSV parsing and padding, Jama matrix arithmetic, random class labelling,
 * list differences of string sets and whole-matrix NaN or zero checks. They share no state, and
 * most report by printing to the console.
 */
package de.dfki.test;

import de.dfki.km.semweb.distance.model.VDMValueObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import Jama.Matrix;

public class test1 {

	public static void main(String[] args) {
		
		try{
			int[][] d = new int[3][3];
			Arrays.fill(d[0], 3);
			Arrays.fill(d[1], 3);
			Arrays.fill(d[2], 3);

			// With every cell 3 this prints [3, 3, 3, 3, 3, 3, 3, 3, 3].
			DoubleToSingleArray(d);
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Copies the rows end to end into one array and prints it. The length is taken from the first
	 * row, so all rows must be that long; for a 3×3 matrix, row j lands at offset 3j.
	 */
	public static void DoubleToSingleArray(int[][] d) {
		
		int size = d.length * d[0].length ;
		int[] sdist = new int[size]; 
		int destPos = 0;
		for(int j=0; j<d.length; j++)
		{
			System.arraycopy(d[j], 0, sdist, destPos, d[j].length);
			destPos +=d[j].length;
		}
		System.out.println(Arrays.toString(sdist));
	}	
	
	/**
	 * Parses a comma-separated numeric file into one matrix row per line, sized by the first
	 * line's field count. Any exception is printed and d is returned as it stands: null for an
	 * empty file, where data.get(0) throws, or partly filled if a later line fails.
	 */
	private static double[][] updateDBpediaCSVFile(String path){

		double[][] d = null;
		ArrayList<String> data = new ArrayList<String>();
		 try {
			 	BufferedReader sr = new BufferedReader(new FileReader(path));
			 	String str;
			 	int count = 0;
			 	while ((str = sr.readLine()) != null) 
			 			data.add(str);
			 	
			 	sr.close();
			 	
			 	int rows = data.size();
			   	int cols = data.get(0).split(",").length;
			    d = new double[rows][cols];
	
			    for(String l:data ){
			    	// A line with more fields than the first throws, while a line with fewer
			    	// fields leaves zeros.
			    	String[] line = l.trim().split(",");
			    	for(int j=0; j<line.length; j++)
			    		d[count][j] = Double.parseDouble(line[j].trim());
			    	
			    	count++;
			    }
			    
			    System.out.println("rows= "+d.length+"cols= "+d[0].length);
			    System.out.println();
			    
		  } catch (Exception e) {
				e.printStackTrace();
		  }
		return d;
	}
	
	private static void transposeMatrix(double[][] a){
	
	}
	
	/**
	 * Adds the product a·b into c in place, since alpha and beta are both 1, copying each result
	 * row back into the caller's array. a must be m×k, b must be k×n and c must be m×n.
	 */
	private static void MatrixMultiplication(double[][] a, double[][] b, double[][] c){
		int m = a.length;
		int n = b[0].length;
		int k = a[0].length;
		double alpha = 1.00;
		double beta = 1.00;
		
		double[][] r = new Matrix(a).times(new Matrix(b)).times(alpha).plus(new Matrix(c).times(beta)).getArray();
		for (int i = 0; i < m; i++) System.arraycopy(r[i], 0, c[i], 0, n);
		
	}
	
	private static void attributeLength(){
		String[] str = {"dbpediaURI", "homepage", "type", "wikipage-de", "reference", "currentPosition",
				"birthPlace", "sameAs", "wikiPageUsesTemplate", "geburtsdatum", "page", "position",
				"title", "wikilink", "subject" };
		
		// Prints 15, the count of listed names.
		System.out.println(str.length);
	}
	
	private static void arrayCopy(){
	
		int r = 100;
		int c = 100;
		double[][] data = new double[r][c];
		double[][] data1 = new double[r][c];
		 
		for (int ix = 0; ix < r; ix++) {
			 for (int iy = 0; iy < c; iy++) {
				data[ix][iy] = Math.random();
			}
		}
		
		int count=0;
		for(double[] d: data)
			System.arraycopy(d, 0, data1[count++], 0, d.length);
		
		for(double[] d:data1)
			System.out.println(Arrays.toString(d));
	}
	
	/**
	 * Copies a CSV file, taking the header's field count as the width and padding every shorter
	 * later line. For example, with a header of 5 fields the line a,b,c becomes a,b,c,"","" and
	 * the last pad carries no trailing comma.
	 */
	private static void updateExampleSet() throws IOException{

		String rpath = "c:\\testFiles\\3_250_CSV.csv";
		String wpath = "c:\\testFiles\\3_250_CSV3.csv";
		String line;
		int maxColumns = -1;
		
		BufferedWriter out = new BufferedWriter(new FileWriter(wpath));
		BufferedReader read = new BufferedReader(new FileReader(rpath));
		// If the reader is not ready, maxColumns stays -1 and no line is padded.
		if(read.ready())
		{
			line = read.readLine();
			maxColumns = line.split(",").length;
		
			out.write(line);
			out.newLine();
		}
		
		while ((line = read.readLine()) != null) {
			
				String[] vals = line.split(",");
				StringBuilder sb = new StringBuilder(line);
				// pad short rows with empty quoted values up to the header's column count
				if(vals.length < maxColumns) {
					int diff = maxColumns - vals.length;
					sb.append(",");
					for(int i=0; i<diff; i++)
						sb.append(i==diff-1? "\"\"" : "\"\",");
				}
				
				String str = sb.toString();
				int newlength = str.split(",").length;
				System.out.println(newlength+"\n"+str);
				out.write(str);
				out.newLine();
				
		}
		out.close();
		read.close();
		System.out.println("Process finish");
		
	}
		
	/**
	 * Shuffles instances labels built from the first two class names: instances/size copies of
	 * classes[0] and the rest of classes[1], so 7 instances and two classes give 3 and 4. Each
	 * random draw takes the head of the chosen list, because count1 and count2 stay 0. Draws on an
	 * emptied list add nothing, and the loop runs until all labels are used.
	 */
	private static void get2RandomClasses(int instances, String[] classes){
			
			int size = classes.length;
			ArrayList<String> classList = new ArrayList<String>();
			Map<String, ArrayList<String>> cmap = new HashMap<String, ArrayList<String>>();
			int divisor = instances/size;
			int sub = instances - divisor;
			
			String[] c1 = new String[divisor];
			String[] c2 = new String[sub];
			
			for(int i=0; i<divisor; i++)
				c1[i] = classes[0];
			
			cmap.put(classes[0], new ArrayList<String>(Arrays.asList(c1)));
			
			for(int i=0; i<sub; i++)
				c2[i] = classes[1];
			
			cmap.put(classes[1], new ArrayList<String>(Arrays.asList(c2)));
			
			int count1 = 0;
			int count2 = 0;
			
			while(classList.size()!=instances){
				Random generator = new Random();
		        int index = generator.nextInt(classes.length);
		        if (index == 0 ) {
		        	if(cmap.get(classes[index]).size()>0)
		        		classList.add(cmap.get(classes[index]).remove(count1));	
		        }
		        else if(index == 1 ){
		        	if(cmap.get(classes[index]).size()>0)
		        		classList.add(cmap.get(classes[index]).remove(count2));	
		        }
			}
	    
		System.out.println(classList);
	}
	
	/**
	 * Draws seven names at random and counts each name's draws in cmap. cmap starts every name at
	 * 0, so get never returns null.
	 */
	private static void getRandomClasses(String[] classes) {
		
		ArrayList<String> classList = new ArrayList<String>();
		Map<String, Integer> cmap = new HashMap<String, Integer>();
	    for(int i=0; i<classes.length; i++)
	    	 cmap.put(classes[i], 0);
	    
		for(int i=0; i<7; i++){
			Random generator = new Random();
	        int index = generator.nextInt(classes.length);
	        String c = classes[index];
	        classList.add(c);
		}
		
		for(String c: classList){
			cmap.put(c, cmap.get(c)+1);
		}
		
	}
		 
	/**
	 * The square root of a uniform value exceeds 0.5 exactly when the value exceeds 0.25, so about
	 * three of the seven lines read flase.
	 */
	private static void randomClasses(){
		int count = 0;
		int classes = 7;
		for(int i=0; i<classes; i++){
			double d = Math.sqrt((Math.random()));
			String c = d > 0.5 ? "flase" : "true";
			System.out.println(c);
			count++;
		}
	}
	
	private static void randomClasses(int noOfInstances, String[] classes) {
		
		int seed = 2;
		ArrayList<String> classList = new ArrayList<String>();
		for(int i=0; i<noOfInstances; i++){
			double d = Math.sqrt((Math.random() * seed));
			// sqrt(2r) for uniform r in [0, 1) stays below about 1.414, so d/2 is below 0.708.
			// ceil then gives index 1, or index 0 only when r is exactly 0.
			int index = (int)Math.ceil(d/2);
			String c = classes[index];
			classList.add(c);
		}
		
		for(String c: classList)
			System.out.println(c);
		
	
	}
	
	/**
	 * Prints less, as the first constant is a tiny negative number; equal values would print
	 * nothing.
	 */
	private static void compareDoubles() {
		
		double d1 = -1.648979942825535E-13;
		double d2 = 0.0424545487858587;
		
		if (d1 < d2)
			System.out.println("less");
		else if (d1 > d2)
			System.out.println("greater");
		
	}
	
	/**
	 * Returns only the four one-element sets; their VDMValueObject wrappers stay in a local list.
	 */
	public static List<Set<String>> substractCollection(){
		
		List<Set<String>> attrArrList = new ArrayList<Set<String>>();
		List<VDMValueObject> modelVDMList = new ArrayList<VDMValueObject>();  
		
		Set<String> a = new HashSet<String>(); a.add("aasdfadsf");
		attrArrList.add(a);
		VDMValueObject obj = new VDMValueObject();
		obj.setValue(a);
		modelVDMList.add(obj);
		
		Set<String> b = new HashSet<String>(); b.add("ewrer");
		attrArrList.add(b);
		VDMValueObject obj1 = new VDMValueObject();
		obj1.setValue(b);
		modelVDMList.add(obj1);

		Set<String> c = new HashSet<String>(); c.add("xzzxczxc");
		attrArrList.add(c);
		VDMValueObject obj2 = new VDMValueObject();
		obj2.setValue(c);
		modelVDMList.add(obj2);

		Set<String> d = new HashSet<String>(); d.add("mncbnvcb");
		attrArrList.add(d);
		VDMValueObject obj3 = new VDMValueObject();
		obj3.setValue(d);
		modelVDMList.add(obj3);

		for(Set<String> set: attrArrList){
		}

		System.out.println();
		return attrArrList;
	}
	
	/**
	 * Makes attrArrList, changed in place, hold the same sets as modelArrList, comparing sets by
	 * content. Model-only sets are appended and attribute-only sets are removed. For example, attr
	 * [{a},{b}] and model [{b},{c}] end as attr [{b},{c}].
	 */
	private static void calculateListDiff(List<Set<String>> attrArrList, List<Set<String>> modelArrList) { 
		
		List<Set<String>> diffAttrList = new ArrayList<Set<String>>();
		List<Set<String>> diffModelList = new ArrayList<Set<String>>();
		
		// Check for already available Attributes
		for (Set<String> set1 : modelArrList) {
			if (!attrArrList.contains(set1)) {
				diffModelList.add(set1);
			}
		}

		// Check for new Attributes
		for (Set<String> values : attrArrList) {
			if (!modelArrList.contains(values)) {
				diffAttrList.add(values);
			}
		}
		
		
		if(diffModelList.size() > 0)
			attrArrList.addAll(diffModelList);
		if(diffAttrList.size() > 0)
			attrArrList.removeAll(diffAttrList);

		int att = diffAttrList.size();
		int model = diffModelList.size();
		
		String str =  "Attribute: ";
		for(Set<String> set: attrArrList)
			str +=set.toString()+", "; 
		
		System.out.println(str);
		
		str =  "Model: ";
		for(Set<String> set: modelArrList)
			str +=set.toString()+", "; 

		System.out.println(str);
	}
	
	/**
	 * Returns true only when every cell is NaN, and also for an empty matrix. Columns are counted
	 * from the first row.
	 */
	private static boolean isNaNMatrix(double[][] d){
		boolean isNaN = true;

		for(int i=0; i<d.length; i++)
			for(int j=0; j<d[0].length; j++){
				isNaN &= Double.isNaN(d[i][j]);
			}
		
		return isNaN;
	}
	
	/**
	 * Works as isNaNMatrix does, but for exact zeros; -0.0 also counts because -0.0 == 0.
	 */
	private static boolean isZeroMatrix(double[][] d){
		boolean isZero = true;
		
		for(int i=0; i<d.length; i++)
			for(int j=0; j<d[0].length; j++){
				isZero &= (d[i][j] == 0);
			}
		
		return isZero;
	}
}
