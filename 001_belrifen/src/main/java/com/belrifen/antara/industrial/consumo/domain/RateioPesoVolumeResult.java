/*
 * Collects the result of a weight/volume apportionment: a unit of measure, a running total
 * quantity, and one PesoDTO per request id. Callers add quantities with addQuantidadeTotal and
 * store per-request weights with addPeso.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RateioPesoVolumeResult implements Serializable {

	private UnidadeMedida unidadeMedida;

	private Double quantidadeTotal;

	private Map<Integer, PesoDTO> pesoPorIdRequest = new HashMap<Integer, PesoDTO>();

	public RateioPesoVolumeResult() {
		// Starting at zero means the first addQuantidadeTotal call has a non-null current total to
		// add to.
		this.quantidadeTotal = 0D;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Double getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(Double quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}
	
	/**
	 * Adds the given quantity to the current total with DecimalUtil.somar and stores the sum back
	 * through the setter.
	 */
	public void addQuantidadeTotal(Double quantidade) {
		setQuantidadeTotal(
				DecimalUtil.somar(3,
						new Number[] { getQuantidadeTotal(), quantidade }));
						
	}

	public Map<Integer, PesoDTO> getPesoPorIdRequest() {
		return pesoPorIdRequest;
	}

	public void setPesoPorIdRequest(Map<Integer, PesoDTO> pesoPorIdRequest) {
		// Keeps the given map by reference, so addPeso afterwards writes into the caller's map.
		this.pesoPorIdRequest = pesoPorIdRequest;
	}

	/**
	 * A repeated id replaces the earlier PesoDTO, and getPeso returns null for an id that was
	 * never added.
	 */
	public void addPeso(Integer id, PesoDTO peso) {
		getPesoPorIdRequest().put(id, peso);
	}

	public PesoDTO getPeso(Integer id) {
		return getPesoPorIdRequest().get(id);
	}
}
