/*
 * Streams server-sent events over asynchronous servlet requests. GET or POST sets event-stream
 * headers, switches the request to async mode and asks the subclass for a Runnable. The container
 * runs that Runnable with the AsyncContext, and it pushes events through writeEvent until it
 * completes the context. One finished flag per servlet instance is shared by all streams: destroy
 * or a timeout sets it, and subclass loops poll it through isFinished.
 */
package de.dfki.km.pimo.backend.status;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;

public abstract class AbstractServerSendEventServlet extends HttpServlet {

	private final Logger logger;
	private static final String LINE_END = "\r\n";

	private String contextPath;

	private final AtomicBoolean finished = new AtomicBoolean(false);

	public AbstractServerSendEventServlet(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void init() throws ServletException {
		contextPath = getServletContext().getContextPath();
	}

	@Override
	public void destroy() {
		finished.set(true);
	}

	protected AtomicBoolean isFinished() {
		return finished;
	}

	protected String getContextPath() {
		return contextPath;
	}

	protected abstract Runnable createAsyncOperation(ServletContext servletContext, AsyncContext context);

	protected void writeEvent(ServletResponse asyncResponse, String[] data) throws Exception {
		writeEvent(asyncResponse, null, data);
	}

	protected void writeEvent(ServletResponse asyncResponse, String eventType, String data) throws Exception {
		if (data == null) {
			return;
		}
		// Splits only on CRLF, so each part becomes its own data line; String.split drops trailing
		// empty parts, so "a\r\nb\r\n" gives two lines.
		String[] lineData = data.split(LINE_END);
		writeEvent(asyncResponse, eventType, lineData);
	}

	private Object writeLock = new Object();

	protected void writeEvent(ServletResponse asyncResponse, String eventType, String[] data) throws Exception {
		logger.trace("writing event: type={}, data={}", eventType, (data == null ? data : Arrays.asList(data)));
		if (data == null) {
			return;
		}
		// One lock for the whole servlet keeps the lines of one event from interleaving with
		// another event written at the same time.
		synchronized (writeLock) {
			ServletOutputStream os = asyncResponse.getOutputStream();
			if (eventType != null) {
				os.write(("event: " + eventType + LINE_END).getBytes("utf-8"));
			}
			// For type x and lines a and b, the stream gets "event: x", "data: a" and "data: b",
			// each ending in CRLF, then an empty line that ends the event; each line is trimmed
			// first.
			for (String line : data) {
				line = line.trim();
				os.write(("data: " + line + LINE_END).getBytes("utf-8"));
			}
			os.write(LINE_END.getBytes("utf-8"));
			os.flush();
		}
	}

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		final ServletContext ctxt = request.getServletContext();

		response.setContentType("text/event-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Connection", "keep-alive");
		response.setHeader("Access-Control-Allow-Origin", "*");

		// Tomcat reads this attribute to allow startAsync on this request; startAsync throws
		// IllegalStateException when async is not supported.
		request.setAttribute("org.apache.catalina.ASYNC_SUPPORTED", true);
		final AsyncContext asyncContext = request.startAsync();

		final Runnable r = createAsyncOperation(ctxt, asyncContext);
		if (r == null) {
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "event channel not available (yet)");
			response.addHeader("Retry-After", "5");
			return;
		}

		// A timeout of zero disables the container timeout, so the stream lasts until the Runnable
		// or an error completes it.
		asyncContext.setTimeout(0); // infinite

		asyncContext.addListener(new AsyncListener() {

			@Override
			public void onTimeout(final AsyncEvent event) throws IOException {
				logger.trace("{} timed out ...", asyncContext);
				finished.set(true);
				event.getAsyncContext().complete();
			}

			@Override
			public void onStartAsync(final AsyncEvent event) throws IOException {
				logger.trace("{} async processing started ...", asyncContext);
			}

			@Override
			public void onError(final AsyncEvent event) throws IOException {
				logger.trace("{} async error ... {}", asyncContext, event.getThrowable().getMessage());
				event.getAsyncContext().complete();
			}

			@Override
			public void onComplete(final AsyncEvent event) throws IOException {
				logger.trace("{} async completed ...", asyncContext);
			}
		});

		asyncContext.start(r);
	}

	@Override
	protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
