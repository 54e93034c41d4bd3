/*
 * Describes one input a report asks for: its name, label, value, type and whether it is required,
 * plus optional lookup settings for picking the value from a list. Every setter except
 * setUsuarioStamp fires a property change event with the old and new value, so listeners see each
 * edit. It also acts as a LookupParametersOwner, exposing the lookup name and its parameters to
 * lookup code.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.enums.LookupSelectionType;
import com.belrifen.lookup.LookupParameter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReportParameter implements Serializable, LookupParametersOwner {

    private Integer idReportParameter;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Back reference to the owning report; setting it does not add this parameter to that report's
     * list.
     */
    private ReportObject reportObject;

    private String name;
    private String label;
    /**
     * Held as Object; nothing here checks it against type.
     */
    private Object value;
    private Boolean required;
    private Class<?> type;

    private String lookup;
    private LookupSelectionType lookupSelectionType;
    /**
     * Has no initial value, so getLookupParameters returns null until setLookupParameters is
     * called.
     */
    private List<LookupParameter> lookupParameters;
    private Class<?> lookupType;

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Builds a required text parameter whose label starts out equal to its name, e.g. "startDate"
     * gets label "startDate", type String and required true. The events fired here reach no one,
     * because no listener can be registered before the constructor ends.
     */
    public ReportParameter(String parameterName) {
        this.setName(parameterName);
        this.setType(String.class);
        this.setLabel(parameterName);
        this.setRequired(true);
    }

    /**
     * Leaves every field null, including required and type, so callers must set them.
     */
    public ReportParameter() {
    }

    public Boolean getRequired() {
        return required;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public void setValue(Object value) {
        Object oldValue = this.value;
        this.value = value;
        this.changeSupport.firePropertyChange("value", oldValue, value);
    }

    public void setLabel(String label) {
        Object oldValue = this.label;
        this.label = label;
        this.changeSupport.firePropertyChange("label", oldValue, label);
    }

    public void setName(String name) {
        Object oldValue = this.name;
        this.name = name;
        this.changeSupport.firePropertyChange("name", oldValue, name);
    }

    public void setType(Class<?> type) {
        Object oldValue = this.type;
        this.type = type;
        this.changeSupport.firePropertyChange("type", oldValue, type);
    }

    public void setRequired(Boolean required) {
        Object oldValue = this.required;
        this.required = required;
        this.changeSupport.firePropertyChange("required", oldValue, required);
    }

    public void setReportObject(ReportObject reportObject) {
        Object oldValue = this.reportObject;
        this.reportObject = reportObject;
        this.changeSupport.firePropertyChange("reportObject", oldValue, reportObject);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public String getLookup() {
        return lookup;
    }

    public void setLookup(String lookup) {
        Object oldValue = this.lookup;
        this.lookup = lookup;
        this.changeSupport.firePropertyChange("lookup", oldValue, lookup);
    }

    public Class<?> getLookupType() {
        return lookupType;
    }

    public void setLookupType(Class<?> lookupType) {
        Object oldValue = this.lookupType;
        this.lookupType = lookupType;
        this.changeSupport.firePropertyChange("lookupType", oldValue, lookupType);
    }

    public LookupSelectionType getLookupSelectionType() {
        // A stored selection type is hidden while lookup is null. For example, set a selection
        // type and then clear lookup, and this returns null; set lookup again and the stored value
        // comes back.
        return lookup == null ? null : lookupSelectionType;
    }

    public void setLookupSelectionType(LookupSelectionType lookupSelectionType) {
        Object oldValue = this.lookupSelectionType;
        this.lookupSelectionType = lookupSelectionType;
        this.changeSupport.firePropertyChange("lookupSelectionType", oldValue, lookupSelectionType);

    }

    @Override
    public List<LookupParameter> getLookupParameters() {
        return this.lookupParameters;
    }

    public void setLookupParameters(List<LookupParameter> lookupParameters) {
        Object oldValue = this.lookupParameters;
        this.lookupParameters = lookupParameters;
        this.changeSupport.firePropertyChange("lookupParameters", oldValue, lookupParameters);
    }

    @Override
    public String getLookupName() {
        return this.lookup;
    }

}
