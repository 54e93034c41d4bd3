/*
 * Applies an invoice's order-balance configuration to order items. Each balance's item is reloaded
 * through the DAO. A selected balance gets a manual closing movement carrying its final quantities
 * and situation "1"; an unselected one loses that movement and gets situation "0". Movement
 * sequences are renumbered afterwards, whichever branch ran.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.SaldoItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteMovimentoPedidoService {

    @Resource
    private DaoManager dao;


    public void updateMovimentosPedidosOutros(NotaCliente notaCliente) {
        ConfiguracaoMovimentoPedidoOutros configuracao = notaCliente.getConfiguracaoMovimentoPedidoOutros();

        // An invoice without this configuration changes nothing.
        if (configuracao == null) return;

        for (SaldoItemPedido saldoItemPedido : configuracao.getSaldosItensPedidos()) {
            // Replaces the item held by the balance with the instance loaded by id, so the changes
            // below are made on that instance.
            saldoItemPedido.setItemPedido(dao.load(ItemPedido.class, saldoItemPedido.getItemPedido().getIdItemPedido()));
            if ("S".equals(saldoItemPedido.getDmSelecionada())) {
                realizarEncerramento(configuracao,saldoItemPedido,notaCliente);
            } else {
                cancelarEncerramento(configuracao, saldoItemPedido);
            }
            // Runs after the movement list may have gained or lost an entry.
            saldoItemPedido.getItemPedido().renumerarSequenciasMovimentos();
        }
    }

    private void realizarEncerramento(ConfiguracaoMovimentoPedidoOutros configuracao, SaldoItemPedido saldoItemPedido, NotaCliente notaCliente) {
        ItemPedido itemPedido = saldoItemPedido.getItemPedido();
        MovimentoPedido movimentoEncerramento = itemPedido.getMovimentoEncerramentoManual();
        // With a zero or negative final balance, no movement is created or updated, but the item
        // is still set to "1" and saved. An existing closing movement then keeps its old
        // quantities.
        if (saldoItemPedido.getQtdeSaldoFinal()>0) {
            if (movimentoEncerramento==null) {
                movimentoEncerramento = new MovimentoPedido();
                // New movements start at sequence 0, and the caller renumbers them right after
                // this method returns.
                movimentoEncerramento.setSqMovimentoPedido(0);
                movimentoEncerramento.setEmpresa(notaCliente.getEmpresa());
                movimentoEncerramento.setCdPrograma("458");
                movimentoEncerramento.setDmEncerradoManualmente(SimNao.SIM);
                movimentoEncerramento.setDmTipoMovimentoPedido("5");
                itemPedido.add(movimentoEncerramento);
            }
            // An existing closing movement is reused, so running this again overwrites its number,
            // date and quantities instead of adding a second movement.
            movimentoEncerramento.setNrNotaFiscalCliente(notaCliente.getNrNotaFiscal());
            movimentoEncerramento.setDtMovimento(notaCliente.getDtEmissao());
            movimentoEncerramento.setQtMovimento(saldoItemPedido.getQtdeSaldoFinal());
            movimentoEncerramento.setQtMovimentoGer(saldoItemPedido.getQtdeSaldoFinalGer());

        }
        itemPedido.setDmSituacao("1");
        // Saves and flushes per item. The cancel path below does neither.
        dao.save(itemPedido);
        dao.flush();
    }

    private void cancelarEncerramento(ConfiguracaoMovimentoPedidoOutros configuracao, SaldoItemPedido saldoItemPedido) {
        ItemPedido itemPedido = saldoItemPedido.getItemPedido();
        MovimentoPedido movimentoEncerramento = itemPedido.getMovimentoEncerramentoManual();
        if (movimentoEncerramento!=null) {
            itemPedido.getMovimentosPedidos().remove(movimentoEncerramento);
        }
        itemPedido.setDmSituacao("0");
    }
}
