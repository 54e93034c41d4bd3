/*
 * Represents one row of the valued raw-material stock report and also the list of rows that are
 * totalled beneath it. Each row carries product, location, unit codes, quantities and values, plus
 * the opcaoQuebra label of its break group. getTotalPrincipalGerencial hands reportList to a new
 * TotalizadorUnidadePrincipalGerencial that uses the strategy from
 * EstoqueMateriaPrimaValorizadoTotalizadorStrategy, which sums principal and gerencial quantities
 * per unit code. getTotalPrincipalGerencialPorQuebra does the same but first passes the
 * "opcaoQuebra" key with this row's own label, then sorts the result by unit codes. reportList
 * must be set before either total is asked for, and each call recomputes from scratch.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EstoqueMateriaPrimaValorizadoRepView implements Serializable{

	private String opcaoQuebra;
	private String cdProduto, nmProduto, cdUnidadeMedida, cdUnidadeMedidaGer;
	
	/**
	 * The numeric fields start at 0.0 instead of null, so a row with no values set still gives
	 * numbers to the summing strategy.
	 */
	private Double vlUnitarioPrincipal = 0.0;
	private Double vlUnitarioGerencial = 0.0;
	private Double vlTotal = 0.0;
	
	private Double qtPrincipal = 0.0;
	private Double qtGerencial = 0.0;

	private String cdLocalizacao;
	private String nmLocalizacao;
	private Produto produto;

	/**
	 * The rows that get totalled. This is set from outside and kept by reference, so later changes
	 * to the list change the next totals.
	 */
	private List<EstoqueMateriaPrimaValorizadoRepView> reportList;

	public String getCdLocalizacao() {
		return cdLocalizacao;
	}

	public void setCdLocalizacao(String cdLocalizacao) {
		this.cdLocalizacao = cdLocalizacao;
	}

	public String getNmLocalizacao() {
		return nmLocalizacao;
	}

	public void setNmLocalizacao(String nmLocalizacao) {
		this.nmLocalizacao = nmLocalizacao;
	}

	
	

	public String getOpcaoQuebra() {
		return opcaoQuebra;
	}

	public void setOpcaoQuebra(String detalheCaracteristica) {
		this.opcaoQuebra = detalheCaracteristica;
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

	public void setNmProduto(String nmArtigo) {
		this.nmProduto = nmArtigo;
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

	public Double getVlUnitarioPrincipal() {
		return vlUnitarioPrincipal;
	}

	public void setVlUnitarioPrincipal(Double vlUnitarioPrincipal) {
		this.vlUnitarioPrincipal = vlUnitarioPrincipal;
	}

	public Double getVlUnitarioGerencial() {
		return vlUnitarioGerencial;
	}

	public void setVlUnitarioGerencial(Double vlUnitarioGerencial) {
		this.vlUnitarioGerencial = vlUnitarioGerencial;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setReportList(List<EstoqueMateriaPrimaValorizadoRepView> reportList) {
		this.reportList = reportList;
	}

	public List<EstoqueMateriaPrimaValorizadoRepView> getReportList() {
		return reportList;
	}

	/**
	 * No result is cached: a new totalizer and a new strategy are built on every call, so two
	 * calls see the current contents of reportList.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencial() {
		return new TotalizadorUnidadePrincipalGerencial<EstoqueMateriaPrimaValorizadoRepView>(
				EstoqueMateriaPrimaValorizadoTotalizadorStrategy
						.createForPrincipalGerencial(), reportList).getResult();
	}
	
	/**
	 * The only difference from getTotalPrincipalGerencial is the with("opcaoQuebra", ...) step,
	 * which carries this row's opcaoQuebra into the totalizer before getResult.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPrincipalGerencialPorQuebra() {
		List<QuantidadeUnidadePrincipalGerencial> list =  new TotalizadorUnidadePrincipalGerencial<EstoqueMateriaPrimaValorizadoRepView>(
				EstoqueMateriaPrimaValorizadoTotalizadorStrategy
						.createForPrincipalGerencial(), reportList)
						.with("opcaoQuebra", this.getOpcaoQuebra())
						.getResult();
		// Sorting happens in place on the list the totalizer returned, so that same list object is
		// handed back in unit order.
		ordenaLista(list);
		return list;
	}
	
	/**
	 * Collections.sort is stable, so entries whose combined unit codes are equal keep the order
	 * the totalizer produced.
	 */
	private void ordenaLista(List<QuantidadeUnidadePrincipalGerencial> list) {
		Collections.sort(list, new Comparator<QuantidadeUnidadePrincipalGerencial>() {

			@Override
			public int compare(QuantidadeUnidadePrincipalGerencial o1,
					QuantidadeUnidadePrincipalGerencial o2) {
				// The key is the principal code followed by the gerencial code. For example,
				// "KG"+"M2" gives "KGM2", which sorts before "PC"+"KG" = "PCKG". A null code
				// becomes the text "null" through string concatenation.
				String primeiro = o1.getCdUnidadeMedidaPrincipal() + o1.getCdUnidadeMedidaGerencial();
				String segundo = o2.getCdUnidadeMedidaPrincipal() + o2.getCdUnidadeMedidaGerencial();
				return primeiro.compareTo(segundo);
			}
			
		});
	}

}
