/*
 * Holds one row of the delivery schedule report for an order item, with getters that format or
 * derive display values. Numeric getters turn null into 0 so comparisons and arithmetic never
 * unbox null, and the unit price is computed from total and quantity only when quantity is
 * positive.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProgramacaoEntregaPedidoRepView implements Serializable {

	private LocalDate data;
	private String nmPessoa;
	private Integer cdPessoa;
	private String nmCidade;
	private Double quantidade = 0D;
	private Double vlPreco = 0D;
	private Double vlTotal = 0D;
	private String txPrazo;
	private String txObservacao;
	private String cdUnidadeMedida;
	private String cdUnidadeFederativa;
	private String cdProduto;
	private String nmProduto;
	private Integer nrPedido;
	private Integer sqItemPedido;
		
	public LocalDate getData() {
		return data;
	}
	public String getDataFormatted() {
		// Prints the date in Joda's short style for the default locale.
		return DateTimeFormat.shortDate().print(data);
	} 
	public void setData(LocalDate data) {
		this.data = data;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	
	/**
	 * Returning 0 for null lets getVlPrecoUnitario compare with > without a NullPointerException
	 * from unboxing.
	 */
	public Double getQuantidade() {
		return quantidade == null? 0D: quantidade;
	}
	
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	public Double getVlTotal() {
		return vlTotal ==null?0D: vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	public Double getVlPreco() {
		return vlPreco == null? 0D: vlPreco;
	}
	public void setVlPreco(Double vlPreco) {
		this.vlPreco = vlPreco;
	}
	
	/**
	 * Example: quantity 0, or a negative or null quantity, yields 0.0 without calling dividir;
	 * otherwise vlTotal and quantidade are passed to DecimalUtil.dividir with 4 as the last
	 * argument.
	 */
	public Double getVlPrecoUnitario(){
		
		return getQuantidade()>0D? DecimalUtil.dividir(this.getVlTotal(), this.getQuantidade(),4).doubleValue():0D;
		
	}
	public String getTxPrazo() {
		return txPrazo;
	}
	public void setTxPrazo(String txPrazo) {
		this.txPrazo = txPrazo;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}
	public String getNmPessoa() {
		return nmPessoa;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	/**
	 * Code and name joined by " - "; a null name becomes empty, so code A1 with no name gives "A1
	 * - ".
	 */
	public String getProdutoString(){
		return getCdProduto() + " - " + (getNmProduto()==null ? "" : getNmProduto());
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	
	/**
	 * Order 150 with item 3 gives "150-3", with no item gives "150", and a missing order number
	 * gives "" even when an item sequence is set.
	 */
	public String getItemPedidoFormatted(){
		if(this.getNrPedido()==null) return "";
		if(this.getSqItemPedido()==null) return this.getNrPedido()+""; 
		return this.getNrPedido()+"-"+this.getSqItemPedido();
	}
}
