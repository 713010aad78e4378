/*
 * Reads and writes feature vectors and input-to-output mappings as semicolon-separated text, one
 * vector or pair per line, with the symbol first and then the features. Writing goes through
 * CSVWriter, and reading goes through EUFileReader and EUString.split. Commas in numbers are
 * turned into dots before Double.valueOf parses them. main tries the round trip by writing a
 * one-pair mapping, reading it back and printing it.
 */
package de.dfki.km.exact.ml;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.misc.EUString;

import java.util.LinkedList;
import java.util.List;

public final class DataIO {

	/**
	 * Each line is symbol;f1;f2;... with CSVWriter's decimal commas; lines with fewer than two cells are skipped, and a
	 * non-numeric cell throws.
	 */
	public static List<FeatureVector> readFeatureVectors(String file) throws Exception{
		List<FeatureVector> toReturn = new LinkedList<FeatureVector>();
		List<String> lines = EUFileReader.getLines(file); 
		for(String line : lines){
			String[] cells = EUString.split(line,";");
			if(cells.length>1){
				double[] features = new double[cells.length-1];
				for(int i = 1; i<cells.length; i++)features[i-1]=Double.valueOf(cells[i].replace(',', '.'));
				FeatureVector vector = new FeatureVector(features, cells[0]);
				toReturn.add(vector);
			}
		}
		return toReturn;
	}
	
	/**
	 * Writes the symbol cell first and then the feature cells, the layout that readFeatureVectors
	 * expects, with the symbol in cell 0.
	 */
	public static void writeFeatureVectors(List<FeatureVector> list, String file) throws Exception{
		CSVWriter writer = new CSVWriter(file);
		for(FeatureVector vector : list){
			writer.writeCell(vector.getSymbol());
			writer.writeDoubleCells(vector.getFeatures());
		}
		writer.close();
	}
	
	
	/**
	 * Each line holds an input and an output separated by VEVAL.VECTOR_SEPARATOR, and each side
	 * has the symbol;f1;f2 form. Lines that do not split into exactly two parts are skipped. Pairs
	 * are added in file order.
	 */
	public static final Mapping readMapping(String file) throws Exception{
		Mapping toReturn = new Mapping();
		List<String> lines = EUFileReader.getLines(file); 
		for(String line : lines){
			String[] mapping = EUString.split(line,VEVAL.VECTOR_SEPARATOR);
			if(mapping.length==2){
				String[] vector = EUString.split(mapping[0],";");
				// The symbol takes cell 0, so a side with only a symbol gets an empty feature
				// array. For example, "a;1,5;2" gives symbol "a" and features {1.5, 2.0}.
				double[] features = new double[vector.length-1];
				for(int i = 1; i<vector.length; i++)features[i-1]=Double.valueOf(vector[i].replace(',', '.'));
				FeatureVector input = new FeatureVector(features, vector[0]);

				vector = EUString.split(mapping[1],";");
				features = new double[vector.length-1];
				for(int i = 1; i<vector.length; i++)features[i-1]=Double.valueOf(vector[i].replace(',', '.'));
				FeatureVector output = new FeatureVector(features, vector[0]);

				toReturn.put(input, output);
			}
		}
		return toReturn;
	}
	
	/**
	 * Inputs and outputs are walked by the same index, so each input is written with its paired
	 * output. The two are joined by the separator cell that readMapping splits on.
	 */
	public static void writeMapping(Mapping mapping, String file) throws Exception{
		CSVWriter writer = new CSVWriter(file);
		List<FeatureVector> in = mapping.getInputs();
		List<FeatureVector> out = mapping.getOutputs();
		for(int i = 0; i<in.size(); i++){
			FeatureVector toWrite = in.get(i);
			writer.writeCell(toWrite.getSymbol());
			writer.writeDoubleCells(toWrite.getFeatures());
			writer.writeCell(VEVAL.VECTOR_SEPARATOR);
			toWrite = out.get(i);
			writer.writeCell(toWrite.getSymbol());
			writer.writeDoubleCells(toWrite.getFeatures());
		}
		writer.close();
	}
	
	public static void main(String[] args) throws Exception {
		FeatureVector input = FeatureVectorFactory.getFeatureVector(8, "herz");
		FeatureVector output = FeatureVectorFactory.getFeatureVector(5, "known");

		Mapping m = new Mapping();
		m.put(input, output);
		writeMapping(m,"resource/example/mapping.txt");
		Mapping p = readMapping("resource/example/mapping.txt");

		System.out.println(p);
	}

}
