/*
 * Single-method unit of work, the element type AsynchronousTaskQueue holds.
 */
package com.belrifen.antara.util.asynchronousTask;

public interface AsynchronousTask {

  public void execute();
}
