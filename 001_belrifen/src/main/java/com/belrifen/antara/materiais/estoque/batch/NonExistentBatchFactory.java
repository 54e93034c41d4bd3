/*
 * Unchecked exception thrown by BatchFactory.createFactory when no factory class matches; it keeps
 * the domain class.
 */
package com.belrifen.antara.materiais.estoque.batch;

public class NonExistentBatchFactory extends RuntimeException {

  private final Class<?> beanClass;

  public NonExistentBatchFactory(Class<?> beanClass) {
    this.beanClass = beanClass;
  }

  public Class<?> getBeanClass() {
    return beanClass;
  }

}
