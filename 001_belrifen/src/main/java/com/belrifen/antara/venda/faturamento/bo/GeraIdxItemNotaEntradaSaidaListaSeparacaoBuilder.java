/*
 * Adds the value of one separation-list transfer item to a client note item's per-index values.
 * IndiceEconomicoBO converts the list item's unit value into every index on the list's emission
 * date. The first call creates one index entry per converted value; later calls add to the
 * matching existing entries. New entries carry the note item's user stamp.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeraIdxItemNotaEntradaSaidaListaSeparacaoBuilder {
	
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;	
	
	
	public void criaItemNotaClienteIdx(ItemNotaCliente itemNotaCliente, Empresa empresa, ListaSeparacaoTransferenciaItem itemListaSep) {		
			
		String usuario = itemNotaCliente.getUsuarioStamp();		
		// Conversion uses the company's index set and the separation list's emission date, not the
		// note's.
		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomicoBO.get(empresa), itemListaSep.getVlUnitario(), itemListaSep.getListaSeparacaoTransferencia().getDtEmissao());

				
		// Any existing entry selects the accumulating branch, so every converted index must
		// already have an entry on the item.
		if ( CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasClientesIdx())) {
			//caso já exista algum valor, pego o item ja existente e só altero somando os novos valores.
			for (ValorIndiceConvertido valor : valoresConvertidos) {
				ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(valor.getIndiceEconomico());
				// Pegar item idx corrente
				//Calcular novo valor  -> item idx
				Double valorAAcrescentar = DecimalUtil.multiplicar(itemListaSep.getQuantidadeGer(), valor.getValor(), 3);
				// Example: an entry with vlItem 100.00, quantidadeGer 5 and a converted value of
				// 2.50 adds 12.50 (3 decimals) for a total of 112.50; with qtItem 45 the unit
				// value becomes 2.5 (4 decimals).
				Double valorAtualDoItem = DecimalUtil.somar(itemNotaClienteIdx.getVlItem(), valorAAcrescentar, 2);
				itemNotaClienteIdx.setVlUnitario(DecimalUtil.dividir(valorAtualDoItem, itemNotaCliente.getQtItem(), 4));
				itemNotaClienteIdx.setVlItem(valorAtualDoItem);				
			}
		}else{
			// First call: a new list replaces the item's list. Here vlItem uses the note item's
			// full quantity, while later additions use the list item's generated quantity.
			itemNotaCliente.setItensNotasClientesIdx(new ArrayList<ItemNotaClienteIdx>());
			for (ValorIndiceConvertido valor : valoresConvertidos) {
				ItemNotaClienteIdx itemNotaClienteIdx = new ItemNotaClienteIdx();
				itemNotaClienteIdx.setParametroIndexador(valor.getParametroIndexador());
				itemNotaClienteIdx.setVlIndEconomico(valor.getVlIndiceEconomico());
				// The remaining monetary fields start at zero; unit and item values are
				// overwritten just below.
				itemNotaClienteIdx.setVlDescontoAcrescimo(new Double(0));
				itemNotaClienteIdx.setVlDespesasAcessorias(new Double(0));
				itemNotaClienteIdx.setVlFrete(new Double(0));
				itemNotaClienteIdx.setVlItem(new Double(0));
				itemNotaClienteIdx.setVlSeguro(new Double(0));
				itemNotaClienteIdx.setVlServico(new Double(0));
				itemNotaClienteIdx.setVlUnitario(new Double(0));
				itemNotaClienteIdx.setUsuarioStamp(usuario);
				itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
				
				itemNotaClienteIdx.setVlUnitario(valor.getValor());
				// Item value = converted unit value × note item quantity, rounded to two decimals.
				itemNotaClienteIdx.setVlItem(DecimalUtil.multiplicar(itemNotaClienteIdx.getVlUnitario(), itemNotaCliente.getQtItem(), 2));
				
				itemNotaCliente.getItensNotasClientesIdx().add(itemNotaClienteIdx);
			}
		
		}
	}

}
