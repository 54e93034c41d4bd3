/*
 * Copies an order's shipment date into the confirmation date of each order item linked to it. For
 * each programming in the list the order is loaded and the company's order parameter is checked.
 * When the parameter is set to yes, the item behind every linked PedidoOp is updated and saved.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.dao.AtualizaDataConfirmadaItemPedidoDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AtualizaDataConfirmadaItemPedidoService {

    @Resource
    protected AtualizaDataConfirmadaItemPedidoDAO atualizaDataConfirmadaItemPedidoDAO;

    /**
     * REQUIRED joins a running transaction or starts one, so all updates for the list commit or
     * roll back together.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void alterarDataConfirmadaItemPedido(List<ProgramacaoOrdemProducao> list) {
        for (ProgramacaoOrdemProducao programacaoOrdemProducao : list) {
            // An order listed twice is simply updated twice with the same date.
            atualizaDataConfirmada(programacaoOrdemProducao.getIdOrdemProducao());
        }
    }

    public void atualizaDataConfirmada(Integer idOrdemProducao) {
        OrdemProducao ordemProducao = atualizaDataConfirmadaItemPedidoDAO.buscaOrdemProducao(idOrdemProducao);
        // Nothing changes when the flag is not yes or when the order has no linked PedidoOp.
        if (deveAtualizarDataConfirmada(ordemProducao.getEmpresa())
                && CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp())) {
            for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
                executaUpdate(pedidoOp);
            }
        }
    }

    private boolean deveAtualizarDataConfirmada(Empresa empresa) {
        ParametroPedido parametroPedido = atualizaDataConfirmadaItemPedidoDAO.buscaParametroPedido(empresa);
        return SimNao.SIM.equals(parametroPedido.getDmAtualizaDataLiberacao());
    }

    private void executaUpdate(PedidoOp pedidoOp) {
        // Null entries in the collection are skipped.
        if (pedidoOp != null) {
            ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
            // The date is read from the order reached through the PedidoOp.
            itemPedido.setDtConfirmacaoPedido(pedidoOp.getOrdemProducao().getDtEmbarque());
            atualizaDataConfirmadaItemPedidoDAO.saveItemPedido(itemPedido);
        }
    }
}
