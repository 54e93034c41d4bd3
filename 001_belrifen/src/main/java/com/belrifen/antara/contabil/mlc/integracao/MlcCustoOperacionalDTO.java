/*
 * Carries one row of incoming cost data: the ids of the company, management structure and unit of
 * measure, a year-month string and a unit value. IntegracaoMlcCustoOperacionalBO.atualizaCustos
 * reads every field to build one MlcCustoOperacional per instance.
 */
package com.belrifen.antara.contabil.mlc.integracao;

import java.io.Serializable;

public class MlcCustoOperacionalDTO implements Serializable {
	
	private Integer idEstruturaGerencial;
	private Integer cdEmpresa;
	private Integer idUnidadeMedida;
	/**
	 * Copied unchanged into MlcCustoOperacional; no format is checked here.
	 */
	private String nrAnoMes;
	private Double vlUtcUnidade;
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}
	
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getNrAnoMes() {
		return nrAnoMes;
	}
	
	public void setNrAnoMes(String nrAnoMes) {
		this.nrAnoMes = nrAnoMes;
	}
	
	public Double getVlUtcUnidade() {
		return vlUtcUnidade;
	}
	
	public void setVlUtcUnidade(Double vlUtcUnidade) {
		this.vlUtcUnidade = vlUtcUnidade;
	}
}
