/*
 * Supplies the validator list for choosing a volume for a route item. The list holds one
 * PedidoVolumeVolumeValidation built from the volume and RoteiroItemPedido passed to the
 * constructor, and a fresh list is created on each call.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class PedidoVolumeVolumeValidationStack implements AntaraValidationStack {

    private Volume volume;
    private RoteiroItemPedido roteiroItemPedido;


    public PedidoVolumeVolumeValidationStack(Volume volume, RoteiroItemPedido roteiroItemPedido) {
        this.volume = volume;
        this.roteiroItemPedido = roteiroItemPedido;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
        validators.add(createVolumeValidator());

        return validators;
    }

    private AntaraValidator createVolumeValidator() {
        return new PedidoVolumeVolumeValidation(volume, roteiroItemPedido);
    }

}
