/*
 * Fills an in-memory Lucene directory with values keyed by the label strings, starts a KoiosServer
 * from the PHD config, and then gives the server's simplification a valuator that reads that
 * directory. All writing ends with close before a searcher is opened on the same directory.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.remote.KoiosServer;
import de.dfki.km.exact.xplain.XPLainValuator;
import de.dfki.km.exact.xplain.XPlainIndexSearcher;
import de.dfki.km.exact.xplain.XPlainIndexWriter;

import org.apache.lucene.store.RAMDirectory;

public class PHDServer {
    public static void main( String[] args ) throws Exception {
	RAMDirectory d = new RAMDirectory();
	XPlainIndexWriter metaWriter = new XPlainIndexWriter(d);
	metaWriter.create();

	// One value for each of the six labels PHDGenerator writes.
	metaWriter.addSFC("aaaa", 12.0);
	metaWriter.addSFC("bbbb1", 15.0);
	metaWriter.addSFC("bbbb2", 17.0);
	metaWriter.addSFC("cccc1", 19.0);
	metaWriter.addSFC("cccc2", 21.0);
	metaWriter.addSFC("dddd", 24.0);

	// Pairs of a C label with a B label; here cccc1 with bbbb1 has the smallest value, 3.0.
	metaWriter.addSCC("cccc1", "bbbb1", 3.0);
	metaWriter.addSCC("cccc2", "bbbb1", 11.0);
	metaWriter.addSCC("cccc1", "bbbb2", 15.0);
	metaWriter.addSCC("cccc2", "bbbb2", 17.0);

	// Each label paired with aaaa; dddd with aaaa carries the largest value, 24.0.
	metaWriter.addSCC("bbbb1", "aaaa", 10.0);
	metaWriter.addSCC("bbbb2", "aaaa", 10.0);
	metaWriter.addSCC("cccc1", "aaaa", 12.0);
	metaWriter.addSCC("cccc2", "aaaa", 12.0);
	metaWriter.addSCC("dddd", "aaaa", 24.0);

	metaWriter.close();

	KoiosServer server = KoiosServer.initServer(new String[]{PHD.CONFIG});
	
	XPLainValuator valuator = new XPLainValuator(new XPlainIndexSearcher(d));
	valuator.setSemFreqClassFct(17.0, 25.0, 0.5, 0.001, 0.006);
	valuator.setSemCoocClassFct(3.0);

	// The valuator is set on the server returned by initServer, only after the server has been
	// built.
	server.getKoiosServiceImpl().getSimplification().setValuator(valuator);
    }
}
