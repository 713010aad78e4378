/*
 * Exposes classes annotated with DelightHandler over HTTP GET. A static initializer scans the
 * classpath once, creates one instance of each annotated class and registers it with one
 * DelightBackend per transport key (XmlRPC, JsonRPC or RestJson), kept in a static map shared by
 * every request. Each request picks a backend from the first path segment. For the REST form the
 * servlet parses the handler and method names from the path and turns query parameters into named
 * values; the RPC forms pass only the request and response to the backend. The result is written
 * as JSON, and an empty or malformed REST path gets a plain listing of the registered handlers
 * instead.
 */
package dfki.km.simrec.remote;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.delight.common.ParameterInfo;
import de.dfki.delight.common.ParameterValue;
import de.dfki.delight.server.DelightBackend;

import de.dfki.inquisitor.text.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.reflections.Reflections;

public class DelightHandlerServlet extends HttpServlet
{

    private static final long serialVersionUID = 9000187626289239689L;

    /**
     * Filled only by the static initializer and read by every request afterwards. Keys are exactly
     * "XmlRPC", "JsonRPC" or "RestJson", and a key is present only if at least one handler named
     * that type.
     */
    protected static Map<String, DelightBackend> hsServerType2DelightConfig = new HashMap<String, DelightBackend>();

    static
    {
        try
        {
            // An empty prefix makes Reflections scan every package on the classpath. Any exception
            // thrown here stops the whole scan and is only logged, so the map keeps whatever was
            // registered up to that point.
            Reflections reflections = new Reflections("");
            Set<Class<?>> hsHandlersClasses = reflections.getTypesAnnotatedWith(DelightHandler.class);

            for (Class<?> handlerClass : hsHandlersClasses)
            {

                DelightHandler annotation = handlerClass.getAnnotation(DelightHandler.class);

                // The annotation's name wins unless it is null or whitespace; otherwise the simple
                // class name is the handler name used in URLs.
                String strHandlerName = handlerClass.getSimpleName();
                if (!StringUtils.nullOrWhitespace(annotation.name())) strHandlerName = annotation.name();
                // Needs a no-arg constructor. This single instance is shared by every server type
                // the annotation lists.
                Object handlerInstance = handlerClass.newInstance();

                for (String strServerType : annotation.serverTypes())
                {
                    // Normalizes the type ignoring case, e.g. "xmlrpc" gives "XmlRPC" and "soap"
                    // gives "RestJson", so lookups match the keys stored below.
                    String strKey = "XmlRPC".equalsIgnoreCase(strServerType) ? "XmlRPC" : ("JsonRPC".equalsIgnoreCase(strServerType) ? "JsonRPC" : "RestJson");
                    DelightBackend delightConfig = hsServerType2DelightConfig.get(strKey);
                    if (delightConfig != null)
                    {
                        delightConfig.addHandlerInstance(strHandlerName, handlerInstance);
                    } else
                    {
                        // The backend for a key is created lazily, on the first handler that names
                        // that type.
                        delightConfig = new DelightBackend(new Delight(DelightConfigFinder.getDefaultConfig()));

                        if ("XmlRPC".equalsIgnoreCase(strServerType))
                        {
                            hsServerType2DelightConfig.put("XmlRPC", delightConfig);
                        } else
                        {
                            if ("JsonRPC".equalsIgnoreCase(strServerType))
                            {
                                hsServerType2DelightConfig.put("JsonRPC", delightConfig);
                            } else
                            {
                                // Any server type that is neither XmlRPC nor JsonRPC, compared
                                // ignoring case, goes to RestJson with the REST config subclass.
                                // the default config of the build's Delight is json-over-http
                                delightConfig = new DelightBackend(new Delight(DelightConfigFinder.getDefaultConfig()));
                                hsServerType2DelightConfig.put("RestJson", delightConfig);
                            }
                        }

                        delightConfig.addHandlerInstance(strHandlerName, handlerInstance);
                    }
                }
            }
        } catch (Exception e)
        {
            Logger.getLogger(DelightHandlerServlet.class.getName()).log(Level.SEVERE, "Error", e);
        }
    }

    /**
     * Diagnostic entry point that prints the annotated classes the same scan would find, without
     * registering them.
     */
    public static void main(String[] args) throws Throwable
    {
        Reflections reflections = new Reflections("");
        Set<Class<?>> hsHandlersClasses = reflections.getTypesAnnotatedWith(DelightHandler.class);
        System.out.println(hsHandlersClasses);
    }

    /**
     * Lists "/type/handler" lines, one per registered handler.
     */
    protected void printWrongSubPathMessage(HttpServletResponse resp) throws IOException
    {
        // Writes through getOutputStream, so nothing in the request may have called getWriter
        // first. The status is left unchanged.
        resp.getOutputStream().println("Welcome to the delight handler servlet. Avaliable handlers:");
        StringBuilder strbHandlerInfo = new StringBuilder();
        // Lines come in HashMap iteration order, so the type groups have no fixed order.
        for (Map.Entry<String, DelightBackend> serverType2Delightconfig : hsServerType2DelightConfig.entrySet())
        {
            String strType = serverType2Delightconfig.getKey();
            DelightBackend delightConfig = serverType2Delightconfig.getValue();
            {
                Set<String> hsHandlerNames = delightConfig.getRegisteredHandlers().keySet();
                for (String strHandlerName : hsHandlerNames)
                {
                    strbHandlerInfo.append("/").append(strType).append("/").append(strHandlerName).append("\n");
                }
            }
        }
        resp.getOutputStream().print(strbHandlerInfo.toString());
        resp.getOutputStream().flush();
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {

        // Allows browser scripts from any origin to read the response.
        resp.addHeader("Access-Control-Allow-Origin", "*");

        String strPathInfo = req.getPathInfo();

        // A missing path (the bare servlet URL) or a blank one gets the handler listing instead of
        // a call.
        if (StringUtils.nullOrWhitespace(strPathInfo))
        {
            printWrongSubPathMessage(resp);
            return;
        }

        if (strPathInfo.startsWith("/"))
        {
            strPathInfo = strPathInfo.substring(1);
        }

        String strHandlerName = "";
        String strMethodName = "";
        List<ParameterValue> llParameters = new LinkedList<ParameterValue>();

        DelightBackend delightConfig;
        // Prefix matching ignores case, so "/xmlrpc..." and "/XMLRPC..." both select the XmlRPC
        // backend. The handler and method names and the parameter list stay empty for both RPC
        // types.
        if (strPathInfo.toLowerCase().startsWith("XmlRPC".toLowerCase()))
        {
            delightConfig = hsServerType2DelightConfig.get("XmlRPC");
        } else
        {
            if (strPathInfo.toLowerCase().startsWith("JsonRPC".toLowerCase()))
            {
                delightConfig = hsServerType2DelightConfig.get("JsonRPC");
            } else
            {

                // Any path not starting with an RPC prefix is treated as REST, whether or not it
                // carries the "RestJson" prefix.
                delightConfig = hsServerType2DelightConfig.get("RestJson");
                if (strPathInfo.toLowerCase().startsWith("RestJson".toLowerCase()))
                {
                    strPathInfo = strPathInfo.substring("RestJson".length());
                }

                if (strPathInfo.startsWith("/"))
                {
                    strPathInfo = strPathInfo.substring(1);
                }

                // Example: "/RestJson/Search/find/" becomes "Search/find" after the prefix,
                // leading slash and trailing slash are removed.
                if (strPathInfo.endsWith("/"))
                {
                    strPathInfo = strPathInfo.substring(0, strPathInfo.length() - 1);
                }

                // Exactly one slash must remain, giving handler/method; "Search", "Search/find/x"
                // or an empty rest all print the listing.
                if (StringUtils.nullOrWhitespace(strPathInfo) || strPathInfo.indexOf("/") == -1 || (strPathInfo.indexOf("/") != strPathInfo.lastIndexOf("/")))
                {
                    printWrongSubPathMessage(resp);
                    return;
                }

                String[] split = strPathInfo.split("/");
                strHandlerName = split[0];
                strMethodName = split[1];

                // Each entry is cast to String[] values, and every query or form parameter becomes
                // one named value in map iteration order.
                for (Object objParamName2Value : req.getParameterMap().entrySet())
                {
                    Map.Entry<String, String[]> paramName2Value = (Map.Entry<String, String[]>) objParamName2Value;
                    String[] straValue = paramName2Value.getValue();
                    String strValue = null;
                    // Only the first value of a repeated parameter is used, and an empty value
                    // array yields a null value.
                    if (straValue.length > 0)
                    {
                        // The container has already decoded the value.
                        strValue = straValue[0];
                    }

                    ParameterInfo paramInfo = new ParameterInfo();
                    paramInfo.setParameterName(paramName2Value.getKey());
                    ParameterValue parameterValue = new ParameterValue(paramInfo, strValue);
                    llParameters.add(parameterValue);
                }
            }
        }

        DelightBackend invocationManager = delightConfig;

        ParameterValue resultInTransportRepresentation = null;
        try
        {
            // If no backend was registered for the chosen type, delightConfig is null and the call
            // throws; the catch below then turns that into a 500.
            resultInTransportRepresentation = invocationManager.performCall(strHandlerName, strMethodName, llParameters, req, resp);

            // * call did not fail, continue building the response *//*

            resp.setCharacterEncoding("UTF-8");

            // The encoding and content type are set before getWriter is first called, since the
            // writer's charset is fixed once it is obtained.
            resp.setContentType("application/json; charset=utf-8");

            resp.getWriter().print(resultInTransportRepresentation.getValue().toString());
            resp.getWriter().flush();

        } catch (Throwable e)
        {
            // Any Throwable from the call or from writing the result ends in HTTP 500 and is
            // logged at SEVERE level.
            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            Logger.getLogger(DelightHandlerServlet.class.getName()).log(Level.SEVERE, "Error", e);
        }

    }

}
