package de.dfki.delight.common;

/**
 * One parameter or return value in transport form, together with the ParameterInfo it belongs to
 * (null when the transport gave no info, e.g. a reply body).
 */
public class ParameterValue {

	/**
	 * May be null, so readers of the info must check it first.
	 */
	private final ParameterInfo mParameterInfo;
	private final Object mValue;

	public ParameterValue(ParameterInfo parameterInfo, Object value) {
		mParameterInfo = parameterInfo;
		mValue = value;
	}

	public ParameterValue(Object value) {
		// For a bare value; getParameterName then returns null.
		this(null, value);
	}

	public Object getValue() {
		return mValue;
	}

	public ParameterInfo getParameterInfo() {
		return mParameterInfo;
	}

	/**
	 * Null when there is no ParameterInfo or it has no name.
	 */
	public String getParameterName() {
		return mParameterInfo == null ? null : mParameterInfo.getParameterName();
	}
}
