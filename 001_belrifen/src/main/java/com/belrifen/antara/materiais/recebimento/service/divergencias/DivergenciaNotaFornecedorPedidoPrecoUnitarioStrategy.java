/*
 * Compares the unit price of each supplier note item with the unit price of the order item reached
 * through the note item's first linked movement, both read in the economic index given at
 * construction. When the order uses a different index, the order price is converted using the
 * rates stored on the note item for both indexes before the comparison. gerarDivergencias first
 * narrows the note's items to those with movements, and then the private overload appends at most
 * one divergence per item to a shared list.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DivergenciaNotaFornecedorPedidoPrecoUnitarioStrategy implements DivergenciaNotaFornecedorStrategy {

	private final NotaFornecedor notaFornecedor;
	private final IndiceEconomico indiceEconomico;
	
	public DivergenciaNotaFornecedorPedidoPrecoUnitarioStrategy(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {		
		this.notaFornecedor = notaFornecedor;
		this.indiceEconomico = indiceEconomico;
	}
	
	@Override
	public DivergenciaEnum getTipoDivergencia() {		
		return DivergenciaEnum.PRECO_UNITARIO;
	}

	@Override
	public NotaFornecedor getNotaFornecedor() {		
		return notaFornecedor;
	}

	@Override
	public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
		List<DivergenciaNotaFornecedor> result = new ArrayList<>();
		List<ItemNotaFornecedor> itensNotasFornecedores = getItensComMovimento();
		
		if (CollectionsUtil.isNotEmpty(itensNotasFornecedores)) {
			itensNotasFornecedores.forEach(
					itemNotaFornecedor -> gerarDivergencias(divergencia, itemNotaFornecedor, result));
		}
		
		return result;
	}

	private void gerarDivergencias(Divergencia divergencia, ItemNotaFornecedor itemNotaFornecedor,
			List<DivergenciaNotaFornecedor> result) {
		
		// Only the first movement is read, so an item linked to several order items is priced
		// against one of them; getItensComMovimento ensures this list has at least one element.
		MovtoPedidoCompra movto = itemNotaFornecedor.getMovtosPedidosCompras().get(0);
		Double vlUnitarioItemNotaFornecedor = itemNotaFornecedor.getVlPrecoUnitarioIndexador(indiceEconomico);
		Double vlUnitarioItemPedido = movto.getItemPedidoCompra().getVlUnitarioIndexador(indiceEconomico);
		IndiceEconomico indicePedido = movto.getItemPedidoCompra().getPedidoCompra().getIndiceEconomico();
		
		//Correcao Preco Unitario em Moeda Diferente
		if (!indicePedido.equals(indiceEconomico)) {
			Double vlUnitarioItemPedidoMoedaPedido  = movto.getItemPedidoCompra().getVlUnitarioIndexador(indicePedido);
			Double vlTaxaAtualMoedaPedido = itemNotaFornecedor.getItemNotaFornecedorIdx(indicePedido).getVlIndEconomico();
			Double vlTaxaAtualMoedaNota = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlIndEconomico();
			
			//CALCULO CONVERSAO CAMBIAL
			vlUnitarioItemPedido = DecimalUtil.multiplicar(vlUnitarioItemPedidoMoedaPedido, vlTaxaAtualMoedaPedido, 8);
			vlUnitarioItemPedido = DecimalUtil.dividir(vlUnitarioItemPedido, vlTaxaAtualMoedaNota, 8);
		}
		
		// Prices that differ by less than the 0.001 tolerance are not reported; 50.000 against
		// 50.010 produces a divergence, with both values printed in the note's index.
		if (DecimalUtil.isValorDiferente(vlUnitarioItemNotaFornecedor, vlUnitarioItemPedido, new Double("0.001"))) {
			DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
			
			divergenciaNota.setDivergencia(divergencia);

			divergenciaNota.setTxDivergencia("SEQUENCIA ITEM: " + itemNotaFornecedor.getSqItemNota() + 
					" - PEDIDO: " + movto.getItemPedidoCompra().toFormattedString() + 
					" - VALOR ITEM NOTA: $" + vlUnitarioItemNotaFornecedor + 
					" <> VALOR ITEM PEDIDO: $" + vlUnitarioItemPedido);
			
			result.add(divergenciaNota);
		}
		
	}

	/**
	 * Keeps only note items that have at least one linked movement, so the overload can read
	 * element 0 without checking; a note where no item has movements gives an empty list, which
	 * gerarDivergencias skips.
	 */
	private List<ItemNotaFornecedor> getItensComMovimento() {
		return this.notaFornecedor
			.getItensNotasFornecedores()
			.stream()
			.filter(item -> CollectionsUtil.isNotEmpty(item.getMovtosPedidosCompras()))
			.collect(Collectors.toList());
	}

}
