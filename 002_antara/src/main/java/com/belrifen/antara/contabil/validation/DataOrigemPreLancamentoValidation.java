/*
 * Rejects pre-posting origins dated before the date from which the company's accounting parameters
 * allow movements. The accounting and cost parameters are both loaded once, for the first origin's
 * company. For each origin, the cost-fiscal validator then decides from the cost parameters and
 * the origin's source system whether the date rule applies at all.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoCustoFiscalValidador;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

public class DataOrigemPreLancamentoValidation implements AntaraValidator {

    @Resource(name = "ParametroContabilBO")
    protected ParametroContabilBO parametroContabilBO;

    @Resource(name = "ParametroCustoBO")
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected OrigemPreLancamentoCustoFiscalValidador origemPreLancamentoCustoFiscalValidador;

    /**
     * Must hold at least one origin, and its first element fixes the company for the whole batch.
     */
    private final List<OrigemPreLancamento> origensPreLancamentos;

    public DataOrigemPreLancamentoValidation(OrigemPreLancamento origemPreLancamento) {
        this.origensPreLancamentos = Arrays.asList(origemPreLancamento);
    }

    public DataOrigemPreLancamentoValidation(List<OrigemPreLancamento> origensPreLancamentos) {
        this.origensPreLancamentos = origensPreLancamentos;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        final Empresa empresa = origensPreLancamentos.get(0).getEmpresa();
        final ParametroContabil parametroContabil = parametroContabilBO.get(empresa);
        final ParametroCusto parametroCusto = parametroCustoBO.get(empresa);

        for (OrigemPreLancamento origemPreLancamento : origensPreLancamentos) {
            // The && short-circuits, so the date is compared only when the validator asks for it.
            // The comparison is strict: an origin dated on the permitted date itself passes.
            if (origemPreLancamentoCustoFiscalValidador.deveValidarDataParametroContabil(parametroCusto,origemPreLancamento.getOrigemSistema()) && origemPreLancamento.getDtOrigPreLanc().isBefore(parametroContabil.getDtPermiteMovimentacao())) {
                // Added once per failing origin, so a batch can report the same message several
                // times.
                result.addError("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL");
            }
        }
    }
}
