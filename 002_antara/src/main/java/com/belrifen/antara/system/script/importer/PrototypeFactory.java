package com.belrifen.antara.system.script.importer;

/**
 * Chooses the Prototype implementation for a field, typically by its type.
 */
public interface PrototypeFactory {

  /**
   * Creates a new Prototype instance
   *
   * @param field
   * @return
   */
  public Prototype createPrototype(MetadataField field);

}
