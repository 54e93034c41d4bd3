/*
 * Describes how one field of an import template gets its value: either from a spreadsheet column
 * or from a fixed string, together with its order, owning template and audit text. Each setter
 * records the old value, assigns the new one and fires a bound property change, so listeners
 * registered through addPropertyChangeListener see each edit. value() turns the stored settings
 * into a Value strategy, and getColumnDefinition looks up the matching column description in the
 * template's script data.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Optional;

public class ConfigurationFieldData implements Serializable {

    private Integer id;

    private Integer sequence;

    private String fieldName;

    private ValueType valueType;

    private String value;

    private ImporterBusinessTemplate importerBusinessTemplate;

    private String txObservacao;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Created in the constructor. PropertyChangeSupport skips the event when the old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport;

    public ConfigurationFieldData() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        String oldValue = this.fieldName;

        this.fieldName = fieldName;

        changeSupport.firePropertyChange("fieldName", oldValue, fieldName);
    }

    public void setValueType(ValueType valueType) {
        ValueType oldValue = this.valueType;
        this.valueType = valueType;

        changeSupport.firePropertyChange("valueType", oldValue, valueType);
    }

    public ValueType getValueType() {
        return valueType;
    }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;

        changeSupport.firePropertyChange("value", oldValue, value);
    }

    public String getValue() {
        return value;
    }

    public ImporterBusinessTemplate getImporterBusinessTemplate() {
        return importerBusinessTemplate;
    }

    public void setImporterBusinessTemplate(ImporterBusinessTemplate importerBusinessTemplate) {
        ImporterBusinessTemplate oldValue = this.importerBusinessTemplate;

        this.importerBusinessTemplate = importerBusinessTemplate;

        changeSupport.firePropertyChange("importerBusinessTemplate", oldValue, importerBusinessTemplate);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;

        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;

        this.txObservacao = txObservacao;

        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        Integer oldValue = this.sequence;

        this.sequence = sequence;

        changeSupport.firePropertyChange("sequence", oldValue, sequence);
    }

    public Value value() {
        if (valueType == ValueType.COLUMN) {
            // In COLUMN mode the stored text is the column index, so "3" reads column 3 of each
            // row. Text that is not an integer makes parseInt throw NumberFormatException.
            return new ColumnValue(Integer.parseInt(value));
        } else {
            // Any other type, including a null valueType, returns the stored text itself as a
            // constant.
            return new FixedValue(value);
        }
    }

    public Optional<ScriptColumnDefinition> getColumnDefinition() {

        // Needs both the owning template and its script data to be set. The lookup matches by this
        // field's name and is empty when no column has that name.
        return getImporterBusinessTemplate()
                .getImporterScriptData()
                .getColumn(getFieldName());
    }
}
