/*
 * Holds the criteria of the quotation listing as plain fields with no checks of their own, each
 * null until set. The generation day dtGeracao sits alongside the dtInicial and dtFinal period,
 * and nothing here makes them exclusive, so callers decide which applies. dmSituacao is a raw
 * String code rather than an enum, so any text can be stored in it.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the quotation listing of a company: generation period or day, number, product, buyer,
 * management structure and situation.
 */
public class CotacaoReportFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Empresa empresa;
	private LocalDate dtInicial;
	/**
	 * End of the period started by dtInicial; neither bound is checked against the other.
	 */
	private LocalDate dtFinal;
	/**
	 * A single generation day; it is a separate field from the period above.
	 */
	private LocalDate dtGeracao;
	/**
	 * Integer, so null means no number was chosen, rather than zero.
	 */
	private Integer nrCotacao;
	private Produto produto;
	private Pessoa comprador;
	private EstruturaGerencial estruturaGerencial;
	/**
	 * Raw situation code as text; no mapping or validation of its value happens here.
	 */
	private String dmSituacao;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public LocalDate getDtGeracao() {
		return dtGeracao;
	}

	public void setDtGeracao(LocalDate dtGeracao) {
		this.dtGeracao = dtGeracao;
	}

	public Integer getNrCotacao() {
		return nrCotacao;
	}

	public void setNrCotacao(Integer nrCotacao) {
		this.nrCotacao = nrCotacao;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Pessoa getComprador() {
		return comprador;
	}

	public void setComprador(Pessoa comprador) {
		this.comprador = comprador;
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
