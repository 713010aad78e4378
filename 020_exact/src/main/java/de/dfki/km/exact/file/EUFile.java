/*
 * Static helpers for file system work: recursive delete, a test for whether a file is a direct
 * child of a directory, directory creation, and recursive copy. copy(File, File) picks one of four
 * cases, based on whether the source is a file or a directory and whether the target exists.
 * Directories are handled by recursing over their children, and each file ends in the
 * three-argument copy, which moves the bytes. Any other combination is only logged.
 */
package de.dfki.km.exact.file;

import de.dfki.km.exact.misc.EULogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class EUFile {

	/**
	 * Depth first: children are removed before their directory, because File.delete fails on a
	 * non-empty directory. For a plain file listFiles returns null, so only the file itself is
	 * deleted. The result reports only the final delete, not the children.
	 */
	public static final boolean delete(File file){
		File[] children = file.listFiles();
		if(children != null){
			for(File child : children){
				delete(child);
			}
		}
		return file.delete();
	}
	
	/**
	 * Compares absolute paths against direct children only, so a file inside a subdirectory gives
	 * false.
	 */
	public static final boolean contains(File directory, File file){
		if(directory.isDirectory() && file.isFile() && file.exists()){
			for(File child : directory.listFiles()){
				if(child.getAbsoluteFile().equals(file.getAbsoluteFile())) return true;
			}
			return false;
		}
		return false;
	}
	
	public static final void delete(String file){
		delete(new File(file));
	}
	
	/**
	 * mkdir creates only the last path level and its result is ignored; the File is returned
	 * whether or not the directory exists.
	 */
	public static final File makeDir(String directory){
		File f = new File(directory);
		f.mkdir();
		return f;
	}
	
	/**
	 * Acts only if the source is an existing file and the target an existing directory; otherwise
	 * it does nothing. An existing file with the given name is overwritten.
	 */
	public static final void copy(File source, File target, String name) throws Exception{
		if(source.isFile() && source.exists() && target.isDirectory() && target.exists()){
			File destination = new File(target.getAbsolutePath()+File.separator+name);
			InputStream	in = new FileInputStream(source);
	        OutputStream out = new FileOutputStream(destination);
	        byte buf[] = new byte[1024];
	        int len;
	        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
	        // bytes actually read.
	        while ((len = in.read(buf)) > 0){
	            out.write(buf, 0, len);
	        }
	        in.close();
	        out.close();
	        
		}
	}
	
	/**
	 * copy all files from source to target. target is the folder where source should be put into
	 * @param source
	 * @param target
	 * @throws Exception
	 */
	public static final void copy(File source, File target) throws Exception{
		//copy file to existing
		if(source.exists() && target.exists() && source.isFile() && target.isDirectory()){
			copy(source, target, source.getName());
		}
		//copy folder to existing
		else if(source.exists() && target.exists() && source.isDirectory() && target.isDirectory()){
			// The target exists, so the source directory is recreated inside it: copying a into b
			// yields b/a.
			File destination = new File(target.getAbsolutePath()+File.separator+source.getName());
			destination.mkdir();
			for(File child : source.listFiles()){
				copy(child, destination);
			}
		}
		//copy file to nonexisting
		else if(source.exists() && source.isFile() && !target.exists()){
			// Here the target names the new file itself, so it is copied into the target's parent
			// under the target's name.
			File parent = new File(target.getAbsoluteFile().getParent());
			if(parent.exists()){
				copy(source, parent, target.getName());
			}
		}
		//copy folder to nonexisting
		else if(source.exists() && source.isDirectory() && !target.exists()){
			File destination = new File(target.getAbsoluteFile().getParent());
			if(destination.exists()){
				// The target itself becomes the copy: copying directory a to a missing b creates b
				// and fills it with a's children.
				destination = makeDir(target.getAbsolutePath());
				for(File child : source.listFiles()){
					copy(child, destination);
				}
			}
		}
		else{
			// Reached for a missing source, or an existing target that is a file.
			EULogger.info("Not copied: "+source.getName()+" to "+target.getPath());
		}
	}
	
	public static void copyAllFiles(File source, File target){
		if(source.exists() && target.exists() && source.isDirectory() && target.isDirectory()){
			
		}
	}
	
	public static void main(String[] args) throws Exception{
		copy(new File("resource/example/a"), new File("resource/example/b"));
	}
}
