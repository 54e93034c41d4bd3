/*
 * Shared base for commission processors: each subclass turns a commission movement into its own
 * records in process. The two helpers here load the company's financial parameters and move a
 * receivable due date to a business day.
 */
package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public abstract class AbstractComissao {

    @Resource
    protected ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    protected CalculadoraDiasUteis calculadoraDiasUteis;

    public abstract void process(MovimentoClienteComissao movimentoComissao);

    /**
     * Never returns null: a missing parameter set raises BusinessRuleException, and an
     * AntaraException from the lookup is rethrown as an unchecked RuntimeException.
     */
    protected ParametroFinanceiro getParametroFinanceiro(Integer cdEmpresa) {
        ParametroFinanceiro parametroFinanceiro = null;
        try {
            parametroFinanceiro = parametroFinanceiroBO.getThrowingException(cdEmpresa);
            if (parametroFinanceiro == null) {
                throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA", true);
            }
        } catch (AntaraException e) {
            throw new RuntimeException();
        }
        return parametroFinanceiro;
    }

    /**
     * Needs the payable's company already set, since the business-day calculator works per
     * company.
     */
    protected LocalDate getDtPrevistaPagamento(TituloPagar tituloPagar, TituloParcelaReceber tituloParcelaReceber) {
        return calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaReceber.getDtVencimento(), tituloPagar.getEmpresa());
    }

}
