/*
 * Holds one relation between two string arguments together with a confidence score;
 * SeedNlpApi.getRelations returns a list of these.
 */
package de.dfki.km.seed.nlp;

import java.io.Serializable;

public class Triplet implements Serializable {

	private static final long serialVersionUID = -2826493851573037009L;

	private String arg1;

	private String arg2;

	private String relation;
	
	private double conf;

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}
	
	public void setConf(double conf){
		this.conf = conf;
	}

	public Triplet(String arg1, String arg2, String relation, double conf) {
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.relation = relation;
		this.conf = conf;

	}

	/**
	 * Leaves every field at its default (strings null, conf 0.0) until the setters fill them in.
	 */
	public Triplet() {

	}

	public String getArg1() {
		return arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public String getRelation() {
		return relation;
	}
	
	public double getConf(){
		return conf;
	}

	@Override
	public String toString() {
		// The confidence is left out, so two triplets that differ only in conf print the same, and
		// unset arguments print as "null".
		return "(arg1): " + this.getArg1() + ", (arg2): " + this.getArg2()
				+ ", (rel): " + this.getRelation();
	}

}
