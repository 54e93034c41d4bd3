/*
 * Builds a batch record that serializes as its header, each added child record in insertion order,
 * and then its trailer.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLotePagCobEscritural implements Registro {

	private List<Registro> registros = new ArrayList<>();

	public void add(Registro registro) {
		this.registros.add(registro);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(header());
		registros.stream().map(Object::toString).forEach(builder::append);
		builder.append(trailer());

		return builder.toString();
	}

	@Override
	public int size() {
		// The + 2 counts the header and trailer: three children of size 1 give 5.
		return registros.stream().map(Registro::size).reduce(0, Integer::sum) + 2;
	}

	public int countLotes() {
		// Counts only direct children that are themselves batches, not batches nested deeper.
		return (int) registros.stream().filter(reg -> reg instanceof AbstractLotePagCobEscritural).count();
	}

	@Override
	public String getIdentificador() {
		return null;
	}

	public abstract String header();

	public abstract String trailer();

}
