package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.KoiosPattern;

/**
 * A pattern of subject, predicate, object and context.
 */
public class KoioisPatternImpl implements KoiosPattern {

	private String mContext;

	private EUVertex mObject;

	private EUVertex mSubject;

	private EUVertex mPredicate;

	/**
	 * Each part of the pattern is stored exactly as passed, so any of them may be null and the
	 * getters will return null.
	 */
	public KoioisPatternImpl(EUVertex pSubject, EUVertex pPredicate, EUVertex pObject, String pContext) {
		this.mObject = pObject;
		this.mContext = pContext;
		this.mSubject = pSubject;
		this.mPredicate = pPredicate;
	}

	/**
	 * The getters hand back the stored references unchanged, so callers see the same vertex
	 * objects that were passed in.
	 */
	@Override
	public String getContext() {
		return this.mContext;
	}

	@Override
	public EUVertex getObject() {
		return this.mObject;
	}

	@Override
	public EUVertex getSubject() {
		return this.mSubject;
	}

	@Override
	public EUVertex getPredicate() {
		return this.mPredicate;
	}

}
