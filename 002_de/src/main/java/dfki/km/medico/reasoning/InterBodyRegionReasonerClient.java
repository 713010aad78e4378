/*
 * Opens a small Swing window that sends two concept URIs to a remote QPL service as a direction
 * query and prints the set of answers. main connects and registers the fma namespace before
 * building the frame, so the service is set before any button can be pressed. The Submit listener
 * passes both text fields to checkBodyRegion. That method builds direction(<uri1>, <uri2>, X) and
 * gathers all bindings of X. Exit ends the process.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.rmi.QPLConnector;
import de.dfki.km.explanation.qpl.rmi.QPLService;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class InterBodyRegionReasonerClient {

	private static final Logger	logger	= Logger.getLogger(InterBodyRegionReasonerClient.class.getCanonicalName());

	private static QPLService	service;

	public static void main(String[] args) throws Exception {

		Logger.getRootLogger().setLevel(Level.DEBUG);

		// A failure to load the config or to connect is thrown out of main before any window is
		// shown.
		service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
		QPLNSMap.getInstance().put("fma", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");

		final JFrame frame = new JFrame("Inter Body Region Reasoning");

		JPanel panel = new JPanel();
		// Three rows by two columns: the two label and field pairs and then the two buttons fill
		// the six cells in the order they are added.
		panel.setLayout(new GridLayout(3, 2));
		panel.add(new JLabel("1. concept"));
		final JTextField f1 = new JTextField();
		panel.add(f1);
		panel.add(new JLabel("2. concept"));
		final JTextField f2 = new JTextField();
		panel.add(f2);
		JButton submitButton = new JButton("Submit");
		submitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The field text is used as the full URI, with no fma prefix added. The call
					// runs on the Swing event thread, so the window does not respond while the
					// remote query runs.
					Set<String> result = InterBodyRegionReasonerClient.checkBodyRegion(f1.getText(), f2.getText());
					System.out.println(result);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		});
		panel.add(submitButton);
		JButton exitButton = new JButton("Exit");
		exitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		panel.add(exitButton);

		frame.add(panel);
		frame.pack();
		frame.setVisible(true);

	}

	/**
	 * concept1 and concept2 are passed to direction in that order. The result is a sorted,
	 * duplicate-free set of X bindings, empty when the server finds none.
	 */
	public static Set<String> checkBodyRegion(String concept1, String concept2) throws RemoteException {

		logger.debug("checking '" + concept1 + "' and '" + concept2 + "'");

		Set<String> results = new TreeSet<String>();

		CompoundBuilder cb = new CompoundBuilder("direction");
		cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(concept1)));
		cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(concept2)));
		cb.addVariable("X");
		List<Solution> solutions = service.allSolutions(cb.build());

		for (Solution s : solutions) {
			logger.debug(s.getValueAsTerm("X").toString());
			results.add(s.getValueAsTerm("X").toString());
		}

		return results;

	}

}
