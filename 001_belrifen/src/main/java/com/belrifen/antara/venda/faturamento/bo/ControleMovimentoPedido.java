/*
 * Splits the pending changes of a NotaCliente's items into order movements to delete and movements
 * to save, then applies them through the DaoManager. The constructor gathers both lists at once,
 * so the note must already carry its edited item lists when this object is built. Callers then
 * invoke removerMovimentosPedidos and salvarMovimentosPedidos to apply the lists. Neither method
 * clears its list, so calling one twice repeats its deletes or saves.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.geral.domain.ListaPara;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

public class ControleMovimentoPedido {

	private final DaoManager dao;
	private final NotaCliente notaCliente;

	protected List<MovimentoPedido> movimentosParaSalvar;
	protected List<MovimentoPedido> movimentosParaExcluir;

	public ControleMovimentoPedido(DaoManager dao, NotaCliente notaCliente) {
		this.dao = dao;
		this.notaCliente = notaCliente;
		this.movimentosParaSalvar = new ArrayList<MovimentoPedido>();
		this.movimentosParaExcluir = new ArrayList<MovimentoPedido>();

		// abasteceListas also replaces the note's item list with the original list, so building
		// this object changes the NotaCliente passed in.
		abasteceListas();
	}

	private void abasteceListas() {

		List<ItemNotaCliente> itensNotasClientes = notaCliente.getItensNotasClientes();

		// Only a ListaPara items list contributes the movements of excluded items. With a plain
		// list, movements are still collected below from any item whose own movement list is a
		// ListaPara.
		if (itensNotasClientes instanceof ListaPara) {
			List<ItemNotaCliente> itensExcluidos = ((ListaPara<ItemNotaCliente>) itensNotasClientes).getListaParaExcluir();

			// Verifica se tem itens com excluido para ver os movimentos que serao excluidos
			for (ItemNotaCliente itemNotaCliente : itensExcluidos) {
				movimentosParaExcluir.addAll(itemNotaCliente.getMovimentosPedidos());
			}
			// seta a lista original na nota
			notaCliente.setItensNotasClientes(((ListaPara<ItemNotaCliente>) itensNotasClientes).getOriginalList());
		}

		// This loop walks the list read before the swap, not the original list just set on the
		// note.
		for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
			if (itemNotaCliente.getMovimentosPedidos() instanceof ListaPara) {
				ListaPara<MovimentoPedido> movimentosPedidos = (ListaPara<MovimentoPedido>) itemNotaCliente.getMovimentosPedidos();

				movimentosParaExcluir.addAll(movimentosPedidos.getListaParaExcluir());
				movimentosParaSalvar.addAll(movimentosPedidos.getListaParaSalvar());
			}
		}
	}

	public void removerMovimentosPedidos() {
		for (MovimentoPedido movimentoPedido : movimentosParaExcluir ) {
			dao.delete(movimentoPedido);
		}
	}

	public void salvarMovimentosPedidos() {
		for (MovimentoPedido movimentoPedido : movimentosParaSalvar ) {
			dao.save(movimentoPedido);
		}
	}
}
