/*
 * Merges the items of a client invoice that share a grouping key into one item per key, with a
 * quantity-weighted average unit price per economic index. agruparItens buckets the items with
 * getMapItensPorProduto. For each bucket with several items it keeps the first one popped and
 * folds the others into it: quantities, indexed values, production-order links, order movements
 * and text. It then recomputes the kept item's unit prices from snapshots taken before merging.
 * Finally the invoice's item list is replaced by the kept items, and their child links are
 * re-pointed at them.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.domain.AgrupadorCarregamentoItemNotaKey;
import com.belrifen.antara.venda.romaneio.dto.DadosCalculoMediaPrecoAgrupamentoProdutoDto;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class AgrupadorItensNotaClientePorProdutoHelper {

	/**
	 * Mutates nota in place. Items come back in the map's key iteration order rather than their
	 * original order. An invoice with no items ends up with a new empty list.
	 */
	public void agruparItens(NotaCliente nota,
			AgrupadorCarregamentoItemNotaKey agrupadorCarregamentoItemNotaKey) {

		Map<GenericKey, Deque<ItemNotaCliente>> map = getMapItensPorProduto(
				nota, agrupadorCarregamentoItemNotaKey);
		Set<GenericKey> keySet = map.keySet();
		List<ItemNotaCliente> listaCalculadaAgrupada = new ArrayList<ItemNotaCliente>();
		for (GenericKey key : keySet) {

			Deque<ItemNotaCliente> destaKey = map.get(key);

			// A lone item is kept as it is. The loop further down still re-points its child links,
			// which only sets them to the same item again.
			if (destaKey.size() == 1) {
				listaCalculadaAgrupada.add(destaKey.pop());
				continue;
			}
			List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> itensIdx = new ArrayList<DadosCalculoMediaPrecoAgrupamentoProdutoDto>();

			// The deque was filled with push, so the kept item is the last of its group in the
			// invoice's original order, and the others are popped in reverse order.
			ItemNotaCliente itemNotaCliente = destaKey.pop();
			// Snapshots are taken before atualizaQuantidades runs, so each one carries its own
			// item's quantity, not the running merged total.
			itensIdx.addAll(createItensCalculoMedia(itemNotaCliente
					.getItensNotasClientesIdx()));

			while (!destaKey.isEmpty()) {
				ItemNotaCliente itemParaCopia = destaKey.pop();
				itensIdx.addAll(createItensCalculoMedia(itemParaCopia
						.getItensNotasClientesIdx()));
				atualizaQuantidades(itemNotaCliente, itemParaCopia);
				acumulaValoresParaMedia(itemNotaCliente, itemParaCopia);
				atualizaItensNotasOrdensProducoes(itemNotaCliente,
						itemParaCopia);
				atualizaMovimentoPedido(itemNotaCliente, itemParaCopia);
				// Each later non-empty text overwrites the previous one. The text kept therefore
				// comes from the earliest merged copy, in original order, that has one; if no copy
				// has text, the kept item's own text stays.
				if (StringUtils.isNotEmpty(itemParaCopia.getTxItem())) {
					itemNotaCliente.setTxItem(itemParaCopia.getTxItem());
				}

			}
			// Runs only after every copy has been folded in, because the average divides by the
			// final merged quantity.
			atualizaValoresPelaMedia(itemNotaCliente, itensIdx);
			listaCalculadaAgrupada.add(itemNotaCliente);
		}
		// Limpa os itens e move para uma lista separada
		nota.setItensNotasClientes(new ArrayList<ItemNotaCliente>());
		if (!listaCalculadaAgrupada.isEmpty()) {
			// Children moved over from copies still point back to the copy they came from. These
			// three calls make every movement, production-order link and index entry point at the
			// kept item before it is added back to the invoice.
			for (ItemNotaCliente itemNotaCliente : listaCalculadaAgrupada) {
				// Atualiza os Movimentos Pedidos
				atualizaMovimentosPedidos(itemNotaCliente);
				// Atualiza Estoques
				atualizaEstoques(itemNotaCliente);
				atualizaIdx(itemNotaCliente);

				nota.addItemNotaCliente(itemNotaCliente);
			}
		}
	}

	/**
	 * Builds one snapshot per index entry from its indexer parameter, its unit price and the
	 * quantity of the item the entry points back to. Snapshots whose parameter the kept item lacks
	 * are never selected later.
	 */
	private List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> createItensCalculoMedia(
			List<ItemNotaClienteIdx> itensNotasClientesIdx) {
		List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> result = new ArrayList<DadosCalculoMediaPrecoAgrupamentoProdutoDto>();
		for (ItemNotaClienteIdx itemNotaClienteIdx : itensNotasClientesIdx) {
			DadosCalculoMediaPrecoAgrupamentoProdutoDto dto = new DadosCalculoMediaPrecoAgrupamentoProdutoDto();
			dto.setParametroIndexador(itemNotaClienteIdx.getParametroIndexador());
			dto.setQtItem(itemNotaClienteIdx.getItemNotaCliente().getQtItem());
			dto.setVlUnitario(itemNotaClienteIdx.getVlUnitario());
			result.add(dto);
		}
		return result;
	}

	private void atualizaIdx(ItemNotaCliente itemNotaCliente) {
		if (itemNotaCliente.getItensNotasClientesIdx() != null && CollectionUtils.isNotEmpty(itemNotaCliente.getItensNotasClientesIdx())) {
			for (ItemNotaClienteIdx itemNotaClienteIdx: itemNotaCliente.getItensNotasClientesIdx()) {
				itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
			}
		}
	}

	private void atualizaEstoques(ItemNotaCliente itemNotaCliente) {
		if (itemNotaCliente.getItensNotasOrdensProducoes() != null && CollectionUtils.isNotEmpty(itemNotaCliente.getItensNotasOrdensProducoes())) {
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
				itemNotaOrdemProducao.setItemNotaCliente(itemNotaCliente);
			}
		}
	}

	private void atualizaMovimentosPedidos(ItemNotaCliente itemNotaCliente) {
		if (itemNotaCliente.getMovimentosPedidos() != null && CollectionUtils.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
			for (MovimentoPedido movimentoPedido:itemNotaCliente.getMovimentosPedidos()) {
				movimentoPedido.setItemNotaCliente(itemNotaCliente);
			}
		}

	}

	/**
	 * Expects the copy's movement list to be non-null, since isEmpty is called on it directly.
	 * Each movement goes through addMovimentoPedido rather than straight onto the list.
	 */
	private void atualizaMovimentoPedido(ItemNotaCliente itemMergeado,
			ItemNotaCliente itemNotaClienteDestaKey) {
		List<MovimentoPedido> movimentosPedidosCopiar = itemNotaClienteDestaKey.getMovimentosPedidos();
		if (!movimentosPedidosCopiar.isEmpty()) {
			for (MovimentoPedido movimentoPedido : movimentosPedidosCopiar) {
				itemMergeado.addMovimentoPedido(movimentoPedido);
			}
		}
	}

	/**
	 * Appends directly to the list returned by the merged item's getter, so that list must be
	 * non-null whenever the copy has production-order links.
	 */
	private void atualizaItensNotasOrdensProducoes(
			ItemNotaCliente itemMergeado,
			ItemNotaCliente itemNotaClienteDestaKey) {
		if (itemNotaClienteDestaKey.getItensNotasOrdensProducoes() != null && CollectionUtils.isNotEmpty(itemNotaClienteDestaKey.getItensNotasOrdensProducoes())) {
			itemMergeado.getItensNotasOrdensProducoes().addAll(itemNotaClienteDestaKey.getItensNotasOrdensProducoes());
		}
		
	}

	/**
	 * For each index entry of the merged item, finds the copy's entry with the same economic index
	 * and adds its discount or surcharge, accessory expenses, freight, item value, insurance and
	 * service values into the merged entry. Entries that only the copy has are not added. A merged
	 * entry without an indexer parameter aborts the whole grouping with
	 * ITEM_DA_NOTA_NAO_TEM_INDICE_ECONOMICO_DEFINIDO.
	 */
	private void acumulaValoresParaMedia(ItemNotaCliente itemMergeado,
			ItemNotaCliente itemNotaClienteDestaKey) {
		if (itemMergeado.getItensNotasClientesIdx() != null && itemMergeado.getItensNotasClientesIdx().size() > 0) {
			for (ItemNotaClienteIdx itemNotaClienteIdxMergeado : itemMergeado.getItensNotasClientesIdx()) {
				if (itemNotaClienteIdxMergeado.getParametroIndexador() != null) {
					ItemNotaClienteIdx itemNotaClienteIdxDestaKey = itemNotaClienteDestaKey
							.getItemNotaClienteIdx(itemNotaClienteIdxMergeado.getParametroIndexador().getIndiceEconomico());
					itemNotaClienteIdxMergeado.setVlDescontoAcrescimo(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlDescontoAcrescimo(), itemNotaClienteIdxDestaKey.
							getVlDescontoAcrescimo()));
					itemNotaClienteIdxMergeado.setVlDespesasAcessorias(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlDespesasAcessorias(),itemNotaClienteIdxDestaKey.getVlDespesasAcessorias()));
					itemNotaClienteIdxMergeado.setVlFrete(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlFrete(), itemNotaClienteIdxDestaKey.getVlFrete()));
					itemNotaClienteIdxMergeado.setVlItem(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlItem(), itemNotaClienteIdxDestaKey.getVlItem()));
					itemNotaClienteIdxMergeado.setVlSeguro(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlSeguro(), itemNotaClienteIdxDestaKey.getVlSeguro()));
					itemNotaClienteIdxMergeado.setVlServico(DecimalUtil.somar(2, itemNotaClienteIdxMergeado.getVlServico(), itemNotaClienteIdxDestaKey.getVlServico()));
				} else {
					throw new BusinessRuntimeException("ITEM_DA_NOTA_NAO_TEM_INDICE_ECONOMICO_DEFINIDO");
				}
			}
		}
		
	}

	/**
	 * Sets each entry's unit price to the sum of quantity times unit price over the snapshots with
	 * the same indexer parameter, divided by the merged quantity. For example, items of quantity 2
	 * at 10.00 and 3 at 20.00 give 2×10 + 3×20 = 80, and 80 / 5 = 16.00.
	 */
	private void atualizaValoresPelaMedia(ItemNotaCliente itemMergeado, List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> itensIdx) {
		if (itemMergeado.getItensNotasClientesIdx() != null && CollectionUtils.isNotEmpty(itemMergeado.getItensNotasClientesIdx())) {
			for (ItemNotaClienteIdx itemNotaClienteIdxMergeado : itemMergeado.getItensNotasClientesIdx()) {
				Double vlUnitario = 0d;
				List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> idx = getListIdxByParametroIndexador(itensIdx,itemNotaClienteIdxMergeado.getParametroIndexador());
				for (DadosCalculoMediaPrecoAgrupamentoProdutoDto dtoIdx : idx) {
					vlUnitario = DecimalUtil.somar(2, vlUnitario, DecimalUtil.multiplicar(2, dtoIdx.getQtItem(), dtoIdx.getVlUnitario()));
				}
				ItemNotaClienteIdx itemNotaIdxMergeado = itemMergeado.getItemNotaClienteIdx(itemNotaClienteIdxMergeado.getParametroIndexador().getIndiceEconomico());
				itemNotaIdxMergeado.setVlUnitario(DecimalUtil.dividir(vlUnitario,itemMergeado.getQtItem(), 10));
			}
		}
		
	}

	/**
	 * Selects snapshots with ParametroIndexador.equals, called on each snapshot's parameter, so
	 * every snapshot must carry a non-null parameter.
	 */
	private List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> getListIdxByParametroIndexador(List<DadosCalculoMediaPrecoAgrupamentoProdutoDto>  itensIdx,ParametroIndexador parametroIndexador) {
		List<DadosCalculoMediaPrecoAgrupamentoProdutoDto> result = new ArrayList<DadosCalculoMediaPrecoAgrupamentoProdutoDto>();
		for (DadosCalculoMediaPrecoAgrupamentoProdutoDto dtoIdx : itensIdx) {
			if (dtoIdx.getParametroIndexador().equals(parametroIndexador)) {
				result.add(dtoIdx);
			}
		}
		return result;
	}

	/**
	 * Adds the copy's qtItem, qtItemGer, qtPeles and qtPesQuadrados into the merged item. The
	 * summed qtItem is the divisor that atualizaValoresPelaMedia uses later.
	 */
	private static void atualizaQuantidades(ItemNotaCliente itemMergeado,
			ItemNotaCliente itemNotaClienteDestaKey) {
		itemMergeado.setQtItem(DecimalUtil.somar(itemMergeado.getQtItem(),
				itemNotaClienteDestaKey.getQtItem()));
		itemMergeado.setQtItemGer(DecimalUtil.somar(itemMergeado.getQtItemGer(),
				itemNotaClienteDestaKey.getQtItemGer()));
		itemMergeado.setQtPeles(DecimalUtil.somar(itemMergeado.getQtPeles(),
				itemNotaClienteDestaKey.getQtPeles()));
		itemMergeado.setQtPesQuadrados(DecimalUtil.somar(itemMergeado.getQtPesQuadrados(),
				itemNotaClienteDestaKey.getQtPesQuadrados()));

	}

	/**
	 * Two items share a bucket exactly when the keys built by createKey are equal under
	 * GenericKey's equals and hashCode. A missing deque is replaced by a new one. Each push adds
	 * the item at the head, so a bucket lists its items last-first.
	 */
	public Map<GenericKey, Deque<ItemNotaCliente>> getMapItensPorProduto(
			NotaCliente nota,
			AgrupadorCarregamentoItemNotaKey agrupadorCarregamentoItemNotaKey) {
		List<ItemNotaCliente> itensNotaOriginal = nota.getItensNotasClientes();
		Map<GenericKey, Deque<ItemNotaCliente>> map = new HashMap<GenericKey, Deque<ItemNotaCliente>>();
		for (ItemNotaCliente itemOriginal : itensNotaOriginal) {
			GenericKey key = agrupadorCarregamentoItemNotaKey.createKey(itemOriginal);
			Deque<ItemNotaCliente> deque = map.get(key);
			if (CollectionUtils.isEmpty(deque)) {
				deque = new ArrayDeque<ItemNotaCliente>();
			}
			deque.push(itemOriginal);
			map.put(key, deque);
		}
		return map;
	}

}
