/*
 * Serializable bean for one calculation variable: an id, code, name, date and numeric value plus a
 * user and timestamp audit pair. Each setter keeps the previous value, stores the new one, then
 * hands both to the shared PropertyChangeSupport under that property's name. Registered listeners
 * are notified of every actual change. Listeners added later do not see earlier changes, so
 * register them before setting values you want observed.
 */
package com.belrifen.antara.gerencial.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class VariavelCalculo implements Serializable {
    private Integer idVariavelCalculo;
    private String cdVariavelCalculo;
    private String nmVariavelCalculo;
    private LocalDate dtVariavelCalculo;
    private Double vlVariavelCalculo;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Shared by every setter. It is built with this bean as the source, so each
     * PropertyChangeEvent reports this object as its source.
     */
    private PropertyChangeSupport changeSupport =new PropertyChangeSupport(this);
    /**
     * Adds a listener for all properties. The same listener added twice is notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    /**
     * Removes one registration of the listener. A listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        // The old value is read before the assignment so the event can carry both values.
        // firePropertyChange fires nothing when old and new are equal and non-null, so calling
        // this twice with "X" notifies only once.
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        // The property name string must match the one listeners filter on. Renaming the field
        // without updating this literal silently breaks such listeners.
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdVariavelCalculo() {
        return idVariavelCalculo;
    }
    public void setIdVariavelCalculo(Integer idVariavelCalculo) {
        Object oldValue = this.idVariavelCalculo;
        this.idVariavelCalculo = idVariavelCalculo;
        changeSupport.firePropertyChange("idVariavelCalculo", oldValue, idVariavelCalculo);
    }

    public String getCdVariavelCalculo() {
        return cdVariavelCalculo;
    }
    public void setCdVariavelCalculo(String cdVariavelCalculo) {
        Object oldValue = this.cdVariavelCalculo;
        this.cdVariavelCalculo = cdVariavelCalculo;
        changeSupport.firePropertyChange("cdVariavelCalculo", oldValue, cdVariavelCalculo);
    }

    public String getNmVariavelCalculo() {
        return nmVariavelCalculo;
    }
    public void setNmVariavelCalculo(String nmVariavelCalculo) {
        Object oldValue = this.nmVariavelCalculo;
        this.nmVariavelCalculo = nmVariavelCalculo;
        changeSupport.firePropertyChange("nmVariavelCalculo", oldValue, nmVariavelCalculo);
    }

    public LocalDate getDtVariavelCalculo() {
        return dtVariavelCalculo;
    }
    public void setDtVariavelCalculo(LocalDate dtVariavelCalculo) {
        Object oldValue = this.dtVariavelCalculo;
        this.dtVariavelCalculo = dtVariavelCalculo;
        changeSupport.firePropertyChange("dtVariavelCalculo", oldValue, dtVariavelCalculo);
    }

    public Double getVlVariavelCalculo() {
        return vlVariavelCalculo;
    }
    public void setVlVariavelCalculo(Double vlVariavelCalculo) {
        Object oldValue = this.vlVariavelCalculo;
        this.vlVariavelCalculo = vlVariavelCalculo;
        // The wrapper Double allows null, so clearing the value from 2.5 to null still fires an
        // event.
        changeSupport.firePropertyChange("vlVariavelCalculo", oldValue, vlVariavelCalculo);
    }


}
