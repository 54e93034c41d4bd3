/*
 * Carries one row of commission data for a report: representative and customer codes and names, a
 * company code, a number and an emission date, title and discount sums, commission and IRRF
 * percentages, a commission value and a payment-type enum. Setters store a value and fire a typed
 * property change through a private PropertyChangeSupport. Numeric amounts start at 0D rather than
 * null, so getVlIrrf has operands even for a row on which only some setters were called.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComissaoRepresentanteNotaView implements Serializable {

	private Integer reprCdPessoa;

	private String reprNmFantasia;

	private Integer emprCdEmpresa;

	private Integer noclNrNotaFiscalCliente;

	private Integer pessCdPessoa;

	private String pessNmFantasia;

	private LocalDate noclDtEmissao;

	/**
	 * The four Double amounts default to 0D; a setter can still put null back, which getVlIrrf
	 * would then pass on to DecimalUtil.
	 */
	private Double sumTiprIdxVlTitulo = 0D;

	private Double sumTiprIdxVlDesconto = 0D;

	private Double nocoPeComissao = 0D;

	private Double nocoIdxVlComissao = 0D;

	private Double nocoPeIrrf = 0D;

	/**
	 * Held as the enum, while its getter hands out a String.
	 */
	private TipoPagamentoComissao nocoDmPagamentoComissao;

	/**
	 * Private and shared by every setter, so listeners are per row.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}


	public Integer getReprCdPessoa() {
		return this.reprCdPessoa;
	}

	public void setReprCdPessoa(Integer reprCdPessoa) {
		// Typed to match the field; the same capture-then-assign-then-fire order is followed by
		// every setter below.
		Integer oldValue = this.reprCdPessoa;
		this.reprCdPessoa = reprCdPessoa;
		this.changeSupport.firePropertyChange("reprCdPessoa", oldValue, reprCdPessoa);
	}

	public String getReprNmFantasia() {
		return this.reprNmFantasia;
	}

	public void setReprNmFantasia(String reprNmFantasia) {
		String oldValue = this.reprNmFantasia;
		this.reprNmFantasia = reprNmFantasia;
		this.changeSupport.firePropertyChange("reprNmFantasia", oldValue, reprNmFantasia);
	}

	public Integer getEmprCdEmpresa() {
		return this.emprCdEmpresa;
	}

	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		Integer oldValue = this.emprCdEmpresa;
		this.emprCdEmpresa = emprCdEmpresa;
		this.changeSupport.firePropertyChange("emprCdEmpresa", oldValue, emprCdEmpresa);
	}

	public Integer getNoclNrNotaFiscalCliente() {
		return this.noclNrNotaFiscalCliente;
	}

	public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
		Integer oldValue = this.noclNrNotaFiscalCliente;
		this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
		this.changeSupport.firePropertyChange("noclNrNotaFiscalCliente", oldValue, noclNrNotaFiscalCliente);
	}


	public Integer getPessCdPessoa() {
		return this.pessCdPessoa;
	}

	public void setPessCdPessoa(Integer pessCdPessoa) {
		Integer oldValue = this.pessCdPessoa;
		this.pessCdPessoa = pessCdPessoa;
		this.changeSupport.firePropertyChange("pessCdPessoa", oldValue, pessCdPessoa);
	}

	public String getPessNmFantasia() {
		return this.pessNmFantasia;
	}

	public void setPessNmFantasia(String pessNmFantasia) {
		String oldValue = this.pessNmFantasia;
		this.pessNmFantasia = pessNmFantasia;
		this.changeSupport.firePropertyChange("pessNmFantasia", oldValue, pessNmFantasia);
	}

	public LocalDate getNoclDtEmissao() {
		return this.noclDtEmissao;
	}

	public void setNoclDtEmissao(LocalDate noclDtEmissao) {
		LocalDate oldValue = this.noclDtEmissao;
		this.noclDtEmissao = noclDtEmissao;
		this.changeSupport.firePropertyChange("noclDtEmissao", oldValue, noclDtEmissao);
	}

	public Double getSumTiprIdxVlTitulo() {
		return this.sumTiprIdxVlTitulo;
	}

	public void setSumTiprIdxVlTitulo(Double sumTiprIdxVlTitulo) {
		Double oldValue = this.sumTiprIdxVlTitulo;
		this.sumTiprIdxVlTitulo = sumTiprIdxVlTitulo;
		this.changeSupport.firePropertyChange("sumTiprIdxVlTitulo", oldValue, sumTiprIdxVlTitulo);
	}

	public Double getSumTiprIdxVlDesconto() {
		return this.sumTiprIdxVlDesconto;
	}

	public void setSumTiprIdxVlDesconto(Double sumTiprIdxVlDesconto) {
		Double oldValue = this.sumTiprIdxVlDesconto;
		this.sumTiprIdxVlDesconto = sumTiprIdxVlDesconto;
		this.changeSupport.firePropertyChange("sumTiprIdxVlDesconto", oldValue, sumTiprIdxVlDesconto);
	}

	public Double getNocoPeComissao() {
		return this.nocoPeComissao;
	}

	public void setNocoPeComissao(Double nocoPeComissao) {
		Double oldValue = this.nocoPeComissao;
		this.nocoPeComissao = nocoPeComissao;
		this.changeSupport.firePropertyChange("nocoPeComissao", oldValue, nocoPeComissao);
	}

	public Double getNocoIdxVlComissao() {
		return this.nocoIdxVlComissao;
	}

	public void setNocoIdxVlComissao(Double nocoIdxVlComissao) {
		Double oldValue = this.nocoIdxVlComissao;
		this.nocoIdxVlComissao = nocoIdxVlComissao;
		this.changeSupport.firePropertyChange("nocoIdxVlComissao", oldValue, nocoIdxVlComissao);
	}

	public Double getNocoPeIrrf() {
		return this.nocoPeIrrf;
	}

	public void setNocoPeIrrf(Double nocoPeIrrf) {
		Double oldValue = this.nocoPeIrrf;
		this.nocoPeIrrf = nocoPeIrrf;
		this.changeSupport.firePropertyChange("nocoPeIrrf", oldValue, nocoPeIrrf);
	}

	/**
	 * Derived on each call and never stored, so it fires no event: the commission value and IRRF
	 * percentage go to DecimalUtil.multiplicar with 2, and that result goes to DecimalUtil.dividir
	 * with 100.0 and 2. Both operands are read through the getters, so they always reflect the
	 * latest setter calls.
	 */
	public Double getVlIrrf() {
		return DecimalUtil.dividir(DecimalUtil.multiplicar(this.getNocoIdxVlComissao(),this.getNocoPeIrrf(),2),100.0,2);
	}

	/**
	 * Returns "" when no payment type is set and the enum's toString otherwise, so the report
	 * never receives null here.
	 */
	public String getNocoDmPagamentoComissao() {
		return this.nocoDmPagamentoComissao == null ? "" : this.nocoDmPagamentoComissao.toString() ;
	}

	public void setNocoDmPagamentoComissao(TipoPagamentoComissao nocoDmPagamentoComissao) {
		TipoPagamentoComissao oldValue = this.nocoDmPagamentoComissao;
		this.nocoDmPagamentoComissao = nocoDmPagamentoComissao;
		// Listeners receive the enum objects themselves, not the String the getter returns.
		this.changeSupport.firePropertyChange("nocoDmPagamentoComissao", oldValue, nocoDmPagamentoComissao);
	}
}
