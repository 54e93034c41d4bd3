/*
 * Serializable bean for one ReducaoZ record, holding scalar counters and totals, audit stamps, the
 * owning Empresa and EquipamentoCupomFiscal, and three child lists. Every setter follows one
 * pattern: it reads the old value, stores the new one, then fires a PropertyChangeEvent named
 * after the property. Listeners registered through addPropertyChangeListener therefore observe the
 * already-updated bean. PropertyChangeSupport skips the event when old and new values are equal
 * and non-null. The three list getters do not treat a null field the same way, which matters to
 * callers that add elements to the returned list.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ReducaoZ implements Serializable {

	private java.lang.Integer idReducaoZ;
	private java.lang.String usuarioStamp;
	private java.util.Date dataStamp;
	private Empresa empresa;
	/**
	 * A Joda LocalDate has no time or zone, unlike the java.util.Date audit stamp dataStamp.
	 */
	private LocalDate dtMovimentacao;
	private java.lang.Integer posContadorReinicioOperacao;
	private java.lang.Integer posContadorReducaoZ;
	private java.lang.Integer nrContadorOrdem;
	private java.lang.Double vlGrandeTotal;
	private java.lang.Double vlVendaBruta;
	private EquipamentoCupomFiscal equipamentoCupomFiscal;
    /**
     * These are child collections; each getter below handles a null field in its own way.
     */
    private List<CupomFiscal> cuponsFiscais;
	private List<TotalizadorParcialReducaoZ> totalizadorParcialReducaoZ;
	private List<RegistroAnaliticoCupomFiscal> registroAnaliticoCupomFiscals;

	/**
	 * Each instance has its own support object, with this bean as the event source; the field is
	 * not transient, so it is serialized with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtMovimentacao() {
		return dtMovimentacao;
	}

	/**
	 * The parameter is named dtInclusao, but its value is stored in dtMovimentacao and the event
	 * reports it under that name.
	 */
	public void setDtMovimentacao(LocalDate dtInclusao) {
		Object oldValue = this.dtMovimentacao;
		this.dtMovimentacao = dtInclusao;
		changeSupport.firePropertyChange("dtMovimentacao", oldValue, dtInclusao);
	}

	public java.lang.Integer getPosContadorReinicioOperacao() {
		return posContadorReinicioOperacao;
	}

	public void setPosContadorReinicioOperacao(java.lang.Integer posContadorReinicioOperacao) {
		Object oldValue = this.posContadorReinicioOperacao;
		this.posContadorReinicioOperacao = posContadorReinicioOperacao;
		changeSupport.firePropertyChange("posContadorReinicioOperacao", oldValue, posContadorReinicioOperacao);
	}

	public java.lang.Integer getPosContadorReducaoZ() {
		return posContadorReducaoZ;
	}

	public void setPosContadorReducaoZ(java.lang.Integer posContadorReducaoZ) {
		Object oldValue = this.posContadorReducaoZ;
		this.posContadorReducaoZ = posContadorReducaoZ;
		changeSupport.firePropertyChange("posContadorReducaoZ", oldValue, posContadorReducaoZ);
	}

	public java.lang.Integer getNrContadorOrdem() {
		return nrContadorOrdem;
	}

	public void setNrContadorOrdem(java.lang.Integer nrContadorOrdem) {
		Object oldValue = this.nrContadorOrdem;
		this.nrContadorOrdem = nrContadorOrdem;
		changeSupport.firePropertyChange("nrContadorOrdem", oldValue, nrContadorOrdem);
	}

	public java.lang.Double getVlGrandeTotal() {
		return vlGrandeTotal;
	}

	public void setVlGrandeTotal(java.lang.Double vlGrandeTotal) {
		Object oldValue = this.vlGrandeTotal;
		this.vlGrandeTotal = vlGrandeTotal;
		changeSupport.firePropertyChange("vlGrandeTotal", oldValue, vlGrandeTotal);
	}

	public java.lang.Double getVlVendaBruta() {
		return vlVendaBruta;
	}

	public void setVlVendaBruta(java.lang.Double vlVendaBruta) {
		Object oldValue = this.vlVendaBruta;
		this.vlVendaBruta = vlVendaBruta;
		changeSupport.firePropertyChange("vlVendaBruta", oldValue, vlVendaBruta);
	}

	public EquipamentoCupomFiscal getEquipamentoCupomFiscal() {
		return equipamentoCupomFiscal;
	}

	public void setEquipamentoCupomFiscal(EquipamentoCupomFiscal equipamentoCupomFiscal) {
		Object oldValue = this.equipamentoCupomFiscal;
		this.equipamentoCupomFiscal = equipamentoCupomFiscal;
		changeSupport.firePropertyChange("equipamentoCupomFiscal", oldValue, equipamentoCupomFiscal);
	}

	/**
	 * When the field is null this creates an ArrayList and keeps it, so elements added to the
	 * returned list stay on the bean; creating it fires no property event.
	 */
	public List<TotalizadorParcialReducaoZ> getTotalizadorParcialReducaoZ() {
		if (this.totalizadorParcialReducaoZ == null)
			this.totalizadorParcialReducaoZ = new ArrayList<TotalizadorParcialReducaoZ>();
		return totalizadorParcialReducaoZ;
	}

	/**
	 * This replaces the whole list. An event fires unless the old and new lists are both non-null
	 * and equal element by element, and later edits inside the list fire nothing.
	 */
	public void setTotalizadorParcialReducaoZ(List<TotalizadorParcialReducaoZ> totalizadorParcialReducaoZ) {
		Object oldValue = this.totalizadorParcialReducaoZ;
		this.totalizadorParcialReducaoZ = totalizadorParcialReducaoZ;
		changeSupport.firePropertyChange("totalizadorParcialReducaoZ", oldValue, totalizadorParcialReducaoZ);
	}

	public Integer getIdReducaoZ() {
		return idReducaoZ;
	}

	public void setIdReducaoZ(Integer idReducaoZ) {
		Object oldValue = this.idReducaoZ;
		this.idReducaoZ = idReducaoZ;
		changeSupport.firePropertyChange("idReducaoZ", oldValue, idReducaoZ);
	}

    /**
     * This uses the same lazy creation as getTotalizadorParcialReducaoZ: a null field is replaced
     * by a stored empty list.
     */
    public List<CupomFiscal> getCuponsFiscais() {
        if (cuponsFiscais == null)
            cuponsFiscais = new ArrayList<CupomFiscal>();
        return cuponsFiscais;
    }

    public void setCuponsFiscais(List<CupomFiscal> cuponsFiscais) {
        Object oldValue = this.cuponsFiscais;
        this.cuponsFiscais = cuponsFiscais;
        changeSupport.firePropertyChange("cuponsFiscais", oldValue, cuponsFiscais);
    }

    public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Unlike the other list getters, a null field yields a fresh empty list that is not stored.
	 * The field stays null, each call returns a different list, and elements added to it do not
	 * reach the bean; setRegistroAnaliticoCupomFiscals is what attaches rows.
	 */
	public List<RegistroAnaliticoCupomFiscal> getRegistroAnaliticoCupomFiscals() {
		return registroAnaliticoCupomFiscals == null ? new ArrayList<RegistroAnaliticoCupomFiscal>() : registroAnaliticoCupomFiscals;
	}

	public void setRegistroAnaliticoCupomFiscals(List<RegistroAnaliticoCupomFiscal> registroAnaliticoCupomFiscals) {
		Object oldValue = this.registroAnaliticoCupomFiscals;
		this.registroAnaliticoCupomFiscals = registroAnaliticoCupomFiscals;
		changeSupport.firePropertyChange("registroAnaliticoCupomFiscals", oldValue, registroAnaliticoCupomFiscals);
	}

}
