package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoPreco;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import java.io.Serializable;

/**
 * One price found for a product by the price search: its kind (average, replacement, list, order...),
 * the value and the unit it is given in.
 */
public class PrecoDTO implements Serializable {

	/**
	 * Plain holder with no change events, and every field starts null. valor means nothing without
	 * unidadeMedida, so compare two prices only when both are in the same unit.
	 */
	private Produto produto;
	private TipoPreco tipoPreco;
	private Double valor;
	private UnidadeMedida unidadeMedida;
	private Pessoa cliente;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public TipoPreco getTipoPreco() {
		return tipoPreco;
	}

	public void setTipoPreco(TipoPreco tipoPreco) {
		this.tipoPreco = tipoPreco;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}
}
