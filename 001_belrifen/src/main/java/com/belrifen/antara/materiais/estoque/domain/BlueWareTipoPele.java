/*
 * Holds a numeric id, a code, a name and an audit stamp of user and date as a JavaBean whose
 * setters report each change to registered PropertyChangeListeners. All setters fire through the
 * one PropertyChangeSupport held in changeSupport, so listeners added before a setter call receive
 * the old and new value. toFormattedString joins code and name into one display string.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareTipoPele implements Serializable {

    //Atributos
    private Integer idBlueWareTipoPele;
    /**
     * Carries a LookupFilter annotation with maxLenght 4; the setter itself does not check the
     * length.
     */
    @LookupFilter(maxLenght=4)
    private String cdBlueWareTipoPele;
    @LookupProperty(maxLenght=40)
    private String nmBlueWareTipoPele;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Created with this bean as the event source; firePropertyChange skips the event when old and
     * new values are both non-null and equal, so setting the same code twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdBlueWareTipoPele() {
        return cdBlueWareTipoPele;
    }

    public void setCdBlueWareTipoPele(final String cdBlueWareTipoPele) {
        final String oldValue = this.cdBlueWareTipoPele;
        this.cdBlueWareTipoPele = cdBlueWareTipoPele;
        changeSupport.firePropertyChange("cdBlueWareTipoPele", oldValue, cdBlueWareTipoPele);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replacing the support object drops every listener registered on the old one, and passing
     * null makes every later setter throw NullPointerException.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public Integer getIdBlueWareTipoPele() {
        return idBlueWareTipoPele;
    }

    public void setIdBlueWareTipoPele(Integer idBlueWareTipoPele) {
        Integer oldValue = this.idBlueWareTipoPele;
        this.idBlueWareTipoPele = idBlueWareTipoPele;
        changeSupport.firePropertyChange("idBlueWareTipoPele",oldValue, idBlueWareTipoPele);
    }

    public String getNmBlueWareTipoPele() {
        return nmBlueWareTipoPele;
    }

    public void setNmBlueWareTipoPele(String nmBlueWareTipoPele) {
        String oldValue = this.nmBlueWareTipoPele;
        this.nmBlueWareTipoPele = nmBlueWareTipoPele;
        changeSupport.firePropertyChange("nmBlueWareTipoPele",oldValue, nmBlueWareTipoPele);
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }


    public String toFormattedString() {

        // String concatenation prints a null part as null, so code AB with no name gives "AB -
        // null".
        return getCdBlueWareTipoPele() + " - " + getNmBlueWareTipoPele();
    }

}
