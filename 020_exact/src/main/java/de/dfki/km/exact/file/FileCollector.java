package de.dfki.km.exact.file;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class FileCollector {

	/**
	 * A plain path gives a one-element list, even when it does not exist.
	 */
	public static final List<File> getFiles(String fileStr){
		List<File> toReturn = new LinkedList<File>();
		File file = new File(fileStr);
		if(file.isDirectory()){
			toReturn.addAll(getFiles(file));
		}
		else{
			toReturn.add(file);
		}
		return toReturn;
	}
	
	/**
	 * Depth first: each directory is added after its content, so children precede their parents.
	 * If listFiles returns null (not a directory or not readable), only file itself is added.
	 */
	public static final List<File> getFiles(File file){
		List<File> toReturn = new LinkedList<File>();
		File[] children = file.listFiles();
		for(File f : children == null ? new File[0] : children){
			if(f.isDirectory()){
				toReturn.addAll(getFiles(f));
			}
			else{
				toReturn.add(f);
			}
		}
		toReturn.add(file);
		return toReturn;
	}
	
	public static final void main(String[] args){
		List<File> list = FileCollector.getFiles("D:\\Daten\\Ausbildung");
		for(File file : list){
			System.out.println(file.toString());
		}
	}
}
