/*
 * Holds one coupon's total, PIS and COFINS values for a single indexing parameter
 * (ParametroIndexador), together with the index value in vlIndEconomico. Each instance points back
 * to its CupomFiscal. CupomFiscal.getCupomFiscalIdx(IndiceEconomico) finds an instance by going
 * through parametroIndexador to its economic index. Like CupomFiscal, every setter fires a
 * property change through one PropertyChangeSupport after storing the value.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CupomFiscalIdx implements Serializable {
    private Integer idCupomFiscalIdx;
    /**
     * Back-reference to the owning coupon; setting it does not add this object to the coupon's
     * cupomFiscalIdx list, so both sides have to be set by the caller.
     */
    private CupomFiscal cupomFiscal;
    /**
     * CupomFiscal.getCupomFiscalIdx calls getParametroIndexador().getIndiceEconomico() on every
     * entry it visits, so entries kept in a coupon's list are expected to have this set.
     */
    private ParametroIndexador parametroIndexador;
    private Double vlTotal;
    private Double vlPis;
    private Double vlCofins;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Shared by every setter below; a setter fires only when the old and new values differ or
     * either one is null, the usual PropertyChangeSupport rule.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public CupomFiscal getCupomFiscal() {
        return cupomFiscal;
    }

    public void setCupomFiscal(CupomFiscal cupomFiscal) {
        Object old = this.cupomFiscal;
        this.cupomFiscal = cupomFiscal;
        this.changeSupport.firePropertyChange("cupomFiscal", old, cupomFiscal);
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        Object old = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        this.changeSupport.firePropertyChange("parametroIndexador", old, parametroIndexador);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object old = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", old, dataStamp);
    }

    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object old = this.vlPis;
        this.vlPis = vlPis;
        this.changeSupport.firePropertyChange("vlPis", old, vlPis);
    }

    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object old = this.vlCofins;
        this.vlCofins = vlCofins;
        this.changeSupport.firePropertyChange("vlCofins", old, vlCofins);
    }

    public Integer getIdCupomFiscalIdx() {
        return idCupomFiscalIdx;
    }

    public void setIdCupomFiscalIdx(Integer idCupomFiscalIdx) {
        Object old = this.idCupomFiscalIdx;
        this.idCupomFiscalIdx = idCupomFiscalIdx;
        this.changeSupport.firePropertyChange("idCupomFiscalIdx", old, idCupomFiscalIdx);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        Object old = this.vlTotal;
        this.vlTotal = vlTotal;
        this.changeSupport.firePropertyChange("vlTotal", old, vlTotal);
    }

    /**
     * Declared after the other members but handled the same way: its setter fires "vlIndEconomico"
     * with the old and new values.
     */
    private Double vlIndEconomico;

    public void setVlIndEconomico(Double vlIndEconomico) {
        Object old = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", old, vlIndEconomico);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
}
