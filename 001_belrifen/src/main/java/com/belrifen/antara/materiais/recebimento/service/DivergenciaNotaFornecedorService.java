/*
 * Generates, stores and queries the discrepancies found when a supplier note is checked.
 * geraDivergencias first clears the note's earlier discrepancies. It then runs the note-only
 * checks, then the purchase-order checks, each as a strategy handed to the generator, and saves
 * once at the end, all inside one transactional call. Purchase-order checks run only when the
 * note's items are linked to purchase order items; those items, and their orders, are collected
 * without duplicates. validateAndSave rejects a new discrepancy that already exists before saving
 * it, and the remaining public methods pass straight through to the DAO.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.dao.DivergenciaNotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedorFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoCondicaoPagamentoStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoFornecedorStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoICMSStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoPrecoUnitarioStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoQuantidadeEmAtendimentoStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoQuantidadeStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorPedidoTipoFreteStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorQuantidadeItensStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorValorICMSStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorValorItensStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.DivergenciaNotaFornecedorValorTitulosStrategy;
import com.belrifen.antara.materiais.recebimento.service.divergencias.GeradorDivergenciaNotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class DivergenciaNotaFornecedorService {

	@Resource
	protected DivergenciaNotaFornecedorDAO divergenciaNotaFornecedorDAO;

	/**
	 * Each strategy is created fresh for every call, holding the note and whatever else it
	 * compares. This injected generator is what runs them.
	 */
	@Resource
	protected GeradorDivergenciaNotaFornecedor geradorDivergenciaNotaFornecedor;
	
	@AntaraTransactional
	public void geraDivergencias(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
		// This runs before any strategy, so the checks below generate against a note whose
		// previous discrepancies have been cleared.
		divergenciaNotaFornecedorDAO.clearDivergencias(notaFornecedor);

		// Nota x Nota
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorQuantidadeItensStrategy(notaFornecedor));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorValorItensStrategy(notaFornecedor, indiceEconomico));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorValorTitulosStrategy(notaFornecedor, indiceEconomico));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorValorICMSStrategy(notaFornecedor, indiceEconomico));

		// Nota x Ordem de Compras
		gerarDivergenciasPedidosCompras(notaFornecedor, indiceEconomico);

		// The save runs once, after both the note checks and the order checks have run.
		divergenciaNotaFornecedorDAO.saveDivergencias(notaFornecedor);
	}

	/**
	 * Returns early when no note item is tied to a purchase order item, so none of the seven order
	 * checks runs for such a note. The payment condition, freight type and supplier checks receive
	 * the distinct orders. The quantity and ICMS checks receive the distinct order items, and the
	 * unit price and quantity-in-service checks receive only the note and, for price, the index.
	 */
	private void gerarDivergenciasPedidosCompras(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
		Set<ItemPedidoCompra> itensPedidosCompras = getUniqueItensPedidosCompras(notaFornecedor);
		if (CollectionUtils.isEmpty(itensPedidosCompras))
			return;

		Set<PedidoCompra> pedidosCompras = getUniquePedidosCompras(itensPedidosCompras);

		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoCondicaoPagamentoStrategy(notaFornecedor, pedidosCompras));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoTipoFreteStrategy(notaFornecedor, pedidosCompras));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoFornecedorStrategy(notaFornecedor, pedidosCompras));
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoPrecoUnitarioStrategy(notaFornecedor, indiceEconomico)); 
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoQuantidadeEmAtendimentoStrategy(notaFornecedor)); 
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoQuantidadeStrategy(notaFornecedor, itensPedidosCompras)); 
		geradorDivergenciaNotaFornecedor.gerarDivergencias(new DivergenciaNotaFornecedorPedidoICMSStrategy(notaFornecedor, indiceEconomico, itensPedidosCompras)); 
	}
	
	/**
	 * Items whose movement list is null are skipped. An order item reached through several
	 * movements, or through several note items, is kept once according to its equals and hashCode.
	 * With no links the set is empty.
	 */
	private Set<ItemPedidoCompra> getUniqueItensPedidosCompras(NotaFornecedor notaFornecedor) {
		Set<ItemPedidoCompra> result =  new HashSet<ItemPedidoCompra>();
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
				for (MovtoPedidoCompra movtoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
					result.add(movtoPedidoCompra.getItemPedidoCompra());
				}
			}
		}
		return result;
	}
	
	/**
	 * Order items from the same order collapse to a single entry, so three items spread over two
	 * orders yield two orders.
	 */
	private Set<PedidoCompra> getUniquePedidosCompras(Set<ItemPedidoCompra> itensPedidosCompras) {
		Set<PedidoCompra> result =  new HashSet<PedidoCompra>();
		for (ItemPedidoCompra itemPedidoCompra : itensPedidosCompras) {
			result.add(itemPedidoCompra.getPedidoCompra());
		}
		return result;
	}

	
	@AntaraTransactional
	public void validateAndSave(DivergenciaNotaFornecedor divergenciaNotaFornecedor){
		this.validateDivergencia(divergenciaNotaFornecedor);
		this.saveDivergenciaNotaFornecedor(divergenciaNotaFornecedor);
	}
	
	/**
	 * Only new entries, those with a null id, are checked for uniqueness. An existing entry being
	 * edited is saved without this check.
	 */
	private void validateDivergencia(DivergenciaNotaFornecedor divergenciaNotaFornecedor) {
		if(divergenciaNotaFornecedor.getIdDivergenciaNotaFornecedor() == null) {
			if(!verificaUnicidadeDivergencia(divergenciaNotaFornecedor))
				throw new BusinessRuleException("DIVERGENCIA_JA_EXISTENTE_PARA_ESTA_NOTA", true);
		}
	}

	@AntaraTransactional
	public void saveDivergenciaNotaFornecedor(DivergenciaNotaFornecedor divergenciaNotaFornecedor){
		this.divergenciaNotaFornecedorDAO.save(divergenciaNotaFornecedor);
	}
	
	/**
	 * Filtering is done entirely by the DAO query, and its list is returned as given.
	 */
	public List<DivergenciaNotaFornecedor> getDivergencias(DivergenciaNotaFornecedorFilter filter){
		return this.divergenciaNotaFornecedorDAO.queryDivergencias(filter);
	}
	
	/**
	 * Returns true when the DAO reports no matching discrepancy, so true means the entry is
	 * unique.
	 */
	public boolean verificaUnicidadeDivergencia(DivergenciaNotaFornecedor divergenciaNotaFornecedor) {
		return !this.divergenciaNotaFornecedorDAO.divergenciaExists(divergenciaNotaFornecedor);
	}

	public DivergenciaNotaFornecedor getDivergenciaNotaFornecedor(Integer id) throws PersistenceMechanismException {
		return this.divergenciaNotaFornecedorDAO.load(id);
	}
}
