/*
 * Serializable record of one term labelling a cluster: an int id, the term, a float relevance, the
 * cluster's number and how many resources the cluster holds. The setters do no checks, so unset
 * numbers read as 0 and the term as null.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ClusterLabelBean implements Serializable {
	private static final long serialVersionUID = -4525728059775224287L;

	private int id;
	private String term;
	private float relevance;
	private int clusterNumber;
	private int numberOfClusterResources;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public float getRelevance() {
		return relevance;
	}

	public void setRelevance(float relevance) {
		this.relevance = relevance;
	}

	public int getClusterNumber() {
		return clusterNumber;
	}

	public void setClusterNumber(int clusterNumber) {
		this.clusterNumber = clusterNumber;
	}

	public int getNumberOfClusterResources() {
		return numberOfClusterResources;
	}

	public void setNumberOfClusterResources(int numberOfClusterResources) {
		this.numberOfClusterResources = numberOfClusterResources;
	}
}
