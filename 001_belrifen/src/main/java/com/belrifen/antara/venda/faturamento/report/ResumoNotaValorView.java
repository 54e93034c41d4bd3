/*
 * Carries one row of bound JavaBean properties: Integer identifiers, a Joda LocalDate, text names
 * and three Double sums. Every setter follows one pattern: keep the old value, assign the new one,
 * then fire a property change under the field's name through the shared changeSupport, so
 * listeners observe the change after it is stored. Unlike the other fields, copaNrPrazoMedio and
 * the three sums start at zero rather than null.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoNotaValorView implements Serializable{

	/**
	 * One support object per instance, with this bean as the source; add and remove delegate to
	 * it, so a listener added twice is called twice until it is removed twice.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	private Integer noclNrNotaFiscalCliente;
	private LocalDate noclDtEmissao;
	private Integer pessCdPessoa;
	private String pessNmFantasia;
	private Integer copaIdCondicaoPagamento;
	private String copaNmCondicaoPagamento;
	/**
	 * Starts at 0 so the getter returns a number before any setter runs; a caller that later
	 * passes null replaces it, and the getter then returns null.
	 */
	private Integer copaNrPrazoMedio = 0;
	/**
	 * Each sum starts at 0.0, so setting 0.0 first fires no event because Double.equals finds the
	 * old and new values equal, while setting 5.5 fires one with old 0.0 and new 5.5.
	 */
	private Double sumNoclIdxVlProduto = 0.0;
	private Double sumNciiIdxVlImposto = 0.0;
	private Double sumNoclIdxVlFaturado = 0.0;

	public Integer getNoclNrNotaFiscalCliente() {
		return noclNrNotaFiscalCliente;
	}
	public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
		Integer oldValue = this.noclNrNotaFiscalCliente;
		this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
		this.changeSupport.firePropertyChange("noclNrNotaFiscalCliente", oldValue, noclNrNotaFiscalCliente);
	}
	public Integer getPessCdPessoa() {
		return pessCdPessoa;
	}
	public void setPessCdPessoa(Integer pessCdPessoa) {
		Integer oldValue = this.pessCdPessoa;
		this.pessCdPessoa = pessCdPessoa;
		this.changeSupport.firePropertyChange("pessCdPessoa", oldValue, pessCdPessoa);;
	}
	
	public Integer getCopaNrPrazoMedio() {
		return copaNrPrazoMedio;
	}
	public void setCopaNrPrazoMedio(Integer copaNrPrazoMedio) {
		Integer oldValue = this.copaNrPrazoMedio;
		// Going from the default 0 to null fires an event whose new value is null, and going from
		// null back to 0 fires another.
		this.copaNrPrazoMedio = copaNrPrazoMedio;
		this.changeSupport.firePropertyChange("copaNrPrazoMedio", oldValue, copaNrPrazoMedio);
	}
	public String getPessNmFantasia() {
		return pessNmFantasia;
	}
	public void setPessNmFantasia(String pessNmFantasia) {
		String oldValue = this.pessNmFantasia;
		this.pessNmFantasia = pessNmFantasia;
		this.changeSupport.firePropertyChange("pessNmFantasia", oldValue, pessNmFantasia);;
	}
	public LocalDate getNoclDtEmissao() {
		return noclDtEmissao;
	}
	public void setNoclDtEmissao(LocalDate noclDtEmissao) {
		// Joda LocalDate compares by value, so passing an equal date held in a different object
		// produces no event.
		LocalDate oldValue = this.noclDtEmissao;
		this.noclDtEmissao = noclDtEmissao;
		this.changeSupport.firePropertyChange("noclDtEmissao", oldValue, noclDtEmissao);;
	}
	public Integer getCopaIdCondicaoPagamento() {
		return copaIdCondicaoPagamento;
	}
	public void setCopaIdCondicaoPagamento(Integer copaIdCondicaoPagamento) {
		Integer oldValue = this.copaIdCondicaoPagamento;
		this.copaIdCondicaoPagamento = copaIdCondicaoPagamento;
		this.changeSupport.firePropertyChange("copaIdCondicaoPagamento", oldValue, copaIdCondicaoPagamento);;
	}
	public String getCopaNmCondicaoPagamento() {
		return copaNmCondicaoPagamento;
	}
	public void setCopaNmCondicaoPagamento(String copaNmCondicaoPagamento) {
		String oldValue = this.copaNmCondicaoPagamento;
		this.copaNmCondicaoPagamento = copaNmCondicaoPagamento;
		this.changeSupport.firePropertyChange("copaNmCondicaoPagamento", oldValue, copaNmCondicaoPagamento);;
	}
	public Double getSumNoclIdxVlProduto() {
		return sumNoclIdxVlProduto;
	}
	public void setSumNoclIdxVlProduto(Double sumNoclIdxVlProduto) {
		Double oldValue = this.sumNoclIdxVlProduto;
		this.sumNoclIdxVlProduto = sumNoclIdxVlProduto;
		this.changeSupport.firePropertyChange("sumNoclIdxVlProduto", oldValue, sumNoclIdxVlProduto);;
	}
	public Double getSumNciiIdxVlImposto() {
		return sumNciiIdxVlImposto;
	}
	public void setSumNciiIdxVlImposto(Double sumNciiIdxVlImposto) {
		Double oldValue = this.sumNciiIdxVlImposto;
		this.sumNciiIdxVlImposto = sumNciiIdxVlImposto;
		this.changeSupport.firePropertyChange("sumNciiIdxVlImposto", oldValue, sumNciiIdxVlImposto);;
	}
	public Double getSumNoclIdxVlFaturado() {
		return sumNoclIdxVlFaturado;
	}
	public void setSumNoclIdxVlFaturado(Double sumNoclIdxVlFaturado) {
		Double oldValue = this.sumNoclIdxVlFaturado;
		this.sumNoclIdxVlFaturado = sumNoclIdxVlFaturado;
		this.changeSupport.firePropertyChange("sumNoclIdxVlFaturado", oldValue, sumNoclIdxVlFaturado);;
	}
}
