/*
 * Reports when the balance query for a volume found nothing; a non-empty list passes with no
 * error. With an origin stock location in the filter, the message names the volume and that
 * location. Otherwise it is a generic no-balance message, followed on a new line by the filter's
 * product when one is set.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

public class VinculoPedidoVolumeSaldoValidation implements AntaraValidator {

    private List<SaldoVolumeBatchDTO> saldosVolumes;
    private ConsultaSaldoVolumeFilter filter;

    public VinculoPedidoVolumeSaldoValidation(List<SaldoVolumeBatchDTO> saldosVolumes, ConsultaSaldoVolumeFilter filter) {
        this.saldosVolumes = saldosVolumes;
        this.filter = filter;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if (CollectionsUtil.isEmpty(saldosVolumes)) {
            // This branch formats the volume from the filter, so the filter must carry a volume
            // whenever it has an origin location.
            if (filter.getLocalizacaoEstoqueOrigem() != null) {
                result.addError(
                        I18nMessage.create()
                                .concatI18n("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y")
                                .with(filter.getVolume().toFormatedString())
                                .with(filter.getLocalizacaoEstoqueOrigem().toFormatedString())
                                .end());
            } else {
                I18nMessage message = I18nMessage.create()
                                            .concatI18n("VOLUME_NAO_POSSUI_SALDO")
                                            .end();
                if (filter.getProduto() != null) {
                    // Appends a second line made of the translated PRODUTO label, a colon and the
                    // formatted product.
                    message.concat("\n").concatI18n("PRODUTO").concat(": ").concat(filter.getProduto().toFormattedString());
                }
                result.addError(message);
            }
        }
    }


}
