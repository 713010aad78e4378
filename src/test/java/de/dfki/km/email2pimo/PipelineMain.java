package de.dfki.km.email2pimo;

import de.dfki.km.email2pimo.status.Email2PimoStatus;

import javax.swing.SwingUtilities;

/** Runs the mining pipeline in the working directory and prints the status it ends with. */
public class PipelineMain {

	public static void main(String[] args) throws Exception {
		new PipelineMain().run();
		System.exit(0);
	}

	public void run() throws Exception {
		Email2PimoStatus status = new Email2PimoStatus();
		new AnalyzeContentAndRefreshDimensions(status, -1).run();
		// the workers report to the status on the event thread, after a short coalescing delay
		for (int i = 0; i < 50 && !Email2PimoStatus.FINISHED.equals(status.getTopicsPanelStatus()); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });
		System.out.println("STATUS contacts=" + status.getContactsTableStatus() + " groups=" + status.getGroupsWorkerStatus()
				+ " dimensions=" + status.getDimensionsPanelStatus() + " topics=" + status.getDisambiguateTopicWorkerStatus());
	}
}
