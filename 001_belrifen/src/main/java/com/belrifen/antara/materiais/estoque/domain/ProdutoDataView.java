/*
 * Serializable carrier that pairs a product code string with a Joda-Time LocalDate, with no logic
 * and no change notification.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ProdutoDataView implements Serializable{
	private String cdProduto;
	/**
	 * Joda LocalDate holds a date with no time of day or zone.
	 */
	private LocalDate data;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

}
