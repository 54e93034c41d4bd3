package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.EnumDomain;

import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * This class will be our Script ImporterColumnDefinition Builder, which will provide methods so we build
 * column definitions.
 *
 */
public class ScriptColumnDefinitionBuilder {


  // Our data
  private ImporterScriptData importerScriptData;

  /**
   * Column name
   */
  private String fieldName;

  /**
   * Column type
   */
  private Class<?> type;

  /**
   * Column description
   */
  private String description;

  /**
   * Our domain definition
   */
  private String domainDefinition;

  /**
   * Our require flag
   */
  private boolean required;

  /**
   * MaxSize definition - se houver!
   */
  private Integer maxSize;

  /**
   * Use private constructor so we can enforce the handling
   * and prevent foot shots.
   *
   * @param importerScriptData
   */
  private ScriptColumnDefinitionBuilder(ImporterScriptData importerScriptData) {
    // Fails fast, before any column can be built without its owning script.
    Assert.notNull(importerScriptData);
    this.importerScriptData = importerScriptData;

  }

  public static ScriptColumnDefinitionBuilder create(ImporterScriptData importerScriptData) {
    return new ScriptColumnDefinitionBuilder(importerScriptData);
  }

  /**
   * Name the field
   *
   * @param fieldName
   * @return
   */
  public ScriptColumnDefinitionBuilder withName(String fieldName) {
    this.fieldName = fieldName;
    return this;
  }

  /**
   * Defines the field as being of a particular type
   *
   * @param type
   * @return
   */
  public ScriptColumnDefinitionBuilder withType(Class<?> type) {
    this.type = type;
    return this;
  }

  /**
   * Defines the field as String
   *
   * @return
   */
  public ScriptColumnDefinitionBuilder asString() {
    return this.withType(String.class);
  }

  /**
   * Defines the field as Integer
   *
   * @return
   */
  public ScriptColumnDefinitionBuilder asInteger() {
    return this.withType(Integer.class);
  }

  /**
   * Defines the field as Double
   *
   */
  public ScriptColumnDefinitionBuilder asDouble() {
    return this.withType(Double.class);
  }

  /**
   * Defines the field as LocalDate
   *
   * @return
   */
  public ScriptColumnDefinitionBuilder asLocalDate() {
    return this.withType(LocalDate.class);
  }

  /**
   * Uses a domain to be assigned to the field
   *
   * @param domainFactoryMethodName
   * @return
   */
  public ScriptColumnDefinitionBuilder domain(String domainFactoryMethodName) {
    // Checks that a public no-argument method of that name exists, so a bad name fails here rather
    // than later in getDomain.
    try {
      DomainFactory.class.getMethod(domainFactoryMethodName);
    } catch (NoSuchMethodException | SecurityException e) {
      throw new BusinessRuleException("Domain Factory does not have domain method " + domainFactoryMethodName, e);
    }
    // The "domain:" prefix is the marker read by getDomainDefinitionType.
    this.domainDefinition = "domain:" + domainFactoryMethodName;
    // A type set earlier is kept. Only an unset type defaults to String.
    if (this.type == null) {
      this.asString();
    }
    return this;
  }

  /**
   * Uses an Enum and it's valid definitions to become our domain!!!
   *
   * @param enumDomainClass
   * @return
   */
  public ScriptColumnDefinitionBuilder domain(Class<? extends EnumDomain> enumDomainClass) {
    // A null class throws NullPointerException. The full class name is stored so it can be
    // resolved with Class.forName later.
    this.domainDefinition = "enum:" + enumDomainClass.getName();
    if (this.type == null) {
      this.asString();
    }
    return this;
  }

  /**
   * Adds a description to our field
   *
   * @param description
   * @return
   */
  public ScriptColumnDefinitionBuilder withDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * Marks the field as required
   *
   * @return
   */
  public ScriptColumnDefinitionBuilder required() {
    this.required = true;
    return this;
  }

  /**
   * Our final builder method, valid
   *
   * @return
   */
  public ScriptColumnDefinition build() {
    // Validate our structure
    this.validate();

    // Build our entity
    ScriptColumnDefinition column = new ScriptColumnDefinition();
    column.setImporterScriptData(importerScriptData);
    column.setFieldName(this.fieldName);
    column.setDescription(this.description);
    column.setDomainDefinition(this.domainDefinition);
    // Stored as a class name string, which getTypeAsClass resolves back.
    column.setType(this.type.getName());
    column.setRequired(this.required);
    // Every built column is stamped with this fixed user value. Sequence and dataStamp stay unset.
    column.setUsuarioStamp("importador");
    column.setMaxSize(this.maxSize);

    return column;
  }

  /**
   * Validate this object before creating the column definition
   */
  private void validate() {
    // Each Assert throws IllegalArgumentException. The order decides which missing part is
    // reported first.
    Assert.notNull(description);
    Assert.notNull(fieldName);
    Assert.notNull(type);
  }

  public ScriptColumnDefinitionBuilder withMaxSizeField(Integer maxSize) {
    this.maxSize = maxSize;
    return this;
  }
}
