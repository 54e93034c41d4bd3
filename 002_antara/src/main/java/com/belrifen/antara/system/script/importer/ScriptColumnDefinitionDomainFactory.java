package com.belrifen.antara.system.script.importer;

import com.belrifen.domain.Domain;

/**
 * This interface will be responsible to return our Domain definitions for our column!!!
 *
 */
interface ScriptColumnDefinitionDomainFactory {

  static ScriptColumnDefinitionDomainFactory forColumn(ScriptColumnDefinition column) {
    ScriptColumnDomainType type = column.getDomainDefinitionType();
    if (type != null) {
      switch (type) {
        case DOMAIN_FACTORY:
          return new ScriptColumnDomainByDomainFactory(column);
        case ENUM_CLASS:
          return new ScriptColumnDomainByEnumFactory(column);
      }
    }
    // No definition, or an unmatched type, gives a factory whose create returns null.
    return () -> null;

  }

  /**
   * Create and return your domain
   *
   * @return
   */
  public Domain create();
}
