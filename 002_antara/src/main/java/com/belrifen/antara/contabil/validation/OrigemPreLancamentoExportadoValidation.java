/*
 * Rejects pre-posting origins that already carry an export date, adding one error per exported
 * origin. It accepts either one origin or a list and checks each origin on its own, reading
 * nothing shared across the batch.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoCustoFiscalValidador;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

public class OrigemPreLancamentoExportadoValidation implements AntaraValidator {

    @Resource(name = "ParametroContabilBO")
    protected ParametroContabilBO parametroContabilBO;

    @Resource(name = "ParametroCustoBO")
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected OrigemPreLancamentoCustoFiscalValidador origemPreLancamentoCustoFiscalValidador;

    private final List<OrigemPreLancamento> origensPreLancamentos;

    public OrigemPreLancamentoExportadoValidation(OrigemPreLancamento origemPreLancamento) {
        // A single origin is wrapped in a one-element list so the same loop covers both
        // constructors.
        this.origensPreLancamentos = Arrays.asList(origemPreLancamento);
    }

    public OrigemPreLancamentoExportadoValidation(List<OrigemPreLancamento> origensPreLancamentos) {
        this.origensPreLancamentos = origensPreLancamentos;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        for (OrigemPreLancamento origemPreLancamento : origensPreLancamentos) {
            // Any non-null export date counts as exported, whatever its value; a null date passes.
            if (origemPreLancamento.getDtExportado() != null) {
                // The message repeats once per exported origin in a batch.
                result.addError("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE");
            }
        }
    }
}
