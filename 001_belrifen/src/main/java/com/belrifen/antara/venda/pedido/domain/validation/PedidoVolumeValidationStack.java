/*
 * Builds the validators run when linking a volume to an order item: required data, use by other
 * orders, linked quantity and, optionally, product modulation. Each validator receives the
 * PedidoVolume given to the constructor.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class PedidoVolumeValidationStack implements AntaraValidationStack {

    private PedidoVolume pedidoVolume;
    /**
     * When false, the product-modulation validator is left out of the list.
     */
    private boolean validarModulacao;


    public PedidoVolumeValidationStack(PedidoVolume pedidoVolume, boolean validarModulacao) {
        this.pedidoVolume = pedidoVolume;
        this.validarModulacao = validarModulacao;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        // A new list is built on each call in a fixed order: data, then use by other orders, then
        // quantity, with modulation last when enabled.
        List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
        validators.add(createDadosPedidoVolumeValidator());
        validators.add(createVinculoVolumeOutrosPedidosValidator());
        validators.add(createQuantidadeVinculadaAoPedidoValidator());
        if (validarModulacao) {
            validators.add(createProdutoBatchModulacaoPedidoValidator());
        }
        return validators;
    }

    private AntaraValidator createDadosPedidoVolumeValidator() {
        return new PedidoVolumeDadosValidation(pedidoVolume);
    }

    private AntaraValidator createVinculoVolumeOutrosPedidosValidator() {
        return new PedidoVolumeVinculoOutrosPedidosValidation(pedidoVolume);
    }

    private AntaraValidator createProdutoBatchModulacaoPedidoValidator() {
        return new PedidoVolumeProdutoBatchModulacaoPedidoValidation(pedidoVolume);
    }

    private AntaraValidator createQuantidadeVinculadaAoPedidoValidator() {
        return new PedidoVolumeQuantidadeValidation(pedidoVolume);
    }
}
