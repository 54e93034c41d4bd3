/*
 * Wraps the outcome of an invocation as either a result or a throwable, in a Serializable holder.
 */
package com.belrifen.system;

import java.io.Serializable;

public class InvokerResponse implements Serializable {

  private Object result;
  private Throwable throwable;

  public InvokerResponse(Object result) {
    this.result = result;
  }

  public InvokerResponse(Throwable throwable) {
    this.throwable = throwable;
  }

  /**
   * A response built with a null throwable also reports false, so it reads the same as a normal
   * result.
   */
  public boolean isException() {
    return throwable != null;
  }

  public Object getResult() {
    return result;
  }

  public Throwable getThrowable() {
    return throwable;
  }

}
