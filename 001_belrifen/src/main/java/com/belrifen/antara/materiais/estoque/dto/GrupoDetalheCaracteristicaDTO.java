/*
 * Wraps a map from a characteristic id to the set of detail codes chosen for it, as assembled by
 * GrupoDetalheCaracteristicaDTOBuilder. Equality and hash code delegate to the map. Two instances
 * are therefore equal when their maps hold the same keys with equal sets.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class GrupoDetalheCaracteristicaDTO implements Serializable {

	private Map<Integer, Set<String>> cdsDetalhesCaracteristicasPorIdCaracteristica;

	/**
	 * The map is kept by reference, so changes made to it after construction change this object's
	 * equality and hash code.
	 */
	public GrupoDetalheCaracteristicaDTO(
			Map<Integer, Set<String>> cdsDetalhesCaracteristicasPorIdCaracteristica) {
		this.cdsDetalhesCaracteristicasPorIdCaracteristica = cdsDetalhesCaracteristicasPorIdCaracteristica;
	}

	public Map<Integer, Set<String>> getCdsDetalhesCaracteristicasPorIdCaracteristica() {
		return cdsDetalhesCaracteristicasPorIdCaracteristica;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A map's hash is the sum of its entry hashes, so equal maps always give equal results
		// here; a null map hashes to 31.
		result = prime
				* result
				+ ((cdsDetalhesCaracteristicasPorIdCaracteristica == null) ? 0
						: cdsDetalhesCaracteristicasPorIdCaracteristica
								.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof rather than a class check, so an instance of a subclass can equal this
		// one when the maps match.
		if (!(obj instanceof GrupoDetalheCaracteristicaDTO))
			return false;
		GrupoDetalheCaracteristicaDTO other = (GrupoDetalheCaracteristicaDTO) obj;
		if (cdsDetalhesCaracteristicasPorIdCaracteristica == null) {
			if (other.cdsDetalhesCaracteristicasPorIdCaracteristica != null)
				return false;
		} else if (!cdsDetalhesCaracteristicasPorIdCaracteristica
				.equals(other.cdsDetalhesCaracteristicasPorIdCaracteristica))
			return false;
		return true;
	}

}
