/*
 * Adds an error when the linked volume does not allow links with other orders and
 * VolumeBO.countPedidoVolume, called with the link and Boolean.TRUE, returns true.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class PedidoVolumeVinculoOutrosPedidosValidation implements AntaraValidator {

    private PedidoVolume pedidoVolume;
    @Resource(name = "VolumeBO")
    VolumeBO volumeBO;

    public PedidoVolumeVinculoOutrosPedidosValidation(PedidoVolume pedidoVolume) {
        this.pedidoVolume = pedidoVolume;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The volume's own setting is tested first, so the VolumeBO query runs only when that
        // setting forbids other orders.
        if (!pedidoVolume.getVolume().permiteVinculoComOutrosPedidos()
                && volumeBO.countPedidoVolume(pedidoVolume, Boolean.TRUE)) {
            result.addError("VOLUME_JA_ESTA_SENDO_USADO_POR_OUTRO_PEDIDO");
        }
    }
}
