/*
 * Holds one row of the managerial-entry reconciliation report, filled property by property from
 * the aliases of ConciliacaoLancamentoGerencialDAO. Every setter captures the old value, stores
 * the new one and fires a property change event through a PropertyChangeSupport whose source is
 * this instance. Two getters derive their result instead of returning the field. getDtLancamento
 * prefers the managerial date and falls back to the accounting date. getVlLancamento prefers the
 * indexed value over the plain one. As a result, what a caller reads through these getters can
 * differ from the value that was set and from the values in the change events.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ConciliacaoLancamentoGerencialReportView implements Serializable {
	
	private Integer cdEmpresa;
	private Integer idLancamentoGerencial;
	/**
	 * Comes from the accounting entry, so it is null when the managerial entry has no linked
	 * accounting entry.
	 */
	private Integer nrLancamento;
	/**
	 * Only set when the query was built with the pre-entry flag true, and null otherwise.
	 */
	private Integer nrOrigemPreLancamento;
	private Integer cdEstruturaGerencial;
	private Integer cdEspecieGerencial;
	private Integer cdContaContabil;
	private String dsEstruturaGerencial;
	private String dsEspecieGerencial;
	private String tpDebitoCredito;
	private String txHistorico;
	/**
	 * Either date may be null, but the DAO's where clause guarantees a date on every returned row,
	 * which getDtLancamento relies on.
	 */
	private LocalDate dtLancamentoGerencial;
	private LocalDate dtLancamentoContabil;
	private Double vlLancamento;
	/**
	 * Null when the entry has no indexed value for the filter's index, in which case
	 * getVlLancamento falls back to vlLancamento.
	 */
	private Double vlLancamentoIdx;
	private String usuarioStamp;
	private Date dataStamp;
	
	
    /**
     * Events carry this instance as source. PropertyChangeSupport skips firing when the old and
     * new values are equal and non-null, so setting the same value twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
	/**
	 * A no-argument constructor lets the row be created empty and then filled entirely through its
	 * setters.
	 */
	public ConciliacaoLancamentoGerencialReportView() {
		
	}
	
	/**
	* Getter cdEmpresa
	*/
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	* Setter cdEmpresa
	*/
	public void setCdEmpresa(Integer cdEmpresa) {
		// The old value is read before assignment so the event can carry both values. The same
		// pattern repeats in every setter below.
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	/**
	* Getter idLancamentoGerencial
	*/
	public Integer getIdLancamentoGerencial() {
		return idLancamentoGerencial;
	}

	/**
	* Setter idLancamentoGerencial
	*/
	public void setIdLancamentoGerencial(Integer idLancamentoGerencial) {
		Integer oldValue = this.idLancamentoGerencial;
		this.idLancamentoGerencial = idLancamentoGerencial;
		changeSupport.firePropertyChange("idLancamentoGerencial", oldValue, idLancamentoGerencial);
	}

	/**
	* Getter nrLancamento
	*/
	public Integer getNrLancamento() {
		return nrLancamento;
	}

	/**
	* Setter nrLancamento
	*/
	public void setNrLancamento(Integer nrLancamento) {
		Integer oldValue = this.nrLancamento;
		this.nrLancamento = nrLancamento;
		changeSupport.firePropertyChange("nrLancamento", oldValue, nrLancamento);
	}

	/**
	* Getter nrOrigemPreLancamento
	*/
	public Integer getNrOrigemPreLancamento() {
		return nrOrigemPreLancamento;
	}

	/**
	* Setter nrOrigemPreLancamento
	*/
	public void setNrOrigemPreLancamento(Integer nrOrigemPreLancamento) {
		Integer oldValue = this.nrOrigemPreLancamento;
		this.nrOrigemPreLancamento = nrOrigemPreLancamento;
		changeSupport.firePropertyChange("nrOrigemPreLancamento", oldValue, nrOrigemPreLancamento);
	}

	/**
	* Getter cdEstruturaGerencial
	*/
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	/**
	* Setter cdEstruturaGerencial
	*/
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		Integer oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	/**
	* Getter dsEstruturaGerencial
	*/
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	/**
	* Setter dsEstruturaGerencial
	*/
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		String oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
	}

	/**
	* Getter cdEspecieGerencial
	*/
	public Integer getCdEspecieGerencial() {
		return cdEspecieGerencial;
	}

	/**
	* Setter cdEspecieGerencial
	*/
	public void setCdEspecieGerencial(Integer cdEspecieGerencial) {
		Integer oldValue = this.cdEspecieGerencial;
		this.cdEspecieGerencial = cdEspecieGerencial;
		changeSupport.firePropertyChange("cdEspecieGerencial", oldValue, cdEspecieGerencial);
	}

	/**
	* Getter cdContaContabil
	*/
	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	/**
	* Setter cdContaContabil
	*/
	public void setCdContaContabil(Integer cdContaContabil) {
		Integer oldValue = this.cdContaContabil;
		this.cdContaContabil = cdContaContabil;
		changeSupport.firePropertyChange("cdContaContabil", oldValue, cdContaContabil);
	}


	/**
	* Getter dsEspecieGerencial
	*/
	public String getDsEspecieGerencial() {
		return dsEspecieGerencial;
	}

	/**
	* Setter dsEspecieGerencial
	*/
	public void setDsEspecieGerencial(String dsEspecieGerencial) {
		String oldValue = this.dsEspecieGerencial;
		this.dsEspecieGerencial = dsEspecieGerencial;
		changeSupport.firePropertyChange("dsEspecieGerencial", oldValue, dsEspecieGerencial);
	}

	/**
	* Getter tpDebitoCredito
	*/
	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	/**
	* Setter tpDebitoCredito
	*/
	public void setTpDebitoCredito(String tpDebitoCredito) {
		String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}

	/**
	* Getter txHistorico
	*/
	public String getTxHistorico() {
		return txHistorico;
	}

	/**
	* Setter txHistorico
	*/
	public void setTxHistorico(String txHistorico) {
		String oldValue = this.txHistorico;
		this.txHistorico = txHistorico;
		changeSupport.firePropertyChange("txHistorico", oldValue, txHistorico);
	}

	/**
	* Getter dtLancamento
	*/
	public LocalDate getDtLancamento() {
		// Returns the managerial date when it is present and the accounting date otherwise. For
		// example, a row with a null managerial date and a set accounting date returns the
		// accounting date, mirroring the date rule of the DAO query.
		return this.getDtLancamentoGerencial() != null ? this.getDtLancamentoGerencial() : this.getDtLancamentoContabil();
	}
	
	/**
	* Getter dtLancamentoContabil
	*/
	public LocalDate getDtLancamentoContabil() {
		return dtLancamentoContabil;
	}

	/**
	* Setter dtLancamentoContabil
	*/
	public void setDtLancamentoContabil(LocalDate dtLancamentoContabil) {
		LocalDate oldValue = this.dtLancamentoContabil;
		this.dtLancamentoContabil = dtLancamentoContabil;
		changeSupport.firePropertyChange("dtLancamentoContabil", oldValue, dtLancamentoContabil);
	}

	/**
	* Getter dtLancamentoGerencial
	*/
	public LocalDate getDtLancamentoGerencial() {
		return dtLancamentoGerencial;
	}

	/**
	* Setter dtLancamentoGerencial
	*/
	public void setDtLancamentoGerencial(LocalDate dtLancamentoGerencial) {
		LocalDate oldValue = this.dtLancamentoGerencial;
		this.dtLancamentoGerencial = dtLancamentoGerencial;
		changeSupport.firePropertyChange("dtLancamentoGerencial", oldValue, dtLancamentoGerencial);
	}

	/**
	* Getter vlLancamento
	*/
	public Double getVlLancamento() {
		// If vlLancamentoIdx is 12.5 and vlLancamento is 10.0, this returns 12.5. If
		// vlLancamentoIdx is null, it returns 10.0. The plain field is only reachable this way
		// when no indexed value is set.
		return this.getVlLancamentoIdx() != null ? this.getVlLancamentoIdx() : this.vlLancamento;
	}

	/**
	* Setter vlLancamento
	*/
	public void setVlLancamento(Double vlLancamento) {
		// The old value here is the raw field, not the getter result, so listeners may see a
		// different number than getVlLancamento returns.
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	/**
	* Getter vlLancamentoIdx
	*/
	public Double getVlLancamentoIdx() {
		return vlLancamentoIdx;
	}

	/**
	* Setter vlLancamentoIdx
	*/
	public void setVlLancamentoIdx(Double vlLancamentoIdx) {
		Double oldValue = this.vlLancamentoIdx;
		this.vlLancamentoIdx = vlLancamentoIdx;
		changeSupport.firePropertyChange("vlLancamentoIdx", oldValue, vlLancamentoIdx);
	}

	/**
	* Getter usuarioStamp
	*/
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	* Setter usuarioStamp
	*/
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	* Getter dataStamp
	*/
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	* Setter dataStamp
	*/
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	

}
