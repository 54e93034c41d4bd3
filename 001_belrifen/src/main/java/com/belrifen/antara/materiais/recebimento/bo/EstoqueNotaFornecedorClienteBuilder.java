/*
 * Splits each supplier-invoice item linked to a customer invoice item into stock entries, one per
 * production-order link of that customer item. Every entry but the last gets a share proportional
 * to its link's quantities, rounded to the product's units. The last entry gets whatever the
 * earlier ones did not take, so the shares add up to the item's total. Units are validated per
 * link before any entry is built, and only analytical locations from the stock operation are kept.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EstoqueNotaFornecedorClienteBuilder {
	
	/**
	 * The stock operation must not be null, since its locations are read for every entry. The
	 * running totals below track what has been handed out so far.
	 */
	public List<EstoqueItemNotaFornecedor> build(final List<ItemNotaFiscalFornecedorCliente> itensNotasFornecedoresClientes, final OperacaoEstoque operacaoEstoque, final FatorConversaoBO fatorConversaoBO){
		
		final List<EstoqueItemNotaFornecedor> estoques = new ArrayList<EstoqueItemNotaFornecedor>();
		Double qtEstoqueAlocada = 0d;
		Double qtEstoqueGerAlocada = 0d;
		
		for(final ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : itensNotasFornecedoresClientes){
			// The totals restart for each item so one item's remainder never absorbs another's
			// allocations.
			qtEstoqueAlocada = 0d;
			qtEstoqueGerAlocada = 0d;
			// Items without a customer item or without production-order links produce no entries.
			if(itemNotaFiscalFornecedorCliente.getItemNotaCliente() != null && itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes() != null){
				Iterator<ItemNotaOrdemProducao> iterator = itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes().iterator();
				while(iterator.hasNext()){
					final ItemNotaOrdemProducao itemNotaOrdemProducao = iterator.next();
					// A unit mismatch aborts the whole build with an exception, so no entries are
					// returned.
					validaUnidadesEstoque(itemNotaFiscalFornecedorCliente, itemNotaOrdemProducao, fatorConversaoBO);
					final EstoqueItemNotaFornecedor itemEstoque = new EstoqueItemNotaFornecedor();
					itemEstoque.setBatch(itemNotaOrdemProducao.getBatch());
					itemEstoque.setProduto(itemNotaOrdemProducao.getProduto());
					itemEstoque.setOperacaoEstoque(operacaoEstoque);
					itemEstoque.setLocalizacaoOrigem(configuraLocalizacao(operacaoEstoque.getLocalizacaoOrigem()));
					itemEstoque.setLocalizacaoDestino(configuraLocalizacao(operacaoEstoque.getLocalizacaoDestino()));
					itemEstoque.setUsuarioStamp(itemNotaFiscalFornecedorCliente.getUsuarioStamp());
					itemEstoque.setItemNotaFornecedor(itemNotaFiscalFornecedorCliente.getItemNotaFornecedor());
					// hasNext() tells the last link apart. With a single link, that link takes the
					// whole remainder.
					if(iterator.hasNext()){
						itemEstoque.setQtEstoque(calculaQuantidadeProporcionalEstoque(itemNotaFiscalFornecedorCliente, itemNotaOrdemProducao));
						itemEstoque.setQtEstoqueGerencial(calculaQuantidadeProporcionalEstoqueGerencial(itemNotaFiscalFornecedorCliente, itemNotaOrdemProducao));
						apllyRoundedByUnme(itemEstoque);
						// The totals add up the rounded values, so the last entry absorbs any
						// rounding difference.
						qtEstoqueAlocada =  DecimalUtil.somar(qtEstoqueAlocada, itemEstoque.getQtEstoque());
						qtEstoqueGerAlocada =  DecimalUtil.somar(qtEstoqueGerAlocada, itemEstoque.getQtEstoqueGerencial());
					}else{
						// o último item recebe o saldo ainda não alocado
						final UnidadeMedida unge = itemNotaOrdemProducao.getProduto().getUnidadeMedidaGerencial();
						// Example: with qtItemGer 10 and two earlier entries rounded to 3 each,
						// the last entry gets 10 − 6 = 4, kept to 3 decimals.
						itemEstoque.setQtEstoque(DecimalUtil.subtrair(itemNotaFiscalFornecedorCliente.getQtItemGer(), qtEstoqueAlocada, 3));
						// The managerial remainder starts from qtItem converted from the item's
						// unit into the product's managerial unit. Allocated amounts are then
						// subtracted and the result is rounded to that unit's decimal places.
						final Double qtEstoqueGer = fatorConversaoBO.converteValor(itemNotaFiscalFornecedorCliente.getUnidadeMedida(),
								unge,
								itemNotaFiscalFornecedorCliente.getQtItem());
						final Double qtSaldo = DecimalUtil.multiplicar(DecimalUtil.subtrair(qtEstoqueGer, qtEstoqueGerAlocada, 3), Double.valueOf("1"), unge.getNrCasasArrendondamento().intValue());
						itemEstoque.setQtEstoqueGerencial(qtSaldo);
					}
					estoques.add(itemEstoque);
				}
			}
		}
		
		return estoques;
	}

	/**
	 * Rounds both quantities to the product's units. A unit marked "N" for decimals is rounded to
	 * whole numbers; any other unit uses its own roundedValue.
	 */
	private void apllyRoundedByUnme(final EstoqueItemNotaFornecedor itemEstoque) {
		final UnidadeMedida unme = itemEstoque.getProduto().getUnidadeMedida();
		final UnidadeMedida unge = itemEstoque.getProduto().getUnidadeMedidaGerencial();
		
		// Example: 2.6 in a unit that does not accept decimals becomes 3. A value of 0.4 becomes
		// 0, which then zeroes the managerial quantity too.
		itemEstoque.setQtEstoque("N".equals(unme.getDmAceitaDecimais()) ? DecimalUtil.multiplicar(itemEstoque.getQtEstoque(), Double.valueOf("1"), 0) : unme.roundedValue(itemEstoque.getQtEstoque()));
		itemEstoque.setQtEstoqueGerencial("N".equals(unge.getDmAceitaDecimais()) ? DecimalUtil.multiplicar(itemEstoque.getQtEstoqueGerencial(), Double.valueOf("1"), 0) : unge.roundedValue(itemEstoque.getQtEstoqueGerencial()));
		
		if(itemEstoque.getQtEstoque().equals(0d) || itemEstoque.getQtEstoqueGerencial().equals(0d)){
			itemEstoque.setQtEstoque(0d);
			itemEstoque.setQtEstoqueGerencial(0d);
		} // zera ambas as quantidades quando uma delas resulta em zero.
	}

	/**
	 * The result of DecimalUtil.relacao is divided by 100 before it scales the link's managerial
	 * quantity. The ratio is taken from the plain quantities of the customer item and the supplier
	 * item.
	 */
	private Double calculaQuantidadeProporcionalEstoqueGerencial(
			ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente, ItemNotaOrdemProducao itemNotaOrdemProducao) {
		
		final Double relacao = DecimalUtil.relacao(
				itemNotaFiscalFornecedorCliente.getItemNotaCliente().getQtItem(),
				itemNotaFiscalFornecedorCliente.getQtItem());
		
		// Example: if relacao gives 50 and the link's managerial quantity is 8, the share is 8 ×
		// 0.5 = 4.0, kept to 4 decimals.
		return DecimalUtil.multiplicar(itemNotaOrdemProducao.getQtGerencial(), Double.valueOf(relacao/100d), 4); // arredondamento.
	}

	/**
	 * Same scaling as the managerial version, but the ratio uses the managerial quantities and
	 * scales the link's principal quantity.
	 */
	private Double calculaQuantidadeProporcionalEstoque(
			ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente, ItemNotaOrdemProducao itemNotaOrdemProducao) {
		
		final Double relacao = DecimalUtil.relacao(
				itemNotaFiscalFornecedorCliente.getItemNotaCliente().getQtItemGer(),
				itemNotaFiscalFornecedorCliente.getQtItemGer());
		
		return DecimalUtil.multiplicar(itemNotaOrdemProducao.getQtPrincipal(), Double.valueOf(relacao/100d), 4); // arredondamento.
	}

	private void validaUnidadesEstoque(final ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente, final ItemNotaOrdemProducao itemNotaOrdemProducao, final FatorConversaoBO fatorConversaoBO) {
		// Passes when the units match crosswise: the item's unit equals the link's managerial
		// unit, and the item's managerial unit equals the link's principal unit.
		if(itemNotaFiscalFornecedorCliente.getUnidadeMedida().equals(itemNotaOrdemProducao.getUnidadeMedidaGer()) && itemNotaFiscalFornecedorCliente.getUnidadeMedidaGer().equals(itemNotaOrdemProducao.getUnidadeMedida())){
			return ;
		}
		
		// Otherwise a conversion factor from the item's unit to the link's managerial unit is
		// enough.
		if(fatorConversaoBO.existeFatorConversao(itemNotaFiscalFornecedorCliente.getUnidadeMedida(), itemNotaOrdemProducao.getUnidadeMedidaGer())){
			return ;
		}
		
		final StringBuffer txMessage = new StringBuffer(DefaultMessages.get("NAO_E_PERMITIDO_ESTOQUES_COM_UNIDADES_DIFERENTES") + "\n ");
		
		txMessage.append(DefaultMessages.get("UNIDADE_MEDIDA_SAIDA") + ": " + itemNotaOrdemProducao.getUnidadeMedidaGer().toFormattedString() + "\n ");
		txMessage.append(DefaultMessages.get("UNIDADE_MEDIDA_ENTRADA") + ": " +itemNotaFiscalFornecedorCliente.getUnidadeMedida().toFormattedString() + "\n ");
		
		// The message names both the outgoing and the incoming unit so the user can see which pair
		// failed.
		throw new BusinessRuleException(txMessage.toString(), false);
	}

	/**
	 * Keeps a location only when it is analytical; a null or non-analytical location leaves the
	 * entry without one.
	 */
	private LocalizacaoEstoque configuraLocalizacao(final LocalizacaoEstoque localizacaoEstoque) {
		if(localizacaoEstoque != null && localizacaoEstoque.isAnalitica()){
			return localizacaoEstoque;
		}
		return null;
	}

}
