/*
 * Query over subject, predicate, object and context, where each null part becomes open. An open
 * part stores its variable name S, P, O or C, the names the factory uses when building queries and
 * reading solutions. Given parts are marked ANY, so the literal checks here are always false for
 * patterns built by this class. The pattern type decides which term kind the factory queries.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.j2p.qpl.voc.CONSTANT;

public final class QPLPattern {
	
	private final CONSTANT.PATTERN mPattern;
	
	private final String mObject;
	private final String mSubject;
	private final String mContext;
	private final String mPredicate;
	
	private final CONSTANT.RDFNode mObjectNodeType;
	private final CONSTANT.RDFNode mContextNodeType;
	private final CONSTANT.RDFNode mSubjectNodeType;
	private final CONSTANT.RDFNode mPredicateNodeType;
	
	
	
	/**
	 * Each part is handled on its own, so the order of the four blocks does not matter.
	 */
	private QPLPattern(CONSTANT.PATTERN type, String subject, String predicate, String object, String context) {
		
		this.mPattern = type;
		
		if (object == null) {
			mObjectNodeType =  CONSTANT.RDFNode.VARIABLE;
			mObject = "O";
		} else {
			mObject = object;
			mObjectNodeType = CONSTANT.RDFNode.ANY;
		}
		
		if (subject == null) {
			mSubjectNodeType =  CONSTANT.RDFNode.VARIABLE;
			mSubject = "S";
		} else {
			mSubject = subject;
			mSubjectNodeType = CONSTANT.RDFNode.ANY;
		}
		
		if (context == null) {
			mContextNodeType =  CONSTANT.RDFNode.VARIABLE;
			mContext = "C";
		} else {
			mContext = context;
			mContextNodeType = CONSTANT.RDFNode.ANY;
		}
		
		if (predicate == null) {
			mPredicateNodeType =  CONSTANT.RDFNode.VARIABLE;
			mPredicate = "P";
		} else {
			mPredicate = predicate;
			mPredicateNodeType = CONSTANT.RDFNode.ANY;
		}
		
	}
	
	public CONSTANT.PATTERN getType() {
		return this.mPattern;
	}
	
	public String getContext() {
		return mContext;
	}
	
	public boolean isVariableObject() {
		if (this.mObjectNodeType == CONSTANT.RDFNode.VARIABLE)
			return true;
		return false;
	}
	
	public boolean isVariableSubject() {
		if (this.mSubjectNodeType == CONSTANT.RDFNode.VARIABLE)
			return true;
		return false;
	}
	
	public boolean isVariablePredicate() {
		if (this.mPredicateNodeType == CONSTANT.RDFNode.VARIABLE)
			return true;
		return false;
	}
	
	public boolean isVariableContext() {
		if (this.mContextNodeType== CONSTANT.RDFNode.VARIABLE)
			return true;
		return false;
	}
	
	public boolean isPlainLiteral() {
		if (this.mObjectNodeType == CONSTANT.RDFNode.PLAIN)
			return true;
		return false;
	}
	
	public boolean isDatatypeLiteral() {
		if (this.mObjectNodeType == CONSTANT.RDFNode.DATATYPE)
			return true;
		return false;
	}
	
	public boolean isLanguageTagLiteral() {
		if (this.mObjectNodeType == CONSTANT.RDFNode.LANGUAGE)
			return true;
		return false;
	}
	
	public String getObject() {
		return mObject;
	}
	
	public String getSubject() {
		return mSubject;
	}
	
	public String getPredicate() {
		return mPredicate;
	}
	
	/**
	 * Leaves all four parts open, matching every term of the given type.
	 */
	public final static QPLPattern getPattern(CONSTANT.PATTERN type) {
		return new QPLPattern(type, null, null, null, null);
	}
	
	/**
	 * Fixes the context to DefaultContext, so only statements in that context match; pass a null
	 * context to the five-argument form to leave it open.
	 */
	public final static QPLPattern getPattern(CONSTANT.PATTERN type, String subject, String predicate, String object) {
		return getPattern(type, subject, predicate, object, "http://www.qpl-ontology.example/ontology/qpl#DefaultContext");
	}
	
	public final static QPLPattern getPattern(CONSTANT.PATTERN type, String subject, String predicate, String object, String context) {
		return new QPLPattern(type, subject, predicate, object, context);	
	}
	
}
