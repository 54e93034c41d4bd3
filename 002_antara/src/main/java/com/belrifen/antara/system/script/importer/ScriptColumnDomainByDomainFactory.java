/*
 * Builds a column's Domain when its definition starts with "domain:". It calls the public
 * no-argument method of DomainFactory named by the remaining text.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.Domain;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ScriptColumnDomainByDomainFactory implements ScriptColumnDefinitionDomainFactory {

  private ScriptColumnDefinition column;


  /**
   * Simple constrructor, storing our column data
   *
   * @param column
   */
  public ScriptColumnDomainByDomainFactory(ScriptColumnDefinition column) {
    this.column = column;
  }

  @Override
  public Domain create() {
    try {
      // For example, "domain:x" becomes "x"; the pattern has no regex metacharacters, so
      // replaceFirst matches it literally.
      String domainMethodName = column.getDomainDefinition().replaceFirst("domain:", "");
      Method method = DomainFactory.class.getMethod(domainMethodName);
      // The null target means the method must be static; reflection failures are rethrown
      // unchecked with the same message.
      return (Domain) method.invoke(null);
    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
}
