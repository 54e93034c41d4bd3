/*
 * Rebuilds the representative commissions of every item of a client note from the note-level
 * commissions. When the note has no commissions it returns without touching the items; otherwise
 * each item's list is cleared and gets one new manual commission per note commission, valued on
 * the item's amount in the note's economic index.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

public class AtualizadorComissoes {
	
    public void atualizarComissoes(NotaCliente notaCliente){
    	if (CollectionsUtil.isEmpty(notaCliente.getNotasClientesComissoes())) {
			return;
		}
    	for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){
    		// Clearing first means the item's existing commissions are replaced, not added to.
    		itemNotaCliente.getItensNotasComissoesRepresentantes().clear();
    		
    		for (NotaClienteComissao comissaoAntiga : notaCliente.getNotasClientesComissoes()) {
				ItemNotaClienteComissaoRepresentante comissaoNova = atualizar(itemNotaCliente, comissaoAntiga);
				
				itemNotaCliente.add(comissaoNova);
    		}
    	}
    	
    }
    
    private ItemNotaClienteComissaoRepresentante atualizar(ItemNotaCliente itemNotaCliente, NotaClienteComissao comissaoAntiga) {
    	ItemNotaClienteComissaoRepresentante comissaoNova = new ItemNotaClienteComissaoRepresentante();
    	comissaoNova.setAutomaticoManual(AutomaticoManual.MANUAL);
    	comissaoNova.setDmTipoValorComissao(comissaoAntiga.getDmTipoValorComissao());
    	comissaoNova.setRepresentante(comissaoAntiga.getRepresentante());
    	
    	IndiceEconomico indiceEconomico = itemNotaCliente.getNotaCliente().getIndiceEconomico();
    	comissaoNova.setIndiceEconomico(indiceEconomico);
    	
    	Double vlIndEconomico = itemNotaCliente.getNotaCliente().getVlIndEconomico();
		comissaoNova.setVlIndiceEconomico(vlIndEconomico);

		// The base amount is the item's value in the note's own index, priced with the note's
		// index value.
		Money money = new Money(itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem(), new Currency(indiceEconomico, vlIndEconomico));
		comissaoNova.setMoney(money);

		ItemNotaClienteComissaoItem comissaoItem = new ItemNotaClienteComissaoItem();
		// A single band from 0 to 9999 days carries the note-level percentage.
		comissaoItem.setNrDiasInicial(0);
		comissaoItem.setNrDiasFinal(9999);
		comissaoItem.setPeComissao(comissaoAntiga.getPeComissao());
		
		comissaoNova.addItemNotaClienteComissaoItem(comissaoItem);
		
		return comissaoNova;
    }
}
