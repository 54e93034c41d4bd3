/*
 * Links a CaracteristicaAcessorio to a GrupoProduto within an Empresa as a serializable bean with
 * user and date audit stamps. Only the three association setters fire property-change events
 * through the shared PropertyChangeSupport. The id setter and the stamp setters assign without
 * notifying anyone.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CaracteristicaAcessorioGrupoProduto implements Serializable{
    private Integer idCaracteristicaAcessorioGrupoProduto;
    private CaracteristicaAcessorio caracteristicaAcessorio;
    private GrupoProduto grupoProduto;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Created for each instance with this bean as the event source, and it holds every listener
     * added below. It is not transient, so it goes through serialization together with the entity.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for all property names, but it only hears the events fired by the
     * caracteristicaAcessorio, empresa and grupoProduto setters.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdCaracteristicaAcessorioGrupoProduto() {
        return idCaracteristicaAcessorioGrupoProduto;
    }

    /**
     * Assigns without firing an event, so listeners bound to this bean never see the id change.
     */
    public void setIdCaracteristicaAcessorioGrupoProduto(Integer idCaracteristicaAcessorioGrupoProduto) {
        this.idCaracteristicaAcessorioGrupoProduto = idCaracteristicaAcessorioGrupoProduto;
    }

    public CaracteristicaAcessorio getCaracteristicaAcessorio() {
        return caracteristicaAcessorio;
    }

    public void setCaracteristicaAcessorio(CaracteristicaAcessorio caracteristicaAcessorio) {
        Object oldValue = this.caracteristicaAcessorio;
        this.caracteristicaAcessorio = caracteristicaAcessorio;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same object again notifies no one. A null on either side always
        // fires.
        changeSupport.firePropertyChange("caracteristicaAcessorio",oldValue,caracteristicaAcessorio);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }
    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto",oldValue,grupoProduto);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Like the date stamp setter below, this assigns silently, so edits to the audit stamps reach
     * no listener.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }
}
