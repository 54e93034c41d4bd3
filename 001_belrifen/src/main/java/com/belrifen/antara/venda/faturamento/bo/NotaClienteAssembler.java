/*
 * Rewires each order movement attached to a customer note's items so that it points at the routing
 * loaded by id and at that routing's order item, then registers it in the movement collections of
 * both. Before the movement is added, any other instance with the same id that is already in the
 * routing's collection is removed from both collections and evicted from the DAO. The routing and
 * the order item then list the note's own instance for that id instead of that other instance.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;

import org.hibernate.HibernateException;

public class NotaClienteAssembler {

    /**
     * Works in place on the note's movements and on the loaded routings and order items. Items
     * whose movement collection is null are skipped.
     */
    public static void assembleNotaCliente(DaoManager dao, NotaCliente notaCliente) throws HibernateException, AntaraException {
        for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
            if (itemNota.getMovimentosPedidos() != null) {
                for (MovimentoPedido movimentoPedido : itemNota.getMovimentosPedidos()) {
                    // The routing is loaded by id, and the loop below works on the loaded
                    // instance rather than the one read from the movement.
                    RoteiroItemPedido roteiroItemPedido = dao.load(RoteiroItemPedido.class, movimentoPedido.getRoteiroItemPedido().getIdRoteiroItemPedido());
                    movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
                    movimentoPedido.setItemPedido(roteiroItemPedido.getItemPedido());
                    Object sameBrother = null;
                    for (MovimentoPedido movIrmao : roteiroItemPedido.getMovimentosPedidos()) {
                        // Matching is by id but not by reference. A movement with a null id is
                        // never treated as a duplicate, and an entry that is this very instance is
                        // left alone. If several entries match, the last one found is the one
                        // removed.
                        if (movIrmao.getIdMovimentoPedido() != null && movIrmao.getIdMovimentoPedido().equals(movimentoPedido.getIdMovimentoPedido())
                                && movIrmao != movimentoPedido) {
                            sameBrother = movIrmao;
                        }
                    }
                    if (sameBrother != null) {
                        roteiroItemPedido.getMovimentosPedidos().remove(sameBrother);
                        movimentoPedido.getItemPedido().getMovimentosPedidos().remove(sameBrother);
                        // The duplicate is evicted only after it has left both collections, so the
                        // DAO no longer tracks it.
                        dao.evict(sameBrother);
                    }
                    // These adds run after the removal, so the note's instance takes the place of
                    // the evicted duplicate in both the routing's and the order item's
                    // collections.
                    roteiroItemPedido.getMovimentosPedidos().add(movimentoPedido);
                    movimentoPedido.getItemPedido().getMovimentosPedidos().add(movimentoPedido);
                }
            }
        }
    }

}
