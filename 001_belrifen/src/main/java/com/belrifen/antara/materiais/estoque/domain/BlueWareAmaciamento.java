/*
 * Pairs a code with a name in a bean that notifies listeners, along with an id and user and date
 * stamps. Property setters fire changes through a PropertyChangeSupport that, unlike in the other
 * beans here, can be read and replaced from outside. toFormattedString joins code and name for
 * display.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareAmaciamento implements Serializable {
    private Integer idBlueWareAmaciamento;

    /**
     * The annotations carry maxLenght 4 for the code and 40 for the name; this class itself
     * neither cuts nor checks either string.
     */
    @LookupFilter(maxLenght = 4)
    private String cdBlueWareAmaciamento;

    @LookupProperty(maxLenght = 40)
    private String nmBlueWareAmaciamento;

    private Date dataStamp;

    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdBlueWareAmaciamento() {
        return cdBlueWareAmaciamento;
    }

    public void setCdBlueWareAmaciamento(String cdBlueWareAmaciamento) {
        String oldValue = this.cdBlueWareAmaciamento;
        this.cdBlueWareAmaciamento = cdBlueWareAmaciamento;
        changeSupport.firePropertyChange("cdBlueWareAmaciamento", oldValue, cdBlueWareAmaciamento);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replacing the support drops every listener registered on the old one, because the add and
     * remove methods and all setters use whatever object the field holds now. The value must be
     * non-null, since a null makes the next setter or listener call throw NullPointerException.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public Integer getIdBlueWareAmaciamento() {
        return idBlueWareAmaciamento;
    }

    public void setIdBlueWareAmaciamento(Integer idBlueWareAmaciamento) {
        Integer oldValue = this.idBlueWareAmaciamento;
        this.idBlueWareAmaciamento = idBlueWareAmaciamento;
        changeSupport.firePropertyChange("idBlueWareAmaciamento", oldValue, idBlueWareAmaciamento);
    }

    public String getNmBlueWareAmaciamento() {
        return nmBlueWareAmaciamento;
    }

    public void setNmBlueWareAmaciamento(String nmBlueWareAmaciamento) {
        String oldValue = this.nmBlueWareAmaciamento;
        this.nmBlueWareAmaciamento = nmBlueWareAmaciamento;
        changeSupport.firePropertyChange("nmBlueWareAmaciamento", oldValue, nmBlueWareAmaciamento);
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Concatenates the code, a space-dash-space separator and the name. With code "A1" and name
     * "Soft" it returns "A1 - Soft", and a missing name prints as "A1 - null".
     */
    public String toFormattedString(){
        return (getCdBlueWareAmaciamento()+" - "+getNmBlueWareAmaciamento());
    }
}
