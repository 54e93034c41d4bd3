/*
 * Serializable result of a reversal check on a PlanoCargaItemVeiculo. It holds the item given at
 * construction plus three booleans that start false and stay false until a caller sets them.
 */
package com.belrifen.antara.transporte.portaria.dto;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;

import java.io.Serializable;

public class EstornoPlanoCargaItemVeiculoResponse implements Serializable {

	private PlanoCargaItemVeiculo bean;
	private boolean situacaoOK;
	private boolean expedienteOK;
	private boolean ordemProducaoOK;

	/**
	 * The item can be set only here, since there is no setter for it.
	 */
	public EstornoPlanoCargaItemVeiculoResponse(PlanoCargaItemVeiculo bean) {
		this.bean = bean;
	}

	public PlanoCargaItemVeiculo getBean() {
		return bean;
	}

	public boolean isSituacaoOK() {
		return situacaoOK;
	}

	public void setSituacaoOK(boolean situacaoOK) {
		this.situacaoOK = situacaoOK;
	}

	public boolean isExpedienteOK() {
		return expedienteOK;
	}

	public void setExpedienteOK(boolean expedienteOK) {
		this.expedienteOK = expedienteOK;
	}

	public boolean isOrdemProducaoOK() {
		return ordemProducaoOK;
	}

	public void setOrdemProducaoOK(boolean ordemProducaoOK) {
		this.ordemProducaoOK = ordemProducaoOK;
	}

}
