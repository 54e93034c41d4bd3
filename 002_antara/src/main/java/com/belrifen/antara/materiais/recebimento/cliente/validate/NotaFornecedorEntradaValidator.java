/*
 * Checks that a supplier note being entered has three fields filled: the financial event, the
 * final-consumer operation type and the buyer presence type. Each missing field adds its own
 * required-field message, so a note lacking all three gets three errors rather than stopping at
 * the first.
 */
package com.belrifen.antara.materiais.recebimento.cliente.validate;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

public class NotaFornecedorEntradaValidator implements AntaraValidator {

    private NotaFornecedor notaFornecedor;

    public NotaFornecedorEntradaValidator(NotaFornecedor notaFornecedor) {

        this.notaFornecedor = notaFornecedor;

    }

    @Override
    public void validate(AntaraValidationResult validation) {

        // The three checks are separate ifs, not else-ifs, so every null field is reported, always
        // in this fixed order.
        if (notaFornecedor.getEventoFinanceiro() == null) {

            validation.addError(ValidationHelper
                    .requiredMessage(DefaultMessages.get("EVENTO_FINANCEIRO")));

        }

        if (notaFornecedor.getDmTipoOperacaoConsumidorFinal() == null) {

            validation.addError(ValidationHelper
                    .requiredMessage(DefaultMessages.get("OPERACAO_CONSUMIDOR_FINAL")));

        }

        if (notaFornecedor.getDmTipoPresencaComprador() == null) {

            validation.addError(ValidationHelper
                    .requiredMessage(DefaultMessages.get("OPERACAO_PRESENCIAL")));

        }

    }

}
