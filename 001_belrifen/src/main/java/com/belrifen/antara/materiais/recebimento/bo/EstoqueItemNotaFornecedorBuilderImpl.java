/*
 * Builds the stock entries attached to a supplier invoice item. Two of the builders read the
 * customer invoice held in the generator parameter. They create one entry per production-order
 * link of the matching customer item, carrying over product, quantities and batch. They then
 * replace each entry's index list with values read from the stock movement behind that link. The
 * XML builder instead makes a single entry from the supplier item itself, converting its
 * quantities into the product's units.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("EstoqueItemNotaFornecedorBuilderImpl")
public class EstoqueItemNotaFornecedorBuilderImpl implements EstoqueItemNotaFornecedorBuilder {

	/**
	 * Used only to find the stock movement recorded for a production-order link, which supplies
	 * the index values.
	 */
	@Resource
	private NotaClienteBO notaClienteBO;
	
	/**
	 * Used only by converteValor, on the XML path.
	 */
	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Matches the supplier item to customer invoice items by sequence number and returns one entry
	 * per production-order link found. It returns an empty list when nothing matches or the match
	 * has no links.
	 */
	@Override
	public List<EstoqueItemNotaFornecedor> criaEstoqueItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor,
			NotaFornecedorGeneratorParameter parameter) throws AntaraException {

		NotaCliente notaSaida = parameter.getNotaCliente();
		List<EstoqueItemNotaFornecedor> itensEstoque = new ArrayList<EstoqueItemNotaFornecedor>();
		
		for (ItemNotaCliente itemSaida : notaSaida.getItensNotasClientes()) {
			// Comparing intValue() compares the numbers themselves; == on two boxed Integers would
			// compare references.
			if(itemNotaFornecedor.getSqItemNota().intValue() == itemSaida.getSqItemNota().intValue()){
				for (ItemNotaOrdemProducao inop : itemSaida.getItensNotasOrdensProducoes()) {
					EstoqueItemNotaFornecedor estoqueItemNotaFornecedor = new EstoqueItemNotaFornecedor();
					estoqueItemNotaFornecedor.setItemNotaFornecedor(itemNotaFornecedor);
					estoqueItemNotaFornecedor.setOperacaoEstoque(itemNotaFornecedor.getOperacaoEstoque());
					// Without a stock operation on the item, both locations stay null instead of
					// failing.
					estoqueItemNotaFornecedor.setLocalizacaoOrigem((itemNotaFornecedor.getOperacaoEstoque() != null) ? itemNotaFornecedor.getOperacaoEstoque().getLocalizacaoOrigem() : null);
					estoqueItemNotaFornecedor.setLocalizacaoDestino((itemNotaFornecedor.getOperacaoEstoque() != null) ? itemNotaFornecedor.getOperacaoEstoque().getLocalizacaoDestino() : null);
					estoqueItemNotaFornecedor.setProduto(inop.getProduto());
	
					estoqueItemNotaFornecedor.setQtEstoque(inop.getQtPrincipal());
					estoqueItemNotaFornecedor.setQtEstoqueGerencial(inop.getQtGerencial());
					estoqueItemNotaFornecedor.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
					
					// Empty collections so the entry never carries null lists; the index list is
					// replaced in adicionaIdxEstoqueItemNotaFornecedor.
					estoqueItemNotaFornecedor.setIndexadores(new ArrayList<EstoqueItemNotaFornecedorIdx>());
					estoqueItemNotaFornecedor.defineMovimentosEstoques(new ArrayList<>());
					estoqueItemNotaFornecedor.setConsumosDiretos(new ArrayList<>());

					estoqueItemNotaFornecedor.setBatch(inop.getBatch());
					
					itensEstoque.add(estoqueItemNotaFornecedor);
					
					// Runs after the entry is added to the list, so a missing movement aborts the
					// whole build and the caller gets no partial list.
					adicionaIdxEstoqueItemNotaFornecedor(inop, estoqueItemNotaFornecedor, parameter);
				}
			}
		}
		
		return itensEstoque;
	}

	/**
	 * Produces one index row per currency line of the link's stock movement, copying the moved
	 * value and the economic-index value.
	 */
	private void adicionaIdxEstoqueItemNotaFornecedor(ItemNotaOrdemProducao inop, EstoqueItemNotaFornecedor estoqueItemNotaFornecedor, NotaFornecedorGeneratorParameter parameter) {
		
		MovimentoEstoque movimentoEstoque = notaClienteBO.getMovimentoEstoqueItemNotaOrdemProducao(inop.getIdItemNotaOrdemProducao());
		if(movimentoEstoque == null){
			// Every production-order link must have a recorded stock movement; without one there
			// are no values to copy.
			throw I18nExceptionFactory.xNaoPossuiYI18nException("NOTA_CLIENTE", "MOVIMENTO_ESTOQUE");
		}
		
		List<EstoqueItemNotaFornecedorIdx> indexadores = new ArrayList<EstoqueItemNotaFornecedorIdx>();
		
		for (MovimentoEstoqueMoeda moem : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			EstoqueItemNotaFornecedorIdx idx = new EstoqueItemNotaFornecedorIdx();
			idx.setEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor);
			idx.setParametroIndexador(moem.getParametroIndexador());
			// The stamp comes from the parameter's user, not from the supplier item as on the
			// entry itself.
			idx.setUsuarioStamp(parameter.getUsuarioAntara().getUsuarioStamp());
			idx.setVlEstoque(moem.getVlMovimento());
			idx.setVlIndEconomico(moem.getVlIndEconomico());
			indexadores.add(idx);
		}
		
		estoqueItemNotaFornecedor.setIndexadores(indexadores);
		
	}

	/**
	 * Differs from criaEstoqueItemNotaFornecedor in two ways: it matches against the customer item
	 * given in the parameter rather than the supplier item's own sequence, and the stock operation
	 * must come from the item's nature.
	 */
	@Override
	public List<EstoqueItemNotaFornecedor> criaEstoqueItemNotaFornecedorParaDevolucao(ItemNotaFornecedor itemNotaFornecedor,
			NotaFornecedorGeneratorParameter parameter) throws AntaraException {
		
		NotaCliente notaSaida = parameter.getNotaCliente();
		List<EstoqueItemNotaFornecedor> itensEstoque = new ArrayList<EstoqueItemNotaFornecedor>();
		
		for (ItemNotaCliente itemSaida : notaSaida.getItensNotasClientes()) {
			if(parameter.getItemNotaCliente().getSqItemNota().intValue() == itemSaida.getSqItemNota().intValue()){
				for (ItemNotaOrdemProducao inop : itemSaida.getItensNotasOrdensProducoes()) {
					EstoqueItemNotaFornecedor estoqueItemNotaFornecedor = new EstoqueItemNotaFornecedor();
					estoqueItemNotaFornecedor.setItemNotaFornecedor(itemNotaFornecedor);
					if(itemNotaFornecedor.getItemNatureza() != null && itemNotaFornecedor.getItemNatureza().getOperacaoEstoque() != null){
						estoqueItemNotaFornecedor.setOperacaoEstoque(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque());
					} else {
						// This check sits inside the inner loop, so it fires only when a matching
						// item has at least one production-order link. Otherwise the method
						// returns an empty list without complaint.
						throw new BusinessRuleException(DefaultMessages.get("PARA_DEVOLUCAO_DE_NOTA_CLIENTE_COM_ESTOQUE_NATUREZA_DE_OPERACAO_DEVE_POSSUIR_OPERACAO_DE_ESTOQUE"));
					}
					estoqueItemNotaFornecedor.setLocalizacaoOrigem(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem());
					estoqueItemNotaFornecedor.setLocalizacaoDestino(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino());
					estoqueItemNotaFornecedor.setProduto(inop.getProduto());
	
					estoqueItemNotaFornecedor.setQtEstoque(inop.getQtPrincipal());
					estoqueItemNotaFornecedor.setQtEstoqueGerencial(inop.getQtGerencial());
					estoqueItemNotaFornecedor.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
					
					estoqueItemNotaFornecedor.setIndexadores(new ArrayList<EstoqueItemNotaFornecedorIdx>());
					estoqueItemNotaFornecedor.defineMovimentosEstoques(new ArrayList<>());
					estoqueItemNotaFornecedor.setConsumosDiretos(new ArrayList<>());

					estoqueItemNotaFornecedor.setBatch(inop.getBatch());
					itensEstoque.add(estoqueItemNotaFornecedor);
					
					adicionaIdxEstoqueItemNotaFornecedor(inop, estoqueItemNotaFornecedor, parameter);
				}
			}
		}
		
		return itensEstoque;
	}

	/**
	 * Expects the item to have a nature. It returns null when that nature has no stock operation,
	 * so callers must handle a missing entry.
	 */
	@Override
	public EstoqueItemNotaFornecedor criaEstoqueItemNotaFornecedorXML(ItemNotaFornecedor itemNotaFornecedor) {
		
		if(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque() != null) {
			
			EstoqueItemNotaFornecedor estoqueItemNota = new EstoqueItemNotaFornecedor();
			estoqueItemNota.setOperacaoEstoque(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque());
			estoqueItemNota.setLocalizacaoOrigem(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem());
			estoqueItemNota.setLocalizacaoDestino(itemNotaFornecedor.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino());
			estoqueItemNota.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
			estoqueItemNota.setProduto(itemNotaFornecedor.getProduto());
			estoqueItemNota.setItemNotaFornecedor(itemNotaFornecedor);
			
			UnidadeMedida unidadeMedidaProduto = itemNotaFornecedor.getProduto().getUnidadeMedida();
			UnidadeMedida unidadeMedidaGerencialProduto = itemNotaFornecedor.getProduto().getUnidadeMedidaGerencial();
			
			UnidadeMedida unidadeMedidaItem = itemNotaFornecedor.getUnidadeMedida();
			UnidadeMedida unidadeMedidaGerencialItem = itemNotaFornecedor.getUnidadeMedidaGerencial();

			// Quantities are converted from the item's units into the product's stock units. The
			// managerial quantity uses the managerial pair of units.
			estoqueItemNota.setQtEstoque(converteValor(unidadeMedidaItem, unidadeMedidaProduto, itemNotaFornecedor.getQtItem()));
			estoqueItemNota.setQtEstoqueGerencial(converteValor(unidadeMedidaGerencialItem, unidadeMedidaGerencialProduto, itemNotaFornecedor.getQtItemGerencial()));

			return estoqueItemNota;
		}
		
		return null;
	}
	

	/**
	 * A null source unit means the quantity needs no conversion and is returned unchanged.
	 * Otherwise the conversion service turns it into the target unit.
	 */
	private Double converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
		if(unidadeMedidaEntrada == null){
			return quantidade;
		} else {
			return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
		}
	}
}
