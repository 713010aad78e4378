/*
 * Stand-in for wikixmlj (edu.jhu.nlp.wikipedia), which no registry serves: the called members only.
 */
package edu.jhu.nlp.wikipedia;

/** Receives every page that a WikiXMLParser reads. */
public interface PageCallbackHandler
{
	void process(WikiPage page);
}
