package com.belrifen.antara.system.script.importer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects fields and their optional Value sources, then builds an ObjectMetadata in one step.
 */
public class MetadataBuilder {

  private List<MetadataField> fields = new ArrayList<>();
  private Map<String, Value> values = new HashMap<>();
  private String objectName;

  /**
   * Private constructor used to initialize our object with its name
   *
   * @param objectName
   */
  private MetadataBuilder(String objectName) {
    this.objectName = objectName;
  }

  /**
   * Use this method to create a new instance
   *
   * @param objectName
   * @return
   */
  public static MetadataBuilder create(String objectName) {
    return new MetadataBuilder(objectName);
  }

  /**
   * @param fieldName
   * @param type
   * @param required
   * @param description
   * @return
   */
  public MetadataBuilder addField(String fieldName, Class<?> type, boolean required, String description) {
    // No Value is attached, so the field's prototype keeps no source until one is assigned
    // elsewhere.
    return addField(fieldName, type, required, description, null);
  }

  /**
   * Build our actual metadata
   *
   * @return
   */
  public ObjectMetadata build() {
    ObjectMetadata objectMetadata = new ObjectMetadata(objectName, fields.toArray(new MetadataField[0]));
    // Fields are created first so each prototype exists before its Value is assigned. A Value
    // whose name was never added gets a prototype built from a null field.
    values.forEach((fieldName, value) -> objectMetadata.getPropertyPrototype(fieldName).assignValue(value));
    return objectMetadata;
  }

  /**
   * @param fieldName
   * @param type
   * @param required
   * @param description
   * @param value
   * @return
   */
  public MetadataBuilder addField(String fieldName, Class<?> type, boolean required, String description, Value value) {
    // A repeated name adds a second field. In ObjectMetadata the later one replaces the earlier
    // one, and in values the later Value wins.
    fields.add(new MetadataField(fieldName, type, required, description));
    if (value != null) {
      values.put(fieldName, value);
    }
    return this;
  }


}
