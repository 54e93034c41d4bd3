/*
 * Pairs an order item with the sequence numbers of the note items that bill it, for a readable
 * observation line. Identity comes only from a key built from the product code, the order item's
 * unit price in the note's economic index and the order item's observation text. Two instances
 * that agree on those three values are therefore equal in hash-based collections. The sequence set
 * starts with the one note item passed to the constructor.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class ObservacaoNotaClienteItemPedido implements Serializable {

	private GenericKey key;
	private String itemPedidoAsString;
	private String observacoes;
	/**
	 * Insertion-ordered, so toString lists the sequences in the order they were added, and a
	 * repeated sequence is stored once.
	 */
	private Set<Integer> sqItensNotasClientes; // nr sequencial do item da nota

	public ObservacaoNotaClienteItemPedido(ItemPedido itemPedido, ItemNotaCliente itemNotaCliente) {

		String cdProduto = itemPedido.getProduto().getCdProduto();
		IndiceEconomico indiceEconomico = itemNotaCliente.getNotaCliente().getIndiceEconomico();
		// The order item must have a price for the note's index; if the lookup returns null, this
		// line throws.
		Double vlUnitario = itemPedido.getItemPedidoIdx(indiceEconomico).getVlUnitario();
		String txObservacao = itemPedido.getTxObservacao();

		this.key = new GenericKey(cdProduto, vlUnitario, txObservacao);

		this.itemPedidoAsString = itemPedido.toFormattedString();
		this.observacoes = txObservacao;

		Set<Integer> sqItensNotasClientes = new LinkedHashSet<>();
		// Holds only the first sequence. The getter returns this same set, so callers can add
		// further sequences to it directly.
		sqItensNotasClientes.add(itemNotaCliente.getSqItemNota());

		this.sqItensNotasClientes = sqItensNotasClientes;

	}

	public GenericKey getKey() {
		return key;
	}

	public void setKey(GenericKey key) {
		this.key = key;
	}

	public String getItemPedidoAsString() {
		return itemPedidoAsString;
	}

	public void setItemPedidoAsString(String itemPedidoAsString) {
		this.itemPedidoAsString = itemPedidoAsString;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public Set<Integer> getSqItensNotasClientes() {
		return sqItensNotasClientes;
	}

	public void setSqItensNotasClientes(Set<Integer> sqItensNotasClientes) {
		this.sqItensNotasClientes = sqItensNotasClientes;
	}

	/**
	 * Delegates to the key, so hashing stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		return this.key.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Only the keys are compared. The order-item text, the observations and the sequence
		// numbers play no part.
		return this.key.equals(((ObservacaoNotaClienteItemPedido) obj).getKey());
	}

	@Override
	public String toString() {
		// Example result: a newline, then "PEDIDO: <item> ITENS_NOTA: 1,3" with labels from the
		// message bundle, then " - <observations>" when observations are set.
		StringBuilder result = new StringBuilder();

		result.append("\n").append(DefaultMessages.get("PEDIDO")).append(": ")
				.append(this.itemPedidoAsString)
				.append(" ").append(DefaultMessages.get("ITENS_NOTA")).append(": ")
				.append(this.getSqItensNotasClientes().stream()
						.map(sq -> sq.toString())
						.collect(Collectors.joining(",")));

		if (this.getObservacoes() != null) {
			result.append(" - ").append(this.getObservacoes());
		}

		return result.toString();
	}
}
