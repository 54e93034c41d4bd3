/*
 * Holds one record with id, cd and nm values plus user and Date stamps, and notifies listeners of
 * each change. Each setter except setChangeSupport reads the current value, assigns the new one
 * and then passes both to the shared PropertyChangeSupport. Listeners reach that object through
 * addPropertyChangeListener and removePropertyChangeListener, so they only hear setters while the
 * same support object stays in place.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareEspecie implements Serializable {

    private Integer idBlueWareEspecie;
    private String cdBlueWareEspecie;
    private String nmBlueWareEspecie;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    /**
     * Uses this bean as the event source; being non-transient, it is serialized together with the
     * data fields.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona um PropertyChangeListener.
     *
     * @param l
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove um PropertyChangeListener
     *
     * @param l
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the cdBlueWareEspecie
     */
    public String getCdBlueWareEspecie() {
        return cdBlueWareEspecie;
    }

    /**
     * @param cdBlueWareEspecie the cdBlueWareEspecie to set
     */
    public void setCdBlueWareEspecie(String cdBlueWareEspecie) {
        // Reading oldValue first and firing last lets a listener see both the previous value in
        // the event and the new value through the getter; an equal non-null value fires nothing.
        String oldValue = this.cdBlueWareEspecie;
        this.cdBlueWareEspecie = cdBlueWareEspecie;
        changeSupport.firePropertyChange("cdBlueWareEspecie", oldValue, cdBlueWareEspecie);
    }

    /**
     * @return the changeSupport
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * @param changeSupport the changeSupport to set
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        // Swapping in another support object leaves listeners registered earlier on the old one,
        // where this bean's setters no longer reach them.
        this.changeSupport = changeSupport;
    }

    /**
     * @return the idBlueWareEspecie
     */
    public Integer getIdBlueWareEspecie() {
        return idBlueWareEspecie;
    }

    /**
     * @param idBlueWareEspecie the idBlueWareEspecie to set
     */
    public void setIdBlueWareEspecie(Integer idBlueWareEspecie) {
        // The Integer comparison uses equals: 3 over 3 fires nothing, while null over null still
        // fires an event.
        Integer oldValue = this.idBlueWareEspecie;
        this.idBlueWareEspecie = idBlueWareEspecie;
        changeSupport.firePropertyChange("idBlueWareEspecie", oldValue, idBlueWareEspecie);
    }

    /**
     * @return the nmBlueWareEspecie
     */
    public String getNmBlueWareEspecie() {
        return nmBlueWareEspecie;
    }

    /**
     * @param nmBlueWareEspecie the nmBlueWareEspecie to set
     */
    public void setNmBlueWareEspecie(String nmBlueWareEspecie) {
        String oldValue = this.nmBlueWareEspecie;
        this.nmBlueWareEspecie = nmBlueWareEspecie;
        changeSupport.firePropertyChange("nmBlueWareEspecie", oldValue, nmBlueWareEspecie);
    }

    /**
     * The Date object is stored by reference, so edits made to it afterwards fire no event;
     * passing the same instance again is also treated as no change.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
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
        // Any string, including null or an empty one, is accepted and announced as given.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }
}
