/*
 * Builds a column's Domain when its definition starts with "enum:". It loads the named class,
 * checks that it implements EnumDomain, and hands it to EnumDomainToDomainTransformer.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.util.compartilhado.EnumDomainToDomainTransformer;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

class ScriptColumnDomainByEnumFactory implements ScriptColumnDefinitionDomainFactory {


  private ScriptColumnDefinition column;


  /**
   * Simple constrructor, storing our column data
   *
   * @param column
   */
  public ScriptColumnDomainByEnumFactory(ScriptColumnDefinition column) {
    this.column = column;
  }

  @Override
  public Domain create() {
    try {
      String enumClassName = column.getDomainDefinition().replaceFirst("enum:", "");
      Class<?> enumClass = Class.forName(enumClassName);
      // A class that loads but is not an EnumDomain raises IllegalArgumentException, which the
      // catch below leaves unwrapped; only a missing class becomes RuntimeException.
      if (!EnumDomain.class.isAssignableFrom(enumClass)) {
        throw new IllegalArgumentException(enumClassName + " is not a valid enum domain definition!");
      }
      return EnumDomainToDomainTransformer.transform((Class<? extends EnumDomain>) enumClass);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
}
