/*
 * Carries one row of summary figures for an OrdemProducao and a pallet, as a JavaBean; each setter
 * stores its value and notifies registered PropertyChangeListeners. Nothing is calculated here.
 * The balance and classified counts, their Atual counterparts, qtGerencial, qtRegularizacao and
 * qtSaldoFinal are all stored exactly as set, so whoever fills the row must keep them consistent.
 * With no equals or hashCode, rows compare by reference.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ResumoOpManutencaoPalletView implements Serializable {
	
	private String txSubContratoOP;
	private OrdemProducao ordemProducao;
	private String txPallet;
	/**
	 * The counts are Integer while qtGerencial and qtSaldoFinal are Double, so any arithmetic
	 * mixing them is left to callers.
	 */
	private Integer qtSaldo;
	private Integer qtClassificadas;
	private Integer qtSaldoAtual;
	private Integer qtClassificadasAtual;
	private ParcialTotal dmTipoEncerramento;
	private Double qtGerencial;
	private Integer qtRegularizacao;
	private Double qtSaldoFinal;

	/** propertyChange compliance field */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * add PropertyChangeListener
	 * @param l
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * remove PropertyChangeListener
	 * @param l
	 */
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getTxSubContratoOP() {
		return txSubContratoOP;
	}

	public void setTxSubContratoOP(String txSubContratoOP) {
		String oldValue = this.txSubContratoOP;
		this.txSubContratoOP = txSubContratoOP;
		
		this.changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		// OrdemProducao is compared with its own equals, so whether an event fires depends on how
		// that class defines equality.
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	
	public String getTxPallet() {
		return txPallet;
	}

	public void setTxPallet(String txPallet) {
		String oldValue = this.txPallet;
		this.txPallet = txPallet;
		
		this.changeSupport.firePropertyChange("txPallet", oldValue, txPallet);
	}
	
	public Integer getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Integer qtSaldo) {
		// Integer values are compared with equals. Changing qtSaldo from 10 to another Integer
		// holding 10 fires no event, while changing 10 to null fires one whose new value is null.
		Integer oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		
		this.changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}
	
	public Integer getQtClassificadas() {
		return qtClassificadas;
	}

	public void setQtClassificadas(Integer qtClassificadas) {
		Integer oldValue = this.qtClassificadas;
		this.qtClassificadas = qtClassificadas;
		
		this.changeSupport.firePropertyChange("qtClassificadas", oldValue, qtClassificadas);
	}
	
	public Integer getQtSaldoAtual() {
		return qtSaldoAtual;
	}

	public void setQtSaldoAtual(Integer qtSaldoAtual) {
		Integer oldValue = this.qtSaldoAtual;
		this.qtSaldoAtual = qtSaldoAtual;
		
		this.changeSupport.firePropertyChange("qtSaldoAtual", oldValue, qtSaldoAtual);
	}

	public Integer getQtClassificadasAtual() {
		return qtClassificadasAtual;
	}

	public void setQtClassificadasAtual(Integer qtClassificadasAtual) {
		Integer oldValue = this.qtClassificadasAtual;
		this.qtClassificadasAtual = qtClassificadasAtual;
		
		this.changeSupport.firePropertyChange("qtClassificadasAtual", oldValue, qtClassificadasAtual);
	}
	
	public ParcialTotal getDmTipoEncerramento() {
		return dmTipoEncerramento;
	}

	public void setDmTipoEncerramento(ParcialTotal dmTipoEncerramento) {
		// ParcialTotal is an enum, so change detection here comes down to identity of the
		// constant.
		ParcialTotal oldValue = this.dmTipoEncerramento;
		this.dmTipoEncerramento = dmTipoEncerramento;
		
		this.changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);
	}
	
	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		// Double.equals decides whether an event fires. So 0.0 to -0.0 counts as a change, while
		// NaN to NaN does not.
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}
	
	public Integer getQtRegularizacao() {
		return qtRegularizacao;
	}

	public void setQtRegularizacao(Integer qtRegularizacao) {
		// Setting qtRegularizacao leaves qtSaldoFinal untouched; the two are only related if the
		// caller sets both.
		Integer oldValue = this.qtRegularizacao;
		this.qtRegularizacao = qtRegularizacao;
		
		this.changeSupport.firePropertyChange("qtRegularizacao", oldValue, qtRegularizacao);
	}
	
	public Double getQtSaldoFinal() {
		return qtSaldoFinal;
	}

	public void setQtSaldoFinal(Double qtSaldoFinal) {
		// Same Double comparison as qtGerencial: an unchanged value, or null replaced by null,
		// fires nothing.
		Double oldValue = this.qtSaldoFinal;
		this.qtSaldoFinal = qtSaldoFinal;
		
		this.changeSupport.firePropertyChange("qtSaldoFinal", oldValue, qtSaldoFinal);
	}
}
