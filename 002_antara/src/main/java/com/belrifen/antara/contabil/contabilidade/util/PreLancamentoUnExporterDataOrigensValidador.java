/*
 * Rejects the batch when an origin's date falls before its company's permitted movement date in
 * the accounting parameters. One accounting parameter is looked up per company, and the result is
 * reused for every origin of that company within a single validate call. Only one error is added:
 * checking stops at the first offending origin. An empty list adds nothing and leaves the
 * emptiness error to the other validator in the stack.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class PreLancamentoUnExporterDataOrigensValidador implements AntaraValidator {

    @Resource
    protected ParametroContabilBO parametroContabilBO;

    private final List<OrigemPreLancamento> listOrigens;

    public PreLancamentoUnExporterDataOrigensValidador(List<OrigemPreLancamento> listOrigens) {
        this.listOrigens = listOrigens;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        if(CollectionsUtil.isEmpty(listOrigens)) {return;}

        Map<Empresa, ParametroContabil> parametroPorEmpresa = new HashMap<>();

        ParametroContabil parametroContabil;

        for (OrigemPreLancamento origemPreLancamento : listOrigens) {

            parametroContabil = getParametroContabil(parametroPorEmpresa, origemPreLancamento);

            // A null permitted date means no limit. The check is strict, so a date equal to the
            // limit passes and only a date one or more days earlier fails.
            if (parametroContabil.getDtPermiteMovimentacao() != null &&
                    origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {

                result.addError("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL");
                // Returning here keeps the result at most one error, however many origins fail.
                return;
            }
        }
    }

    /**
     * The local map serves as the cache, so lookups depend on Empresa's equals and hashCode. Two
     * origins of the same company cost one call to parametroContabilBO.
     */
    private ParametroContabil getParametroContabil(Map<Empresa, ParametroContabil> parametroPorEmpresa, OrigemPreLancamento origemPreLancamento) {
        ParametroContabil parametroContabil = parametroPorEmpresa.get(origemPreLancamento.getEmpresa());
        if (parametroContabil == null) {
            parametroContabil = parametroContabilBO.get(origemPreLancamento.getEmpresa());
            parametroPorEmpresa.put(origemPreLancamento.getEmpresa(), parametroContabil);
        }
        return parametroContabil;
    }
}
