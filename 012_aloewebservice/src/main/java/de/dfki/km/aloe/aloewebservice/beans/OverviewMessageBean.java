/*
 * Declares no fields, so instances carry only their type and serialization id.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Overview of a message.
 */
public class OverviewMessageBean implements Serializable {

	private static final long serialVersionUID = 6253767528703193413L;
}
