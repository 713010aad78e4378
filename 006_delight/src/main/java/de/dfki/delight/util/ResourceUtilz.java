package de.dfki.delight.util;

import de.dfki.delight.common.Documentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourceUtilz {

	/**
	 * Records each non-basic class once and recurses only on first sight, so cyclic references
	 * such as a class whose method returns itself end. Type variables and wildcards are neither
	 * parameterized, array nor Class and add nothing.
	 */
	private static void checkOneType(Type someType, Set<String> hsDependClassNames) {
		if(someType == null)
			return;

		if(someType instanceof ParameterizedType){
			for(Type typeArgument : ((ParameterizedType)someType).getActualTypeArguments())
				checkOneType(typeArgument, hsDependClassNames);

			// Type arguments go first, then the raw type: for Map<Foo, Bar> both Foo and Bar are
			// reached, plus Map, which is then filtered as basic.
			checkOneType(((ParameterizedType)someType).getRawType(), hsDependClassNames);
		}
		if(someType instanceof GenericArrayType){
			checkOneType(((GenericArrayType)someType).getGenericComponentType(), hsDependClassNames);
		}

		if(!(someType instanceof Class))
			return;

		// get the class for the object and check this
		Class<?> someClass = (Class<?>)someType;

		// Strips the array levels, so Foo[][] is recorded as Foo.
		while(someClass.getComponentType() != null)
			someClass = someClass.getComponentType();

		String strSomeClassName = someClass.getName();
		if( !isBasicJavaType(strSomeClassName)){
			if(hsDependClassNames.add(strSomeClassName))
				getDependencyClassNames(someClass, hsDependClassNames);
		}
	}


	/**
	 * Class.class is loaded by the bootstrap loader, so the first lookup yields null and the
	 * loader of this class is what is normally returned.
	 */
	public static ClassLoader getAvailableClassLoader(){

		// fall back to the loader of this class if the first one is the bootstrap loader (null)
		ClassLoader classLoader = Class.class.getClassLoader();
		if(classLoader == null)
			classLoader = ResourceUtilz.class.getClassLoader();

		if(classLoader == null)
			classLoader = new ResourceUtilz().getClass().getClassLoader();

		return classLoader;
	}


	/**
	 * this method is used to iterate recursively through the method signatures and types of a give class to check for
	 * all types used in the given class type. Types of java and javax libraries are ignored!
	 *
	 * @param class2Check
	 * @param hsDependClassNames
	 */
	public static void getDependencyClassNames(Class<? extends Object> class2Check, Set<String> hsDependClassNames){

		// Only public members, inherited ones included, are walked, since getMethods and getFields
		// return just those.
		for(Method method : class2Check.getMethods()){

			Class<?> returnType = method.getReturnType();
			checkOneType(returnType, hsDependClassNames);

			for(Class<?> paramType : method.getParameterTypes()){
				checkOneType(paramType, hsDependClassNames);
			}
		}

		for(Field field : class2Check.getFields()){
			Class<?> fieldType = field.getType();
			checkOneType(fieldType, hsDependClassNames);

			// The raw field type alone would lose type arguments, e.g. List<Foo> would give only
			// List.
			Type genericType = field.getGenericType();
			checkOneType(genericType, hsDependClassNames);
		}

		for(Class<?> someType : class2Check.getClasses()){
			checkOneType(someType, hsDependClassNames);
		}

		Class<?> declaringClass = class2Check.getDeclaringClass();
		checkOneType(declaringClass, hsDependClassNames);


		Class<?> enclosingClass = class2Check.getEnclosingClass();
		checkOneType(enclosingClass, hsDependClassNames);

		for(Class<?> interfaceClass : class2Check.getInterfaces()){
			checkOneType(interfaceClass, hsDependClassNames);
		}

		Class<?> superclass = class2Check.getSuperclass();
		checkOneType(superclass, hsDependClassNames);

	}

	/**
	 * this method is used to list the types used in the method signatures of class2Check and recursively investigate their
	 * types. Again the types of java and javax are ignored and not recursively investigated!
	 *
	 * @param class2Check the class to check
	 * @param bSkipDAnnotationDocumentationHideMethods use documentation annotation to check if the method or field should not be checked/being used because it's "invisible"
	 * @return the names of the found dependency classes
	 */
	public static Set<String> getMethodDependencyClassNames(Class<? extends Object> class2Check, boolean bSkipDAnnotationDocumentationHideMethods){

		HashSet<String> hsDependClassNames = new HashSet<String>();

		for(Method method : class2Check.getMethods()){
			Documentation docuAnnotation = method.getAnnotation(Documentation.class);

			// A method is skipped only when the flag is set and its annotation has hide() true;
			// unannotated methods are always checked.
			if(bSkipDAnnotationDocumentationHideMethods && docuAnnotation != null)
				if(docuAnnotation.hide())
					continue;

			Class<?> returnType = method.getReturnType();
			checkOneType(returnType, hsDependClassNames);
			// Raw and generic types are both checked so type arguments in signatures are reached
			// as well.
			Type genericReturnType = method.getGenericReturnType();
			checkOneType(genericReturnType, hsDependClassNames);

			for(Class<?> paramType : method.getParameterTypes()){
				checkOneType(paramType, hsDependClassNames);
			}

			for(Type genericParamType : method.getGenericParameterTypes()){
				checkOneType(genericParamType, hsDependClassNames);
			}
		}

		return hsDependClassNames;
	}


	public static InputStream getResource(String strResourcePath) throws Exception{

		ClassLoader classLoader = getAvailableClassLoader();

		// Class loader resource names take no leading slash, unlike Class.getResource.
		if(strResourcePath.startsWith("/"))
			strResourcePath = strResourcePath.substring(1);

		URL dirURL = classLoader.getResource(strResourcePath);

		if(dirURL == null)
			throw new Exception("the URL for the resource path '" + strResourcePath + "' was null.");

		// A file URL pointing to a directory falls through and ends in a null return.
		if(dirURL.getProtocol().equals("file")){
			File fileInResourcePath = new File(dirURL.toURI());
			if(fileInResourcePath.isFile())
				return new FileInputStream(fileInResourcePath);
		}

		if(dirURL.getProtocol().equals("jar")){
			/* A JAR path */
			String strJarPath = dirURL.getPath().substring(0, dirURL.getPath().indexOf("!")); //strip out only the JAR file
			if(strJarPath.startsWith("file:"))
				strJarPath = strJarPath.substring(5);
			else
				if(strJarPath.startsWith("jar:"))
					strJarPath = strJarPath.substring(4);

			String strTmpJarPath = null;

			// a JAR served over http is copied to a temporary file first
			if(strJarPath.startsWith("http://")){
				strTmpJarPath = File.createTempFile("tmpJarDeleteMeIfYouSeeMe", null).getAbsolutePath();
				inputStream2File(new URL(strJarPath).openStream(), strTmpJarPath);
				strJarPath = strTmpJarPath;
			}

			// The path comes from a URL, so escapes such as %20 must be decoded before the file
			// system can open it.
			JarFile jarFile = new JarFile(URLDecoder.decode(strJarPath, "UTF-8"));

			Enumeration<JarEntry> allJarEntries = jarFile.entries();
			String strResourcePathNoLeadingSlash = strResourcePath;
			if(strResourcePath.startsWith("/"))
				strResourcePathNoLeadingSlash = strResourcePath.substring(1);


			while(allJarEntries.hasMoreElements()) {
				String strJarEntryName = allJarEntries.nextElement().getName();

				// Directory entries are never returned as a resource.
				if(strJarEntryName.endsWith("/"))
					continue;

				// we might have "/bla/rr" as the resource path but the entries could be "bla/rr" or "bla/rr/fileXYZ.cm"
				// so we are first interested in the current path (both situations match to "bla/rr"
				// and second if we really have to filter everything out (resource bla/rr/imagePath/mypic.png does not necessarily
				// be the correct resource to deliver for "bla/rr"
				int indexOfPath = strJarEntryName.indexOf(strResourcePathNoLeadingSlash);
				// The resource path must start the entry name, allowing at most one leading
				// character.
				if(!(indexOfPath == 0 || indexOfPath == 1))
					continue;

				String strEntryWithoutPrefix = strJarEntryName.replaceFirst(java.util.regex.Pattern.quote(strResourcePathNoLeadingSlash), "");
				if(strEntryWithoutPrefix.startsWith("/"))
					strEntryWithoutPrefix = strEntryWithoutPrefix.substring(1);

				// Only an exact match is returned: for "img/a.png" the entry "img/a.png" leaves
				// "", while "img/a.png.bak" leaves ".bak" and is passed over.
				if(strEntryWithoutPrefix.length() == 0){
					// The stream comes from the class loader, not from jarFile, so closing jarFile
					// right after leaves it readable.
					InputStream jarEntryStream = classLoader.getResourceAsStream(strJarEntryName);

					jarFile.close();
					return jarEntryStream;
				}
			}
			jarFile.close();

			if(strTmpJarPath != null){
				try{
					// delete the tmp file
					new File(strTmpJarPath).delete();
				}catch(Exception e){
					try{
						new File(strTmpJarPath).deleteOnExit();
					}catch(Exception e2){
						java.util.logging.Logger.getLogger(ResourceUtilz.class.getName()).log(Level.FINE, "Error", e2);
					}
				}
			}
		}

		// Any protocol other than jar or file throws; a jar or file URL with no matching file
		// returns null.
		if(!dirURL.getProtocol().equals("jar") && !dirURL.getProtocol().equals("file")){
			throw new UnsupportedOperationException("Cannot list and copy files for URL " + dirURL);
		}

		return null;

	}

	/**
	 * Closes the input stream as well; the caller must not read it afterwards.
	 */
	public static void inputStream2File(InputStream isContent, String strFileName) throws Exception {
		OutputStream out = new FileOutputStream(new File(strFileName));

		byte[] buf = new byte[1024];
		int len;
		while ((len = isContent.read(buf)) > 0){
			out.write(buf, 0, len);
		}
		out.flush();
		isContent.close();
		out.close();
	}

	/**
	 * Closes both streams, so the target must not be written to afterwards.
	 */
	public static void inputStream2OutputStream(InputStream isContent, OutputStream osTarget) throws Exception {

		byte[] buf = new byte[1024];
		int len;
		while ((len = isContent.read(buf)) > 0){
			osTarget.write(buf, 0, len);
		}
		osTarget.flush();
		isContent.close();
		osTarget.close();
	}

	/**
	 * Check for one of the basic java types. Means all types of java and javax packages as well as
	 * simple Java Types like int, double, void,..
	 *
	 * @param strCanonicalClassName
	 * @return
	 */
	private static boolean isBasicJavaType(String strCanonicalClassName){
		if(strCanonicalClassName.startsWith("java."))
			return true;

		if(strCanonicalClassName.startsWith("javax."))
			return true;

		if(strCanonicalClassName.equals("byte"))
			return true;

		if(strCanonicalClassName.equals("short"))
			return true;

		if(strCanonicalClassName.equals("int"))
			return true;

		if(strCanonicalClassName.equals("long"))
			return true;

		if(strCanonicalClassName.equals("float"))
			return true;

		if(strCanonicalClassName.equals("double"))
			return true;

		if(strCanonicalClassName.equals("boolean"))
			return true;

		if(strCanonicalClassName.equals("char"))
			return true;

		if(strCanonicalClassName.equals("void"))
			return true;

		return false;
	}




}
