/*
 * Requires that a customer note's plate number and its federative unit are filled together,
 * checked separately for the vehicle and for the trailer. When only one of the pair is present, it
 * throws a BusinessRuleException with a localized message.
 */
package com.belrifen.antara.fiscal.nfe;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import org.apache.commons.lang.StringUtils;

public class PlacaUFValidation {

    private NotaCliente notaCliente;

    public PlacaUFValidation(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }

    public void validateCarreta() {
        valida(this.notaCliente.getNrPlacaCarreta(), this.notaCliente.getUnidadeFederativaCarreta(), "CARRETA");
    }

    public void validateVeiculo() {
        // The vehicle check pairs the plate with the note's general federative unit, while the
        // trailer uses its own unit.
        valida(this.notaCliente.getNrPlacaVeiculo(), this.notaCliente.getUnidadeFederativa(), "VEICULO");
    }

    /**
     * The pair passes when both are absent or both are present, and a whitespace-only plate counts
     * as absent. The message is the localized mode name, then ": ", then the localized rule key.
     */
    private void valida(String nrPlaca, UnidadeFederativa unidadeFederativa, String modo) {
        if (StringUtils.isBlank(nrPlaca) && unidadeFederativa != null) {
            final I18nMessage message = I18nMessage.create();
            message.concatI18n(modo).concat(": ");
            message.concatI18n("QUANDO_PREENCHER_A_UNIDADE_FEDERATIVA_O_PREENCHIMENTO_DA_PLACA_E_OBRIGATORIO");
            throw new BusinessRuleException(message);
        } else if (StringUtils.isNotBlank(nrPlaca) && unidadeFederativa == null) {
            final I18nMessage message = I18nMessage.create();
            message.concatI18n(modo).concat(": ");
            message.concatI18n("QUANDO_PREENCHER_A_PLACA_O_PREENCHIMENTO_DA_UNIDADE_FEDERATIVA_E_OBRIGATORIO");
            throw new BusinessRuleException(message);
        }
    }

}
