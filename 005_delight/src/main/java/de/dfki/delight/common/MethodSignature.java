package de.dfki.delight.common;

import java.util.LinkedList;
import java.util.List;

/**
 * Name, parameter infos (in declaration order, filled by the analyzer through the list) and return
 * info of one method.
 */
public class MethodSignature {

	private final String mMethodName;
	/**
	 * getParameterInfos hands out this live list, so the analyzer adds through it; the order added
	 * is the call order.
	 */
	private final List<ParameterInfo> mParameterInfos = new LinkedList<ParameterInfo>();
	private ParameterInfo mReturnParameterInfo;

	public MethodSignature(String methodName) {
		mMethodName = methodName;
	}

	public String getMethodName() {
		return mMethodName;
	}

	public List<ParameterInfo> getParameterInfos() {
		return mParameterInfos;
	}

	public ParameterInfo getReturnParameterInfo() {
		return mReturnParameterInfo;
	}

	public void setReturnParameterInfo(ParameterInfo returnParameterInfo) {
		mReturnParameterInfo = returnParameterInfo;
	}
}
