package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

/**
 * One part of a weight split: its id and its quantity in a unit of measure; the weight is split in
 * proportion to the quantities.
 */
public class RateioPesoVolumeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * Example: a weight of 100 split over quantities 2 and 3 gives 40 and 60.
	 */
	private Double quantidade;
	/**
	 * Each part carries its own unit with its quantity.
	 */
	private UnidadeMedida unidadeMedida;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
