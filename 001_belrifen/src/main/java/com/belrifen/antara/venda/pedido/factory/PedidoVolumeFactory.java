package com.belrifen.antara.venda.pedido.factory;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

/**
 * <p>
 * Factory para geração dos volumes de item de pedido de acordo com os volumes gerados na ficha de produção / embalagem.
 * </p>
 *
 */
@AntaraService
public class PedidoVolumeFactory {


    /**
     * Gera novo volume de item de pedido com o respectivo roteiro de item de
     * pedido preenchido com a quantidade principal e gerencial.
     *
     * @param pRoteiroItemPedido roteiro de item de pedido
     * @param pItemEncerramentoOP registro de encerramento de ordem de produção
     * @return PedidoVolume
     */
    public PedidoVolume getNewInstance(RoteiroItemPedido pRoteiroItemPedido, ItemEncerramentoOP pItemEncerramentoOP) {

        // Each call builds a new volume; quantities, batch and user stamp are copied from the
        // production-order closing record, so that record must not be null.
        PedidoVolume lInstance = new PedidoVolume();
        lInstance.setRoteiroItemPedido(pRoteiroItemPedido);
        lInstance.setQtPrincipal(pItemEncerramentoOP.getQuantidade());
        lInstance.setQtGerencial(pItemEncerramentoOP.getQuantidadeGerencial());
        // The cast fails with ClassCastException if the closing record's batch is not a
        // VolumeBatch.
        lInstance.setVolumeBatch((VolumeBatch)pItemEncerramentoOP.getBatch());
        lInstance.setUsuarioStamp(pItemEncerramentoOP.getUsuarioStamp());

        return lInstance;
    }
}
