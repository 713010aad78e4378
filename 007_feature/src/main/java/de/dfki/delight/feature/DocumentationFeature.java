/*
 * Serves generated documentation pages for the root, `_api` and `_help` paths, as Markdown text or
 * as HTML. A request to `/` is redirected to the help page. Requests for the other pages gather
 * the request handler's documentation, the method descriptions of every registered handler and
 * each feature's own documentation. These are rendered through a Jtwig classpath template chosen
 * by page and format, and HTML output is then converted from Markdown. `init` must run before any
 * request, since the version and group id in the page context come from the build properties it
 * loads.
 */
package de.dfki.delight.feature;

import com.github.rjeschke.txtmark.Processor;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfig;
import de.dfki.delight.server.BackendFeatureChain;
import de.dfki.delight.server.HandlerMethodInvocationManager;
import de.dfki.delight.server.RequestHandler;
import de.dfki.delight.server.doc.ContextualizedDocumentation;
import de.dfki.delight.server.doc.ContextualizedDocumentation.Context;
import de.dfki.delight.server.doc.DocFormat;
import de.dfki.delight.server.doc.MethodDescription;
import de.dfki.delight.server.util.PathUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jtwig.JtwigModel;
import org.jtwig.JtwigTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The path patterns accept each page with no suffix, or with `.txt` or `.html`.
 */
@FeatureDescriptor(id=DocumentationFeature.ID, paths={"/", "/_api(\\.txt|\\.html)?", "/_help(\\.txt|\\.html)?"})
public class DocumentationFeature implements BackendFeature {
	
	private static final Logger LOG = LoggerFactory.getLogger(DocumentationFeature.class);
	
	public static final String ID = "documentation";
	public static final String HELP_PAGE = "_help";
	public static final String API_PAGE = "_api";
	public static final String HELP_PATH = "/" + HELP_PAGE;
	public static final String API_PATH = "/" + API_PAGE;
	
	private static final String HELP_PAGE_TWIG = "help.twig";
	private static final String API_PAGE_TWIG = "api.twig";
	
	@Inject
	protected HandlerMethodInvocationManager handlerMethodInvocationManager;
	
	@Inject
	protected RequestHandler requestHandler;
	
	@Inject
	protected BackendFeatureChain featureChain;
	
	@Inject
	protected DelightConfig config;
	
	// Loaded once in init; createDocumentationContext reads the version and group id from it.
	protected Properties buildProperties;
	
	public DelightConfig getConfig() {
		return config;
	}

	@PostConstruct
	public void init() {
		LOG.info("{} will listen to these paths: {}", this, paths());
		buildProperties = Delight.readBuildProperties();
	}

	public HandlerMethodInvocationManager getHandlerMethodInvocationManager() {
		return handlerMethodInvocationManager;
	}
	
	public RequestHandler getRequestHandler() {
		return requestHandler;
	}
	
	public BackendFeatureChain getFeatureChain() {
		return featureChain;
	}
	
	public Properties getContextProperties() {
		return buildProperties;
	}
	
	// Builds the template path as the documentation base, then the format's file extension as a
	// folder, then the page, so each format has its own copy of each template.
	protected String getResourceName(String page, DocFormat format) {
		String folderName = getDocumentationBase();
		String resourceName = folderName + "/" + format.getFileExtension() + "/" + page;
		return resourceName;
	}
	
	// Collects request-specific values such as root URL, host and port, plus build metadata, which
	// are the variables shared by every template and every feature's documentation.
	public Context createDocumentationContext(HttpServletRequest request) {
		Context context = new Context().put("ROOT_URL", PathUtils.getRootURL(request))
				.put("ROOT_PATH", request.getServletContext().getContextPath())
				.put("HOST", request.getServerName())
				.put("PORT", String.valueOf(request.getServerPort()))
				.put("DELIGHT_VERSION", getContextProperties().getProperty("project.version"))
				.put("DELIGHT_GROUPID", getContextProperties().getProperty("project.groupId"));
		return context;
	}
	
	@Override
	public boolean applyFeature(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LOG.debug("applyFeature(request={}, response=...)", request.getRequestURI());
		// Path info is null when the servlet is mapped so that nothing follows its path, and that
		// case is treated as the root.
		String path = request.getPathInfo();
		String contextPath = request.getContextPath();
		if (path == null) {
			path = "/";
		}
		if (contextPath == null) {
			contextPath = "";
		}
		
		if ("/".equals(path)) {
			LOG.debug("redirecting to help page ...");
			response.setStatus(HttpServletResponse.SC_FOUND);
			// With context path `/app` the Location header is `/app/_help`; an empty context path
			// yields `/_help`.
			response.setHeader("Location", new StringBuilder().append(contextPath).append("/").append(HELP_PAGE).toString());
			return true;
		}
		
		// Uses a prefix match, so `/_api.txt` and `/_api.html` are recognised as the API page as
		// well.
		boolean isApiPage = path.startsWith(API_PATH);
		boolean isHelpPage = path.startsWith(HELP_PATH);
		if (!isApiPage && !isHelpPage) {
			LOG.debug("not a documentation page request. skipping ...");
			return false;
		}
		
		DocFormat format = DocFormat.HTML;
		String acceptType = request.getHeader("Accept");
		boolean isTextResource = path != null && path.endsWith(".txt");
		boolean isHtmlResource = path != null && (path.endsWith(".htm") || path.endsWith(".html"));
		// An explicit suffix wins over the Accept header, so `/_help.html` stays HTML even when
		// `text/plain` is accepted. Without a suffix, a `text/plain` Accept header selects text. A
		// missing header or any other value falls back to HTML.
		if (isTextResource || isHtmlResource || acceptType == null) {	// Support explicitly typed pages
			if (isTextResource) {
				format = DocFormat.TEXT;
			}
		} else if (acceptType.contains("text/plain")) {
			format = DocFormat.TEXT;
		}
		
		Context globalContext = createDocumentationContext(request);
		
		// Both pages compute every documentation part, although the API page uses only the handler
		// descriptions.
		String requestHandlerDocu = getRequestHandler().getDocumentation(globalContext);
		
		// Get interface description for each known handler
		Collection<String> handlerNames = getHandlerMethodInvocationManager().getRegisteredHandlerEntries().stream().map(e -> e.getKey()).collect(Collectors.toSet());
		// A HashMap does not keep the handlers in registration order.
		Map<String, List<MethodDescription>> handlerDocus = new HashMap<>();
		for (String handlerName : handlerNames) {
			List<MethodDescription> methodDescriptions = getRequestHandler().getHandlerInterfaceDescription(handlerName);
			handlerDocus.put(handlerName, methodDescriptions);
		}
		
		// Get documentation of each known feature
		Map<String, String> featureDocus = new HashMap<>();
		for (BackendFeature f : getFeatureChain().getFeatures()) {
			String featureDoc = f.getFeatureDocumentation(globalContext);
			featureDocus.put(f.id(), featureDoc);
		}
		
		String documentation = "";
		
		// The path cannot start with both prefixes, so at most one branch runs and the result is
		// never left as the empty string.
		if (isApiPage) {
			documentation = renderApiPage(format, globalContext, handlerDocus);
		}
		if (isHelpPage) {
			// The help page starts with the request handler's documentation, ahead of the rendered
			// template, and that text is also given to the template.
			documentation = requestHandlerDocu + "\n\n";
			documentation += renderHelpPage(format, globalContext, requestHandlerDocu, featureDocus, handlerDocus);
		}
		
		// The rendered text is combined with the request context before any HTML conversion, so
		// both formats receive the same context handling.
		ContextualizedDocumentation contextualizedDoc = new ContextualizedDocumentation(globalContext, documentation);
		documentation = contextualizedDoc.getText();
		if (format == DocFormat.HTML) {
			// The templates produce Markdown, and txtmark turns it into HTML only for the HTML
			// format; the text format is sent as raw Markdown.
			documentation = Processor.process(documentation);
		}
		response.setContentType(format.getMimeType());
		response.getWriter().print(documentation);
		response.getWriter().flush();
		
		return true;
	}
	
	protected String renderApiPage(DocFormat format, Context globalContext, Map<String, List<MethodDescription>> handlerDocus) {
		String apiResourceName = getResourceName(API_PAGE_TWIG, format);
		
		JtwigModel model = JtwigModel.newModel(globalContext.asMap())
				.with("HANDLER_DOCUS", handlerDocus);
		
		return renderJtwigPage(model, apiResourceName);
	}
	
	protected String renderHelpPage(DocFormat format, Context globalContext, String requestHandlerDocu, Map<String, String> featureDocus, Map<String, List<MethodDescription>> handlerDocus) {
		// Make sure that the DocumentationFeature is the first one in the documentation list
		LinkedHashMap<String,String> documentationFeatureFirstDocus = new LinkedHashMap<>();
		// The LinkedHashMap keeps insertion order, so this feature's own documentation is listed
		// first when present.
		if (featureDocus.containsKey(DocumentationFeature.ID)) {
			documentationFeatureFirstDocus.put(DocumentationFeature.ID, featureDocus.get(DocumentationFeature.ID));
		}
		// The remaining features follow in the HashMap's iteration order, skipping this feature's
		// ID so it is not re-inserted.
		featureDocus.entrySet().stream().filter(e -> !DocumentationFeature.ID.equals(e.getKey())).forEach(e -> {
			String s = documentationFeatureFirstDocus.put(e.getKey(), e.getValue());
		});

		String apiResourceName = getResourceName(HELP_PAGE_TWIG, format);
		JtwigModel model = JtwigModel.newModel(globalContext.asMap())
				.with("FEATURE_DOCUS", documentationFeatureFirstDocus)
				.with("HANDLER_DOCUS", handlerDocus);
		return renderJtwigPage(model, apiResourceName);
	}
	
	protected String renderJtwigPage(JtwigModel model, String resourceName) {
		// The template is loaded from the classpath using the shared Jtwig configuration defined
		// in JtwigDocumentation.
		JtwigTemplate template = JtwigTemplate.classpathTemplate(resourceName, JtwigDocumentation.JTWIG_CFG);
		String markdown = template.render(model);
		LOG.trace("Redered markdown page for resource '{}': \n{}", resourceName, markdown);
		return markdown;
	}

	@Override
	public String toString() {
		return asString();
	}
}
