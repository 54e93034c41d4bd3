/*
 * Holds one currency stock movement row: its id, unit of measure id, quantity, economic index id
 * and date. GrupoValorizacaoUpdateAbstract uses the unit id to decide whether the group's unit
 * value needs converting before the update.
 */
package com.belrifen.antara.custo.service;

import org.joda.time.LocalDate;

public class GrupoValorizacaoMovimentoEstoqueDTO {

	private Integer idMovimentoEstoqueMoeda;
	/**
	 * Compared by value with the configured unit id; a null never matches and falls through to the
	 * conversion-factor check.
	 */
	private Integer idUnidadeMedida;
	private Double qtMovimento;
	private Integer idIndiceEconomico;
	private LocalDate dtMovimento;

	public Integer getIdMovimentoEstoqueMoeda() {
		return idMovimentoEstoqueMoeda;
	}
	public void setIdMovimentoEstoqueMoeda(Integer idMovimentoEstoqueMoeda) {
		this.idMovimentoEstoqueMoeda = idMovimentoEstoqueMoeda;
	}
	public Double getQtMovimento() {
		return qtMovimento;
	}
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}


}
