/*
 * Pairs a Programa and a description with their per-day DataValor results, indexed by date for
 * lookup.
 */
package com.belrifen.antara.cargadados.domain;

import com.belrifen.antara.usuario.domain.Programa;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class DadosProgramaPorData implements Serializable {

	private final Programa programa;
	
	private final String descricao;
	
	private final List<DataValor> valoresPorData;
	
	private Map<LocalDate, Long> map;
	
	public DadosProgramaPorData(Programa programa, String descricao, List<DataValor> valoresPorData) {
		this.programa = programa;
		this.descricao = descricao;
		this.valoresPorData = valoresPorData;
		this.populaMap(valoresPorData);
	}

	/**
	 * The map is built once, so later changes to the list are not reflected in it. When two
	 * entries share a date, the later one wins, and a null list throws NullPointerException.
	 */
	private void populaMap(List<DataValor> valoresPorData) {
		map = new HashMap<LocalDate, Long>();
		for (DataValor dataValor : valoresPorData) {
			map.put(dataValor.getData(), dataValor.getValor());
		}
	}

	/**
	 * Dates absent from the results read as 0 rather than null. For example, if only the 2nd has a
	 * value, asking for the 3rd returns 0.
	 */
	public Long getValor(LocalDate localDate) {
		Long count = map.get(localDate);
		return count == null ? 0l : count;
	}

	public String getDescricao() {
		return descricao;
	}

	public Programa getPrograma() {
		return programa;
	}

	public List<DataValor> getValoresPorData() {
		return valoresPorData;
	}
	
}
