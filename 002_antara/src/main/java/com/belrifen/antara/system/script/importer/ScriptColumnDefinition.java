package com.belrifen.antara.system.script.importer;

import com.belrifen.domain.Domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * This class represents a single column definition from our spreadsheet, this entity will hold
 *
 * <ul>
 * <li>The Field name</li>
 * <li>The Java type of our column definition</li>
 * <li>The column description, or documentation</li>
 * <li>A domainDefinition, which can be used dynamically to define a FormField domain</li>
 * <li>The flag which actually flags if the field is mandatory and valid</li>
 * </ul>
 */
public class ScriptColumnDefinition implements Serializable {

    private Integer id;

    /** Simple para identificar em que posicao a coluna deve estar em uma planilha alvo! */
    private Integer sequence;

    /** Nome do campo alvo!!! */
    private String fieldName;

    /**
     * Nome da classe Java do tipo da coluna!
     */
    private String type;

    private String description;

    /**
     * -- Força a coluna a seguir o domain especificado aqui se houver. Formidable!!
     */
    private String domainDefinition;

    private boolean required;

    private ImporterScriptData importerScriptData;

    private String usuarioStamp;

    private Integer maxSize;

    private Date dataStamp;

    // Used on events to change fields!
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Simple method used to add a property change listener to the
     * internal change support
     *
     * @param l
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Simple method used to remove the added property change
     *
     * @param l
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns the Field Sequence number
     */
    public Integer getSequence() {
        return sequence;
    }

    /**
     * Sets the field sequence
     */
    public void setSequence(Integer sequence) {
        Integer oldValue = this.sequence;
        this.sequence = sequence;
        changeSupport.firePropertyChange("sequence", oldValue, sequence);
    }

    /**
     * Returns the field name or id
     *
     * @return
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the column definition Name or Key
     *
     * @param fieldName
     */
    public void setFieldName(String fieldName) {
        String oldValue = this.fieldName;
        this.fieldName = fieldName;
        changeSupport.firePropertyChange("fieldName", oldValue, fieldName);
    }

    /**
     * Returns the field type..
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the field type (Java class name)
     *
     * @param type
     */
    public void setType(String type) {
        String oldValue = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldValue, type);
    }

    /**
     * Returns the Field Description - this is a documentation
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the field description
     *
     * @param description
     */
    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldValue, description);
    }

    /**
     * Returns the Domain definition for our definition
     *
     * @return
     */
    public String getDomainDefinition() {
        return domainDefinition;
    }

    /**
     * Sets the domain definition
     *
     * @param domainDefinition
     */
    public void setDomainDefinition(String domainDefinition) {
        String oldValue = this.domainDefinition;
        this.domainDefinition = domainDefinition;
        changeSupport.firePropertyChange("domainDefinition", oldValue, domainDefinition);
    }

    /**
     * Returns true if the field is mandatory
     *
     * @return
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets if the field is mandatory
     *
     * @param required
     */
    public void setRequired(boolean required) {
        // The boolean is boxed so firePropertyChange compares values. An unchanged flag fires no
        // event.
        Object oldValue = this.required;
        this.required = required;
        changeSupport.firePropertyChange("required", oldValue, Boolean.valueOf(required));
    }

    public ImporterScriptData getImporterScriptData() {
        return importerScriptData;
    }

    public void setImporterScriptData(ImporterScriptData importerScriptData) {
        ImporterScriptData oldValue = this.importerScriptData;
        this.importerScriptData = importerScriptData;
        changeSupport.firePropertyChange("importerScriptData", oldValue, importerScriptData);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        Integer oldValue = this.maxSize;
        this.maxSize = maxSize;
        changeSupport.firePropertyChange("maxSize", oldValue, maxSize);
    }

    /**
     * Simple method that returns the Class type of this column - based on its type definition
     *
     * @return
     */
    public Class<?> getTypeAsClass() {
        if (StringUtils.isBlank(type)) {
            return null;
        }
        try {
            // Resolved with the caller's class loader on every call, with no caching.
            return Class.forName(type);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(String.format("Type %s does not exists", type));
        }
    }

    /**
     * Returns the kind of domain definition, or null if there is none
     *
     * @return
     */
    public ScriptColumnDomainType getDomainDefinitionType() {
        if (StringUtils.startsWith(domainDefinition, "domain:")) {
            return ScriptColumnDomainType.DOMAIN_FACTORY;
        }
        if (StringUtils.startsWith(domainDefinition, "enum:")) {
            return ScriptColumnDomainType.ENUM_CLASS;
        }
        return null;
    }

    public Domain getDomain() {
        // Never null itself. Without a domain definition, the returned factory yields a null
        // Domain.
        return ScriptColumnDefinitionDomainFactory.forColumn(this).create();
    }
}
