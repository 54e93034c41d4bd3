/*
 * Parses source text into a Joda LocalDate field value. The constructor registers a yyyy-MM-dd
 * converter with the shared BeanUtils registry. assignValue sets where the text comes from, and
 * readFrom must run after it.
 */
package com.belrifen.antara.system.script.importer;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LocalDatePrototype implements Prototype {

  private MetadataField field;
  private Value value;


  /**
   * Simple constructor for our field in question
   *
   * @param field
   */
  public LocalDatePrototype(MetadataField field) {
    this.field = field;
    // The registry is static and keyed by target class, so each new instance replaces the
    // LocalDate converter for all ConvertUtils callers.
    ConvertUtils.register(new Converter() {
      @Override
      public Object convert(Class aClass, Object value) {
        if (value == null)
          return null;

        // Text not in yyyy-MM-dd form makes the Joda parser throw IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(value.toString());
      }
    }, LocalDate.class);
  }


  @Override
  public void assignValue(Value value) {
    this.value = value;
  }

  @Override
  public ValueHolder readFrom(Row row) {
    String stringValue = value.getValue(row);
    // The converter above is used only when the field's type is LocalDate.
    return new ValueHolder(ConvertUtils.convert(stringValue, field.getType()), field, row.getRow());
  }
}
