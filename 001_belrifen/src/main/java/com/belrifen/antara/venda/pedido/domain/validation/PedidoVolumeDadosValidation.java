/*
 * Checks that a PedidoVolume has both its volume and its RoteiroItemPedido set, adding one
 * translated "X_NAO_POSSUI_Y" error to the result for each missing reference instead of throwing.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class PedidoVolumeDadosValidation implements AntaraValidator {

    private PedidoVolume pedidoVolume;

    public PedidoVolumeDadosValidation(PedidoVolume pedidoVolume) {
        this.pedidoVolume = pedidoVolume;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The two checks are independent, so a link missing both references gets two errors in the
        // result.
        if (pedidoVolume.getVolume() == null) {
            result.addError(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y")
                                .withI18n("PEDIDO_VOLUME")
                                .withI18n("VOLUME").end());
        }
        if (pedidoVolume.getRoteiroItemPedido() == null) {
            result.addError(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y")
                                .withI18n("PEDIDO_VOLUME")
                                .withI18n("ROTEIRO_ITEM_PEDIDO").end());
        }

    }
}
