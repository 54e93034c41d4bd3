/*
 * Holds one record with id, cd and nm values plus user and Date stamps, and announces each change
 * to registered listeners. Each setter except setChangeSupport keeps the previous value, stores
 * the new one and then fires a property change through the shared PropertyChangeSupport.
 * toFormattedString combines cd and nm for display. Listeners only hear events while they sit on
 * the current support object, so registering and replacing it must happen in a matching order.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareCorteCouro implements Serializable {

    private Integer idBlueWareCorteCouro;
    /**
     * The length of 4 lives only in the annotation; setCdBlueWareCorteCouro stores any length
     * without checking.
     */
    @LookupFilter(maxLenght = 4)
    private String cdBlueWareCorteCouro;
    @LookupProperty(maxLenght = 40)
    private String nmBlueWareCorteCouro;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    /**
     * The source passed here is this bean, so events name this object as their source; the field
     * is not transient and is serialized with the bean.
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
     * @return the cdBlueWareCorteCouro
     */
    public String getCdBlueWareCorteCouro() {
        return cdBlueWareCorteCouro;
    }

    /**
     * @param cdBlueWareCorteCouro the cdBlueWareCorteCouro to set
     */
    public void setCdBlueWareCorteCouro(String cdBlueWareCorteCouro) {
        // Assignment happens before the event, so listeners reading the getter see the new value;
        // no event fires when the old and new strings are equal and non-null, while null to null
        // still fires one.
        String oldValue = this.cdBlueWareCorteCouro;
        this.cdBlueWareCorteCouro = cdBlueWareCorteCouro;
        changeSupport.firePropertyChange("cdBlueWareCorteCouro", oldValue, cdBlueWareCorteCouro);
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
        // A new support object starts without the listeners of the one it replaces, so earlier
        // registrations stop receiving events from this bean.
        this.changeSupport = changeSupport;
    }

    /**
     * @return the idBlueWareCorteCouro
     */
    public Integer getIdBlueWareCorteCouro() {
        return idBlueWareCorteCouro;
    }

    /**
     * @param idBlueWareCorteCouro the idBlueWareCorteCouro to set
     */
    public void setIdBlueWareCorteCouro(Integer idBlueWareCorteCouro) {
        // Integer values are compared with equals, so setting 7 over 7 fires nothing even if the
        // two Integer objects differ.
        Integer oldValue = this.idBlueWareCorteCouro;
        this.idBlueWareCorteCouro = idBlueWareCorteCouro;
        changeSupport.firePropertyChange("idBlueWareCorteCouro", oldValue, idBlueWareCorteCouro);
    }

    /**
     * @return the nmBlueWareCorteCouro
     */
    public String getNmBlueWareCorteCouro() {
        return nmBlueWareCorteCouro;
    }

    /**
     * @param nmBlueWareCorteCouro the nmBlueWareCorteCouro to set
     */
    public void setNmBlueWareCorteCouro(String nmBlueWareCorteCouro) {
        String oldValue = this.nmBlueWareCorteCouro;
        this.nmBlueWareCorteCouro = nmBlueWareCorteCouro;
        changeSupport.firePropertyChange("nmBlueWareCorteCouro", oldValue, nmBlueWareCorteCouro);
    }

    /**
     * The passed Date is kept by reference; mutating it afterwards changes this bean silently,
     * without any event.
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
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }

    public String toFormattedString() {
        // cd "B2" and nm "Y" give "B2 - Y"; a null on either side shows up as the text null.
        return getCdBlueWareCorteCouro() + " - " + getNmBlueWareCorteCouro();
    }
}
