/*
 * Carries one row of operating-cost idleness data: worked minutes, managerial quantity and its
 * unit, operation, management structure, the day, month and year it was reported, measure type,
 * unit id and a value. getAlgumaQuantidade picks between the two quantity fields according to the
 * cost type chosen in AcompanhamentoOciosidadeCustoOperacionalFilter.
 */
package com.belrifen.antara.contabil.mlc.report;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;

public class AcompanhamentoOciosidadeCustoOperacionalDTO {

	/**
	 * Returned as stored, so it may be null.
	 */
	private Double nrMinTrabalhados;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Integer cdOperacao;
	private String nmOperacao;
	private Integer idEstruturaGerencial;
	private String dsEstruturaGerencial;
	/**
	 * The report date is kept as three separate integer parts, not as one date.
	 */
	private Integer diaInforme;
	private Integer mesInforme;
	private Integer anoInforme;
	private String dmTipoMedida;
	private Integer idUnidadeMedida;
	private Double valor;
	
	
	
	
	public Double getNrMinTrabalhados() {
		return nrMinTrabalhados;
	}
	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
		this.nrMinTrabalhados = nrMinTrabalhados;
	}
	public Double getQtGerencial() {
		// A null quantity reads as 0.0, so callers summing it need no null check.
		return qtGerencial == null ? 0 : qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Integer getCdOperacao() {
		return cdOperacao;
	}
	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}
	public String getNmOperacao() {
		return nmOperacao;
	}
	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	public Integer getDiaInforme() {
		return diaInforme;
	}
	public void setDiaInforme(Integer diaInforme) {
		this.diaInforme = diaInforme;
	}
	public Integer getMesInforme() {
		return mesInforme;
	}
	public void setMesInforme(Integer mesInforme) {
		this.mesInforme = mesInforme;
	}
	public Integer getAnoInforme() {
		return anoInforme;
	}
	public void setAnoInforme(Integer anoInforme) {
		this.anoInforme = anoInforme;
	}
	public String getDmTipoMedida() {
		return dmTipoMedida;
	}
	public void setDmTipoMedida(String dmTipoMedida) {
		this.dmTipoMedida = dmTipoMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	/**
	 * Returns the managerial quantity when the filter's cost type is CUSTO_POR_AREA, otherwise the
	 * worked minutes. A null cost type also falls through to worked minutes, which, unlike
	 * getQtGerencial, may be null. The filter itself must not be null.
	 */
	public Double getAlgumaQuantidade(AcompanhamentoOciosidadeCustoOperacionalFilter filter) {
		if (TipoCustoOperacionalEnum.CUSTO_POR_AREA.equals(filter.getTipoCustoOperacional())){
			return getQtGerencial();
		}
		return getNrMinTrabalhados();
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public Double getValor() {
		return valor;
	}
}
