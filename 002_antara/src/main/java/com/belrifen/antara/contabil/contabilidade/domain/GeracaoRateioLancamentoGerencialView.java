/*
 * Serializable, listener-aware row bean holding company, entry and criterion ids with their codes
 * and names, a species, an account, origin and destination structures, year, month, an amount and
 * a debit/credit type. Each setter stores its value and then fires a PropertyChangeEvent named
 * after the field through changeSupport. getTpDebitoCredito is the only getter with logic: it
 * returns an explicitly set type, or otherwise derives 'D' or 'C' from the amount's sign and from
 * whether an origin structure code is set.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeracaoRateioLancamentoGerencialView implements Serializable{

	private Integer cdEmpresa;
	private String nmEmpresa;
	private Integer idRateioLancamentoGerencial;
	private Integer idLancamentoGerencial;
	private Integer idMlcPercentualRateio;
	private Integer idMlcCriterioRateio;
	private String cdMlcCriterioRateio;
	private String nmMlcCriterioRateio;
	private Integer idEspecieGerencial;
	private Integer cdEspGer;
	private String noEspGer;
	private Integer idContaContabil;
	private Integer cdConta;
	private String dsConta;
	private String dmMlcTipoCriterioRateio;
	/**
	 * Origin and destination each come as an id, an integer code and a description. The three
	 * fields are set independently, and nothing checks that they describe the same structure.
	 */
	private Integer idEstruturaGerencialOrigem;
	private Integer cdEstruturaGerencialOrigem;
	private String dsEstruturaGerencialOrigem;
	private Integer idEstruturaGerencialDestino;
	private Integer cdEstruturaGerencialDestino;
	private String dsEstruturaGerencialDestino;
	private Integer nrAno;
	private Integer nrMes;
	/**
	 * Boxed Double, so null means no amount, and getTpDebitoCredito treats null like a
	 * non-negative amount.
	 */
	private Double vlLancamento;
	
	/**
	 * Optional override; while it is null, getTpDebitoCredito computes the type instead of reading
	 * this field.
	 */
	private String tpDebitoCredito;
	
	/**
	 * Not final, so setChangeSupport can replace it. Listeners added before a replacement stay
	 * with the old instance and miss later events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	
	/**
	 * Exposes the live support object, so callers can add or remove listeners, including
	 * per-property ones, directly on it.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support drops every listener registered on the previous one unless the caller
	 * moves them across.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}


	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		// Captured before the assignment so the event reports the previous value. Equal non-null
		// old and new values fire no event.
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa",oldValue,cdEmpresa);
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		String oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		this.changeSupport.firePropertyChange("nmEmpresa",oldValue,nmEmpresa);
	}

	public Integer getIdRateioLancamentoGerencial() {
		return idRateioLancamentoGerencial;
	}

	public void setIdRateioLancamentoGerencial(Integer idRateioLancamentoGerencial) {
		Object oldValue = this.idRateioLancamentoGerencial;
		this.idRateioLancamentoGerencial = idRateioLancamentoGerencial;
		this.changeSupport.firePropertyChange("idRateioLancamentoGerencial",oldValue,idRateioLancamentoGerencial);
	}

	public Integer getIdLancamentoGerencial() {
		return idLancamentoGerencial;
	}

	public void setIdLancamentoGerencial(Integer idLancamentoGerencial) {
		Integer oldValue = this.idLancamentoGerencial;
		this.idLancamentoGerencial = idLancamentoGerencial;		
		this.changeSupport.firePropertyChange("idLancamentoGerencial",oldValue,idLancamentoGerencial);		
	}


	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		this.changeSupport.firePropertyChange("nrAno",oldValue,nrAno);
	}

	public Integer getNrMes() {
		return nrMes;
	}

	/**
	 * Stored as given with no range check, so any Integer is accepted, including null or a month
	 * outside one to twelve.
	 */
	public void setNrMes(Integer nrMes) {
		Object oldValue = this.nrMes;
		this.nrMes = nrMes;
		this.changeSupport.firePropertyChange("nrMes",oldValue,nrMes);
	}

	public Integer getIdMlcPercentualRateio() {
		return idMlcPercentualRateio;
	}

	public void setIdMlcPercentualRateio(Integer idMlcPercentualRateio) {
		Integer oldValue = this.idMlcPercentualRateio;
		this.idMlcPercentualRateio = idMlcPercentualRateio;
		this.changeSupport.firePropertyChange("idMlcPercentualRateio",oldValue,idMlcPercentualRateio);
	}

	public Integer getIdEstruturaGerencialOrigem() {
		return idEstruturaGerencialOrigem;
	}

	public void setIdEstruturaGerencialOrigem(Integer idEstruturaGerencialOrigem) {
		Object oldValue = this.idEstruturaGerencialOrigem;
		this.idEstruturaGerencialOrigem = idEstruturaGerencialOrigem;
		this.changeSupport.firePropertyChange("idEstruturaGerencialOrigem",oldValue,idEstruturaGerencialOrigem);
	}

	public Integer getCdEstruturaGerencialOrigem() {
		return cdEstruturaGerencialOrigem;
	}

	/**
	 * Besides firing its own event, this code feeds the derived debit/credit type, since a
	 * non-null code lets a negative amount yield 'C'. No tpDebitoCredito event is fired when the
	 * derived type changes this way.
	 */
	public void setCdEstruturaGerencialOrigem(Integer cdEstruturaGerencialOrigem) {
		Object oldValue = this.cdEstruturaGerencialOrigem;
		this.cdEstruturaGerencialOrigem = cdEstruturaGerencialOrigem;
		this.changeSupport.firePropertyChange("cdEstruturaGerencialOrigem",oldValue,cdEstruturaGerencialOrigem);
	}

	public String getDsEstruturaGerencialOrigem() {
		return dsEstruturaGerencialOrigem;
	}

	public void setDsEstruturaGerencialOrigem(String dsEstruturaGerencialOrigem) {
		Object oldValue = this.dsEstruturaGerencialOrigem;
		this.dsEstruturaGerencialOrigem = dsEstruturaGerencialOrigem;
		this.changeSupport.firePropertyChange("dsEstruturaGerencialOrigem",oldValue,dsEstruturaGerencialOrigem);
	}

	public Integer getIdEstruturaGerencialDestino() {
		return idEstruturaGerencialDestino;
	}

	public void setIdEstruturaGerencialDestino(Integer idEstruturaGerencialDestino) {
		Object oldValue = this.idEstruturaGerencialDestino;
		this.idEstruturaGerencialDestino = idEstruturaGerencialDestino;
		this.changeSupport.firePropertyChange("idEstruturaGerencialDestino",oldValue,idEstruturaGerencialDestino);
	}

	public Integer getCdEstruturaGerencialDestino() {
		return cdEstruturaGerencialDestino;
	}

	public void setCdEstruturaGerencialDestino(Integer cdEstruturaGerencialDestino) {
		Object oldValue = this.cdEstruturaGerencialDestino;
		this.cdEstruturaGerencialDestino = cdEstruturaGerencialDestino;
		this.changeSupport.firePropertyChange("cdEstruturaGerencialDestino",oldValue,cdEstruturaGerencialDestino);
	}

	public String getDsEstruturaGerencialDestino() {
		return dsEstruturaGerencialDestino;
	}

	public void setDsEstruturaGerencialDestino(String dsEstruturaGerencialDestino) {
		Object oldValue = this.dsEstruturaGerencialDestino;
		this.dsEstruturaGerencialDestino = dsEstruturaGerencialDestino;
		this.changeSupport.firePropertyChange("dsEstruturaGerencialDestino",oldValue,dsEstruturaGerencialDestino);
	}

	public Integer getIdMlcCriterioRateio() {
		return idMlcCriterioRateio;
	}

	public void setIdMlcCriterioRateio(Integer idMlcCriterioRateio) {
		Integer oldValue = this.idMlcCriterioRateio;
		this.idMlcCriterioRateio = idMlcCriterioRateio;
		this.changeSupport.firePropertyChange("idMlcCriterioRateio",oldValue,idMlcCriterioRateio);
	}

	public String getCdMlcCriterioRateio() {
		return cdMlcCriterioRateio;
	}

	public void setCdMlcCriterioRateio(String cdMlcCriterioRateio) {
		String oldValue = this.cdMlcCriterioRateio;
		this.cdMlcCriterioRateio = cdMlcCriterioRateio;
		this.changeSupport.firePropertyChange("cdMlcCriterioRateio",oldValue,cdMlcCriterioRateio);
	}

	public String getNmMlcCriterioRateio() {
		return nmMlcCriterioRateio;
	}

	public void setNmMlcCriterioRateio(String nmMlcCriterioRateio) {
		String oldValue = this.nmMlcCriterioRateio;
		this.nmMlcCriterioRateio = nmMlcCriterioRateio;
		this.changeSupport.firePropertyChange("nmMlcCriterioRateio",oldValue,nmMlcCriterioRateio);
	}

	public Integer getIdEspecieGerencial() {
		return idEspecieGerencial;
	}

	public void setIdEspecieGerencial(Integer idEspecieGerencial) {
		Integer oldValue = this.idEspecieGerencial;
		this.idEspecieGerencial = idEspecieGerencial;
		this.changeSupport.firePropertyChange("idEspecieGerencial",oldValue,idEspecieGerencial);
	}

	public Integer getCdEspGer() {
		return cdEspGer;
	}

	public void setCdEspGer(Integer cdEspGer) {
		Integer oldValue = this.cdEspGer;
		this.cdEspGer = cdEspGer;
		this.changeSupport.firePropertyChange("cdEspGer",oldValue,cdEspGer);
	}

	public String getNoEspGer() {
		return noEspGer;
	}

	public void setNoEspGer(String noEspGer) {
		String oldValue = this.noEspGer;
		this.noEspGer = noEspGer;
		this.changeSupport.firePropertyChange("noEspGer",oldValue,noEspGer);
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		Integer oldValue = this.idContaContabil;
		this.idContaContabil = idContaContabil;
		this.changeSupport.firePropertyChange("idContaContabil",oldValue,idContaContabil);
	}

	public Integer getCdConta() {
		return cdConta;
	}

	public void setCdConta(Integer cdConta) {
		Integer oldValue = this.cdConta;
		this.cdConta = cdConta;
		this.changeSupport.firePropertyChange("cdConta",oldValue,cdConta);
	}

	public String getDsConta() {
		return dsConta;
	}

	public void setDsConta(String dsConta) {
		String oldValue = this.dsConta;
		this.dsConta = dsConta;
		this.changeSupport.firePropertyChange("dsConta",oldValue,dsConta);
	}

	public String getDmMlcTipoCriterioRateio() {
		return dmMlcTipoCriterioRateio;
	}

	public void setDmMlcTipoCriterioRateio(String dmMlcTipoCriterioRateio) {
		String oldValue = this.dmMlcTipoCriterioRateio;
		this.dmMlcTipoCriterioRateio = dmMlcTipoCriterioRateio;
		this.changeSupport.firePropertyChange("dmMlcTipoCriterioRateio",oldValue,dmMlcTipoCriterioRateio);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * Changing the amount can flip the derived type between 'D' and 'C', but only a vlLancamento
	 * event is fired, so listeners bound to tpDebitoCredito must recompute it themselves.
	 */
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		this.changeSupport.firePropertyChange("vlLancamento",oldValue,vlLancamento);
	}

	/**
	 * Returns the stored type when it is non-null; otherwise derives the type without storing it,
	 * so the result follows later changes to the amount and the origin code.
	 */
	public String getTpDebitoCredito() {
		// An explicit value wins even if it disagrees with the amount's sign, for example 'D' with
		// an amount of -50.0.
		if(tpDebitoCredito!=null) return tpDebitoCredito;
				
		// 'D' is the default for a null, zero or positive amount, and for any amount when the
		// origin code is null.
		String tipo="D";
		// Worked cases: amount -150.0 with origin code 10 gives 'C'; -150.0 with a null origin
		// code gives 'D'; 0.0 with origin code 10 gives 'D' because zero is not below zero. The
		// null check comes first, so the unboxing in the comparison never sees null.
		if(getVlLancamento()!=null && getVlLancamento()<0 && getCdEstruturaGerencialOrigem()!=null){
			tipo="C";
		}
		return tipo;		
		
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		// oldValue is the raw field, not what the getter returned. Setting 'D' while the field is
		// null therefore sends an event with old value null, even if the getter was already
		// returning 'D'. Setting null makes the getter derive the type again.
		String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		this.changeSupport.firePropertyChange("tpDebitoCredito",oldValue,tpDebitoCredito);
	}
	
	
}
