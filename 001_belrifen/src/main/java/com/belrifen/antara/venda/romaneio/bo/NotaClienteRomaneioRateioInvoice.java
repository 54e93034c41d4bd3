package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

/**
 * Strategy for spreading note-level charges over items of type I, then fixing rounding remainders.
 */
public interface NotaClienteRomaneioRateioInvoice<I> {
	
	/**
	 * Define a {@link NotaCliente} utilizada no rateio
	 * @param notaCliente
	 * @return
	 */
	NotaClienteRomaneioRateioInvoice<I> withNotaCliente(
			NotaCliente notaCliente);
	
	/**
	 * Aplica o valor unitario do objeto I à {@link ItemNotaClienteIdx}
	 * @param itemNotaClienteIdx
	 * @param item
	 */
	void aplicaValorUnitario(ItemNotaClienteIdx itemNotaClienteIdx, I item);

	/**
	 * Distribui a diferença (sobra) de valores entre a soma dos itens da nota e 
	 * o total da nota cliente
	 * @return
	 */
	ItemNotaCliente aplicarSobraValores();

}
