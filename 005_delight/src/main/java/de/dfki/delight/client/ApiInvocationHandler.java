/*
 * Acts as a dynamic proxy handler that turns each call on an interface into a method call sent
 * through a transport. For every invocation, the injected analyzer builds a MethodSignature from
 * the reflected method, and the conversion manager maps the arguments into ParameterValue objects.
 * The sender then ships the method name and those values, and the result is mapped back to the
 * declared return type. The three collaborators and the handler name are injected fields, and the
 * setters can replace the collaborators. All three collaborators must be set before invoke runs.
 */
package de.dfki.delight.client;

import de.dfki.delight.DelightException;
import de.dfki.delight.annotation.HandlerName;
import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.MethodSignature;
import de.dfki.delight.common.ParameterConversionManager;
import de.dfki.delight.common.ParameterValue;
import de.dfki.delight.transport.MethodCallSender;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

public class ApiInvocationHandler implements InvocationHandler {

  @Inject
  @HandlerName
  private String mHandlerName;
  @Inject
  private MethodAnalyzer mMethodAnalyzer;
  @Inject
  private ParameterConversionManager mParameterConversionManager;
  @Inject
  private MethodCallSender mMethodCallSender;


  @PostConstruct
  public void init() {
  }

  @PreDestroy
  public void shutdown() {
    System.out.println();
  }

  public String getHandlerName() {
    return mHandlerName;
  }

  public MethodAnalyzer getMethodAnalyzer() {
    return mMethodAnalyzer;
  }

  public void setMethodAnalyzer(MethodAnalyzer methodAnalyzer) {
    mMethodAnalyzer = methodAnalyzer;
  }

  public MethodCallSender getMethodCallSender() {
    return mMethodCallSender;
  }

  public void setMethodCallSender(MethodCallSender methodCallSender) {
    mMethodCallSender = methodCallSender;
  }

  public ParameterConversionManager getParameterConversionManager() {
    return mParameterConversionManager;
  }

  public void setParameterConversionManager(
      ParameterConversionManager parameterConversionManager) {
    mParameterConversionManager = parameterConversionManager;
  }


  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

    MethodCallSender callSender = getMethodCallSender();

    // A proxy passes null rather than an empty array for methods without parameters, so the
    // conversion step gets an empty list instead of dereferencing null.
    if (args == null) {
      args = new Object[] {};
    }
    // Arrays.asList gives a fixed-size list backed by the array, in the same order as the method's
    // parameters, which the position-by-position conversion relies on.
    List<Object> parametersInApiRepresentation = Arrays.asList(args);

    MethodSignature methodSignature = analyzeMethod(method);
    List<ParameterValue> convertedMethodParameters =
        convertParametersToTransortRepresentation(methodSignature, parametersInApiRepresentation);

    // The transport only receives the method name and the converted values; the signature stays
    // local and is reused below to convert the result.
    ParameterValue resultValueInTransortRepresentation =
        callSender.sendMethodCall(methodSignature.getMethodName(), convertedMethodParameters);

    Object resultValueInApiRepresentation =
        convertReturnValueToApiRepresentation(methodSignature,
            resultValueInTransortRepresentation);

    return resultValueInApiRepresentation;
  }


  /**
   * Delegates to the injected analyzer on every invocation, so each proxy call re-analyzes its
   * Method unless the analyzer caches.
   */
  public MethodSignature analyzeMethod(Method method) throws DelightException {
    return getMethodAnalyzer().analyzeMethod(method);
  }

  public List<ParameterValue> convertParametersToTransortRepresentation(
      MethodSignature methodSignature, List<Object> parametersInApiRepresentation)
      throws Exception {
    ParameterConversionManager pcm = getParameterConversionManager();
    List<ParameterValue> convertedMethodParameters =
        pcm.convertMethodParametersToTransportRepresentation(methodSignature,
            parametersInApiRepresentation);
    return convertedMethodParameters;

  }

  public Object convertReturnValueToApiRepresentation(MethodSignature methodSignature,
      ParameterValue returnValueInTransportRepresentation) {
    ParameterConversionManager pcm = getParameterConversionManager();
    // A method declared void gets null at once without consulting the converter, so any value the
    // sender returned is dropped; a boxed Void return does not equal void.class and goes through
    // the converter.
    if (methodSignature.getReturnParameterInfo().getApiRepresentationClass()
        .equals(void.class)) {
      return null;
    }
    Object parameterInApiRepresentation =
        pcm.convertToApiRepresentation(methodSignature.getReturnParameterInfo(),
            returnValueInTransportRepresentation);
    return parameterInApiRepresentation;

  }
}
