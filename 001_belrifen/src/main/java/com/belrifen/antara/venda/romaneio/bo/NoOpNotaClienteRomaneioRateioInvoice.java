/*
 * Null-object version of the apportionment contract: it ignores the note and the item, changes no
 * values and reports no leftover item.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class NoOpNotaClienteRomaneioRateioInvoice<I> implements NotaClienteRomaneioRateioInvoice<I> {
	@Override
	public NotaClienteRomaneioRateioInvoice<I> withNotaCliente(NotaCliente notaCliente) {
		return this;
	}

	@Override
	public void aplicaValorUnitario(ItemNotaClienteIdx itemNotaClienteIdx, I item) {
	}

	@Override
	public ItemNotaCliente aplicarSobraValores() {
		// Null here means that no item received a leftover.
		return null;
	}
}
