/*
 * Carries one row read for the quotation action report, plus two values derived on each read.
 * getAcao turns the stored one-letter code into a CotacaoAcaoUsuario, and getVlTotal multiplies
 * quantity by unit value. valorTotal, by contrast, is stored as set from outside and is not
 * computed from the row's fields. Main and managerial quantities are kept side by side, each with
 * its own unit code.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Row of the released/cancelled/reopened quotations report (one per supplier line), or a total
 * row (valorTotal) per management structure or approver.
 */
public class CotacaoRepView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nmAprovador;
	private LocalDate dataAcao;
	private String cdEstruturaGerencial;
	private String nmEstruturaGerencial;
	private String cdProduto;
	private String nmProduto;
	private Integer cdFornecedor;
	private String nmFornecedor;
	/**
	 * Main quantity, in the unit cdUnidadeMedida; it is the one getVlTotal multiplies.
	 */
	private Double quantidade;
	private String cdUnidadeMedida;
	/**
	 * Managerial quantity, in its own unit cdUnidadeMedidaGer; getVlTotal does not use it.
	 */
	private Double quantidadeGer;
	private String cdUnidadeMedidaGer;
	private Double vlUnitario;
	private Double valorTotal;
	/** Action code as read: L, C or R. */
	private String acao;

	/**
	 * Converts on every call through CotacaoAcaoUsuario.value, so changing the code with setAcao
	 * changes the next result; what a code that method does not know yields is decided there.
	 */
	public CotacaoAcaoUsuario getAcao() {
		return CotacaoAcaoUsuario.value(acao);
	}

	public void setAcao(String acao) {
		this.acao = acao;
	}

	/**
	 * Quantity times unit value, 2 decimals; 0 when either is missing.
	 */
	public Double getVlTotal() {
		// Returns 0 rather than null when either factor is missing, so every row yields a number.
		if (quantidade == null || vlUnitario == null) {
			return 0d;
		}
		// Uses the main quantity, rounded to 2 decimals by DecimalUtil; for example 3 and 2.5 give
		// 7.5.
		return DecimalUtil.multiplicar(quantidade, vlUnitario, 2);
	}

	public String getNmAprovador() {
		return nmAprovador;
	}

	public void setNmAprovador(String nmAprovador) {
		this.nmAprovador = nmAprovador;
	}

	public LocalDate getDataAcao() {
		return dataAcao;
	}

	public void setDataAcao(LocalDate dataAcao) {
		this.dataAcao = dataAcao;
	}

	public String getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(String cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	public String getNmEstruturaGerencial() {
		return nmEstruturaGerencial;
	}

	public void setNmEstruturaGerencial(String nmEstruturaGerencial) {
		this.nmEstruturaGerencial = nmEstruturaGerencial;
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

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	/**
	 * Stored total for total rows, independent of getVlTotal; a detail row can leave it null while
	 * getVlTotal still computes.
	 */
	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}
}
