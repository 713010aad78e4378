/*
 * Mapped to every request path, this servlet initializes its base dispatcher, then registers
 * GraphPathRecoTool with the backend taken from the servlet context under the name
 * "graphPathRecoService".
 */
package dfki.km.simrec;

import de.dfki.delight.server.DefaultDelightDispatcherServlet;
import de.dfki.delight.server.DelightBackend;
import de.dfki.delight.server.ServletUtils;

import dfki.km.simrec.horstgraph.GraphPathRecoTool;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns="/*")
public class SimRecServlet extends DefaultDelightDispatcherServlet {
	
	

	private static final long serialVersionUID = -4433284338929111115L;

	@Override
	public void init(ServletConfig config) throws ServletException {
		// This must run first, since getServletContext reads the config that super.init stores.
		super.init(config);
		
		DelightBackend handler = ServletUtils.getServletRequestHandler(getServletContext());
		try {
			handler.addHandlerByClass("graphPathRecoService", GraphPathRecoTool.class);
			
		} catch (Exception e) {
			// Wrapping any registration failure makes init fail, so the container does not put the
			// servlet into service.
			throw new ServletException(e);
		}
		
	}

}
