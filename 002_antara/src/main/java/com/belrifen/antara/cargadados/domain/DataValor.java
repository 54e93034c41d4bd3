/*
 * Serializable pair of a day and a Long value. Both start null until they are set.
 */
package com.belrifen.antara.cargadados.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Value counted by a data-load query for one day.
 */
public class DataValor implements Serializable {

	private static final long serialVersionUID = 1L;

	private LocalDate data;
	private Long valor;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getValor() {
		return valor;
	}

	public void setValor(Long valor) {
		this.valor = valor;
	}
}
