/*
 * Creates the note-level index values for a client note built from a separation-list transfer.
 * notaClienteBO supplies entries for the company and emission date. Each entry gets the bean's
 * user stamp and, as both note and product value, the sum of the items' values for that index. The
 * resulting list replaces the note's existing one.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeraIndexadoresNotaEntradaSaidaListaSeparacaoBuilder {
	
	@Resource
	protected NotaClienteBO notaClienteBO;
	
	public void criaNotaClienteIdx(NotaCliente notaCliente, NotaEntradaSaidaListSepTransferencia bean) {
		
		List<NotaClienteIdx> notasClientesIdx = notaClienteBO.createNotaClienteIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());
			

		for (NotaClienteIdx notaClienteIdx : notasClientesIdx){
		    notaClienteIdx.setUsuarioStamp(bean.getUsuarioStamp());
		    notaClienteIdx.setNotaCliente(notaCliente);
			Double vlTotal = 0d;
			
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				// Reads each item's entry for the same index, so item-level index entries must
				// already exist. The sum is not rounded: 30.00 + 12.50 gives 42.50.
				vlTotal += itemNotaCliente.getItemNotaClienteIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlItem();
			}
			
			// Note and product totals are equal here; no freight, insurance or other charges are
			// added.
			notaClienteIdx.setVlNota(vlTotal);
			notaClienteIdx.setVlProduto(vlTotal);                   
        }
		
		notaCliente.setNotasClientesIdx(notasClientesIdx);
		
	}

}
