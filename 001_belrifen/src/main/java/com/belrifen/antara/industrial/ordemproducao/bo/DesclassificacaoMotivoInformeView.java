/*
 * Serializable carrier of a quantity reported for a production order, tied to that order and to a
 * unit of measure by their ids.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import java.io.Serializable;

public class DesclassificacaoMotivoInformeView implements Serializable {


	/**
	 * Typed as Number, so both integer and decimal quantities fit without conversion.
	 */
	private Number qtInforme;
	private Integer idOrdemProducao;
	private Integer idUnidadeMedida;

	public Number getQtInforme() {
		return qtInforme;
	}

	public void setQtInforme(Number qtInforme) {
		this.qtInforme = qtInforme;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
}
