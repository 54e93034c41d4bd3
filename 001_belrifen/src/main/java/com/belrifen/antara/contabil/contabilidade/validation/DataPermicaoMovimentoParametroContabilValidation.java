/*
 * Rejects a movement date that falls before the company's accounting-parameter permitted-movement
 * date, but only for the system origins that the cost-fiscal validator marks for this check. The
 * constructor fixes company, date and origins; validate then loads the company's cost and
 * accounting parameters and checks each origin in turn.
 */
package com.belrifen.antara.contabil.contabilidade.validation;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoCustoFiscalValidador;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class DataPermicaoMovimentoParametroContabilValidation implements AntaraValidator {

    @Resource(name = "ParametroContabilBO")
    protected ParametroContabilBO parametroContabilBO;

    @Resource(name = "ParametroCustoBO")
    protected ParametroCustoBO parametroCustoBO;

    @Resource
    protected OrigemPreLancamentoCustoFiscalValidador origemPreLancamentoCustoFiscalValidador;

    private final Empresa empresa;

    private final LocalDate dtMovimento;

    private final List<OrigemSistema> origensSistemas;

    public DataPermicaoMovimentoParametroContabilValidation(Empresa empresa, LocalDate dtMovimento, List<OrigemSistema> origensSistemas) {
        this.empresa = empresa;
        this.dtMovimento = dtMovimento;
        this.origensSistemas = origensSistemas;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        // With no company there are no parameters to load, so the check is skipped without an
        // error.
        if (empresa == null) {
            return;
        }

        ParametroCusto parametroCusto = parametroCustoBO.get(empresa);
        ParametroContabil parametroContabil = parametroContabilBO.get(empresa);

        // A missing movement date or an unset permitted date leaves nothing to compare, so no
        // error is added.
        if (dtMovimento == null || parametroContabil.getDtPermiteMovimentacao() == null) {
            return;
        }

        // The same error key is added once per qualifying origin, so two qualifying origins give
        // two identical errors; an empty list adds none.
        for (OrigemSistema origemSistema : origensSistemas) {
            if (origemPreLancamentoCustoFiscalValidador.deveValidarDataParametroContabil(parametroCusto, origemSistema)) {
                // isBefore is strict: a movement on the permitted day itself passes, one day
                // earlier fails.
                if (dtMovimento.isBefore(parametroContabil.getDtPermiteMovimentacao())) {
                    result.addError("DATA_ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_MENOR_QUE_DATA_PERMISSAO_MOVIMENTO_PARAMETRO_CONTABIL");
                }
            }
        }
    }
}
