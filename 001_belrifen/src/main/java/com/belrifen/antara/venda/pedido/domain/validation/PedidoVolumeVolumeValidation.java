/*
 * Checks the input for choosing a volume for an order route item: the volume must exist and the
 * route item must have an ItemPedido. Each failure adds an error, and the checks run
 * independently, so both can be reported.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class PedidoVolumeVolumeValidation implements AntaraValidator {


    private Volume volume;
    private RoteiroItemPedido roteiroItemPedido;

    public PedidoVolumeVolumeValidation(Volume volume, RoteiroItemPedido roteiroItemPedido) {
        this.volume = volume;
        this.roteiroItemPedido = roteiroItemPedido;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if (volume == null) {
            result.addError("VOLUME_INFORMADO_NAO_EXISTE");
        }
        if(roteiroItemPedido.getItemPedido() == null) {
            // The message key comes from DefaultMessages and is concatenated as an i18n key with
            // PEDIDO as its argument.
            result.addError(I18nMessage.create().concatI18n(DefaultMessages.get("X_IS_REQUIRED")).withI18n("PEDIDO").end());
        }
    }
}
