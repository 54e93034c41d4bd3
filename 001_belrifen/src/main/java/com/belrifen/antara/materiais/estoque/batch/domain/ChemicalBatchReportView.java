/*
 * Flat, serializable report row for one chemical batch, filled through plain setters. It holds the
 * batch id, number, year and supplier lot number, its creation and expiry dates, and the company,
 * stock location, balance and product. The formatted getters turn the held associations into
 * display text, and each returns null rather than failing when its association is unset.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChemicalBatchReportView implements Serializable{
	
	private Long idChemicalBatch;
	private Long nrChemicalBatch;
	private Integer nrAno;
	private String nrLoteFornecedor;
	private LocalDate dtCriacao;
	private LocalDate dtVencimento;
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * The balance is a boxed Double, so a row whose balance was never set reads back null, not 0.
	 */
	private Double qtSaldo;
	private Produto produto;
	
	/**
	 * Null when no location is set; otherwise it is the location's own toFormatedString text.
	 */
	public String getLocalizacaoEstoqueFormatted() {
		return null == this.getLocalizacaoEstoque() ? null : this.getLocalizacaoEstoque().toFormatedString();
	}
	
	public String getProdutoFormatted() {
		return null == this.getProduto() ? null : this.getProduto().toFormattedString();
	}
	
	/**
	 * Gives the code of the product's unit of measure. Only the product is null-checked, so a set
	 * product is expected to carry a unit.
	 */
	public String getUnMedPrincipalProduto() {
		return null == this.getProduto() ? null : this.getProduto().getUnidadeMedida().getCdUnidadeMedida();
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public Produto getProduto() {
		return produto;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}
	
	/**
	 * Uses the same null guard as the other formatted getters, applied to the company.
	 */
	public String getEmpresaFormatted() {
		return null == this.getEmpresa() ? null : this.getEmpresa().toFormattedString();
	}
	
	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}

	public void setNrChemicalBatch(Long nrChemicalBatch) {
		this.nrChemicalBatch = nrChemicalBatch;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		this.nrLoteFornecedor = nrLoteFornecedor;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

}
