/*
 * Gathers the distinct expediente ids of a summary query result and loads their apportionment data
 * through ExpedienteDAO for a given IndiceEconomico. A CalculadoraRateioLoteResumoExpediente then
 * computes over that data. Calls chain fluently: create, inject, both with overloads, then
 * calcular, after which getCalculadora returns the filled calculator.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RateadorValoresAdicionaisExpediente {

	private Set<Integer> idsExpedientes;
	private ExpedienteDAO expedienteDAO;
	private IndiceEconomico indiceEconomico;
	private CalculadoraRateioLoteResumoExpediente calculadora;

	public static RateadorValoresAdicionaisExpediente create() {
		return new RateadorValoresAdicionaisExpediente();
	}

	public RateadorValoresAdicionaisExpediente inject(ExpedienteDAO expedienteDAO) {
		this.expedienteDAO = expedienteDAO;
		return this;
	}

	public RateadorValoresAdicionaisExpediente with(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
		return this;
	}

	/**
	 * Rebuilds the id set on every call, so a second call replaces the earlier ids; rows that
	 * share an expediente collapse into one id.
	 */
	public RateadorValoresAdicionaisExpediente with(List<ResumoExpedienteQueryDTO> result) {
		idsExpedientes = new HashSet<>();
		if (CollectionsUtil.isNotEmpty(result)) {
			for (ResumoExpedienteQueryDTO resumoExpedienteQueryDTO : result) {
				idsExpedientes.add(resumoExpedienteQueryDTO.getIdExpediente());
			}
		}
		return this;
	}

	public RateadorValoresAdicionaisExpediente calcular() {
		// A fresh calculator is made on each run; with no ids it stays unfilled and the DAO is not
		// called, and before calcular runs getCalculadora returns null.
		calculadora = CalculadoraRateioLoteResumoExpediente.create();
		if (CollectionsUtil.isNotEmpty(idsExpedientes)) {
			List<DadosParaRateioValoresAdicionaisExpedienteDTO> dadosParaRateioValoresAdicionaisExpediente = expedienteDAO.getDadosParaRateioValoresAdicionaisExpediente(idsExpedientes, indiceEconomico);
			calculadora.fill(dadosParaRateioValoresAdicionaisExpediente).calculateAll();
		}
		return this;
	}

	public CalculadoraRateioLoteResumoExpediente getCalculadora() {
		return calculadora;
	}

}
