/*
 * Stand-in for the ALOE web service, whose handler implementations are not in the code base. It
 * runs the Delight server (008) in embedded Tomcat on 127.0.0.1 with the handler
 * "aloeReportHandler", which answers the AloeReportWebServiceInterface (013) methods that the
 * README example calls, findLatestActions and getObjectName, from the actions added to it.
 * Start it with start(port) (0 picks a free port) or main(port); clients connect to getUrl().
 */
package de.dfki.km.aloe.stubserver;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.delight.server.DelightBackend;
import de.dfki.delight.server.DelightServer;
import de.dfki.km.aloe.aloewebservice.accessutilities.AloeReportWebServiceInterface;
import de.dfki.km.aloe.aloewebservice.beans.ActionBean;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AloeStubServer {

	/** The report handler: actions in memory, newest first by their "yyyy-MM-dd HH:mm" date. */
	public static class ReportHandler {
		private final List<ActionBean> m_actions = new ArrayList<ActionBean>();

		public synchronized void addAction(ActionBean action) {
			m_actions.add(action);
			m_actions.sort(Comparator.comparing(ActionBean::getActionDate).reversed());
		}

		public synchronized ActionBean[] findLatestActions(int maxResults) {
			return m_actions.subList(0, Math.min(maxResults, m_actions.size())).toArray(new ActionBean[0]);
		}

		/** The title of the object of that type and id, as the actions on it name it; null if unknown. */
		public synchronized String getObjectName(String objectType, String objectId) {
			for (ActionBean action : m_actions) {
				if (action.getObjectType().equals(objectType) && action.getObjectId().equals(objectId))
					return action.getObjectTitle();
			}
			return null;
		}
	}

	private final ReportHandler m_reportHandler = new ReportHandler();
	private DelightServer m_server;
	private int m_port;

	public static AloeStubServer start(int port) throws Exception {
		AloeStubServer aloe = new AloeStubServer();
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		aloe.m_port = port;
		DelightBackend backend = new DelightBackend(new Delight(DelightConfigFinder.getDefaultConfig()));
		backend.addHandlerInstance(AloeReportWebServiceInterface.ALOE_REPORT_HANDLER_API_NAME, aloe.m_reportHandler);
		aloe.m_server = new DelightServer("/aloe", port, backend);
		aloe.m_server.getTomcat().getConnector().setProperty("address", "127.0.0.1");
		aloe.m_server.start();
		return aloe;
	}

	public static void main(String[] args) throws Exception {
		AloeStubServer aloe = start(Integer.parseInt(args[0]));
		System.out.println("ALOE service stand-in at " + aloe.getUrl());
		aloe.m_server.waitForShutdown();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + m_port + "/aloe";
	}

	public ReportHandler getReportHandler() {
		return m_reportHandler;
	}

	public void stop() throws Exception {
		m_server.getTomcat().stop();
		m_server.getTomcat().destroy();
	}
}
