/*
 * Declares the operations that link a closed volume to a sales-order route item and load such a
 * route item by id.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

public interface ClassificacaoVolumePedidoService {

    public void vinculaVolumeAoPedido(EncerramentoVolumeDTO encerramentoVolumeDTO);
    public RoteiroItemPedido getRoteiroItemPedido(Integer idRoteiroItemPedido);
}
