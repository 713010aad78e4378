/*
 * Formats matrices and vectors as text for the console and for files in the folder named by
 * GlobalData.logFile. Most methods return at once unless GlobalData.createLog is true. The console
 * printers also append their text to log.txt through writeLog, while writeMatrix and
 * writeJavaMatrix overwrite per-attribute files through writeFile. Numbers go through
 * getNumberFormat, and folderPath adds the separator each path needs.
 */
package de.dfki.util;

import Jama.Matrix;

import com.rapidminer.example.Attribute;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Set;

public class PrintOutput {

	/**
	 * This class contains the static methods for printing output 
	 * to the console and the log.
	 * 
	 */
	
	public static void writeMatrix(double[][] d, String msg, Attribute targetAttr, String fname) {
		
		// Writes bracketed text such as [[1.00000000, 2.00000000],[3.00000000, 4.00000000]] to
		// <folder><attribute name>_<fname>. It then writes the plain form via writeJavaMatrix, and
		// finally appends msg and the bracketed text to log.txt.
		if(!GlobalData.createLog)
        	return;
        
        StringBuilder sb = new StringBuilder();
        
        // An empty matrix has no first row to count columns from, so only a length note goes to
        // the log and no file is written.
        if(d.length == 0){
        	sb.append("array with length = "+d.length);
        	writeLog(new StringBuilder(msg+"\n"+sb.toString()), folderPath()+"log.txt");
        	return;
        }
        
		int row = d.length;
		int col = d[0].length;
		
		NumberFormat nf = getNumberFormat();
		
		sb.append("[");
		for(int i=0; i<row; i++){
				sb.append("[");
			for(int j=0; j<col; j++){
				 String val = nf.format(d[i][j]);
				 String str = (j < col-1 ? val+", " : val);
				 sb.append(str);
			}
				 sb.append(i < row-1 ? "]," : "]");
		}
		sb.append("]");
		
		// Write str to File 
		writeFile(sb, folderPath()+targetAttr.getName()+"_"+fname);
		
		// Write in java matrix form to file
		writeJavaMatrix(d, msg, targetAttr, fname);
		
		writeLog(new StringBuilder(msg+"\n"+sb.toString()), folderPath()+"log.txt");
		
	}
	
	/**
	 * Writes one comma-separated line per row, overwriting <folder><attribute name>_java_<fname>.
	 * d needs at least one row, since the width comes from d[0].
	 */
	public static void writeJavaMatrix(double[][] d, String msg, Attribute targetAttr, String fname) {
		
		if(!GlobalData.createLog)
        	return;
        
        StringBuilder sb = new StringBuilder();
        
		int row = d.length;
		int col = d[0].length;
		
		NumberFormat nf = getNumberFormat();
		
		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
				 String val = nf.format(d[i][j]);
				 String str = (j < col-1 ? val+", " : val);
				 sb.append(str);
			}
				 sb.append("\n");
		}
		
		// Write str to File 
		writeFile(sb, folderPath()+targetAttr.getName()+"_"+"java"+"_"+fname);
		
	}
	
	/**
	 * Prints msg between dashed rules, then one comma-separated line per row, and appends the same
	 * text to log.txt.
	 */
	public static void printMatrix(double[][] d, String msg) {
		if(!GlobalData.createLog)
        	return;
        
        StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
        
		int row = d.length;
		int col = d[0].length;
		
		NumberFormat nf = getNumberFormat();
		 
		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
				 String val = nf.format(d[i][j]);
				 String str = (j < col-1 ? val+", " : val);
				 sb.append(str);
			}
				 sb.append("\n");
		}
		sb.append("\n-----------------------------------------------------------------\n");
		System.out.println(sb.toString());	
		
		writeLog(sb, folderPath()+"log.txt");
	}
	
	/**
	 * Prints only columns 1 and 2 of each row, unformatted and on a single line, so every row
	 * needs at least three entries.
	 */
	public static void printPrincipalCoordinates(double[][] d, String msg) {
		
		if(!GlobalData.createLog)
        	return;
		
		StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
		
		for(int i =0; i< d.length; i++)
			sb.append("["+d[i][1]+"  "+d[i][2]+"]");
		
		sb.append("\n-----------------------------------------------------------------\n");
		System.out.println(sb.toString());
		writeLog(sb, folderPath()+"log.txt");
	}
	
	/**
	 * Uses the same layout as the array overload, reading the values through getArray.
	 */
	public static void printMatrix(Matrix m, String msg) {
		
		if(!GlobalData.createLog)
        	return;
		
		double[][] d = m.getArray();
		
		StringBuilder sb = new StringBuilder();
		sb.append("\n-----------------------------------------------------------------\n");
		sb.append(msg);
		sb.append("\n-----------------------------------------------------------------\n");
		
		int row = d.length;
		int col = d[0].length;
		
		NumberFormat nf = getNumberFormat();
		
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				String val = nf.format(d[i][j]);
				String str = (j < col - 1 ? val + ", " : val);
				sb.append(str);
			}
			sb.append("\n");
		}
		sb.append("\n-----------------------------------------------------------------\n");
		System.out.println(sb.toString());
		writeLog(sb, folderPath()+"log.txt");
		
	}
	
	public static void printVector(double[] vector, String msg) {
		
		if(!GlobalData.createLog)
        	return;
		
		NumberFormat nf = getNumberFormat();
		
		StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
        for(int i=0; i<vector.length; i++){
        	String val = nf.format(vector[i]);
			String str = (i < vector.length-1? val+", " : val);
			sb.append(str);
        }
        sb.append("\n-----------------------------------------------------------------");
		System.out.println(sb.toString());
		writeLog(sb, folderPath()+"log.txt");
		
	}
	
	/**
	 * Returns, without printing, the values from sindex to the end; the result is empty when
	 * logging is off or sindex is at or past the end. For example, {1, 2, 3} with sindex 1 gives
	 * 2.00000000, 3.00000000 where the decimal separator is a dot.
	 */
	public static String printVector(double[] vector, int sindex) {
		
		if(!GlobalData.createLog)
        	return "";
		
		NumberFormat nf = getNumberFormat();
        String str = "";
        for(int i=sindex; i<vector.length; i++){
        	String val = nf.format(vector[i]);
			// The comma test uses the vector's last index, so it holds for any start.
			str += (i < vector.length-1? val+", " : val);
        }
		
		return str;
	}
	
	/**
	 * Uses the caller's format and separates values with two spaces inside [ ].
	 */
	public static void printVector(double[] vector, String msg, NumberFormat nf) {
		
		if(!GlobalData.createLog)
        	return;
		
		StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append("[ ");
        for(int i=0; i<vector.length; i++){
        	sb.append(nf.format(vector[i])+"  ");
        }
        sb.append(" ]\n");
        sb.append("\n-----------------------------------------------------------------\n");
		System.out.println(sb.toString());
		writeLog(sb, folderPath()+"log.txt");
		
	}
	
	/**
	 * Works as the previous overload does, but starts at sindex.
	 */
	public static void printVector(double[] vector, String msg, NumberFormat nf, int sindex) {
		
		if(!GlobalData.createLog)
        	return;
		
		StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append("[ ");
        for(int i=sindex; i<vector.length; i++){
        	sb.append(nf.format(vector[i])+"  ");
        }
        sb.append(" ]\n");
        sb.append("\n-----------------------------------------------------------------\n");
		System.out.println(sb.toString());
		writeLog(sb, folderPath()+"log.txt");
		
	}
	
	/**
	 * Each row is followed by | and its unformatted row mass. A final line of formatted column
	 * masses ends with | and their sum. rowmass needs one entry per row and colmass one per
	 * column.
	 */
	public static void printCorrespondenceMatrix(double[][] d, double[] rowmass, double[] colmass, String msg) {
		
		if(!GlobalData.createLog)
        	return;
        
        StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------------------------------------------\n");
        sb.append(msg);
        sb.append("\n-----------------------------------------------------------------\n");
        
		int row = d.length;
		int col = d[0].length;
		double sum = 0;
		
		NumberFormat nf = getNumberFormat();
		 
		for(int i=0; i<row; i++){
			for(int j=0; j<col; j++){
				 String val = nf.format(d[i][j]);
				 String str = (j < col-1 ? val+", " : val);
				 sb.append(str);
			}
				 sb.append(" | "+rowmass[i]+"\n");
		}
		sb.append("\n-----------------------------------------------------------------------------\n");
		
		for(int j=0; j<col; j++){
			 sb.append(nf.format(colmass[j])+"  ");
			 sum += colmass[j];
		}
		
		sb.append("| "+nf.format(sum)+"\n");
		
		sb.append("\n-----------------------------------------------------------------------------\n");
		System.out.println(sb.toString());	
		
		writeLog(sb, folderPath()+"log.txt");
	}
	
	/**
	 * Appends the sets' texts with no separator, and runs whether or not logging is on.
	 */
	public static void writeListElements(List<Set<String>> list) {
		
		 StringBuilder sb = new StringBuilder();
		 for (Set<String> ele : list) {
			 sb.append(ele);
		 }
		writeLog(sb, folderPath()+"log.txt");
	}
	
	/**
	 * Builds a new default-locale format on each call, with exactly eight decimals and no
	 * grouping; for example, 1234.5 becomes 1234.50000000 where the separator is a dot.
	 */
	private static NumberFormat getNumberFormat() {	
		 
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(8);
		nf.setMinimumFractionDigits(8);
		
		return nf;
	}
	
	/**
	 * Appends str and a newline to path without checking GlobalData.createLog.
	 */
	public static void writeMsg(String str, String path) {
		
		writeLog(new StringBuilder(str + "\n"), path);
	}
	
	/**
	 * Overwrites path and returns true on success; on an IOException it prints the exception to
	 * standard error and returns false.
	 */
	public static boolean writeFile(StringBuilder sb, String path) {
		
		boolean fileWritten = false;
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(path));
			out.write(sb.toString());
			out.close();
			fileWritten = true;
		} catch (IOException ex) {
			System.err.println(ex);
		}
		
		return fileWritten;
	}
	 
	/**
	 * Opens the file in append mode, so log.txt grows across calls; the return rule is the same as
	 * for writeFile.
	 */
	private static boolean writeLog(StringBuilder sb, String path){
		
		boolean fileWritten = false;
				 
		try{
       	 BufferedWriter out = new BufferedWriter(new FileWriter(path, true));
       	 out.write(sb.toString());
       	 out.close();
       	fileWritten = true;
        }catch (IOException ex) {
       	 System.err.println(ex);
        }
       
       return fileWritten;
	}
	
	/**
	 * For example, logs becomes logs\ while a value already ending in a backslash is returned
	 * unchanged.
	 */
	private static String folderPath(){
		
		// check path of folder ends with "\\" or not
		return GlobalData.logFile.endsWith("\\") ? GlobalData.logFile : GlobalData.logFile+"\\";
	}
	
	/**
	 * Returns file unchanged if path+file does not exist; otherwise it inserts _test before the
	 * extension, so data.txt becomes data_test.txt. The name must contain a dot, and only its
	 * first two dot-separated parts are kept.
	 */
	private static String optimizeFileName(String path, String file){
		
		File f = new File(path+file);
		
		if(f.exists()){
			String[] str = file.split("\\.");
			file = str[0] + "_test";
			file += "." + str[1];
		}
		return file;
	}
}
