/*
 * Holds one record with id, cd and nm values plus user and Date stamps, and reports each change to
 * listeners. Each setter except setChangeSupport reads the old value, assigns the new one and then
 * hands both to the shared PropertyChangeSupport, which notifies the listeners added through
 * addPropertyChangeListener. toFormattedString joins cd and nm into one display string. The
 * support object is the only state that the listener methods and setters share, so replacing it
 * changes where later registrations and events go.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareClassificacao implements Serializable {

    private Integer idBlueWareClassificacao;
    /**
     * The annotation carries a maxLenght of 4, but the setter below neither checks nor cuts the
     * length, so a longer string is stored and announced as given.
     */
    @LookupFilter(maxLenght = 4)
    private String cdBlueWareClassificacao;
    @LookupProperty(maxLenght = 40)
    private String nmBlueWareClassificacao;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    /**
     * Built with this bean as the event source, so listeners get this object from getSource(); the
     * field is not transient, so it is part of the serialized state.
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
     * @return the cdBlueWareClassificacao
     */
    public String getCdBlueWareClassificacao() {
        return cdBlueWareClassificacao;
    }

    /**
     * @param cdBlueWareClassificacao the cdBlueWareClassificacao to set
     */
    public void setCdBlueWareClassificacao(String cdBlueWareClassificacao) {
        // The old value is read before the assignment and the event fires after it, so a listener
        // that calls the getter sees the new value; PropertyChangeSupport skips the event when old
        // and new are equal and non-null ("A1" to "A1"), but still fires for null to null.
        String oldValue = this.cdBlueWareClassificacao;
        this.cdBlueWareClassificacao = cdBlueWareClassificacao;
        changeSupport.firePropertyChange("cdBlueWareClassificacao", oldValue, cdBlueWareClassificacao);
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
        // Replaces the support object outright: listeners registered before the swap stay on the
        // old object and no longer hear this bean's setters.
        this.changeSupport = changeSupport;
    }

    /**
     * @return the idBlueWareClassificacao
     */
    public Integer getIdBlueWareClassificacao() {
        return idBlueWareClassificacao;
    }

    /**
     * @param idBlueWareClassificacao the idBlueWareClassificacao to set
     */
    public void setIdBlueWareClassificacao(Integer idBlueWareClassificacao) {
        Integer oldValue = this.idBlueWareClassificacao;
        this.idBlueWareClassificacao = idBlueWareClassificacao;
        changeSupport.firePropertyChange("idBlueWareClassificacao", oldValue, idBlueWareClassificacao);
    }

    /**
     * @return the nmBlueWareClassificacao
     */
    public String getNmBlueWareClassificacao() {
        return nmBlueWareClassificacao;
    }

    /**
     * @param nmBlueWareClassificacao the nmBlueWareClassificacao to set
     */
    public void setNmBlueWareClassificacao(String nmBlueWareClassificacao) {
        String oldValue = this.nmBlueWareClassificacao;
        this.nmBlueWareClassificacao = nmBlueWareClassificacao;
        changeSupport.firePropertyChange("nmBlueWareClassificacao", oldValue, nmBlueWareClassificacao);
    }

    /**
     * The Date reference is stored as passed, so changing that Date object later alters dataStamp
     * with no event, and passing the same instance again fires nothing because old equals new.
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
        // Null parts become the text null through string concatenation: cd "A1" with nm "X" gives
        // "A1 - X", and cd "A1" with nm null gives "A1 - null".
        return getCdBlueWareClassificacao() + " - " + getNmBlueWareClassificacao();
    }
}
