/*
 * Rejects a pre-posting origin whose situation is anything other than NORMAL.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class OrigemPreLancamentoSituacaoValidation implements AntaraValidator {

    private final OrigemPreLancamento origemPreLancamento;

    public OrigemPreLancamentoSituacaoValidation(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // Calling equals on the constant means a null situation fails with an error instead of
        // throwing.
        if (!NormalCanceladoEstornado.NORMAL.equals(origemPreLancamento.getSituacao())) {
            result.addError("ORIGEM_PRE_LANCAMENTO_JA_FOI_CANCELADA_OU_ESTORNADA");
        }
    }
}
