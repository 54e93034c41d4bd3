/*
 * Carries one row of the inventory stock report: either a single line with its quantities and
 * values, or a group of child rows held in reportList. Each totals method builds a
 * TotalizadorUnidadePrincipalGerencial over reportList, using the strategy from
 * InventarioEstoqueAgrupadorStrategy.createForPrincipalGerencial. Two of these methods also pass
 * the totalizer this row's location id or product group code. Nothing is cached: each computation
 * reads reportList and the key fields as they are at that moment, so setReportList must run before
 * any totals are asked for.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public class InventarioEstoqueReportView implements Serializable {

	private static final long serialVersionUID = -7079203675493757284L;
	
	/**
	 * cdGrupoProduto and idLocalizacaoEstoque double as the key values handed to the totalizer by
	 * getQuantidadePorGrupoProduto and getQuantidadePorLocalizacaoEstoque.
	 */
	private String cdGrupoProduto;
	private String grupoProduto;
	private String produto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	
	private String localizacaoEstoque;
	private Double quantidade;
	private Double quantidadeGer;
	private String origem;
	private Double valorUnitario;
	private Double valorTotal;
	private String cdUnidadeMedidaValorizacao;
	
	private Integer idLocalizacaoEstoque;
	/**
	 * Holds the child rows that the totals methods work over; it stays null until setReportList is
	 * called.
	 */
	private List<InventarioEstoqueReportView> reportList;
	
	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	
	public void setCdGrupoProduto(String cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(String localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}
	
	

	public String getCdUnidadeMedidaValorizacao() {
		return cdUnidadeMedidaValorizacao;
	}

	public void setCdUnidadeMedidaValorizacao(String cdUnidadeMedidaValorizacao) {
		this.cdUnidadeMedidaValorizacao = cdUnidadeMedidaValorizacao;
	}
	
	
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setReportList(List<InventarioEstoqueReportView> reportList) {
		this.reportList = reportList;
	}
	
	public List<InventarioEstoqueReportView> getReportList() {
		return reportList;
	}

	public TotalizadorUnidadeMedidaInterface getQuantidadePorLocalizacaoEstoque(){
		// Returns a lazy wrapper that computes the totals only when getTotais runs. At that point
		// it reads reportList and getIdLocalizacaoEstoque() through the enclosing instance, so
		// changes made to this row after the wrapper is created still show up in the result.
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// Passes with the property name, this row's location id and this row itself, then
				// getResultOrdenado produces the list that is returned.
				List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(InventarioEstoqueAgrupadorStrategy.createForPrincipalGerencial(), reportList)
				.with("idLocalizacaoEstoque", getIdLocalizacaoEstoque(), InventarioEstoqueReportView.this)
				.getResultOrdenado();
				return list;
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface  getQuantidadePorGrupoProduto(){
		// Follows the same lazy pattern as the location totals, but keyed on the product group
		// code.
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> list = new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(InventarioEstoqueAgrupadorStrategy.createForPrincipalGerencial(), reportList)
				.with("cdGrupoProduto", getCdGrupoProduto(), InventarioEstoqueReportView.this)
				.getResultOrdenado();
				return list;
			}
		};
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getQuantidadeTotal(){
		// Computes totals over the whole reportList at once, with no with step, and returns them
		// through getResult rather than getResultOrdenado.
		return new TotalizadorUnidadePrincipalGerencial<InventarioEstoqueReportView>(InventarioEstoqueAgrupadorStrategy.createForPrincipalGerencial(), reportList)
				.getResult();
	}
	
}
