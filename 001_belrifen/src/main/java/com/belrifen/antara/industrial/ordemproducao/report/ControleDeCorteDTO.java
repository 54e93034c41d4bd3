/*
 * A plain mutable holder for one production order's cutting-control data: the order date and cut
 * date, principal and managerial quantities with UnidadeMedida objects, the supplier name, and the
 * four parts of the order number. Unlike the report view classes here, it does not implement
 * Serializable, and it holds unit objects rather than unit codes.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import org.joda.time.LocalDate;

public class ControleDeCorteDTO {
	
	/**
	 * Two separate dates are kept. Only dtCorte has a matching field in ControleDeCorteRepView.
	 */
	private LocalDate dtOP;
	private LocalDate dtCorte;
	private Integer idOP;
	private Double qtPrincipal;
	private Double qtGerencial;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOP;
	private String  nmFornecedor;

	public LocalDate getDtOP() {
		return dtOP;
	}

	public void setDtOP(LocalDate dtOP) {
		this.dtOP = dtOP;
	}

	public Integer getIdOP() {
		return idOP;
	}

	public void setIdOP(Integer idOP) {
		this.idOP = idOP;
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

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getCdTipoOP() {
		return cdTipoOP;
	}

	public void setCdTipoOP(String cdTipoOP) {
		this.cdTipoOP = cdTipoOP;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	/**
	 * Joins number, company letter, year letter and type with dashes. For example, 15, "X", "K"
	 * and "Y" give "15-X-K-Y". A null part prints as the text null.
	 * ClassificacaoSemiAcabadoView.getOp uses the same layout, so both produce matching labels for
	 * the same order.
	 */
	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-"  + cdTipoOP;
	}

	public void setDtCorte(LocalDate dtCorte) {
		this.dtCorte = dtCorte;
	}
	public LocalDate getDtCorte() {
		return dtCorte;
	}

}
