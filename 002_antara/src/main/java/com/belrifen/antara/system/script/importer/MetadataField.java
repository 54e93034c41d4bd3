package com.belrifen.antara.system.script.importer;

/**
 * This class remembers all definitions of a field entered by the coder
 */
public class MetadataField {


  private String fieldName;
  private Class<?> type;
  private String description;
  private boolean required;

  /**
   * Simple constructor to store our definitions on the object!
   *
   * @param fieldName
   * @param type
   * @param required
   * @param description
   */
  public MetadataField(String fieldName, Class<?> type, boolean required, String description) {
    this.fieldName = fieldName;
    this.type = type;
    this.required = required;
    this.description = description;
  }

  /**
   * Returns the field name
   *
   * @return
   */
  public String getName() {
    return fieldName;
  }

  /**
   * Returns the class type
   *
   * @return
   */
  public Class<?> getType() {
    return type;
  }

  /**
   * Returns the description... for documentation purpose!
   *
   * @return
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns true if the data from the fields is required or false otherwise
   *
   * @return
   */
  public boolean isRequired() {
    return required;
  }


}
