/*
 * Immutable pair of a production order and a SIM/NAO flag for generating a raw-material indicator.
 * The constructor is private, so instances come only from the three factories. validate requires
 * both values to be present.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class IndicadorMateriaPrimaDefinition implements Serializable{
	
	private OrdemProducao ordemProducao;
	private SimNao generateIndicadorMateriaPrima;
	
	private IndicadorMateriaPrimaDefinition(OrdemProducao ordemProducao, SimNao generate) {
		this.ordemProducao = ordemProducao;
		this.generateIndicadorMateriaPrima = generate;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	
	
	public SimNao getGenerateIndicadorMateriaPrima() {
		return generateIndicadorMateriaPrima;
	}

	public static IndicadorMateriaPrimaDefinition createDefinitionGeraIndicador(OrdemProducao ordemProducao) {
		return new IndicadorMateriaPrimaDefinition(ordemProducao, SimNao.SIM);
	}
	
	public static IndicadorMateriaPrimaDefinition createDefinitionNaoGeraIndicador(OrdemProducao ordemProducao) {
		return new IndicadorMateriaPrimaDefinition(ordemProducao, SimNao.NAO);
	}
	
	/**
	 * Holds no order, so validate always returns false for a cancelled definition.
	 */
	public static IndicadorMateriaPrimaDefinition createDefinitionCancelada() {
		return new IndicadorMateriaPrimaDefinition(null, SimNao.NAO);
	}
	
	
	/**
	 * For example, createDefinitionNaoGeraIndicador with a non-null order validates as true, while
	 * the same call with a null order gives false.
	 */
	public boolean validate() {
		return this.ordemProducao != null && this.generateIndicadorMateriaPrima != null;
	}

}
