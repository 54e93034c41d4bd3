/*
 * Holds one name and value pair for a validation rule, together with the owning validation and
 * stamp fields. Each setter stores its argument and then reports the change through the shared
 * change support, and registered PropertyChangeListeners receive it as an event named after the
 * field.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ScriptImporterValidationParameter implements Serializable {

    private Integer idValidationParameter;

    private String parameterName;
    /**
     * No conversion is done here; the value is stored and returned as given.
     */
    private String value;
    /**
     * Back-reference to the owning rule. ScriptImporterValidation has no add method that sets it,
     * so in this class it is set only through setValidation.
     */
    private ScriptImporterValidation validation;
    private String usuarioStamp;
    private Date dataStamp;

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Recreates the transient support when it is null, as after deserialization, so setters never
     * fail on a missing instance.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdValidationParameter()
    {
        return idValidationParameter;
    }

    public void setIdValidationParameter(Integer idValidationParameter1)
    {
        Object oldValue = this.idValidationParameter;
        this.idValidationParameter = idValidationParameter1;
        this.getChangeSupport().firePropertyChange("idValidationParameter", oldValue, idValidationParameter1);
    }

    public String getParameterName()
    {
        return parameterName;
    }

    public void setParameterName(String parameterName1)
    {
        Object oldValue = this.parameterName;
        this.parameterName = parameterName1;
        this.getChangeSupport().firePropertyChange("parameterName", oldValue, parameterName1);
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Fires "value" when either the old or the new value is null, or when they differ by equals;
     * setting "10" over "10" fires nothing.
     */
    public void setValue(String value1)
    {
        Object oldValue = this.value;
        this.value = value1;
        this.getChangeSupport().firePropertyChange("value", oldValue, value1);
    }

    public ScriptImporterValidation getValidation()
    {
        return validation;
    }

    /**
     * Does not add this parameter to the new validation's list; the two sides are linked
     * separately.
     */
    public void setValidation(ScriptImporterValidation validation1)
    {
        Object oldValue = this.validation;
        this.validation = validation1;
        this.getChangeSupport().firePropertyChange("validation", oldValue, validation1);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp1)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp1;
        this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp1);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp1)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp1;
        this.getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp1);
    }


}
