/*
 * Runs a Delight dispatcher servlet on every URL path, started with the application, that exposes
 * GraphPathRecoTool as a handler named "graphPathRecoService". It builds on the inherited
 * configuration but turns off the strict same-origin policy and ignores config problems.
 */
package dfki.km.simrec;

import de.dfki.delight.DelightConfigBuilder;
import de.dfki.delight.DelightException;
import de.dfki.delight.server.AbstractDelightDispatcherServlet;
import de.dfki.delight.server.DelightBackend;
import de.dfki.delight.server.util.InitFunction;

import dfki.km.simrec.horstgraph.GraphPathRecoTool;

import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/*", "" }, loadOnStartup = 1, asyncSupported = true)
@MultipartConfig(fileSizeThreshold = 1024*1024*10) // 10 MB 
public class  HorstServlet extends AbstractDelightDispatcherServlet {

	private static final long serialVersionUID = -4433284338929111115L;

	public InitFunction<DelightBackend> getBackendInitializer() {
		return backend->{
		    // Requests to "graphPathRecoService" are dispatched to GraphPathRecoTool.
		    backend.addHandlerByClass("graphPathRecoService", GraphPathRecoTool.class);
		};
	}

	@Override
	protected DelightConfigBuilder getDelightConfigBuilder() throws DelightException {
		// Builds on the superclass builder so its defaults remain and only these options change.
		return super.getDelightConfigBuilder()
				.setOption("STRICT_SAME_ORIGIN_POLICY", false)
				.setOption("stats.logInterval", 50)
				.ignoreConfigProblems(true)
				.usePresentFeatures(true);
	}	
			

}
