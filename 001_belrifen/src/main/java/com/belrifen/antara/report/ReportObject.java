/*
 * Bean describing one report: its name, file name and list of ReportParameter entries, plus audit
 * fields. The setters for name, fileName and parameters fire property change events, so registered
 * listeners see each edit.
 */
package com.belrifen.antara.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportObject implements Serializable {

    private Integer idReport;
    private String usuarioStamp;
    private Date dataStamp;
    private String name;
    private String fileName;

    /**
     * Starts empty rather than null; setParameters may later replace it with any list, including
     * null.
     */
    private List<ReportParameter> parameters = new ArrayList<ReportParameter>();

    /**
     * Final and created with this object as the event source. PropertyChangeSupport sends no event
     * when the old and new values are equal and non-null.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public ReportObject() {

    }

    public Integer getIdReport() {
        return idReport;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so adding to it changes this report but fires no event.
     */
    public List<ReportParameter> getParameters() {
        return parameters;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public void setName(String name) {
        Object oldValue = this.name;
        this.name = name;
        this.changeSupport.firePropertyChange("name", oldValue, name);
    }

    public void setParameters(List<ReportParameter> parameters) {
        Object oldValue = this.parameters;
        this.parameters = parameters;
        this.changeSupport.firePropertyChange("parameters", oldValue, parameters);
    }

    public void setFileName(String fileName) {
        Object oldValue = this.fileName;
        this.fileName = fileName;
        this.changeSupport.firePropertyChange("fileName", oldValue, fileName);
    }
}
