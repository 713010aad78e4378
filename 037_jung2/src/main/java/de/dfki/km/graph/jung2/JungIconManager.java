package de.dfki.km.graph.jung2;

import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JungIconManager {

	private HashMap<URL, Icon> m_IconMap;	
	/**
	 * The single instance is created lazily without synchronization, so it must be first requested
	 * from one thread.
	 */
	private static JungIconManager instance;
	
	public static final JungIconManager getInstance(){
		if (instance == null){
			instance = new JungIconManager();
		}
		return instance;
	}
	
	protected JungIconManager() {
		m_IconMap = new HashMap<URL, Icon>();
	}

	/**
	 * Get the icon from this map in terms of the URL
	 * @param location
	 * @return
	 */
	public Icon getIcon(URL location) {
		return m_IconMap.get(location);
	}

	public void addIcon(URL location) {		
		// The icon is loaded at once; a later getIcon with the same URL returns it, and URL keys
		// compare by URL.equals.
		ImageIcon icon = new ImageIcon(location);
		m_IconMap.put(location, icon);
	}
	
}
