/*
 * Holds one month's quantities for a row keyed by idArtigo, idCor and idEspessura, plus nrMes,
 * nmMes, nrAnoAtual, a unit code and id, and dtInforme. Each setter stores the value and then
 * fires a PropertyChangeEvent named after the field through changeSupport, so listeners see every
 * change made through setters. ControleSolventeProducaoDTO reads nrMes, qtP2, qtM2 and
 * qtConsumoSol from lists of these rows: it sums the quantities over the list and picks the row
 * whose nrMes matches its selected month.
 */
package com.belrifen.antara.industrial.consumo.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a boxed number, String or Date, so each starts null until a setter assigns it.
 */
public class ControleSolventeSubRepDTO implements Serializable {

    private Integer idUnidadeMedidaGer;
    private String cdUnidadeMedidaGer;
    private Integer nrMes;
    private Double qtM2;
    private Double qtP2;
    private Double qtGerencial;
    private Double qtConsumoSol;
    private String nmMes;
    private Integer nrAnoAtual;
    private Integer idArtigo;
    private Integer idCor;
    private Integer idEspessura;
    private Date dtInforme;

    /**
     * Created per instance with this row as the event source; equal non-null old and new values
     * fire no event.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Lets a caller build an empty row and fill it field by field; the first event for each field
     * then carries null as its old value.
     */
    public ControleSolventeSubRepDTO() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdCor() {
        return idCor;
    }

    public Integer getIdEspessura() {
        return idEspessura;
    }

    public void setIdCor(Integer idCor) {
        // The old value is captured before the assignment so the event can carry it; every setter
        // here follows this order.
        Object oldValue = this.idCor;
        this.idCor = idCor;
        changeSupport.firePropertyChange("idCor", oldValue, idCor);
    }

    public void setIdEspessura(Integer idEspessura) {
        Object oldValue = this.idEspessura;
        this.idEspessura = idEspessura;
        changeSupport.firePropertyChange("idEspessura", oldValue, idEspessura);
    }

    public Double getQtP2() {
        return qtP2;
    }

    /**
     * qtP2, qtM2 and qtConsumoSol may remain null; ControleSolventeProducaoDTO maps a null to 0.0
     * when reading the selected month.
     */
    public void setQtP2(Double qtP2) {
        Object oldValue = this.qtP2;
        this.qtP2 = qtP2;
        changeSupport.firePropertyChange("qtP2", oldValue, qtP2);
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        Object oldValue = this.idUnidadeMedidaGer;
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
        changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, idUnidadeMedidaGer);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    /**
     * ControleSolventeProducaoDTO calls equals on this value for each row it scans, so a null
     * nrMes there throws NullPointerException.
     */
    public Integer getNrMes() {
        return nrMes;
    }

    /**
     * Changing nrMes on a row already in a ControleSolventeProducaoDTO list changes which row the
     * MesSelecionado getters find, since they match at call time.
     */
    public void setNrMes(Integer nrMes) {
        Object oldValue = this.nrMes;
        this.nrMes = nrMes;
        changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
    }

    public Double getQtM2() {
        return qtM2;
    }

    public void setQtM2(Double qtM2) {
        Object oldValue = this.qtM2;
        this.qtM2 = qtM2;
        changeSupport.firePropertyChange("qtM2", oldValue, qtM2);
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public Double getQtConsumoSol() {
        return qtConsumoSol;
    }

    public void setQtConsumoSol(Double qtConsumoSol) {
        Object oldValue = this.qtConsumoSol;
        this.qtConsumoSol = qtConsumoSol;
        changeSupport.firePropertyChange("qtConsumoSol", oldValue, qtConsumoSol);
    }

    public String getNmMes() {
        return nmMes;
    }

    public void setNmMes(String nmMes) {
        Object oldValue = this.nmMes;
        this.nmMes = nmMes;
        changeSupport.firePropertyChange("nmMes", oldValue, nmMes);
    }

    public Integer getNrAnoAtual() {
        return nrAnoAtual;
    }

    public void setNrAnoAtual(Integer nrAnoAtual) {
        Object oldValue = this.nrAnoAtual;
        this.nrAnoAtual = nrAnoAtual;
        changeSupport.firePropertyChange("nrAnoAtual", oldValue, nrAnoAtual);
    }

    public Integer getIdArtigo() {
        return idArtigo;
    }

    public void setIdArtigo(Integer idArtigo) {
        Object oldValue = this.idArtigo;
        this.idArtigo = idArtigo;
        changeSupport.firePropertyChange("idArtigo", oldValue, idArtigo);
    }

    public Date getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(Date dtInforme) {
        // The Date is stored and later returned by reference, so mutating it in place changes this
        // row without firing any event.
        Object oldValue = this.dtInforme;
        this.dtInforme = dtInforme;
        changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
    }

}
