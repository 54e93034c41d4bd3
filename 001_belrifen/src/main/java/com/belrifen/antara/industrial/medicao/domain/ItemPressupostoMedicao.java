/*
 * A serializable bound bean for one item of a PressupostoMedicao: the parent reference, a month
 * number, a quantity, an id, a sequence number, and the user and time stamp. Each setter keeps the
 * old value, stores the new one and then fires a property change event naming the field. Listeners
 * registered through addPropertyChangeListener are told of every edit, and they see the new value
 * when they read back from the bean.
 */
package com.belrifen.antara.industrial.medicao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemPressupostoMedicao implements Serializable {

    private Integer idItemPressupostoMedicao;
    private PressupostoMedicao pressupostoMedicao;
    private Integer nrMes;
    private Double qtGerencial;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Separate from idItemPressupostoMedicao, with its own setter and event. Setting one leaves
     * the other unchanged.
     */
    private Integer sqItemPressupostoMedicao;

    public Integer getSqItemPressupostoMedicao() {
        return sqItemPressupostoMedicao;
    }

    public void setSqItemPressupostoMedicao(Integer sqItemPressupostoMedicao) {
        Integer oldValue = this.sqItemPressupostoMedicao;
        this.sqItemPressupostoMedicao = sqItemPressupostoMedicao;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        // Setting the same sequence number twice therefore notifies listeners only once.
        changeSupport.firePropertyChange("sqItemPressupostoMedicao", oldValue, sqItemPressupostoMedicao);
    }

    /**
     * Initialised at its declaration, so it exists before any setter can run, even though it is
     * declared after the first setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemPressupostoMedicao() {
        return idItemPressupostoMedicao;
    }

    public void setIdItemPressupostoMedicao(Integer idItemPressupostoMedicao) {
        Integer oldValue = this.idItemPressupostoMedicao;
        this.idItemPressupostoMedicao = idItemPressupostoMedicao;
        changeSupport.firePropertyChange("idItemPressupostoMedicao", oldValue, idItemPressupostoMedicao);
    }

    public PressupostoMedicao getPressupostoMedicao() {
        return pressupostoMedicao;
    }

    public void setPressupostoMedicao(PressupostoMedicao pressupostoMedicao) {
        PressupostoMedicao oldValue = this.pressupostoMedicao;
        this.pressupostoMedicao = pressupostoMedicao;
        changeSupport.firePropertyChange("pressupostoMedicao", oldValue, pressupostoMedicao);
    }

    public Integer getNrMes() {
        return nrMes;
    }

    public void setNrMes(Integer nrMes) {
        Integer oldValue = this.nrMes;
        this.nrMes = nrMes;
        changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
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
     * Stores the Date reference it is given. Because java.util.Date is mutable, changing that
     * object later alters this stamp without firing any event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String toString() {
        // Shows only the id, so two items with equal ids print the same even when their month or
        // quantity differ.
        return "[ItemPressupostoMedicao idItemPressupostoMedicao: " + idItemPressupostoMedicao + "]";
    }
}
