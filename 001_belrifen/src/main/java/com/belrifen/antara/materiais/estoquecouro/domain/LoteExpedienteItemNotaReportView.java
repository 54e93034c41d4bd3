/*
 * A report row for a LoteExpediente, holding an article name, entry and balance quantities, each
 * with a parallel Ger quantity and unit code, plus an ItemNotaEstoqueReportView and a list of
 * production-order rows. Child rows added through addOrdemProducao or addOrdensProducaoViews
 * receive a back-reference to this row. The two baixa methods lower the balances.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoteExpedienteItemNotaReportView implements Serializable {

	private String loteExpediente;
	private String nmArtigo;
	
	private Double qtEntrada;
	private String cdUnidadeMedida;
	private Double qtEntradaGer;
	private String cdUnidadeMedidaGer;
	
	private Double qtSaldo;
	private Double qtSaldoGer;
	
	private ItemNotaEstoqueReportView itemNotaFornecedorEstoqueReportView;
	
	/**
	 * Starts empty, so the add methods work without a setter call. setOrdensProducoes replaces the
	 * list without setting back-references on the new elements, and passing null makes later adds
	 * throw NullPointerException.
	 */
	private List<OrdemProducaoItemNotaReportView> ordensProducoes = new ArrayList<OrdemProducaoItemNotaReportView>();
	
	public void setLoteExpediente(String loteExpediente) {
		this.loteExpediente = loteExpediente;
	}
	public String getLoteExpediente() {
		return loteExpediente;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public Double getQtEntrada() {
		return qtEntrada;
	}
	public void setQtEntrada(Double qtEntrada) {
		this.qtEntrada = qtEntrada;
	}
	public Double getQtEntradaGer() {
		return qtEntradaGer;
	}
	public void setQtEntradaGer(Double qtEntradaGer) {
		this.qtEntradaGer = qtEntradaGer;
	}
	public Double getQtSaldo() {
		return qtSaldo;
	}
	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}
	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}
	public void setQtSaldoGer(Double qtSaldoGer) {
		this.qtSaldoGer = qtSaldoGer;
	}
	public ItemNotaEstoqueReportView getItemNotaFornecedorEstoqueReportView() {
		return itemNotaFornecedorEstoqueReportView;
	}
	public void setItemNotaFornecedorEstoqueReportView(
			ItemNotaEstoqueReportView itemNotaFornecedorEstoqueReportView) {
		this.itemNotaFornecedorEstoqueReportView = itemNotaFornecedorEstoqueReportView;
	}
	
	public List<OrdemProducaoItemNotaReportView> getOrdensProducoes() {
		return ordensProducoes;
	}
	public void setOrdensProducoes(List<OrdemProducaoItemNotaReportView> ordensProducoes) {
		this.ordensProducoes = ordensProducoes;
	}
	
	/**
	 * Goes through addOrdemProducao for each element, so every child gets its back-reference. A
	 * null list throws NullPointerException.
	 */
	public void addOrdensProducaoViews(List<OrdemProducaoItemNotaReportView> opsViews){
		for (OrdemProducaoItemNotaReportView ordemProducaoItemNotaReportView : opsViews) {
			this.addOrdemProducao(ordemProducaoItemNotaReportView);
		}
	}
	
	public void addOrdemProducao(OrdemProducaoItemNotaReportView ordem){
		ordem.setLoteExpedienteItemNotaReportView(this);
		this.ordensProducoes.add(ordem);
	}
	
	/**
	 * Plain double subtraction after unboxing, so a null qtSaldo or qtBaixar throws
	 * NullPointerException. For example, a balance of 10.0 lowered by 2.5 leaves 7.5.
	 */
	public void baixaDoSaldo(Double qtBaixar){
		this.qtSaldo -= qtBaixar;
	}
	
	/**
	 * Updates only the Ger balance; qtSaldo is untouched. Callers that lower stock in both units
	 * must call both baixa methods.
	 */
	public void baixaDoSaldoGer(Double qtGerBaixar){
		this.qtSaldoGer = DecimalUtil.subtrair(this.qtSaldoGer, qtGerBaixar, 3);
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
}
