/*
 * Immutable carrier for one statement: subject, predicate, object and context strings, the
 * object's node type, and an optional language tag or datatype. Callers build one through the
 * static helpers, which fix the node type; the factory reads that type to choose the object
 * encoding. Overloads without a context use the qpl namespace's DefaultContext resource.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.j2p.qpl.voc.CONSTANT;

public final class QPLMediator {

	private final String mObject;
	private final String mSubject;
	private final String mContext;
	private final String mLanguage;
	private final String mDatatype;
	private final String mPredicate;

	/**
	 * May be null, as getMediator passes for an unrecognised object; every is... check is then
	 * false and the factory encodes the object as a resource.
	 */
	private final CONSTANT.RDFNode mObjectType;
	
	private QPLMediator(CONSTANT.RDFNode type, String subject, String predicate, String object, String context, String language, String datatype) {
		this.mObject = object;
		this.mSubject = subject;
		this.mContext = context;
		this.mLanguage = language;
		this.mDatatype = datatype;
		this.mPredicate = predicate;
		
		this.mObjectType = type;
	}
	
	public String getContext() {
		return mContext;
	}
	
	public boolean isVariableObject() {
		if (this.mObjectType == CONSTANT.RDFNode.VARIABLE)
			return true;
		return false;
	}
	
	public boolean isPlainLiteral() {
		if (this.mObjectType == CONSTANT.RDFNode.PLAIN)
			return true;
		return false;
	}
	
	public boolean isDatatypeLiteral() {
		if (this.mObjectType == CONSTANT.RDFNode.DATATYPE)
			return true;
		return false;
	}
	
	public boolean isLanguageTagLiteral() {
		if (this.mObjectType == CONSTANT.RDFNode.LANGUAGE)
			return true;
		return false;
	}
	
	public String getObject() {
		return mObject;
	}
	
	public String getSubject() {
		return mSubject;
	}

	public String getLanguage() {
		return mLanguage;
	}
	
	public String getDatatype() {
		return mDatatype;
	}
	
	public String getPredicate() {
		return mPredicate;
	}
	
	public final static QPLMediator getMediator(CONSTANT.RDFNode n, String s, String p, String o, String c, String l, String d) {
		return new QPLMediator(n, s, p, o, c, l, d);
	}
	
	/**
	 * Uses the default context, the same one QPLPattern assumes when given three parts.
	 */
	public final static QPLMediator getResourceMediator(String s, String p, String o) {
		return getResourceMediator(s, p, o, "http://www.qpl-ontology.example/ontology/qpl#DefaultContext");
	}
	
	public final static QPLMediator getResourceMediator(String s, String p, String o, String c) {
		return new QPLMediator(CONSTANT.RDFNode.RESOURCE, s, p, o, c, null, null);
	}
	
	public final static QPLMediator getPlainMediator(String s, String p, String o) {
		return getPlainMediator(s, p, o, "http://www.qpl-ontology.example/ontology/qpl#DefaultContext");
	}
	
	public final static QPLMediator getPlainMediator(String s, String p, String o, String c) {
		return new QPLMediator(CONSTANT.RDFNode.PLAIN, s, p, o, c, null, null);
		
	}
	
	/**
	 * In this five-argument form the context comes before the language; the four-argument overload
	 * takes the language last.
	 */
	public final static QPLMediator getLanguageMediator(String s, String p, String o, String c, String l) {
		return new QPLMediator(CONSTANT.RDFNode.LANGUAGE, s, p, o, c, l, null);		
	}
	
	public final static QPLMediator getLanguageMediator(String s, String p, String o, String l) {
		return getLanguageMediator(s, p, o, "http://www.qpl-ontology.example/ontology/qpl#DefaultContext", l);
	}
	
	/**
	 * As with the language form, the context precedes the datatype here.
	 */
	public final static QPLMediator getDatatypeMediator(String s, String p, String o, String c, String d) {
		return new QPLMediator(CONSTANT.RDFNode.DATATYPE, s, p, o, c, null, d);
	}
	
	public final static QPLMediator getDatatypeMediator(String s, String p, String o, String d) {
		return getDatatypeMediator(s, p, o, "http://www.qpl-ontology.example/ontology/qpl#DefaultContext", d);
	}
	
	/**
	 * Prints only the four parts; type, language and datatype are left out.
	 */
	@Override
	public String toString() {
		return mSubject + " " + mPredicate + " " + mObject + " " + mContext;
	}
	
}
