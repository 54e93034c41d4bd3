package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

/**
 * One bar of the production lot size chart: read from the database it is a production order
 * (number, managerial quantity and unit); grouped, it is a lot size name and the count of orders.
 */
public class TamanhoLoteProducao implements Serializable {

	/**
	 * Holds a lot size name on a grouped bar.
	 */
	private String tamanho;
	/**
	 * Declared as Number because it carries a managerial quantity on a read row and an order count
	 * on a grouped bar.
	 */
	private Number quantidade;
	private UnidadeMedida unidadeMedida;

	public String getTamanho() {
		return tamanho;
	}

	public void setTamanho(String tamanho) {
		this.tamanho = tamanho;
	}

	public Number getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
