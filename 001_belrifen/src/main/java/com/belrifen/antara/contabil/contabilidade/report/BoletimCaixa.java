/*
 * Row of the BoletimCaixa report whose setters each notify registered PropertyChangeListeners
 * through one PropertyChangeSupport. Amounts start at zero, and the debit and credit views are
 * derived from the single entry value and its D/C code. Rows sort by a string key built from the
 * entry date and entry number. Listeners see only setter calls made after they are added with
 * addPropertyChangeListener.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class BoletimCaixa implements Serializable, Comparable<BoletimCaixa> {

	private LocalDate dtLancamento;
	private Integer idLancamentoContabil;
	private Integer nrLancamento;
	private Integer idContaContabil;
	private Integer cdConta;
	private String dsConta;
	private String dsHistorico;
	private String tpDebitoCredito;
	/**
	 * Amounts default to 0, so the derived getters and report totals see zero rather than null
	 * until a setter runs; a setter can still store null.
	 */
	private Double vlLancamento = 0D;
	private Double vlSaldoInicialDebito = 0D;
	private Double vlSaldoInicialCredito = 0D;
	private Double vlSaldoFinalDebito = 0D;
	private Double vlSaldoFinalCredito = 0D;
	private String tpPartida;
	private String dsHistoricoLancamentoContabil;
	private Integer cdContaOrigem;
	private String dsContaOrigem;
	/**
	 * PropertyChangeSupport does not fire when the old and new values are equal and non-null, so a
	 * repeated setter call with the same value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public String getTpPartida() {
		return tpPartida;
	}
	/**
	 * Every setter reads the old value before assigning so the event carries both values;
	 * reordering these lines would report the new value as the old one.
	 */
	public void setTpPartida(String tpPartida) {
		Object oldValue = this.tpPartida;
		this.tpPartida = tpPartida;
		this.changeSupport.firePropertyChange("tpPartida", oldValue, tpPartida);
	}
	public Integer getIdLancamentoContabil() {
		return idLancamentoContabil;
	}
	public void setIdLancamentoContabil(Integer idLancamentoContabil) {
		Object oldValue = this.idLancamentoContabil;
		this.idLancamentoContabil = idLancamentoContabil;
		this.changeSupport.firePropertyChange("idLancamentoContabil", oldValue, idLancamentoContabil);
	}
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		Object oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		this.changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}
	public Integer getNrLancamento() {
		return nrLancamento;
	}
	public void setNrLancamento(Integer nrLancamento) {
		Object oldValue = this.nrLancamento;
		this.nrLancamento = nrLancamento;
		this.changeSupport.firePropertyChange("nrLancamento", oldValue, nrLancamento);
	}
	public Integer getIdContaContabil() {
		return idContaContabil;
	}
	public void setIdContaContabil(Integer idContaContabil) {
		Object oldValue = this.idContaContabil;
		this.idContaContabil = idContaContabil;
		this.changeSupport.firePropertyChange("idContaContabil", oldValue, idContaContabil);
	}
	public Integer getCdConta() {
		return cdConta;
	}
	public void setCdConta(Integer cdConta) {
		Object oldValue = this.cdConta;
		this.cdConta = cdConta;
		this.changeSupport.firePropertyChange("cdConta", oldValue, cdConta);
	}
	public String getDsConta() {
		return dsConta;
	}
	public void setDsConta(String dsConta) {
		Object oldValue = this.dsConta;
		this.dsConta = dsConta;
		this.changeSupport.firePropertyChange("dsConta", oldValue, dsConta);
	}
	public String getDsHistorico() {
		return dsHistorico;
	}
	public void setDsHistorico(String dsHistorico) {
		Object oldValue = this.dsHistorico;
		this.dsHistorico = dsHistorico;
		this.changeSupport.firePropertyChange("dsHistorico", oldValue, dsHistorico);
	}
	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}
	public void setTpDebitoCredito(String tpDebitoCredito) {
		Object oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		this.changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}
	public Double getVlLancamento() {
		return vlLancamento;
	}
	/**
	 * Setting null here makes getVlCredito or getVlDebito return null for the matching code.
	 */
	public void setVlLancamento(Double vlLancamento) {
		Object oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		this.changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}
	public Double getVlSaldoInicialCredito() {
		return vlSaldoInicialCredito;
	}
	public void setVlSaldoInicialCredito(Double vlSaldoInicialCredito) {
		Object oldValue = this.vlSaldoInicialCredito;
		this.vlSaldoInicialCredito = vlSaldoInicialCredito;
		this.changeSupport.firePropertyChange("vlSaldoInicialCredito", oldValue, vlSaldoInicialCredito);
	}
	public Double getVlSaldoInicialDebito() {
		return vlSaldoInicialDebito;
	}
	public void setVlSaldoInicialDebito(Double vlSaldoInicialDebito) {
		Object oldValue = this.vlSaldoInicialDebito;
		this.vlSaldoInicialDebito = vlSaldoInicialDebito;
		this.changeSupport.firePropertyChange("vlSaldoInicialDebito", oldValue, vlSaldoInicialDebito);
	}
	public Double getVlSaldoFinalCredito() {
		return vlSaldoFinalCredito;
	}
	public void setVlSaldoFinalCredito(Double vlSaldoFinalCredito) {
		Object oldValue = this.vlSaldoFinalCredito;
		this.vlSaldoFinalCredito = vlSaldoFinalCredito;
		this.changeSupport.firePropertyChange("vlSaldoFinalCredito", oldValue, vlSaldoFinalCredito);
	}
	public Double getVlSaldoFinalDebito() {
		return vlSaldoFinalDebito;
	}
	public void setVlSaldoFinalDebito(Double vlSaldoFinalDebito) {
		Object oldValue = this.vlSaldoFinalDebito;
		this.vlSaldoFinalDebito = vlSaldoFinalDebito;
		this.changeSupport.firePropertyChange("vlSaldoFinalDebito", oldValue, vlSaldoFinalDebito);
	}
	
	/**
	 * Calling equals on the literal means a null code yields 0 instead of throwing. With code C
	 * and amount 150.0 this returns 150.0 while getVlDebito returns 0.0. Any other code, including
	 * a lowercase one, gives 0 from both.
	 */
	public Double getVlCredito() {
		return "C".equals(getTpDebitoCredito()) ? getVlLancamento() : 0D;
	}
	
	public Double getVlDebito() {
		return "D".equals(getTpDebitoCredito()) ? getVlLancamento() : 0D;
	}
	
	/**
	 * The key is the date part followed by the number part, each passed to StrUtil.lpad with width
	 * 20 and a space; a null date or number becomes a single space first. Joda's
	 * LocalDate.toString gives yyyy-MM-dd, which sorts chronologically as text. Numbers are
	 * compared as text, so their order depends on the padding lpad applies.
	 */
	public String getOrdenacao() {
		return StrUtil.lpad(getDtLancamento() == null ? " " : getDtLancamento().toString(), 20, " ")
				+ StrUtil.lpad(getNrLancamento() == null ? " " : getNrLancamento().toString(), 20, " ");
	}

	public void setDsHistoricoLancamentoContabil(String dsHistoricoLancamentoContabil) {
		Object oldValue = this.dsHistoricoLancamentoContabil;
		this.dsHistoricoLancamentoContabil = dsHistoricoLancamentoContabil;
		this.changeSupport.firePropertyChange("dsHistoricoLancamentoContabil", oldValue, dsHistoricoLancamentoContabil);
	}

	public String getDsHistoricoLancamentoContabil() {
		return dsHistoricoLancamentoContabil;
	}

	public Integer getCdContaOrigem() {
		return cdContaOrigem;
	}

	public void setCdContaOrigem(Integer cdContaOrigem) {
		Object oldValue = this.cdContaOrigem;
		this.cdContaOrigem = cdContaOrigem;
		this.changeSupport.firePropertyChange("cdContaOrigem", oldValue, cdContaOrigem);
	}

	public String getDsContaOrigem() {
		return dsContaOrigem;
	}

	public void setDsContaOrigem(String dsContaOrigem) {
		Object oldValue = this.dsContaOrigem;
		this.dsContaOrigem = dsContaOrigem;
		this.changeSupport.firePropertyChange("dsContaOrigem", oldValue, dsContaOrigem);
	}

	/**
	 * Compares ordering keys as plain strings, so rows with the same date and number compare as 0
	 * even though equals is not overridden. A null item throws here.
	 */
	@Override
	public int compareTo(BoletimCaixa item) {
		return getOrdenacao().compareTo(item.getOrdenacao());
	}
}
