/*
 * Contract for REST calls to a URI: a POST or GET that converts the body to a requested type, and
 * a POST that returns nothing.
 */
package com.belrifen.system;

public interface RestService {

  public abstract <T> T postForObject(String URI, Object request, Class<T> responseType);

  public abstract <T> T getForObject(String URI, Class<T> responseType);

  public abstract void postForObject(String URI, Object request);

  
}
