/*
 * Merges one quantity balance and a list of per-index values into a single lookup. Values are
 * keyed by economic index id.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManutencaoExpedienteHolder implements Serializable {

	private Map<Integer, Double> indicesValores = new HashMap<Integer, Double>(); 
	private Double quantidade = null;
	private Double quantidadeGer = null;
	
	/**
	 * Both arguments are dereferenced, so neither may be null. If the list repeats an index id,
	 * the later entry overwrites the earlier one.
	 */
	public ManutencaoExpedienteHolder(ManutencaoExpedienteDto saldoQuantidade, List<ManutencaoExpedienteDto> saldosValores) {
		quantidade = saldoQuantidade.getQuantidade();
		quantidadeGer = saldoQuantidade.getQuantidadeGer();
		for(ManutencaoExpedienteDto dto : saldosValores) {
			indicesValores.put(dto.getIdIndiceEconomico(), dto.getVlMoeda());
		}
	}
	
	public Double getQuantidade() {
		return quantidade;
	}
	
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	
	/**
	 * Returns 0 when the index id is absent or its stored value is null, so callers never get
	 * null.
	 */
	public Double getValor(Integer idIndiceEconomico) {
		Double valor = indicesValores.get(idIndiceEconomico);
		return valor == null ? 0d : valor;
	}
}
