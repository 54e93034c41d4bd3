/*
 * Holds one ItemDespesaCenario record: its code and name, a DebitoCredito value, enum choices for
 * the calculation base and the calculation type, the ImpostoItemDespesaCenario list attached to
 * it, and its owning TipoDespesaCenario. It is a plain bean. Each setter stores the value and then
 * reports the old and new values through one shared PropertyChangeSupport, and no method computes
 * anything from the fields.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoBaseCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * There is no equals or hashCode override, so two instances with the same idItemDespesaCenario
 * remain distinct in collections and comparisons fall back to identity.
 */
public class ItemDespesaCenario implements Serializable {

    /**
     * Only whole-bean listener registration is offered. Listeners receive every property's events
     * and must filter on the property name themselves.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private TipoDespesaCenario tipoDespesaCenario;
    private Integer idItemDespesaCenario;
    private String cdItemDespesaCenario;
    private String nmItemDespesaCenario;
    private DebitoCredito dmDebitoCredito;
    private TipoBaseCalculoItemDespesaEnum dmTipoBaseCalculo;
    private TipoCalculoItemDespesaEnum dmTipoCalculoItemDespesa;
    /**
     * Unlike the lazily created lists in the delivery sheet item, getImpostos returns null until
     * setImpostos is called, so callers must check for null before iterating.
     */
    private List<ImpostoItemDespesaCenario> impostos;
    private String usuarioStamp;
    /**
     * The stamp fields are stored and reported like any other property; nothing in this class
     * fills them.
     */
    private Date dataStamp;

    public TipoDespesaCenario getTipoDespesaCenario() {
        return tipoDespesaCenario;
    }

    public void setTipoDespesaCenario(TipoDespesaCenario tipoDespesaCenario) {
        Object oldValue = this.tipoDespesaCenario;
        this.tipoDespesaCenario = tipoDespesaCenario;
        changeSupport.firePropertyChange("tipoDespesaCenario", oldValue, tipoDespesaCenario);
    }

    public Integer getIdItemDespesaCenario() {
        return idItemDespesaCenario;
    }

    public void setIdItemDespesaCenario(Integer idItemDespesaCenario) {
        Object oldValue = this.idItemDespesaCenario;
        this.idItemDespesaCenario = idItemDespesaCenario;
        changeSupport.firePropertyChange("idItemDespesaCenario", oldValue, idItemDespesaCenario);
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

    public void setNmItemDespesaCenario(String nmItemDespesaCenario) {
        Object oldValue = this.nmItemDespesaCenario;
        this.nmItemDespesaCenario = nmItemDespesaCenario;
        changeSupport.firePropertyChange("nmItemDespesaCenario", oldValue, nmItemDespesaCenario);
    }

    public String getNmItemDespesaCenario() {
        return nmItemDespesaCenario;
    }

    public void setCdItemDespesaCenario(String cdItemDespesaCenario) {
        Object oldValue = this.cdItemDespesaCenario;
        this.cdItemDespesaCenario = cdItemDespesaCenario;
        changeSupport.firePropertyChange("cdItemDespesaCenario", oldValue, cdItemDespesaCenario);
    }

    public String getCdItemDespesaCenario() {
        return cdItemDespesaCenario;
    }

    /**
     * Keeps the caller's list reference. PropertyChangeSupport compares the old and new values
     * with equals, and list equality compares contents, so replacing a list with a different list
     * holding equal elements fires no event.
     */
    public void setImpostos(List<ImpostoItemDespesaCenario> impostos) {
        Object oldValue = this.impostos;
        this.impostos = impostos;
        changeSupport.firePropertyChange("impostos", oldValue, impostos);
    }

    public List<ImpostoItemDespesaCenario> getImpostos() {
        return impostos;
    }

    public void setDmTipoBaseCalculo(TipoBaseCalculoItemDespesaEnum dmTipoBaseCalculo) {
        Object oldValue = this.dmTipoBaseCalculo;
        this.dmTipoBaseCalculo = dmTipoBaseCalculo;
        changeSupport.firePropertyChange("dmTipoBaseCalculo", oldValue, dmTipoBaseCalculo);
    }

    public TipoBaseCalculoItemDespesaEnum getDmTipoBaseCalculo() {
        return dmTipoBaseCalculo;
    }

    public void setDmTipoCalculoItemDespesa(TipoCalculoItemDespesaEnum dmTipoCalculoItemDespesa) {
        Object oldValue = this.dmTipoCalculoItemDespesa;
        this.dmTipoCalculoItemDespesa = dmTipoCalculoItemDespesa;
        changeSupport.firePropertyChange("dmTipoCalculoItemDespesa", oldValue, dmTipoCalculoItemDespesa);
    }

    public TipoCalculoItemDespesaEnum getDmTipoCalculoItemDespesa() {
        return dmTipoCalculoItemDespesa;
    }

    public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
        Object oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
    }

    public DebitoCredito getDmDebitoCredito() {
        return dmDebitoCredito;
    }
}
