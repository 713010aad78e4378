/*
 * Serves HTTP requests for registered handler objects, routing each request by its URL to one of
 * four outputs: a small Maven-style repository, a Java usage page, generated HTML or plain-text
 * documentation, or a reflective method call whose result is written as text or JSON.
 * Documentation strings and client jars are built lazily on the first request that needs them.
 * They are cached in maps keyed by the request's root URL, and the jars live in an in-memory file
 * system. createJars generates an interface and a client class per handler, compiles them in
 * memory, and writes class files and their dependencies into a binary jar and the sources into a
 * source jar. processMvnRepoRequest later streams those jars and synthesizes maven-metadata.xml
 * and a pom whose timestamps come from this instance's creation time. The doc page, jar generation
 * and getHandlerInterfaceDescription apply the same method filter, so a change to one filter
 * should be mirrored in the others.
 */
package de.dfki.delight.server;

import de.dfki.delight.common.Documentation;
import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.MethodSignature;
import de.dfki.delight.common.NamedParameterHandlerMethodInvocationManager;
import de.dfki.delight.common.ParameterInfo;
import de.dfki.delight.common.ParameterValue;
import de.dfki.delight.server.doc.ContextualizedDocumentation.Context;
import de.dfki.delight.server.doc.MethodDescription;
import de.dfki.delight.server.util.PathUtils;
import de.dfki.delight.util.CharSequenceCompiler;
import de.dfki.delight.util.ExceptionUtils;
import de.dfki.delight.util.ResourceUtilz;
import de.dfki.delight.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.tools.JavaFileObject;

import org.opencage.lindwurm.memory.MemoryFSProvider;
import org.slf4j.LoggerFactory;

/**
 * Request handler that keeps all generated artifacts in instance fields, so documentation and jars
 * are built once per root URL and then reused until the instance is discarded.
 */
public class JsonOverHttpServletRequestHandler implements ServletRequestAware, RequestHandler
{
   // the documentation will be collected among handlers in one site
   private static final String allHandlers = "AllHandlers__§§<>";

   // handlerName -> handler-documentation
   private HashMap<String, String> m_hsHandlerName2HtmlDocuString = new HashMap<>();
   private HashMap<String, String> m_hsHandlerName2PlainDocuString = new HashMap<>();

   /**
    * Creation time of this instance; processMvnRepoRequest derives every snapshot timestamp from
    * it, so repository files agree with each other and stay the same as long as the instance
    * lives.
    */
   private Date m_initDate = new Date();

   /**
    * Created on the first openJarInMemory call; createJars calls openJarInMemory before it
    * resolves jar paths here, so the field is set by the time getPath is used.
    */
   private FileSystem m_memoryFS = null;

   /**
    * Turns a reflective Method into a MethodSignature with method name, parameter infos and return
    * info, used by the doc page, the jar generator and getHandlerInterfaceDescription.
    */
   @Inject
   private MethodAnalyzer m_methodAnalyzer;

   // base url (like http://example.com:8282/tester) -> handler jar
   private HashMap<String, Path> m_hsRootUrl2BinaryJar = new HashMap<>();

   // base url (like http://example.com:8282/tester) -> handler source jar
   private HashMap<String, Path> m_hsRootUrl2SourceJar = new HashMap<>();

   /**
    * Entry names already written during the current createJars run, shared by the binary and the
    * source jar; dependency classes used by several handlers are written only once.
    */
   private HashSet<String> m_sJarEntryNames = new HashSet<>();

   /**
    * Java usage page, built on the first javadocu.html request and never rebuilt; it is a single
    * string, not keyed by root URL like the other caches.
    */
   private String m_strJavaDocuString = null;

   /**
    * Copies a stream into a new jar entry named by the given path, skipping names already written
    * in this run, because JarOutputStream rejects a duplicate entry name with a ZipException.
    */
   protected void add2Jar(String strSourcePath, InputStream sourceInputStream, JarOutputStream jarOutputStream) throws IOException
   {
      BufferedInputStream in = null;
      try
      {
         // Backslashes become slashes so entry names use the zip separator and so the same path
         // written with either separator counts as one name.
         strSourcePath = strSourcePath.replace("\\", "/");
         // Set.add returns false for a name already present, which ends the call before any entry
         // is opened.
         if (!m_sJarEntryNames.add(strSourcePath))
         {
            return;
         }
         JarEntry entry = new JarEntry(strSourcePath);
         // Each entry is stamped with the time it is written, not with the time of the source.
         entry.setTime(System.currentTimeMillis());
         jarOutputStream.putNextEntry(entry);
         in = new BufferedInputStream(sourceInputStream);

         // Copies in 1024-byte chunks until read reports end of stream with -1; a count of 0 just
         // loops again.
         byte[] buffer = new byte[1024];
         while (true)
         {
            int count = in.read(buffer);
            if (count == -1)
            {
               break;
            }
            jarOutputStream.write(buffer, 0, count);
         }
         // The entry has to be closed before the next putNextEntry call on the same jar stream.
         jarOutputStream.closeEntry();
      } finally
      {
         // Closing the buffered wrapper also closes the stream that was passed in.
         if (in != null)
         {
            in.close();
         }
      }
   }

   /**
    * Builds the HTML and plain-text documentation for one handler, or for every handler when
    * strHandlerName2Show is allHandlers, and caches both under root URL + that name. A name
    * matching no registered handler yields a page with the header only. The plain text has no
    * header: it is one line per method, "ROOT/handler/method?param=Type&... => ReturnType".
    */
   protected void createDocumentation(HttpServletRequest req, String strHandlerName2Show) throws Exception
   {
      StringBuilder strbDocuHtml = new StringBuilder();
      StringBuilder strbDocuPlain = new StringBuilder();
      String strRootURL = getRootURL(req);
      // The root URL comes from the request, so it is escaped before it is placed into HTML; the
      // plain text uses it unescaped.
      String strRootURLHtml = escapeHtml(strRootURL);

      // The header with the URL schema and transport rules is written only into the HTML version.
      strbDocuHtml.append("<html><body style=\"font-family:Veranda,Arial,Helvetica,sans-serif;font-size: 1em;font-weight:normal;\">" + "<span style=\"font-weight:bold;font-size:1.2em;\">Welcome to the delight JSON over HTTP servlet</span><br><br>As follows, offered handlers with method invocation signatures.<br><ul><li>URL schema: "
            + strRootURLHtml
            + "/handlerName/methodName?parameter1=value1&amp;parameterN=valueN...</li>"
            + "<li>Primitive types (numbers, strings and boolean) will be transported as-is, all other (complex) types will be converted "
            + "into JSON representation</li>"
            + "<li>null String values are represented with the zero byte (ASCII 0 / NUL). Specify it with Url encoding: '?parameterNull=%00'. Certain other languages: 'char nullValue = (char)0'</li>"
            + "<li>POST and GET is possible</li>"
            + "<li>You <strong>cannot</strong> leave an attribute in a request - all are needed by the server to find the request-associated method."
            + " Simply set empty string and list values (e.g. parameter1=&amp;parameter2=[ ]&amp;parameterN=...).</li>" + "</ul>Java users may feel comfortable <a href=\"" + strRootURLHtml + "/javadocu.html\""
            + ">here</a>.");

      HandlerMethodInvocationManager invocationManager = getHandlerMethodInvocationManager();
      Map<String, Object> hsHandlerName2Instance = invocationManager.getRegisteredHandlers();
      // A TreeSet orders handler names alphabetically so the page lists them in a stable order.
      Set<String> sHandlerNames = new TreeSet<>(hsHandlerName2Instance.keySet());

      for (String strHandlerName : sHandlerNames)
      {
         // Unless every handler is requested, every handler whose name differs from the requested
         // one is skipped.
         if (!allHandlers.equals(strHandlerName2Show))
         {
            if (!strHandlerName.equals(strHandlerName2Show))
            {
               continue;
            }
         }

         Object handlerInstance = hsHandlerName2Instance.get(strHandlerName);
         strbDocuHtml.append("<br><br><br><span style=\"font-weight:bold;font-size:1.2em;\">").append(strHandlerName).append("</span>");

         // we add the strbInfo4Method docu strings here
         TreeMap<String, StringBuilder> tmMethodSortString2docTextHtml = new TreeMap<>();
         TreeMap<String, StringBuilder> tmMethodSortString2docTextPlain = new TreeMap<>();

         // getMethods yields the public methods, inherited ones included; Object's methods,
         // lifecycle callbacks and methods whose Documentation annotation sets hide are left out,
         // the same filter as in createJars and getHandlerInterfaceDescription.
         for (Method handlerMethod : handlerInstance.getClass().getMethods())
         {
            // Object-methods or PreDestroy or PostConstruct-methods have to be ignored
            if (handlerMethod.getDeclaringClass().equals(Object.class) || handlerMethod.getAnnotation(PreDestroy.class) != null || handlerMethod.getAnnotation(PostConstruct.class) != null)
            {
               continue;
            }

            Documentation docuAnnotation = handlerMethod.getAnnotation(Documentation.class);
            if (docuAnnotation != null && docuAnnotation.hide())
            {
               continue;
            }

            StringBuilder strbInfo4MethodHtml = new StringBuilder();
            StringBuilder strbInfo4MethodPlain = new StringBuilder();

            // The analyzed signature supplies the exposed method name and the API-facing parameter
            // and return types.
            MethodSignature analyzedMethod = m_methodAnalyzer.analyzeMethod(handlerMethod);

            strbInfo4MethodHtml.append("<br>");

            String strDocu = null;
            if (docuAnnotation != null)
            {
               strDocu = docuAnnotation.value();
            }

            // add the annotated documentation, if any
            if (strDocu != null)
            {
               // The annotation text is appended to the HTML without escaping, so markup inside it
               // is rendered; the plain version does not include it at all.
               strbInfo4MethodHtml.append("<br>").append(strDocu);
            }

            String strMethodName = analyzedMethod.getMethodName();
            strbInfo4MethodHtml.append("<br><span style=\"font-weight:bold;color:#444444\">").append(strRootURLHtml).append("/").append(strHandlerName).append('/').append(strMethodName);
            strbInfo4MethodPlain.append(strRootURL).append("/").append(strHandlerName).append('/').append(strMethodName);
            int i = 0;
            for (ParameterInfo parameterInfo : analyzedMethod.getParameterInfos())
            {
               // Parameters that the invocation manager injects from the servlet request are not
               // part of the URL, so they are skipped and not counted by i.
               if (NamedParameterHandlerMethodInvocationManager.isInjectedHttpServletParameter(parameterInfo))
               {
                  continue;
               }
               // Only visible parameters advance i, so the first shown one gets "?" and the rest
               // "&"; add(HttpServletRequest r, int a, int b) shows "?a=int&b=int".
               if (i++ == 0)
               {
                  strbInfo4MethodHtml.append("?");
                  strbInfo4MethodPlain.append("?");
               } else
               {
                  strbInfo4MethodHtml.append("&amp;");
                  strbInfo4MethodPlain.append("&");
               }
               String strParameterName = parameterInfo.getParameterName();
               // The regex removes every "word." prefix, dropping package qualifiers:
               // "java.util.List<java.lang.String>" becomes "List<String>".
               String strParameterTypeSimple = getTypeString(parameterInfo.getApiRepresentationType()).replaceAll("\\w+\\.", "");
               // Generic brackets are escaped only in the HTML copy so they are not read as tags.
               strbInfo4MethodHtml.append(strParameterName).append("=").append(strParameterTypeSimple.replace("<", "&lt;").replace(">", "&gt;"));
               strbInfo4MethodPlain.append(strParameterName).append("=").append(strParameterTypeSimple);
            }

            // The return type is shortened with the same package-stripping regex as the
            // parameters.
            String strReturnType = getTypeString(analyzedMethod.getReturnParameterInfo().getApiRepresentationType()).replaceAll("\\w+\\.", "");
            // HTML shows the arrow as the entity &rArr;, plain text as "=>".
            strbInfo4MethodHtml.append(" &rArr; ").append(strReturnType.replace("<", "&lt;").replace(">", "&gt;")).append("</span>");
            strbInfo4MethodPlain.append(" => ").append(strReturnType).append("\n");

            // Sort key is name, then parameter count, then Method.toString, so overloads group by
            // count and keys stay unique; the count is compared as text, so 10 sorts before 2.
            String str4Sort = strMethodName + handlerMethod.getParameterTypes().length + handlerMethod.toString();
            tmMethodSortString2docTextHtml.put(str4Sort, strbInfo4MethodHtml);
            tmMethodSortString2docTextPlain.put(str4Sort, strbInfo4MethodPlain);
         }
         // transfer the ready to print method docs to the single handler strb
         for (StringBuilder docText4Method : tmMethodSortString2docTextHtml.values())
         {
            // Method lines follow the handler heading in sort-key order.
            strbDocuHtml.append(docText4Method);
         }
         for (StringBuilder docText4Method : tmMethodSortString2docTextPlain.values())
         {
            // Plain lines of all shown handlers are joined with no heading or separator between
            // handlers.
            strbDocuPlain.append(docText4Method);
         }
      }
      strbDocuHtml.append("</body></html>");
      // Existing entries for the same key are overwritten; callers check the map for null first,
      // so this normally runs once per root URL and name.
      m_hsHandlerName2HtmlDocuString.put(strRootURL + strHandlerName2Show, strbDocuHtml.toString());
      m_hsHandlerName2PlainDocuString.put(strRootURL + strHandlerName2Show, strbDocuPlain.toString());
   }

   /**
    * Ampersand is replaced first so the entities added by later replacements are not escaped
    * again: "a<b&c" becomes "a&lt;b&amp;c".
    */
   private static String escapeHtml(String str)
   {
      return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
   }

   /**
    * Escapes a value for use inside a double-quoted Java string literal in generated source;
    * backslash goes first so the backslashes added afterwards stay single.
    */
   private static String escapeJavaString(String str)
   {
      return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
   }

   /**
    * Converts a reflective Type to Java source syntax. Class.toString gives "class
    * java.lang.String" or "interface java.util.List", and array classes give descriptors, so
    * "class [Ljava.lang.String;" becomes "[Ljava.lang.String;", then "java.lang.String;", then
    * "java.lang.String[]", and "class [I" becomes "int[]". Nested-class names such as
    * "Outer$Inner" become "Outer.Inner". Parameterized types already print as
    * "java.util.List<java.lang.String>" and only pass through the replacements.
    */
   private String getTypeString(Type type)
   {
      String strTypeString = type.toString();
      strTypeString = strTypeString.replace('$', '.');
      strTypeString = strTypeString.replace("interface ", "");
      strTypeString = strTypeString.replace("class ", "");
      strTypeString = strTypeString.replace("[L", "");
      strTypeString = strTypeString.replace(";", "[]");
      strTypeString = strTypeString.replace("[B", "byte[]");
      strTypeString = strTypeString.replace("[I", "int[]");
      strTypeString = strTypeString.replace("[J", "long[]");
      strTypeString = strTypeString.replace("[F", "float[]");
      strTypeString = strTypeString.replace("[D", "double[]");
      strTypeString = strTypeString.replace("[Z", "boolean[]");
      strTypeString = strTypeString.replace("[S", "short[]");
      strTypeString = strTypeString.replace("[C", "char[]");
      return strTypeString;
   }

   /**
    * For every registered handler, generates source for an interface and a client class, compiles
    * both in memory, and adds the class files and the handler's dependency classes to a binary jar
    * and the sources to a source jar. Both jars are then registered under the request's root URL.
    */
   protected void createJars(HttpServletRequest req) throws Exception
   {
      String strRootURL = getRootURL(req);
      // Clears names left from an earlier run; otherwise those names would suppress entries in the
      // fresh jars.
      m_sJarEntryNames.clear();

      HandlerMethodInvocationManager invocationManager = getHandlerMethodInvocationManager();
      Map<String, Object> hsHandlerName2Instance = invocationManager.getRegisteredHandlers();
      Set<String> sHandlerNames = new TreeSet<>(hsHandlerName2Instance.keySet());

      String strBinaryJarName = "/" + strRootURL.replaceAll("\\W", "_") + "binary.jar";
      String strSourceJarName = "/" + strRootURL.replaceAll("\\W", "_") + "source.jar";
      // Package that holds every generated interface and client class.
      String strPackage = "clients";
      // Opening the jars also creates the in-memory file system if it does not exist yet.
      JarOutputStream osBinaryJar = openJarInMemory(strBinaryJarName);
      JarOutputStream osSourceJar = openJarInMemory(strSourceJarName);


      for (String strHandlerName : sHandlerNames)
      {
         Object handlerInstance = hsHandlerName2Instance.get(strHandlerName);

         // client interface part
         StringBuilder strbHandlerInterfaceSource = new StringBuilder();
         strbHandlerInterfaceSource.append("package " + strPackage + ";");
         strbHandlerInterfaceSource.append("\nimport javax.inject.Named;");
         strbHandlerInterfaceSource.append("\npublic interface ");
         // Names come from the handler name with its first character upper-cased: "calc" gives
         // "CalcInterface" and "CalcClient"; an empty handler name would make substring(0, 1)
         // throw.
         String strInterfaceClassName = strHandlerName.substring(0, 1).toUpperCase() + strHandlerName.substring(1) + "Interface";
         String strClientClassName = strHandlerName.substring(0, 1).toUpperCase() + strHandlerName.substring(1) + "Client";

         strbHandlerInterfaceSource.append(strInterfaceClassName);
         strbHandlerInterfaceSource.append("\n{");
         // Same method filter as the documentation page, so the interface declares exactly the
         // documented methods.
         for (Method handlerMethod : handlerInstance.getClass().getMethods())
         {
            // Object-methods or PreDestroy or PostConstruct-methods have to be ignored
            if (handlerMethod.getDeclaringClass().equals(Object.class) || handlerMethod.getAnnotation(PreDestroy.class) != null || handlerMethod.getAnnotation(PostConstruct.class) != null)
            {
               continue;
            }

            Documentation docuAnnotation = handlerMethod.getAnnotation(Documentation.class);
            if (docuAnnotation != null && docuAnnotation.hide())
            {
               continue;
            }

            MethodSignature analyzedMethod = m_methodAnalyzer.analyzeMethod(handlerMethod);

            // Blank lines and indentation go before each generated member.
            strbHandlerInterfaceSource.append("\n\n\n    ");

            String strDocu = null;
            if (docuAnnotation != null)
            {
               strDocu = docuAnnotation.value();
            }

            // add the annotated documentation as a doc comment, if any
            if (strDocu != null)
            {
               // The annotation text becomes a doc comment; the replacement puts "* " after each
               // newline so every line of the text is prefixed.
               strbHandlerInterfaceSource.append("/**\n    ").append("* " + strDocu.replaceAll("\n", "\n\\* ")).append("\n    **/\n    ");
            }

            String strMethodName = analyzedMethod.getMethodName();
            // Unlike on the doc page, the type stays fully qualified, so the generated source
            // compiles without import statements.
            String strReturnType = getTypeString(analyzedMethod.getReturnParameterInfo().getApiRepresentationType());
            // Emits e.g. "public java.lang.String echo(@Named(\"text\")java.lang.String text);".
            strbHandlerInterfaceSource.append("public ").append(strReturnType).append(' ').append(strMethodName).append('(');
            int i = 0;
            for (ParameterInfo parameterInfo : analyzedMethod.getParameterInfos())
            {
               if (NamedParameterHandlerMethodInvocationManager.isInjectedHttpServletParameter(parameterInfo))
               {
                  continue;
               }
               // A comma goes before each included parameter except the first; injected servlet
               // parameters are skipped and not counted.
               if (i++ != 0)
               {
                  strbHandlerInterfaceSource.append(", ");
               }
               String strParameterName = parameterInfo.getParameterName();
               String strParameterType = getTypeString(parameterInfo.getApiRepresentationType());
               // Each parameter carries its URL name in a @Named annotation, so the compiled
               // interface records the name as an annotation value.
               strbHandlerInterfaceSource.append("@Named(\"" + strParameterName + "\")").append(strParameterType).append(' ').append(strParameterName);
            }
            strbHandlerInterfaceSource.append(");");
         } // for each method
         strbHandlerInterfaceSource.append("\n}");

         // Entry paths such as "clients/CalcInterface.class" and "clients/CalcInterface.java" use
         // the compiler API's file-kind extensions.
         String strInterfaceClassFilePath = strPackage + "/" + strInterfaceClassName.replace('.', '/') + JavaFileObject.Kind.CLASS.extension;
         String strInterfaceSourceFilePath = strPackage + "/" + strInterfaceClassName.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension;
         String strClientClassFilePath = strPackage + "/" + strClientClassName.replace('.', '/') + JavaFileObject.Kind.CLASS.extension;
         String strClientSourceFilePath = strPackage + "/" + strClientClassName.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension;

         // client implementation part (can be directly used, uses the interface, must be put into the jar)
         StringBuilder strbClientSource = new StringBuilder();
         // The client class creates one interface proxy on first getInstance call by connecting a
         // Delight instance to this root URL and this handler name, and returns that same object
         // afterwards.
         strbClientSource.append("package " + strPackage + ";");
         strbClientSource.append("\npublic class " + strClientClassName + "\n{");
         strbClientSource.append("\n   static protected " + strPackage + "." + strInterfaceClassName + " m_singleton;\n");
         strbClientSource.append("\n   public static " + strPackage + "." + strInterfaceClassName + " getInstance() throws de.dfki.delight.DelightException\n   {");
         strbClientSource.append("\n      if(m_singleton==null)");
         strbClientSource.append("\n      {");
         strbClientSource
               .append("\n         de.dfki.delight.Delight delight = new de.dfki.delight.Delight(de.dfki.delight.DelightConfigFinder.getDefaultConfig());");
         // The root URL is escaped for the string literal; the handler name is inserted as it is.
         strbClientSource.append("\n         m_singleton = delight.connectingTo(\"" + escapeJavaString(strRootURL) + "\").usingApi(\"" + strHandlerName + "\", " + strPackage + "." + strInterfaceClassName + ".class);");
         strbClientSource.append("\n      }\n");
         strbClientSource.append("\n      return m_singleton;");
         strbClientSource.append("\n   }");
         strbClientSource.append("\n}");

         // --- compile both created classes ---
         LinkedList<String> llOptions = new LinkedList<>(); // options to compiler :-)
         StringBuilder strbClassPath = new StringBuilder();

         // Compiler options: "-g" for debug info, and a class path made of java.class.path plus,
         // when the available class loader is a URLClassLoader, each of its URLs as a file path,
         // so the generated code can resolve the Delight types and the handler's types.
         llOptions.add("-g"); // to collect debug info
         llOptions.add("-cp");
         strbClassPath.append(System.getProperty("java.class.path"));
         ClassLoader classLoader = ResourceUtilz.getAvailableClassLoader();
         if (classLoader instanceof URLClassLoader)
         {
            for (URL url : ((URLClassLoader) classLoader).getURLs())
            {
               strbClassPath.append(System.getProperty("path.separator"));
               strbClassPath.append(new File(url.getPath()));
            }
         }
         llOptions.add(strbClassPath.toString());

         // Insertion order keeps the interface before the client that refers to it; both are
         // compiled together in one call.
         LinkedHashMap<String, CharSequence> hsClassName2Source = new LinkedHashMap<>();
         hsClassName2Source.put(strPackage + "." + strInterfaceClassName, strbHandlerInterfaceSource);
         hsClassName2Source.put(strPackage + "." + strClientClassName, strbClientSource);
         @SuppressWarnings({ "unchecked", "rawtypes" })
         CharSequenceCompiler charSequenceCompiler = new CharSequenceCompiler(classLoader, llOptions);

         // Compiles both sources at once; the class files are then read back as resources from the
         // compiler's class loader.
         charSequenceCompiler.compile(hsClassName2Source, null);

         // get in memory compiled class files
         InputStream isInterface = charSequenceCompiler.getClassLoader().getResourceAsStream(strInterfaceClassFilePath);
         // add to binary client jar
         add2Jar(strInterfaceClassFilePath, isInterface, osBinaryJar);
         // provide original sources of interface
         ByteArrayInputStream isHandlerInterfaceSource = new ByteArrayInputStream(strbHandlerInterfaceSource.toString().getBytes("UTF-8"));
         add2Jar(strInterfaceSourceFilePath, isHandlerInterfaceSource, osSourceJar);

         InputStream isClient = charSequenceCompiler.getClassLoader().getResourceAsStream(strClientClassFilePath);
         // add to binary client jar
         add2Jar(strClientClassFilePath, isClient, osBinaryJar);
         // provide original sources of client implementation
         add2Jar(strClientSourceFilePath, new ByteArrayInputStream(strbClientSource.toString().getBytes("UTF-8")), osSourceJar);

         // get dependencies of the server handler classes and add them to the binary client jar
         Set<String> dependencyClassNames4handler = ResourceUtilz.getMethodDependencyClassNames(handlerInstance.getClass(), true);

         for (String strdependClassName : dependencyClassNames4handler)
         {
            String strPath4Class = strdependClassName.replace('.', '/') + JavaFileObject.Kind.CLASS.extension;
            // get dependency clazz files
            InputStream isClass = ResourceUtilz.getResource(strPath4Class);
            add2Jar(strPath4Class, isClass, osBinaryJar);
         }
      }
      // Closing writes the zip central directory, which must happen before the jars are read back
      // from the memory file system.
      osBinaryJar.flush();
      osBinaryJar.close();
      osSourceJar.flush();
      osSourceJar.close();

      // put the jars into the url2Jar map
      m_hsRootUrl2BinaryJar.put(strRootURL, m_memoryFS.getPath(strBinaryJarName));
      // Later requests treat a missing entry for a root URL as "jars not built yet" and call this
      // method.
      m_hsRootUrl2SourceJar.put(strRootURL, m_memoryFS.getPath(strSourceJarName));
   }

   /**
    * Returns the injected manager that holds the registered handlers and performs the calls.
    */
   public HandlerMethodInvocationManager getHandlerMethodInvocationManager()
   {
      return mHandlerMethodInvocationManager;
   }

   /**
    * Delegates to PathUtils; every cache key and generated URL in this class is built from this
    * value.
    */
   protected String getRootURL(HttpServletRequest req)
   {
      return PathUtils.getRootURL(req);
   }

   /**
    * Injected field read by getHandlerMethodInvocationManager.
    */
   @Inject
   private HandlerMethodInvocationManager mHandlerMethodInvocationManager;

   /**
    * Routes a request in a fixed order: the Maven repository prefix, then javadocu.html, then an
    * empty path (all docs), then a path with no slash or several slashes (docs), and otherwise a
    * method call. Any Throwable ends in a 500 response whose message is the stack trace text and
    * in a logged error.
    */
   public void handleRequest(HttpServletRequest req, HttpServletResponse resp) throws Exception
   {
      try
      {
         // allow all origins
         resp.addHeader("Access-Control-Allow-Origin", "*");
         // result has UTF-8 encoding
         resp.setCharacterEncoding("UTF-8");

         // we need at least two components to access the ServiceInterface maven repository:
         // http://localhost:8282/tester/TesterGroup/TesterServiceInterface/1.0-fluent-SNAPSHOT/TesterServiceInterface-1.0-20131120.125618-1.jar
         String strRootURL = getRootURL(req);
         String strGroupId = strRootURL.substring(strRootURL.lastIndexOf('/') + 1);// base URL is project name, followed by Group, Service ...
         String strArtifactId = strGroupId + "ServiceInterface";
         strGroupId += "Group";
         String strVersion = "fluent-SNAPSHOT";

         String strMvnBaseURL = strRootURL + "/" + strGroupId + "/" + strArtifactId + "/" + strVersion + "/";

         // A prefix match, so every URL below the repository base is handled here, including file
         // names processMvnRepoRequest does not know, for which no body is written.
         if (req.getRequestURL().toString().startsWith(strMvnBaseURL)) // the maven repository part
         {
            // on demand re-creation of documentation here
            if (m_hsRootUrl2BinaryJar.get(strRootURL) == null)
            {
               // The jars must exist before processMvnRepoRequest streams them out of the maps.
               createJars(req);
            }
            // Documentation for all handlers is built on the same occasion as the jars.
            if (m_hsHandlerName2HtmlDocuString.get(strRootURL + allHandlers) == null)
            {
               createDocumentation(req, allHandlers);
            }
            processMvnRepoRequest(req, resp, strMvnBaseURL, strGroupId, strArtifactId, strVersion);
            // we are done here :-)
            return;
         } else if (req.getRequestURL().toString().equals(getRootURL(req) + "/javadocu.html"))
         {
            // The Java usage page needs the repository coordinates to show the jar links and the
            // Maven snippets.
            printJavaDocu(resp, strRootURL, strMvnBaseURL, strGroupId, strArtifactId, strVersion);
            return;
         }

         // try to get handler name and method name from the URL

         String strPathInfo = req.getPathInfo();

         // if the request is not sent with any handler names and no method invocation is intended, we print the documentation
         // this is the case, if the PathInfo is null or blank
         if (StringUtils.nullOrWhitespace(strPathInfo))
         {
            // on demand re-creation of documentation here
            if (m_hsRootUrl2BinaryJar.get(strRootURL) == null)
            {
               // requirement: also the on demand re-creation of JARs
               createJars(req);
            }
            // With no path info, the documentation of every handler is shown, built on first use
            // together with the jars.
            if (m_hsHandlerName2HtmlDocuString.get(strRootURL + allHandlers) == null)
            {
               createDocumentation(req, allHandlers);
            }
            // printDocumentation reads the entry cached under root URL + allHandlers.
            printDocumentation(req, resp, allHandlers);
            return;
         }

         // Collects every request parameter, declared by the method or not; matching them to
         // method parameters is left to the invocation manager.
         List<ParameterValue> llParameters = new LinkedList<>();

         String strHandlerName = null;
         String strMethodName = null;

         // One leading and one trailing slash are removed: "/calc/add/" becomes "calc/add", which
         // splits into handler "calc" and method "add".
         if (strPathInfo.startsWith("/"))
         {
            strPathInfo = strPathInfo.substring(1);
         }
         if (strPathInfo.endsWith("/"))
         {
            strPathInfo = strPathInfo.substring(0, strPathInfo.length() - 1);
         }
         // A path without a slash, such as "calc", yields only a handler name and leaves the
         // method name null.
         String[] split = strPathInfo.split("/");
         if (split.length > 0)
         {
            strHandlerName = split[0];
         }
         if (split.length > 1)
         {
            strMethodName = split[1];
         }

         // only a handler name is given, or the path contains an incorrect amount of slashes ('/')
         if (strPathInfo.indexOf("/") == -1 || strPathInfo.indexOf("/") != strPathInfo.lastIndexOf("/"))
         {
            // Reached for "calc" (no slash) or "calc/add/x" (more than one slash): both show
            // documentation instead of calling a method, and the jars are built as in the other
            // documentation branches.
            if (m_hsRootUrl2BinaryJar.get(strRootURL) == null)
            {
               // also, on demand re-creation of JARs
               createJars(req);
            }
            // A missing or unregistered handler name falls back to the all-handlers page; a known
            // name gets a page of its own, cached under root URL + name.
            if (strHandlerName == null || !getHandlerMethodInvocationManager().getRegisteredHandlers().containsKey(strHandlerName))
            {
               // if no handler was correctly addressed, we print documentation for all handlers
               strHandlerName = allHandlers;
            }
            // on demand re-creation of documentation here
            if (m_hsHandlerName2HtmlDocuString.get(strRootURL + strHandlerName) == null)
            {
               createDocumentation(req, strHandlerName);
            }
            printDocumentation(req, resp, strHandlerName);

            // we are done here :-)
            return;
         }

         // now we can collect the method parameters
         for (Object objParamName2Value : req.getParameterMap().entrySet())
         {
            // getParameterMap is iterated through a raw entry set, so each entry is cast to name
            // and value array.
            @SuppressWarnings("unchecked")
            Map.Entry<String, String[]> paramName2Value = (Map.Entry<String, String[]>) objParamName2Value;

            // The parameter info carries only the name here; no type is set on it.
            ParameterInfo paramInfo = new ParameterInfo();
            paramInfo.setParameterName(paramName2Value.getKey());

            String[] straValue = paramName2Value.getValue();
            String strValue = null;
            // HttpServeletRequest guarantees a non-null String[]
            if (straValue.length > 0)
            {
               // since the parameter will already be entity-decoded by the HttpServletRequest, it may contain arbitrary contents
               strValue = straValue[0];
            }
            // we use only the first value, ignoring all others like "?length=0&length=1"
            ParameterValue parameterValue = new ParameterValue(paramInfo, strValue);
            // When a name repeats, only its first value is kept, e.g. "?length=0&length=1" passes
            // "0".
            llParameters.add(parameterValue);
         }

         // let's call the register handler method
         HandlerMethodInvocationManager invocationManager = getHandlerMethodInvocationManager();

         ParameterValue resultInTransportRepresentation = null;

         // The handler and method names come from the path, the parameters from the query or form;
         // request and response are passed for injected servlet parameters.
         resultInTransportRepresentation = invocationManager.performCall(strHandlerName, strMethodName, llParameters, req, resp);

         // A String API result is sent as plain text and anything else as JSON; a null result
         // would throw here and end in the 500 branch.
         if (resultInTransportRepresentation.getParameterInfo().getApiRepresentationClass().equals(String.class))
         {
            resp.setContentType("text/plain; charset=utf-8");
         } else
         {
            resp.setContentType("application/json; charset=utf-8");
         }
         // The transport value's toString is written as the response body.
         resp.getWriter().print(resultInTransportRepresentation.getValue().toString());
         resp.getWriter().flush();
      } catch (Throwable e)
      {
         // The full stack trace of any Throwable, Errors included, becomes the message of the 500
         // response and is also logged.
         resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ExceptionUtils.createStackTraceString(e));
         LoggerFactory.getLogger(JsonOverHttpServletRequestHandler.class).error("Error", e);
      }
   }

   /**
    * Creates or truncates a jar file at the given path inside the in-memory file system and
    * returns a jar stream over it; closing that stream also closes the underlying file stream.
    */
   protected JarOutputStream openJarInMemory(String strJarPath) throws IOException
   {
      if (m_memoryFS == null) // if not present, create memory file system
      {
         // The file system is created once and shared by every jar this instance writes.
         m_memoryFS = new MemoryFSProvider().newFileSystem(URI.create("memoryfs:delight/"), Collections.EMPTY_MAP);
      }

      // Files.newOutputStream with no options creates the file or truncates an existing one, so
      // rebuilding the jars for a root URL overwrites the earlier ones.
      Path pJar = m_memoryFS.getPath(strJarPath);

      // creation of JAR
      @SuppressWarnings("resource")
      OutputStream osJar = Files.newOutputStream(pJar);

      // specify manifest and create jar
      Manifest manifest = new Manifest();
      // The manifest sets only Manifest-Version.
      manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      return new JarOutputStream(osJar, manifest);
   }

   /**
    * Writes the cached HTML or plain documentation stored under root URL + strHandlerName; the
    * caller must have built that entry first, or the text "null" is printed.
    */
   protected void printDocumentation(HttpServletRequest req, HttpServletResponse resp, String strHandlerName) throws IOException
   {
      // if somebody enters a .ico or .png etc, we won't process it
      String strSuffixAfterPoint = req.getRequestURL().toString();
      // Suffix from the last dot of the whole URL: ".../calc/favicon.ico" gives ".ico"; for a URL
      // without a dot, max(0, -1) keeps the whole URL.
      strSuffixAfterPoint = strSuffixAfterPoint.substring(Math.max(0, strSuffixAfterPoint.lastIndexOf(".")));

      // short file name extensions other than htm(l) and txt are reserved for the maven repository part
      if (strSuffixAfterPoint.length() < 5 && !strSuffixAfterPoint.contains("htm") && !strSuffixAfterPoint.contains("txt"))
      {
         // Short suffixes such as ".ico", ".jar" or ".pom" (under 5 characters, without htm or
         // txt) get 404; a long tail like ".com:8282/tester/calc", which comes from a dot in the
         // host name, passes.
         resp.sendError(HttpServletResponse.SC_NOT_FOUND, "service interface documentation will only be shown under URLs without file name extensions, or with hhtm(l) and txt extensions. This is for maven repository compatibility.");
         return;
      }
      try
      {
         boolean bPlain = false;
         // Plain text is chosen only when the Accept header is exactly "text/plain"; any other
         // value, lists included, gives HTML.
         if ("text/plain".equals(req.getHeader("Accept")))
         {
            bPlain = true;
         }
         String strRootURL = getRootURL(req);

         if (bPlain)
         {
            resp.setContentType("text/plain; charset=utf-8");
            resp.getWriter().println(m_hsHandlerName2PlainDocuString.get(strRootURL + strHandlerName));
         } else
         {
            resp.setContentType("text/html; charset=utf-8");
            resp.getWriter().println(m_hsHandlerName2HtmlDocuString.get(strRootURL + strHandlerName));
         }
         resp.getWriter().flush();
      } catch (Exception e)
      {
         // A failure is only logged, so the client may receive a partial or empty body.
         LoggerFactory.getLogger(JsonOverHttpServletRequestHandler.class).error("Error", e);
      }
   }

   /**
    * Builds the Java usage page once and reuses it on every later request; the root URL and
    * coordinates of the first successful call stay in the cached text.
    */
   protected void printJavaDocu(HttpServletResponse resp, String strRootUrl, String strMvnBaseURL, String strGroupId, String strArtifactId, String strVersion)
   {
      try
      {
         // the java documentation is built once and cached
         if (m_strJavaDocuString == null)
         {
            HandlerMethodInvocationManager invocationManager = getHandlerMethodInvocationManager();
            Map<String, Object> hsHandlerName2Instance = invocationManager.getRegisteredHandlers();
            Set<String> sHandlerNames = new TreeSet<>(hsHandlerName2Instance.keySet());

            // With no handlers a plain notice is sent and nothing is cached, so a later request
            // builds the page once handlers exist.
            if (sHandlerNames == null || sHandlerNames.isEmpty())
            {
               resp.setContentType("text/plain; charset=utf-8");
               resp.getWriter().println("No handlers available, which is necessary to build the java documentation.");
               resp.getWriter().flush();
               return;
            }

            List<String> lInterfaceClassNames = new LinkedList<String>();
            List<String> lClientClassNames = new LinkedList<String>();
            for (String strHandlerName : sHandlerNames)
            {
               // Uses the same name derivation as createJars, so the names shown match the classes
               // inside the jars.
               String strInterfaceClassName = strHandlerName.substring(0, 1).toUpperCase() + strHandlerName.substring(1) + "Interface";
               String strClientClassName = strHandlerName.substring(0, 1).toUpperCase() + strHandlerName.substring(1) + "Client";

               lInterfaceClassNames.add(strInterfaceClassName);
               lClientClassNames.add(strClientClassName);
            }

            StringBuilder strbDocuString = new StringBuilder();
            // Jar links use the non-timestamped file names, e.g.
            // "testerServiceInterface-fluent-SNAPSHOT.jar", which processMvnRepoRequest also
            // serves.
            String strBinJarURL = strMvnBaseURL + strArtifactId + "-" + strVersion + ".jar";
            String strSourceJarUrl = strMvnBaseURL + strArtifactId + "-" + strVersion + "-sources.jar";

            strbDocuString
                  .append("<html><body style=\"font-family:Veranda,Arial,Helvetica,sans-serif;font-size: 1em;font-weight:normal;\">");
            strbDocuString.append("<span style=\"font-weight:bold;font-size:1.2em;\">Java client usage</span><br><br>");
            strbDocuString
                  .append("Java users have the possibility to use a service Java interface in combination with <a href=\"https://delight.example/\">delight</a>.<br><br>You can build a service client instance as follows:<br>");

            strbDocuString.append("<pre><code>");
            strbDocuString.append("    Delight delight = new Delight(DelightConfigFinder.getDefaultConfig());\n");
            // The example uses the alphabetically first handler and its interface; both lists were
            // filled in the same sorted order, so index 0 matches.
            strbDocuString.append("    " + lInterfaceClassNames.get(0) + " client = delight.connectingTo(\"" + escapeHtml(strRootUrl) + "\").usingApi(\""
                  + sHandlerNames.iterator().next() + "\", " + lInterfaceClassNames.get(0) + ".class);");
            strbDocuString.append("</pre></code>");
            // The lists are printed via their toString, e.g. "[calc, echo]".
            strbDocuString.append("<span style=\"font-style:italic;\">"
                  + "Available service handlers:</span> "
                  + sHandlerNames
                  + "<br><span style=\"font-style:italic;\">Corresponding interfaces:</span> " + lInterfaceClassNames + "<br>" + "Don't forget to enable the JSON/HTTP transport layer.<br>");

            strbDocuString.append("<br>Alternatively, you can use our pre-built client without generating something on your own:<br>");

            strbDocuString.append("<pre><code>    ");
            strbDocuString.append(lInterfaceClassNames.get(0) + " client = " + lClientClassNames.iterator().next() + ".getInstance();");
            strbDocuString.append("</pre></code>");
            strbDocuString.append("<span style=\"font-style:italic;\">Available client implementations:</span> " + lClientClassNames + "<br>");

            strbDocuString.append("<br><strong>Dependencies:</strong><br>");
            strbDocuString.append("<a href=\"" + escapeHtml(strBinJarURL) + "\">interface binary jar</a>, <a href=\"" + escapeHtml(strSourceJarUrl) + "\">source</a><br>");

            strbDocuString.append("<br><br><strong>Maven:</strong><br>");
            strbDocuString.append("The service offers a micro repository to deliver its artifacts. Enable it as follows:<br>");
            strbDocuString
                  .append("<pre><code>&lt;repositories&gt;\n" + "   &lt;repository&gt;\n" + "      &lt;id&gt;");
            // Repository id is the root URL with every non-word character removed.
            strbDocuString.append("delightServiceRepository@" + strRootUrl.replaceAll("\\W", ""));
            strbDocuString.append("&lt;/id&gt;\n" + "      &lt;url&gt;");
            strbDocuString.append(escapeHtml(strRootUrl));
            strbDocuString
                  .append("&lt;/url&gt;\n"
                        + "      &lt;snapshots&gt;\n"
                        + "         &lt;updatePolicy&gt;always&lt;/updatePolicy&gt;\n"
                        + "         &lt;checksumPolicy&gt;warn&lt;/checksumPolicy&gt;\n"
                        + "         &lt;enabled&gt;true&lt;/enabled&gt;\n"
                        + "      &lt;/snapshots&gt;\n"
                        + "   &lt;/repository&gt;\n"
                        + "&lt;/repositories&gt;\n"
                        + "</code></pre>\n\n"
                        + "<p>and in the &lt;dependencies&gt; section</p>\n\n"
                        + "<pre><code>&lt;dependency&gt;\n"
                        + "   &lt;groupId&gt;");
            strbDocuString.append(escapeHtml(strGroupId));
            strbDocuString.append("&lt;/groupId&gt;\n" + "   &lt;artifactId&gt;");
            strbDocuString.append(escapeHtml(strArtifactId));
            strbDocuString.append("&lt;/artifactId&gt;\n" + "   &lt;version&gt;");
            // The version is a constant set in handleRequest, so it is inserted without escaping.
            strbDocuString.append(strVersion);
            strbDocuString.append("&lt;/version&gt;\n" + "&lt;/dependency&gt;\n" + "</code></pre>");

            strbDocuString.append("<br><br><br>...enjoy :)");

            strbDocuString.append("</body></html>");

            m_strJavaDocuString = strbDocuString.toString();
         }

         resp.setContentType("text/html; charset=utf-8");
         resp.getWriter().println(m_strJavaDocuString);
         resp.getWriter().flush();
      } catch (Exception e)
      {
         LoggerFactory.getLogger(JsonOverHttpServletRequestHandler.class).error("Error", e);
      }
   }

   /**
    * Answers the repository URLs: the binary and source jars under a timestamped or simple file
    * name, maven-metadata.xml, and a pom under the timestamped name only. Timestamps come from
    * m_initDate as "yyyyMMddHHmmss" and "yyyyMMdd.HHmmss". With version "fluent-SNAPSHOT",
    * strValue is "fluent-" + timestamp + "-1", and the timestamped jar is
    * "testerServiceInterface-fluent-<timestamp>-1.jar". Any other URL under the base gets no body.
    */
   private void processMvnRepoRequest(HttpServletRequest req, HttpServletResponse resp, String strMvnBaseURL, String strGroupId, String strArtifactId, String strVersion) throws Exception
   {
      String strDate = new SimpleDateFormat("yyyyMMddHHmmss").format(m_initDate);
      String strTimeStamp = new SimpleDateFormat("yyyyMMdd.HHmmss").format(m_initDate);
      String strBuildNo = "1";
      String strValue = strVersion.replaceFirst("-SNAPSHOT", "") + "-" + strTimeStamp + "-" + strBuildNo;
      String strMvnBaseFileName = strArtifactId + "-" + strValue;
      String strMvnBaseFileNameSimple = strArtifactId + "-" + strVersion;
      String strRootURL = getRootURL(req);

      // there are several files available under the maven repository URL

      if (req.getRequestURL().toString().equals(strMvnBaseURL + strMvnBaseFileName + ".jar")
            || req.getRequestURL().toString().equals(strMvnBaseURL + strMvnBaseFileNameSimple + ".jar"))
      {
         resp.setContentType("application/java-archive");

         // get memory fs jar
         @SuppressWarnings("resource")
         ServletOutputStream osResponse = resp.getOutputStream();
         // Streams the binary jar from the memory file system; handleRequest builds it before this
         // method runs.
         ResourceUtilz.inputStream2OutputStream(Files.newInputStream(m_hsRootUrl2BinaryJar.get(strRootURL)), osResponse);
      } else if (req.getRequestURL().toString().equals(strMvnBaseURL + strMvnBaseFileName + "-sources.jar")
            || req.getRequestURL().toString().equals(strMvnBaseURL + strMvnBaseFileNameSimple + "-sources.jar"))
      {
         resp.setContentType("application/java-archive");
         ServletOutputStream osResponse = resp.getOutputStream();
         ResourceUtilz.inputStream2OutputStream(Files.newInputStream(m_hsRootUrl2SourceJar.get(strRootURL)), osResponse);
      } else if (req.getRequestURL().toString().equals(strMvnBaseURL + "maven-metadata.xml"))
      {
         StringBuilder strbMetadataXml = new StringBuilder();
         strbMetadataXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<metadata>\n"
               + "  <groupId>");
         strbMetadataXml.append(escapeHtml(strGroupId));
         strbMetadataXml.append("</groupId>\n" + "  <artifactId>");
         strbMetadataXml.append(escapeHtml(strArtifactId));
         strbMetadataXml.append("</artifactId>\n" + "  <version>");
         strbMetadataXml.append(strVersion + "-" + strDate);
         strbMetadataXml.append("</version>\n" + "  <versioning>\n" + "    <snapshot>\n" + "      <timestamp>");
         strbMetadataXml.append(strTimeStamp);
         strbMetadataXml.append("</timestamp>\n" + "      <buildNumber>");
         strbMetadataXml.append(strBuildNo);
         strbMetadataXml.append("</buildNumber>\n" + "    </snapshot>\n" + "    <lastUpdated>");
         strbMetadataXml.append(strDate);
         strbMetadataXml
               .append("</lastUpdated>\n" + "    <snapshotVersions>\n" + "      <snapshotVersion>\n"
                     + "        <extension>pom</extension>\n" + "        <value>");
         strbMetadataXml.append(strValue);
         strbMetadataXml.append("</value>\n" + "        <updated>");
         strbMetadataXml.append(strDate);
         strbMetadataXml
               .append("</updated>\n"
                     + "      </snapshotVersion>\n"
                     + "      <snapshotVersion>\n"
                     + "        <classifier>sources</classifier>\n"
                     + "        <extension>jar</extension>\n"
                     + "        <value>");
         strbMetadataXml.append(strValue);
         strbMetadataXml.append("</value>\n" + "        <updated>");
         strbMetadataXml.append(strDate);
         strbMetadataXml
               .append("</updated>\n"
                     + "      </snapshotVersion>\n"
                     + "      <snapshotVersion>\n"
                     + "        <extension>jar</extension>\n"
                     + "        <value>");
         strbMetadataXml.append(strValue);
         strbMetadataXml.append("</value>\n" + "        <updated>");
         strbMetadataXml.append(strDate);
         strbMetadataXml.append("</updated>\n" + "      </snapshotVersion>\n" + "    </snapshotVersions>\n"
               + "  </versioning>\n" + "</metadata>");
         resp.setContentType("application/xml");
         ServletOutputStream osResponse = resp.getOutputStream();
         ResourceUtilz.inputStream2OutputStream(new ByteArrayInputStream(strbMetadataXml.toString().getBytes("UTF-8")), osResponse);
      } else if (req.getRequestURL().toString().equals(strMvnBaseURL + strMvnBaseFileName + ".pom"))
      {
         StringBuilder strbPomXml = new StringBuilder();
         // The pom is fixed text apart from group, artifact and version: it names three
         // repositories and two delight dependencies.
         strbPomXml
               .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                     + "<project xsi:schemaLocation=\"http://maven.apache.org/POM/4.0.0 http://maven.apache.org/xsd/maven-4.0.0.xsd\" xmlns=\"http://maven.apache.org/POM/4.0.0\"\n"
                     + "    xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n" + "  <modelVersion>4.0.0</modelVersion>\n" + "  <groupId>");
         strbPomXml.append(escapeHtml(strGroupId));
         strbPomXml.append("</groupId>\n" + "  <artifactId>");
         strbPomXml.append(escapeHtml(strArtifactId));
         strbPomXml.append("</artifactId>\n" + "  <version>");
         strbPomXml.append(strVersion);
         strbPomXml
               .append("</version>\n"
                     + "  \n"
                     + "    <repositories>\n"
                     + "        <repository>\n"
                     + "            <id>artifactory2-libs-releases-local</id>\n"
                     + "            <url>http://artifactory.example/artifactory/libs-releases-local</url>\n"
                     + "            <releases>\n"
                     + "                <enabled>true</enabled>\n"
                     + "            </releases>\n"
                     + "            <snapshots>\n"
                     + "                <enabled>false</enabled>\n"
                     + "            </snapshots>\n"
                     + "        </repository>\n"
                     + "        <repository>\n"
                     + "            <id>artifactory2-libs-releases</id>\n"
                     + "            <url>http://artifactory.example/artifactory/libs-releases</url>\n"
                     + "            <releases>\n"
                     + "                <enabled>true</enabled>\n"
                     + "            </releases>\n"
                     + "            <snapshots>\n"
                     + "                <enabled>false</enabled>\n"
                     + "            </snapshots>\n"
                     + "        </repository>\n"
                     + "        <repository>\n"
                     + "            <id>artifactory2-libs-snapshots-local</id>\n"
                     + "            <url>http://artifactory.example/artifactory/libs-snapshots-local</url>\n"
                     + "            <releases>\n"
                     + "                <enabled>false</enabled>\n"
                     + "            </releases>\n"
                     + "            <snapshots>\n"
                     + "                <enabled>true</enabled>\n"
                     + "            </snapshots>\n"
                     + "        </repository>\n"
                     + "    </repositories>\n"
                     + "\n"
                     + "  \n"
                     + "  \n"
                     + "    <dependencies>\n"
                     + "        <dependency>\n"
                     + "            <groupId>dfki.km.delight</groupId>\n"
                     + "            <artifactId>json-over-http-delight</artifactId>\n"
                     + "            <version>3.0-fluent-SNAPSHOT</version>\n"
                     + "        </dependency>\n"
                     + "        <dependency>\n"
                     + "            <groupId>dfki.km.delight</groupId>\n"
                     + "            <artifactId>delight-server</artifactId>\n"
                     + "            <version>3.0-fluent-SNAPSHOT</version>\n"
                     + "        </dependency>\n"
                     + "    </dependencies>\n"
                     + "  \n" + "</project>");
         resp.setContentType("application/xml");
         ServletOutputStream osResponse = resp.getOutputStream();
         ResourceUtilz.inputStream2OutputStream(new ByteArrayInputStream(strbPomXml.toString().getBytes("UTF-8")), osResponse);
      }
   }

   /**
    * Returns fixed text that contains the literal placeholder ${ROOT_URL}; the context argument is
    * not read.
    */
   @Override
   public String getDocumentation(Context context)
   {
      return "Handler methods are called as `${ROOT_URL}/handlerName/methodName?parameter1=value1&parameterN=valueN`, with GET or POST. "
            + "Strings are passed as they are, all other values as JSON; a null string is the zero byte (`%00`). "
            + "Every parameter of the method must be given. String results come back as text, all others as JSON.";
   }

   /**
    * Describes a handler's exposed methods, with the same filter as the doc page, as a list sorted
    * by name. An unknown handler name gives a null instance and a NullPointerException. Types are
    * full type names from getTypeName, and the return type is the method's own generic return
    * type, not the analyzed API representation. The sort is stable, so overloads keep the order in
    * which getMethods returned them.
    */
   @Override
   public List<MethodDescription> getHandlerInterfaceDescription(String handlerName) throws Exception
   {
      List<MethodDescription> lMethodDescriptions = new LinkedList<>();
      Object handlerInstance = getHandlerMethodInvocationManager().getRegisteredHandlers().get(handlerName);
      for (Method handlerMethod : handlerInstance.getClass().getMethods())
      {
         Documentation docuAnnotation = handlerMethod.getAnnotation(Documentation.class);
         // the same methods as on the generated documentation page
         if (handlerMethod.getDeclaringClass().equals(Object.class) || handlerMethod.getAnnotation(PreDestroy.class) != null || handlerMethod.getAnnotation(PostConstruct.class) != null
               || (docuAnnotation != null && docuAnnotation.hide()))
         {
            continue;
         }
         MethodSignature analyzedMethod = m_methodAnalyzer.analyzeMethod(handlerMethod);
         List<String> lParameterNames = new LinkedList<>();
         List<String> lParameterTypes = new LinkedList<>();
         for (ParameterInfo parameterInfo : analyzedMethod.getParameterInfos())
         {
            if (NamedParameterHandlerMethodInvocationManager.isInjectedHttpServletParameter(parameterInfo))
            {
               continue;
            }
            lParameterNames.add(parameterInfo.getParameterName());
            lParameterTypes.add(parameterInfo.getApiRepresentationType().getTypeName());
         }
         lMethodDescriptions.add(new MethodDescription(analyzedMethod.getMethodName(), lParameterNames, lParameterTypes, handlerMethod.getGenericReturnType().getTypeName(),
               docuAnnotation == null ? null : docuAnnotation.value()));
      }
      lMethodDescriptions.sort((m1, m2) -> m1.getName().compareTo(m2.getName()));
      return lMethodDescriptions;
   }
}
