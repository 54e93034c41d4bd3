/*
 * Applies the pending changes to the order movements (MovimentoPedido) linked to a customer note's
 * items. First, every movement of each item that the note's item list marks for exclusion is
 * deleted. Then, for each item whose movement list is a ListaPara, the movements that list marks
 * for deletion are deleted and those it marks for saving are saved. Lists that are not ListaPara
 * instances carry no such markers and are skipped.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.geral.domain.ListaPara;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class MovimentoPedidoNotaClienteService {

    @Resource
    protected DaoManager dao;

    /**
     * With REQUIRED propagation this joins a caller's transaction if one exists, so all the
     * deletes and saves belong to one unit. Excluded items' movements are removed before the
     * per-item pass runs.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deletaESalvaMovimentosPedidos(NotaCliente notaCliente) {
        removeMovimentosDeItensExcluidos(notaCliente.getItensNotasClientes());
        deletarESalvarMovimentosPedidos(notaCliente);
    }

    /**
     * Deleta e salva os movimentos vinculados aos {@link ItemNotaCliente} da nota
     */
    @SuppressWarnings("unchecked")
    private void deletarESalvarMovimentosPedidos(NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

            // A plain list has no to-delete or to-save parts, so that item's movements are left
            // untouched.
            if ((itemNotaCliente.getMovimentosPedidos() instanceof ListaPara<?>)) {
                deleteESalvaListas((ListaPara<MovimentoPedido>) itemNotaCliente.getMovimentosPedidos());
            }
        }
    }

    private void deleteESalvaListas(ListaPara<MovimentoPedido> listaPara) {
        // Within one list, the deletions are issued before the saves.
        for (MovimentoPedido movimentoPedido : listaPara.getListaParaExcluir()) {
            dao.delete(movimentoPedido);
        }

        for (MovimentoPedido movimentoPedido : listaPara.getListaParaSalvar()) {
            dao.save(movimentoPedido);
        }
    }

    /**
     * Deleta todos os movimentos vinculados aos {@link ItemNotaCliente} que estão para ser excluídos
     */
    @SuppressWarnings("unchecked")
    private void removeMovimentosDeItensExcluidos(List<ItemNotaCliente> itensNotasClientes) {
        // Only a ListaPara can say which items are being excluded, so for a plain list nothing is
        // deleted here.
        if ((itensNotasClientes instanceof ListaPara<?>)) {
            List<ItemNotaCliente> itensExcluidos = ((ListaPara<ItemNotaCliente>) itensNotasClientes).getListaParaExcluir();

            for (ItemNotaCliente itemNotaCliente : itensExcluidos) {
                // Every movement of an excluded item is deleted, whatever pending state its own
                // movement list records.
                for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
                    dao.delete(movimentoPedido);
                }
            }
        }
    }
}
