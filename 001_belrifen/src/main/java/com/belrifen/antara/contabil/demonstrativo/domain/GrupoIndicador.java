/*
 * Holds cdGrupoIndicador, nmGrupoIndicador, nrOrdem and the dataStamp and usuarioStamp fields in a
 * serializable bean that reports changes. Each setter saves the old value, assigns the new one,
 * then fires a PropertyChangeEvent named after the field through changeSupport to listeners added
 * by addPropertyChangeListener. No equals or hashCode is declared, so two instances compare by
 * identity even when every field matches.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoIndicador implements Serializable {
    /**
     * The maxLenght values of 10 and 60 are annotation metadata only; nothing in this class reads
     * them.
     */
    @LookupFilter(maxLenght = 10)
    private String cdGrupoIndicador;
    @LookupProperty(maxLenght = 60)
    private String nmGrupoIndicador;
    private Integer nrOrdem;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Source of every event this bean fires, built with this instance as the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the cdGrupoIndicador
     */
    public String getCdGrupoIndicador() {
        return cdGrupoIndicador;
    }

    /**
     * @param cdGrupoIndicador the cdGrupoIndicador to set
     */
    public void setCdGrupoIndicador(String cdGrupoIndicador) {
        // The old value must be read before the assignment; firePropertyChange sends nothing when
        // old and new are equal and non-null, so setting "A" twice notifies once.
        Object oldValue = this.cdGrupoIndicador;
        this.cdGrupoIndicador = cdGrupoIndicador;
        changeSupport.firePropertyChange("cdGrupoIndicador", oldValue, cdGrupoIndicador);
    }

    /**
     * @return the nmGrupoIndicador
     */
    public String getNmGrupoIndicador() {
        return nmGrupoIndicador;
    }

    /**
     * @param nmGrupoIndicador the nmGrupoIndicador to set
     */
    public void setNmGrupoIndicador(String nmGrupoIndicador) {
        Object oldValue = this.nmGrupoIndicador;
        this.nmGrupoIndicador = nmGrupoIndicador;
        changeSupport.firePropertyChange("nmGrupoIndicador", oldValue, nmGrupoIndicador);
    }

    /**
     * @return the nrOrdem
     */
    public Integer getNrOrdem() {
        return nrOrdem;
    }

    /**
     * Same pattern; Integer values compare with equals, so replacing 5 with another Integer 5
     * fires no event.
     */
    public void setNrOrdem(Integer nrOrdem) {
        Object oldValue = this.nrOrdem;
        this.nrOrdem = nrOrdem;
        changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


}
