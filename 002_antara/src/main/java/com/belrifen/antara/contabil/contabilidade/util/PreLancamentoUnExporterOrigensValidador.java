/*
 * Fails validation with a single localized "none returned" message when the origin list is empty,
 * so reverting never runs on an empty batch.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

public class PreLancamentoUnExporterOrigensValidador implements AntaraValidator{

    private final List<OrigemPreLancamento> listOrigens;

    public PreLancamentoUnExporterOrigensValidador(List<OrigemPreLancamento> listOrigens) {
        this.listOrigens = listOrigens;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if(CollectionsUtil.isEmpty(listOrigens)){

            // The message is three localized fragments joined by single spaces.
            result.addError(DefaultMessages.get("NENHUM") + " " +
                    DefaultMessages.get("PRE_LANCAMENTO_CONTABIL") + " " +
                    DefaultMessages.get("RETORNADO"));
        }
    }

}
