/*
 * Serializable row for the component list reports, filled by the DAO queries behind getReportList
 * and pesquisaListasComponentesPorOP. Each row pairs list-level data (id, code, name, category,
 * final product, artigo) with one item's sequence, product, consumption figures and note. Only
 * plain getters and setters are present, with no logic or validation.
 */
package com.belrifen.antara.materiais.componentes.report;

import com.belrifen.antara.enums.CategoriaListaComponente;

import java.io.Serializable;

public class ListaComponenteView implements Serializable {

	/**
	 * Wrapper types throughout allow nulls, so callers unboxing Integer or Double values must
	 * handle a null first.
	 */
	private Integer idListaComponente;

	private String cdListaComponente;
	
	private String nmListaComponente;
	
	/**
	 * Holds the same enum that ListaComponenteService checks for MATERIA_PRIMA.
	 */
	private CategoriaListaComponente categoria;
	
	private String cdProdutoFinal;
	
	private String nmProdutoFinal;
	
	private String cdArtigo;
	
	private String nmArtigo;
	
	/**
	 * Holds a single item's sequence, so a list with several items yields several rows that repeat
	 * the list-level fields.
	 */
	private Integer sequencia;
	
	private String cdProduto;
	
	private String nmProduto;
	
	/**
	 * Net consumption, gross consumption and percentualDesperdicio are stored separately. Nothing
	 * here derives one from the others or checks that they agree.
	 */
	private Double qtConsumoLiquido;

	private Double qtConsumoBruto;

	private Double percentualDesperdicio;
	
	/**
	 * The accessors use the same spelling, so any property-name mapping must match it exactly.
	 */
	private String txObersavacaoItem;

	public String getCdListaComponente() {
		return cdListaComponente;
	}

	public void setCdListaComponente(String cdListaComponente) {
		this.cdListaComponente = cdListaComponente;
	}

	public String getNmListaComponente() {
		return nmListaComponente;
	}

	public void setNmListaComponente(String nmListaComponente) {
		this.nmListaComponente = nmListaComponente;
	}

	public CategoriaListaComponente getCategoria() {
		return categoria;
	}

	public void setCategoria(CategoriaListaComponente categoria) {
		this.categoria = categoria;
	}

	public String getCdProdutoFinal() {
		return cdProdutoFinal;
	}

	public void setCdProdutoFinal(String cdProdutoFinal) {
		this.cdProdutoFinal = cdProdutoFinal;
	}

	public String getNmProdutoFinal() {
		return nmProdutoFinal;
	}

	public void setNmProdutoFinal(String nmProdutoFinal) {
		this.nmProdutoFinal = nmProdutoFinal;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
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

	public Double getQtConsumoLiquido() {
		return qtConsumoLiquido;
	}

	public void setQtConsumoLiquido(Double qtConsumoLiquido) {
		this.qtConsumoLiquido = qtConsumoLiquido;
	}

	public Double getQtConsumoBruto() {
		return qtConsumoBruto;
	}

	public void setQtConsumoBruto(Double qtConsumoBruto) {
		this.qtConsumoBruto = qtConsumoBruto;
	}

	public Double getPercentualDesperdicio() {
		return percentualDesperdicio;
	}

	public void setPercentualDesperdicio(Double percentualDesperdicio) {
		this.percentualDesperdicio = percentualDesperdicio;
	}

	public String getTxObersavacaoItem() {
		return txObersavacaoItem;
	}

	public void setTxObersavacaoItem(String txObersavacaoItem) {
		this.txObersavacaoItem = txObersavacaoItem;
	}

	public Integer getIdListaComponente() {
		return idListaComponente;
	}

	public void setIdListaComponente(Integer idListaComponente) {
		this.idListaComponente = idListaComponente;
	}
	
	
}
