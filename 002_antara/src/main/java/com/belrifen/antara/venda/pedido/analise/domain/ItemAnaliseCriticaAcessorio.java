/*
 * Holds one accessory chosen for a critical-analysis item: a back-reference to the owning
 * ItemAnaliseCritica, a characteristic, a chosen detail, an id and user/date stamps. Each setter
 * captures the old value, assigns, then fires a bound-property event through this instance's
 * PropertyChangeSupport. ItemAnaliseCritica.addAcessorio sets the back-reference before listing
 * the accessory. The save validation fails the owner while any of its accessories still has no
 * DetalheAcessorio.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemAnaliseCriticaAcessorio implements Serializable {

    private Integer idItemAnaliseCriticaAcessorio;

    /**
     * Set by ItemAnaliseCritica.addAcessorio when the accessory is attached. An instance appended
     * to the owner's list directly keeps this null.
     */
    private ItemAnaliseCritica itemAnaliseCritica;

    private CaracteristicaAcessorio caracteristicaAcessorio;

    /**
     * Stays null until a detail is chosen. ItemAnaliseCriticaAcessorioSaveValidation treats a null
     * here as an unfilled accessory.
     */
    private DetalheAcessorio detalheAcessorio;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Private here, unlike the package-private field in the sibling classes. Events are skipped
     * when old and new values are both non-null and equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemAnaliseCriticaAcessorio() {
        return idItemAnaliseCriticaAcessorio;
    }

    public void setIdItemAnaliseCriticaAcessorio(Integer idItemAnaliseCriticaAcessorio) {
        Object oldValue = this.idItemAnaliseCriticaAcessorio;
        this.idItemAnaliseCriticaAcessorio = idItemAnaliseCriticaAcessorio;
        changeSupport.firePropertyChange("idItemAnaliseCriticaAcessorio", oldValue, idItemAnaliseCriticaAcessorio);
    }

    public ItemAnaliseCritica getItemAnaliseCritica() {
        return itemAnaliseCritica;
    }

    public void setItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        Object oldValue = this.itemAnaliseCritica;
        this.itemAnaliseCritica = itemAnaliseCritica;
        changeSupport.firePropertyChange("itemAnaliseCritica", oldValue, itemAnaliseCritica);
    }

    public DetalheAcessorio getDetalheAcessorio() {
        return detalheAcessorio;
    }

    public void setDetalheAcessorio(DetalheAcessorio detalheAcessorio) {
        Object oldValue = this.detalheAcessorio;
        this.detalheAcessorio = detalheAcessorio;
        changeSupport.firePropertyChange("detalheAcessorio", oldValue, detalheAcessorio);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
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

    public CaracteristicaAcessorio getCaracteristicaAcessorio() {
        return caracteristicaAcessorio;
    }

    public void setCaracteristicaAcessorio(CaracteristicaAcessorio caracteristicaAcessorio) {
        Object oldValue = this.caracteristicaAcessorio;
        this.caracteristicaAcessorio = caracteristicaAcessorio;
        changeSupport.firePropertyChange("caracteristicaAcessorio", oldValue, caracteristicaAcessorio);
    }

}
