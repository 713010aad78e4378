/*
 * Carries group results as a JAXB root element: an array of GroupBean objects plus a count that is
 * set separately.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import de.dfki.km.aloe.aloewebservice.beans.GroupBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AnnotatedGroupsResultBean implements Serializable{
	
	private static final long serialVersionUID = -9200327357998792451L;
	private int m_resultSetSize = 0;
	/**
	 * Stays null until setResult is called, and getResult then returns null, unlike the other
	 * result beans here, which substitute an empty array.
	 */
	private GroupBean[] m_result = null;
	
	public int getResultSetSize() {
		return m_resultSetSize;
	}
	
	public void setResultSetSize(int resultSetSize) {
		m_resultSetSize = resultSetSize;
	}
	
	public GroupBean[] getResult() {
		return m_result;
	}
	
	public void setResult(GroupBean[] result) {
		m_result = result;
	}
	
}
