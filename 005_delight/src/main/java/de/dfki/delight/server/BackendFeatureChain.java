package de.dfki.delight.server;

import de.dfki.delight.feature.BackendFeature;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The features of a backend, asked in turn for each request whose path one of their paths matches.
 */
public class BackendFeatureChain
{
	protected List<BackendFeature> m_features = new ArrayList<BackendFeature>();

	public void addFeature(BackendFeature feature)
	{
		m_features.add(feature);
	}

	/**
	 * @return whether a feature has answered the request
	 */
	public boolean applyFeatures(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// A request without path info is matched as "/".
		String strPath = request.getPathInfo() == null ? "/" : request.getPathInfo();
		for (BackendFeature feature : m_features)
			for (String strPathPattern : feature.paths())
				if (strPath.matches(strPathPattern) && feature.applyFeature(request, response)) return true;
		return false;
	}

	public List<BackendFeature> getFeatures()
	{
		return m_features;
	}
}
