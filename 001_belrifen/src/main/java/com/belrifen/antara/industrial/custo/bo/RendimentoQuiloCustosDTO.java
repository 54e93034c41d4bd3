/*
 * Holds a cost value, the production order's cost type and a LoteExpediente id as a Serializable
 * bean. The accessors only read and write these three fields, and each is null until set.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.custo.TipoCusto;

import java.io.Serializable;

public class RendimentoQuiloCustosDTO implements Serializable {

	private Double vlCusto;

	private TipoCusto tipoCustoOrdemProducao;

	private Integer idLoteExpediente;

	public Double getVlCusto() {
		return vlCusto;
	}

	public void setVlCusto(Double vlCusto) {
		this.vlCusto = vlCusto;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public void setTipoCustoOrdemProducao(TipoCusto tipoCustoOrdemProducao) {
		this.tipoCustoOrdemProducao = tipoCustoOrdemProducao;
	}

	public TipoCusto getTipoCustoOrdemProducao() {
		return tipoCustoOrdemProducao;
	}
}
