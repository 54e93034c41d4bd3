/*
 * One row of an order-size result: a size name, a quantity, a unit-of-measure id and a value,
 * where addQuantidade folds another row's quantity into this one.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class TamanhoPedidoView implements Serializable{
	private String nmTamanho;
	private Double quantidade;
	private Integer idUnidadeMedida;
	
	private Double  valor;
	public String getNmTamanho() {
		return nmTamanho;
	}
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}
		
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	
	/**
	 * Adds the other row's quantity to this row's through DecimalUtil.somar; a null quantity on
	 * the other row leaves this row unchanged.
	 */
	public void addQuantidade(TamanhoPedidoView view) {
		if (view.getQuantidade() != null)
			setQuantidade(DecimalUtil.somar(4, view.getQuantidade(), this.getQuantidade()));
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public Double getValor() {
		return valor;
	}
}
