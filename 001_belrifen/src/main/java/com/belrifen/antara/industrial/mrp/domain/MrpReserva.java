/*
 * Carries one reserved quantity with the product's code, name and unit, and links it to a Pesagem
 * or a Mistura. All fields are set only through the setters, with no checks. Nothing here stops
 * both links from being set, or both from being null.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;

import java.io.Serializable;

/**
 * Quantity of a product reserved by an open weighing or mixture, as read by alias in MrpProdutoDAO.
 */
public class MrpReserva implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cdProduto;
	/**
	 * A Double wrapper, so a missing quantity reads as null, and unboxing it in arithmetic without
	 * a check throws NullPointerException.
	 */
	private Double quantidade;
	private String nmProduto;
	private String cdUnidadeMedida;
	private Pesagem pesagem;
	private Mistura mistura;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Pesagem getPesagem() {
		return pesagem;
	}

	public void setPesagem(Pesagem pesagem) {
		this.pesagem = pesagem;
	}

	public Mistura getMistura() {
		return mistura;
	}

	public void setMistura(Mistura mistura) {
		this.mistura = mistura;
	}
}
