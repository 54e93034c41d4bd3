package com.belrifen.antara.system.script.importer;

/**
 * This class represents all Domain Types supported out of a definition... it can have the following references
 *
 */
public enum  ScriptColumnDomainType {

  /**
   * Chosen by the "domain:" prefix.
   */
  DOMAIN_FACTORY, // It will be referenced from a DomainFactory
  /**
   * Chosen by the "enum:" prefix.
   */
  ENUM_CLASS;     // It will be referenced from a EnumClass

}
