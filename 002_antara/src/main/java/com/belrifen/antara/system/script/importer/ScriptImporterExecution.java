/*
 * Holds one recorded run of a script against an importer table: its success flag, the script text,
 * the result text, when it ran, and the stamp fields. Each setter stores its value and then
 * announces the change to registered PropertyChangeListeners through the change support that
 * getChangeSupport hands out. A listener added before a setter call receives that change as an
 * event named after the field.
 */
package com.belrifen.antara.system.script.importer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class ScriptImporterExecution {


    private Integer idExecution;

    private Boolean success;
    private String executedScript;
    private String txResult;
    private LocalDateTime dtExecuted;
    private ScriptImporterTable table;
    private String usuarioStamp;
    private Date dataStamp;

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Creates the support object on demand when the field is null, so every setter and listener
     * method gets a usable instance.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    /**
     * Also initialized eagerly; getChangeSupport is the only place that reads it, and it repairs a
     * null value.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Integer getIdExecution()
    {
        return idExecution;
    }

    /**
     * The field is stored before firing, so a listener that reads the bean sees the new value.
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so
     * setIdExecution(7) called twice fires only once.
     */
    public void setIdExecution(Integer idExecution1)
    {
        Object oldValue = this.idExecution;
        this.idExecution = idExecution1;
        this.getChangeSupport().firePropertyChange("idExecution", oldValue, idExecution1);
    }

    public Boolean getSuccess()
    {
        return success;
    }

    /**
     * Same pattern as the other setters: a change from null to true, or from true to false, fires
     * an event, but true to true does not.
     */
    public void setSuccess(Boolean success1)
    {
        Object oldValue = this.success;
        this.success = success1;
        this.getChangeSupport().firePropertyChange("success", oldValue, success1);
    }

    public String getExecutedScript()
    {
        return executedScript;
    }

    public void setExecutedScript(String executedScript1)
    {
        Object oldValue = this.executedScript;
        this.executedScript = executedScript1;
        this.getChangeSupport().firePropertyChange("executedScript", oldValue, executedScript1);
    }

    public String getTxResult()
    {
        return txResult;
    }

    public void setTxResult(String txResult1)
    {
        Object oldValue = this.txResult;
        this.txResult = txResult1;
        this.getChangeSupport().firePropertyChange("txResult", oldValue, txResult1);
    }

    public LocalDateTime getDtExecuted()
    {
        return dtExecuted;
    }

    public void setDtExecuted(LocalDateTime dtExecuted1)
    {
        Object oldValue = this.dtExecuted;
        this.dtExecuted = dtExecuted1;
        this.getChangeSupport().firePropertyChange("dtExecuted", oldValue, dtExecuted1);
    }

    public ScriptImporterTable getTable()
    {
        return table;
    }

    public void setTable(ScriptImporterTable table1)
    {
        Object oldValue = this.table;
        this.table = table1;
        this.getChangeSupport().firePropertyChange("table", oldValue, table1);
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
