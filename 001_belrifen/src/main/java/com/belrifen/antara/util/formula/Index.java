/*
 * Key for one economic index inside an IndexedValue. Its identity is the IndiceEconomico alone;
 * the tax is carried along but ignored by equals and hashCode.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;

public class Index {

	/**
	 * Shared marker whose equals accepts itself or null, so an IndexedValue lookup with a null
	 * IndiceEconomico finds the not-applicable index.
	 */
	private static IndiceEconomico indiceNaoAplicavel = new IndiceEconomico() {
		@Override
		public boolean equals(Object o) {
			return o == this || o == null;
		}
	};

	private IndiceEconomico indiceEconomico;
	private Double tax;

	public static Index naoAplicavel() {
		// Each call builds a new Index with rate 1.0. They all share the marker, so they compare
		// equal to one another.
		return new Index(indiceNaoAplicavel, 1.0);
	}

	public Index(ParametroIndexador parametroIndexador, Double tax) {
		this.indiceEconomico = parametroIndexador == null ? null : parametroIndexador.getIndiceEconomico();
		this.tax = tax;
	}

	public Index(IndiceEconomico indiceEconomico, Double tax) {
		this.indiceEconomico = indiceEconomico;
		this.tax = tax;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public double getTax() {
		// Unboxes the tax, so a null tax throws NullPointerException here.
		return tax;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((indiceEconomico == null) ? 0 : indiceEconomico.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Index other = (Index) obj;
		if (indiceEconomico == null) {
			if (other.indiceEconomico != null) return false;
		}
		else if (!indiceEconomico.equals(other.indiceEconomico)) return false;
		return true;
	}
}
