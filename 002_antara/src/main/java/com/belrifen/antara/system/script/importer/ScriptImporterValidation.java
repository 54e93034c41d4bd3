/*
 * Describes one validation rule attached to a column definition: its type from
 * ScriptImporterValidationType, the owning column, stamp fields and a list of named parameters.
 * Each setter stores the value and then fires a PropertyChangeEvent named after the field, through
 * change support that is recreated when it is null.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScriptImporterValidation implements Serializable {

    private Integer idValidation;

    /**
     * Holds one of the ScriptImporterValidationType constants; getValue on it gives the stored
     * code and toString gives the message text.
     */
    private ScriptImporterValidationType dmValidationType;
    private ScriptImporterColumnDefinition column;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Starts empty. No method here adds to it or sets a parameter's validation reference, so each
     * ScriptImporterValidationParameter is linked through its own setValidation.
     */
    private List<ScriptImporterValidationParameter> parameters = new ArrayList<>();

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Needed because changeSupport is transient: a deserialized validation has it null, and this
     * check recreates it on first use.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdValidation()
    {
        return idValidation;
    }

    public void setIdValidation(Integer idValidation1)
    {
        Object oldValue = this.idValidation;
        this.idValidation = idValidation1;
        this.getChangeSupport().firePropertyChange("idValidation", oldValue, idValidation1);
    }

    public ScriptImporterValidationType getDmValidationType()
    {
        return dmValidationType;
    }

    public void setDmValidationType(ScriptImporterValidationType dmValidationType1)
    {
        Object oldValue = this.dmValidationType;
        this.dmValidationType = dmValidationType1;
        this.getChangeSupport().firePropertyChange("dmValidationType", oldValue, dmValidationType1);
    }

    public ScriptImporterColumnDefinition getColumn()
    {
        return column;
    }

    public void setColumn(ScriptImporterColumnDefinition column1)
    {
        Object oldValue = this.column;
        this.column = column1;
        this.getChangeSupport().firePropertyChange("column", oldValue, column1);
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

    /**
     * Returns the live list, so callers can add parameters directly; such changes fire no event.
     */
    public List<ScriptImporterValidationParameter> getParameters()
    {
        return parameters;
    }

    /**
     * PropertyChangeSupport compares the old and new lists with equals, so passing a list with the
     * same contents as the current one fires no event.
     */
    public void setParameters(List<ScriptImporterValidationParameter> parameters1)
    {
        Object oldValue = this.parameters;
        this.parameters = parameters1;
        this.getChangeSupport().firePropertyChange("parameters", oldValue, parameters1);
    }
}
