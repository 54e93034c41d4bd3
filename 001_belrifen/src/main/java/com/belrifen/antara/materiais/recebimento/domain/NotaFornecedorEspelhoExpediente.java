/*
 * A serializable holder for one expediente lot row of the note mirror, with no logic: each field
 * is written and read only through its own setter and getter, and unset fields stay null. It pairs
 * each quantity with a unit code and carries two separate totals.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Hide purchase (expediente) lot linked to an item of the supplier invoice, shown on its mirror.
 */
public class NotaFornecedorEspelhoExpediente implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances remain readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Integer idNotaFornecedor;
	private Integer cdFuncionario;
	private String nmFuncionario;
	/**
	 * Long rather than Integer, unlike the other numeric keys here, so callers must box and
	 * compare it as a Long.
	 */
	private Long nrExpediente;
	/**
	 * A joda LocalDate carries no time or zone, so the day shown does not shift with the server's
	 * time zone.
	 */
	private LocalDate dtExpediente;
	private Double qtPeles;
	private String dmSituacao;
	/**
	 * Two totals are kept, one ending Expe and one Loex; both are stored as given, and neither is
	 * summed from the other here.
	 */
	private Double vlTotalExpeIdx;
	private String cdLocalizacaoEstoque;
	private Integer sqLoteExpediente;
	/**
	 * Each quantity goes with its own unit code, qtPrincipal with cdUnidadeMedida and qtGerencial
	 * with cdUnidadeMedidaGer. They are set separately, so a quantity is only meaningful once its
	 * unit is set too.
	 */
	private Double qtGerencial;
	private String cdUnidadeMedida;
	private Double qtPrincipal;
	private String cdUnidadeMedidaGer;
	private Double vlTotalLoexIdx;

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public LocalDate getDtExpediente() {
		return dtExpediente;
	}

	public void setDtExpediente(LocalDate dtExpediente) {
		this.dtExpediente = dtExpediente;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Double getVlTotalExpeIdx() {
		return vlTotalExpeIdx;
	}

	public void setVlTotalExpeIdx(Double vlTotalExpeIdx) {
		this.vlTotalExpeIdx = vlTotalExpeIdx;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getVlTotalLoexIdx() {
		return vlTotalLoexIdx;
	}

	public void setVlTotalLoexIdx(Double vlTotalLoexIdx) {
		this.vlTotalLoexIdx = vlTotalLoexIdx;
	}
}
