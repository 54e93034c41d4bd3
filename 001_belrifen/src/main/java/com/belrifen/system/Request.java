/*
 * Keeps the current call's service name, method name, parameters and context in a ThreadLocal.
 * createRequest sets it and clear resets it. When nothing is set, getCurrentRequest returns a
 * shared sentinel whose isEmpty is true and whose fields are null, so getCurrentContext then
 * returns null.
 */
package com.belrifen.system;

/**
 * Responsavel por salvar a referencia da requisicao atual em execucao e o contexto desta requisicao.
 */
public class Request {
  /**
   * An anonymous subclass that overrides isEmpty, so callers test isEmpty rather than null.
   */
  private static final Request EMPTY = new Request() {
    @Override
    public boolean isEmpty() {
      return true;
    }
  };
  private static ThreadLocal<Request> instance = new ThreadLocal<Request>();

  public static Request getCurrentRequest() {
    // A thread that never called createRequest sees EMPTY, not null.
    return instance.get() == null ? EMPTY : instance.get();
  }

  public static AntaraContext getCurrentContext() {
    return getCurrentRequest().getContext();
  }

  public static void clear() {
    // Stores EMPTY instead of removing the entry, so later reads on this thread return the
    // sentinel.
    instance.set(EMPTY);
  }

  public static Request createRequest(String serviceName, String methodName, Object[] params,
      Class[] paramTypes, AntaraContext context) {
    Request request = new Request();
    request.serviceName = serviceName;
    request.methodName = methodName;
    request.params = params;
    request.paramTypes = paramTypes;
    request.context = context;

    // Replaces any earlier request on this thread. The params and paramTypes arrays are stored
    // exactly as passed.
    instance.set(request);

    return request;
  }

  private String serviceName;
  private String methodName;
  private Object[] params;
  private Class[] paramTypes;
  private AntaraContext context;

  public AntaraContext getContext() {
    return context;
  }

  public String getServiceName() {
    return serviceName;
  }

  public String getMethodName() {
    return methodName;
  }

  public Object[] getParams() {
    return params;
  }

  public Class[] getParamTypes() {
    return paramTypes;
  }

  public boolean isEmpty() {
    return false;
  }
}
