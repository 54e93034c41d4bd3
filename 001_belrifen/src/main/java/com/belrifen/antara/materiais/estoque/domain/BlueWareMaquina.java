/*
 * Holds one record with id, cd and nm values plus user and Date stamps, and tells listeners about
 * each change. Each setter except setChangeSupport stores the new value first and then fires a
 * property change carrying the old and new values through the shared PropertyChangeSupport.
 * Registration through addPropertyChangeListener only counts for the support object in place at
 * the time, so replacing it cuts off listeners added earlier.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareMaquina implements Serializable {

    private Integer idBlueWareMaquina;
    private String cdBlueWareMaquina;
    private String nmBlueWareMaquina;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    /**
     * This bean is the source named in each event; the field is not transient and is serialized
     * along with the bean.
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
     * @return the cdBlueWareMaquina
     */
    public String getCdBlueWareMaquina() {
        return cdBlueWareMaquina;
    }

    /**
     * @param cdBlueWareMaquina the cdBlueWareMaquina to set
     */
    public void setCdBlueWareMaquina(String cdBlueWareMaquina) {
        // The event follows the assignment, so listeners calling the getter see the new text;
        // equal non-null old and new values produce no event, but null replaced by null does.
        String oldValue = this.cdBlueWareMaquina;
        this.cdBlueWareMaquina = cdBlueWareMaquina;
        changeSupport.firePropertyChange("cdBlueWareMaquina", oldValue, cdBlueWareMaquina);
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
        // The replaced support object keeps its listeners; only listeners added to the new object
        // after this call hear later setters.
        this.changeSupport = changeSupport;
    }

    /**
     * @return the idBlueWareMaquina
     */
    public Integer getIdBlueWareMaquina() {
        return idBlueWareMaquina;
    }

    /**
     * @param idBlueWareMaquina the idBlueWareMaquina to set
     */
    public void setIdBlueWareMaquina(Integer idBlueWareMaquina) {
        // Values are compared with Integer.equals, so 12 over 12 fires nothing.
        Integer oldValue = this.idBlueWareMaquina;
        this.idBlueWareMaquina = idBlueWareMaquina;
        changeSupport.firePropertyChange("idBlueWareMaquina", oldValue, idBlueWareMaquina);
    }

    /**
     * @return the nmBlueWareMaquina
     */
    public String getNmBlueWareMaquina() {
        return nmBlueWareMaquina;
    }

    /**
     * @param nmBlueWareMaquina the nmBlueWareMaquina to set
     */
    public void setNmBlueWareMaquina(String nmBlueWareMaquina) {
        String oldValue = this.nmBlueWareMaquina;
        this.nmBlueWareMaquina = nmBlueWareMaquina;
        changeSupport.firePropertyChange("nmBlueWareMaquina", oldValue, nmBlueWareMaquina);
    }

    /**
     * The passed Date is kept as the same object, so later changes to it reach this bean without
     * an event.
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
        // No checks run: null or empty text is stored and announced like any other value.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }
}
