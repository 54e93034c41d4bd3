/*
 * Holds a named import template: the script data it uses, its list of field configurations, and
 * audit text. Setters fire bound property changes through PropertyChangeSupport so that registered
 * listeners hear each edit. CellMapFactory reads its fields for FIXED values, and
 * ConfigurationFieldData reaches the script data through it.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public class ImporterBusinessTemplate implements Serializable {

    private Integer id;

    private String templateName;

    private ImporterScriptData importerScriptData;

    private String txObservacao;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Each entry describes one field's value source. getField and CellMapFactory both walk this
     * list, so it must be set before either runs.
     */
    private List<ConfigurationFieldData> fields;

    /**
     * Shared by all setters. It fires only when the old and new values differ or either one is
     * null.
     */
    private PropertyChangeSupport changeSupport;

    public ImporterBusinessTemplate() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        String oldValue = this.templateName;

        this.templateName = templateName;

        changeSupport.firePropertyChange("templateName", oldValue, templateName);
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

    public List<ConfigurationFieldData> getFields() {
        return fields;
    }

    public void setFields(List<ConfigurationFieldData> fields) {
        // Replacing the list fires one event for the whole list; changes made inside the list fire
        // nothing here.
        List<ConfigurationFieldData> oldValue = this.fields;

        this.fields = fields;

        changeSupport.firePropertyChange("fields", oldValue, fields);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;

        this.txObservacao = txObservacao;

        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Optional<ConfigurationFieldData> getField(String field) {

        // Returns the first field whose name exactly equals the argument, or an empty Optional if
        // none matches. Later entries with the same name are never returned.
        return getFields().stream()
                .filter(column -> column.getFieldName().equals(field))
                .findFirst();
    }
}
