/*
 * Passes each item's return beneficiamento movements to the inherited addAll, one item after
 * another.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class NotaClienteDescontoBeneficiamento extends AbstractDescontoBeneficiamento  {

	public NotaClienteDescontoBeneficiamento(NotaCliente nota) {
		// A null note, or a note with no item list, leaves the object with nothing added instead
		// of throwing.
		if (nota == null || nota.getItensNotasClientes() == null) return;
		for (ItemNotaCliente item : nota.getItensNotasClientes()) {
			addAll(item.getMovimentosBeneficiamentosRetorno());
		}
	}	

}
