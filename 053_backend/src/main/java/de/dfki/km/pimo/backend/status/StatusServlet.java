/*
 * Serves /status as a server-sent event stream of the application's AppStatus, and is loaded at
 * startup. Each request gets a Runnable that polls the PimoServiceContext found in the servlet
 * context once a second. It sends a status-update event whenever the status differs from the last
 * one sent. It completes the request after DURATION_IN_SEC rounds or once the shared finished flag
 * is set.
 */
package de.dfki.km.pimo.backend.status;

import de.dfki.km.pimo.backend.PimoServiceContext;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import javax.servlet.AsyncContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet(loadOnStartup = 1, value = "/status", asyncSupported = true)
public class StatusServlet extends AbstractServerSendEventServlet {

	private static Logger logger = LoggerFactory.getLogger(StatusServlet.class);

	public static String STATUS_EVENT_TYPE = "status-update";
	/**
	 * Number of one-second polling rounds per request, so a stream lasts about three minutes.
	 */
	public static int DURATION_IN_SEC = 180;

	public StatusServlet() {
		super(logger);
	}

	@Override
	public void init() throws ServletException {
		super.init();
		logger.trace("({}) status init", getContextPath());
	}

	@Override
	public void destroy() {
		super.destroy();
		logger.trace("({}) status destroying", getContextPath());
	}

	@Override
	protected Runnable createAsyncOperation(ServletContext servletContext, AsyncContext context) {
		final PimoServiceContext pimoServiceContext = PimoServiceContext.getPimoServiceContextFrom(servletContext);

		final Runnable r = () -> {
			try {
				final ServletResponse asyncResponse = context.getResponse();
				// Starting from UNKNOWN means the first real status is sent at once, while a
				// missing or UNKNOWN status sends nothing until it changes.
				AppStatus lastStatusSent = AppStatus.UNKNOWN;
				int count = 0;
				// count++ < DURATION_IN_SEC passes for count 0 to 179, giving 180 rounds.
				while (!isFinished().get() && (count++ < DURATION_IN_SEC)) {
					synchronized (lastStatusSent) {
						final AppStatus currentStatus = pimoServiceContext.getStatus() == null ? AppStatus.UNKNOWN : pimoServiceContext.getStatus();
						if (lastStatusSent != currentStatus) {
							logger.trace("({}) Sending status {} ...", getContextPath(), currentStatus);
							writeEvent(asyncResponse, STATUS_EVENT_TYPE, currentStatus.toString());
							lastStatusSent = currentStatus;
						}
					}
					Thread.sleep(1000);
					// An interrupt that arrives during sleep throws instead, and ends in the outer
					// catch without completing the context.
					if (Thread.interrupted()) { // clears flag if set
						isFinished().set(true);
					}
				}
				try {
					context.complete();
				} catch (RejectedExecutionException e) {
					logger.debug("Completing async request got RejectedExecutionException (probably during shutdown): {}", e.getMessage());
				}
			} catch (Exception e) {
				logger.warn("Exception writing event. Most probably the connection was terminated ({})", e.getClass() + " " + e.getMessage());
			}
			logger.trace("({}) Status request finished ...", getContextPath());
		};
		return r;
	}

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		logger.trace("({}) Status requested from {} ...", getContextPath(), request.getRemoteHost());
		super.doGet(request, response);
	}

	@Override
	protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
