/*
 * Holds a group of purchase order items that will become a single supplier-note item, together
 * with the attributes that define the group: product, unit, managerial unit, unit price and name.
 * It also carries the economic index of the price and an observation text, and sums the grouped
 * items' balances. Equality uses only the defining attributes, so two groups built from different
 * order items can be equal.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItensPedidosAgrupados implements Serializable {

	private Produto produto;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	private Double vlUnitario;

	/**
	 * Starts empty, so every sum returns 0 for a group with no items. The setter replaces the list
	 * without copying it.
	 */
	private List<ItemPedidoCompraDTO> itensAgrupados = new ArrayList<ItemPedidoCompraDTO>();

	private IndiceEconomico indiceEconomico;

	private String txObservacao;

	private String nmProduto;

	public void setItensPedidosComprasAgrupados(List<ItemPedidoCompraDTO> itens) {
		itensAgrupados = itens;
	}

	public List<ItemPedidoCompraDTO> getItensPedidosComprasAgrupados() {
		return itensAgrupados;
	}

	/**
	 * Sums the order balances in the order item unit, counting a null balance as 0. Example:
	 * balances 2.5, null and 1.0 give 3.5.
	 */
	public Double getSomaQuantidadesItensPedidosCompras() {
		double soma = 0;
		for (ItemPedidoCompraDTO itemPedidoCompra : itensAgrupados) {
			soma = DecimalUtil.somar(soma,
					itemPedidoCompra.getQtSaldo() == null ? 0 : itemPedidoCompra.getQtSaldo().doubleValue(), 3);
		}
		return soma;
	}

	/**
	 * Same sum over the managerial balances, with the same null handling.
	 */
	public Double getSomaQuantidadesGerItensPedidosCompras() {
		double soma = 0;
		for (ItemPedidoCompraDTO itemPedidoCompra : itensAgrupados) {
			soma = DecimalUtil.somar(soma,
					itemPedidoCompra.getQtSaldoGerencial() == null ? 0 : itemPedidoCompra.getQtSaldoGerencial().doubleValue(), 3);
		}
		return soma;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlUnitario() {
		return this.vlUnitario;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares name, product, unit, managerial unit and unit price, ignoring the index,
		// observation and item list. Precondition: all five fields are non-null on this object,
		// since each is dereferenced.
		if (obj instanceof ItensPedidosAgrupados) {
			ItensPedidosAgrupados itensPedidosAgrupados = (ItensPedidosAgrupados) obj;

			if (!this.nmProduto.equals(itensPedidosAgrupados.getNmProduto())) {
				return false;
			}

			if (!this.produto.equals(itensPedidosAgrupados.getProduto())) {
				return false;
			}

			if (!this.unidadeMedida.equals(itensPedidosAgrupados.getUnidadeMedida())) {
				return false;
			}

			if (!this.unidadeMedidaGer.equals(itensPedidosAgrupados.getUnidadeMedidaGer())) {
				return false;
			}

			if (!this.vlUnitario.equals(itensPedidosAgrupados.getVlUnitario())) {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * A constant hash keeps the contract with equals for any field values. Every instance shares
	 * one bucket, so hash-based lookups fall back to equals.
	 */
	@Override
	public int hashCode() {
		return 1;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Sums the balances each item reports as already converted to the product unit. Unlike the
	 * sums above, values are passed with no null substitution.
	 */
	public Double getSomaQuantidadesItensPedidosComprasNaUnidadeMedidaProduto() {
		Double total = 0d;
		for (ItemPedidoCompraDTO itemPedidoCompra : itensAgrupados) {
			total = DecimalUtil.somar(total, itemPedidoCompra.getQtSaldoNaUnidadeMedidaProduto(), 3);
		}
		return total;
	}

	public Double getSomaQuantidadesGerItensPedidosComprasNaUnidadeMedidaProduto() {
		Double total = 0d;
		for (ItemPedidoCompraDTO itemPedidoCompra : itensAgrupados) {
			total = DecimalUtil.somar(total, itemPedidoCompra.getQtSaldoGerencialNaUnidadeMedidaProduto(), 3);
		}
		return total;
	}
}
