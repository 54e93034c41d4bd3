/*
 * Blocks production movements (mixture consumption, weighings, production reports, processing cost
 * entries and mixture formula effectivation) that fall outside the dates of a closed production
 * order, and blocks closing an order that already has movements after the closing date. Every
 * check runs only when the DAO reports fiscal cost configuration for the company. Each public
 * method returns true or throws BusinessRuleException. For movements, each order that isOpClosed
 * accepts goes through validateConsumo, which compares the movement date with the entry date and
 * the later of the closing and disqualification dates. validaEncerramento runs five DAO existence
 * checks in a fixed order, and the first that matches throws.
 */
package com.belrifen.antara.industrial.custo.facade;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.custo.dao.CustoIntegradoFiscalValidatorDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe responsável pelas validações do FISCAL.
 */
@AntaraService
public class CustoIntegradoFiscalValidator {
    
    /**
     * Single data source for the company configuration flag, the closing and disqualification
     * dates, and the checks for movements after the closing date.
     */
    @Resource
    CustoIntegradoFiscalValidatorDAO custoIntegradoFiscalValidatorDAO;
    
    /**
     * Valida o consumo com misturas.
     * @param consumoMistura Consumo de misturas.
     * @return Boolean se é válido ou não.
     */
    public boolean validate(ConsumoMistura consumoMistura) {
        if (shouldValidateCompany(consumoMistura.getEmpresa())) {
            // Items are checked one by one, so the first item whose order fails throws and the
            // remaining items are not checked.
            for (ConsumoMisturaItem item : consumoMistura.getConsumosMisturasItens()) {
                if (isOpClosed(item.getOrdemProducao())) {
                    validateConsumo(item.getOrdemProducao(), consumoMistura.getDtMovimento());
                }
            }
        }
        
        // Always true; a rejected movement is reported only through the exception thrown inside
        // validateConsumo.
        return true;
    }
    
    /**
     * Valida a pesagem.
     * @param pesagem da lista de pesagem.
     * @return Boolean se é válido ou não.
     */
    public boolean validate(Pesagem pesagem) {
        if (shouldValidateCompany(pesagem.getEmpresa())) {
            for (PesagemOrdemProducao item : pesagem.getPesagensOrdensProducoes()) {
                if (isOpClosed(item.getOrdemProducao())) {
                    validateConsumo(item.getOrdemProducao(), pesagem.getDtMovimento());
                }
            }
        }
        return true;
    }
    
    /**
     * Valida o informe.
     * @param informe
     * @return Boolean se é válido ou não.
     */
    public boolean validate(Informe informe) {

        // Short-circuit: when the company has no fiscal configuration, the order situation is not
        // read at all.
        if (shouldValidateCompany(informe.getEmpresa()) && isOpClosed(informe.getOrdemProducao())) {
            // The adjusted report date, a java.util.Date, is converted to a Joda LocalDate so it
            // can be compared by day with the order dates.
            validateConsumo(informe.getOrdemProducao(), LocalDate.fromDateFields(informe.getDtInformeAjustada()));
        }
        
        return true;
    }
    
    /**
     * Valida o custo do beneficiamento.
     * @param beneficiamento
     * @return Boolean se é válido ou não.
     */
    public boolean validate(BeneficiamentoCustoIntegrado beneficiamento) {
        if (shouldValidateCompany(beneficiamento.getEmpresa()) && isOpClosed(beneficiamento.getOrdemProducao())) {
            validateConsumo(beneficiamento.getOrdemProducao(), beneficiamento.getDtMovimento());
        }
        
        return true;
    }
    
    /**
     * Valida o efetivação de misturas.
     * @param misturaFormula.
     * @return Boolean se é válido ou não.
     */
    public boolean validate(MisturaFormula misturaFormula) {
        if (shouldValidateCompany(misturaFormula.getEmpresa())) {
            // The orders come from the linked mixture, not from the formula itself, while the
            // movement date comes from the formula.
            for (MisturaOrdemProducao item : misturaFormula.getMistura().getMisturasOrdensProducoes()) {
                if (isOpClosed(item.getOrdemProducao())) {
                    validateConsumo(item.getOrdemProducao(), misturaFormula.getDtMovimento());
                }
            }
        }
        return true;
    }
    
    /**
     * A movement passes only when entry date <= movement date <= end date. For example, with entry
     * on day 3 and end on day 10, movements on days 3 through 10 pass and days 2 or 11 throw. A
     * null entry date on a closed order would fail with NullPointerException at the comparison.
     */
    protected void validateConsumo(OrdemProducao ordemProducao, LocalDate dtMovimento) {
        LocalDate dtEntrada = ordemProducao.getDtEntrada();
        LocalDate dtEncerramento = buscaDtEncerramentoOuDesclassificacao(ordemProducao);
        
        if (dtEncerramento == null) {
            return; // DtEncerramento é null quando a OP não foi encerrada ou cancelada.
        }

        // Se a data de entrada e encerramento igual a data do movimento pode gravar.
        if ( (dtEntrada.isAfter(dtMovimento) || dtEncerramento.isBefore(dtMovimento)) 
                && !(dtEntrada.isEqual(dtMovimento) && dtEncerramento.isEqual(dtMovimento))) {
            // The message shows the end date used in the check, printed in the short locale date
            // format.
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("ORDEM_PRODUCAO_ENCERRADA_EM_MOVIMENTO_DEVE_SER_ANTERIOR_ESSA_DATA"), new String[] {DateTimeFormat.shortDate().print(dtEncerramento)}));
        }
    }

    /**
     * Returns the later of the closing and disqualification dates, or the one that exists, or null
     * when neither exists. For example, closed on day 10 and disqualified on day 15 gives day 15,
     * so a movement on day 12 is still rejected.
     */
    private LocalDate buscaDtEncerramentoOuDesclassificacao(OrdemProducao ordemProducao) {
        LocalDate dtEncerramento = custoIntegradoFiscalValidatorDAO.buscaDtEncerramento(ordemProducao);
        LocalDate dtDesclassificacao = custoIntegradoFiscalValidatorDAO.buscaDtDesclassificacao(ordemProducao);

        if (dtEncerramento != null && dtDesclassificacao != null) {
            //Se tiver cancelamento e encerramento, retorna a maior data para não permitir inclusão de movimento
            //entre as datas. 
            if (dtEncerramento.isAfter(dtDesclassificacao)) {
                return dtEncerramento;
            }
            
            return dtDesclassificacao;
        } else if (dtEncerramento != null) {
            return dtEncerramento;
        }
        
        return dtDesclassificacao;
    }

    protected boolean isOpClosed(OrdemProducao ordemProducao) {
        // The literal is compared first, so a null situation counts as not closed instead of
        // throwing.
        return "1".equals(ordemProducao.getDmSituacao()) || "5".equals(ordemProducao.getDmSituacao());
    }
    
    private boolean shouldValidateCompany(Empresa empresa) {
        // Queried on every call, so each validation makes its own configuration lookup.
        return custoIntegradoFiscalValidatorDAO.existeConfiguracoesParaCustoFiscal(empresa);
    }

    /**
     * Valida a data do encerramento da Ordem de produção.
     * @param encerramentoOP
     * @return Boolean se é válido ou não.
     */
    public boolean validaEncerramento(EncerramentoOP encerramentoOP) {
        if (shouldValidateCompany(encerramentoOP.getEmpresa())) {
            // The order of the five checks decides which movement type the message names when
            // several exist after the closing date.
            validaEfetivacaoMisturas(encerramentoOP);
            validaConsumoMisturas(encerramentoOP);
            validaInformes(encerramentoOP);
            validaPesagens(encerramentoOP);
            validaMovimentoBeneficiamento(encerramentoOP);
        }
        return true;
    }

    /**
     * Each of the five checks passes the order and the proposed closing date to a DAO query. They
     * all use the same message key and differ only in the movement name inserted into it.
     */
    private void validaMovimentoBeneficiamento(EncerramentoOP encerramentoOP) {
        if (custoIntegradoFiscalValidatorDAO.encerramentoPossuiBeneficiamentoPosteriorADataEncerramento(encerramentoOP.getOrdemProducao(),
                encerramentoOP.getDtEncerramento())) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(
                    DefaultMessages.get("DATA_ENCERRAMENTO_DEVE_SER_POSTERIOR_DATA_DE"), new String[] {DefaultMessages.get("MOVIMENTO_CUSTO_BENEFICIAMENTO")}));
        }
    }

    private void validaPesagens(EncerramentoOP encerramentoOP) {
        if (custoIntegradoFiscalValidatorDAO.encerramentoPossuiPesagemPosteriorADataEncerramento(encerramentoOP.getOrdemProducao(),
                encerramentoOP.getDtEncerramento())) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(
                    DefaultMessages.get("DATA_ENCERRAMENTO_DEVE_SER_POSTERIOR_DATA_DE"), new String[] {DefaultMessages.get("PESAGEM")}));
        }
    }

    private void validaInformes(EncerramentoOP encerramentoOP) {
        if (custoIntegradoFiscalValidatorDAO.encerramentoPossuiInformePosteriorADataEncerramento(encerramentoOP.getOrdemProducao(),
                encerramentoOP.getDtEncerramento())) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(
                    DefaultMessages.get("DATA_ENCERRAMENTO_DEVE_SER_POSTERIOR_DATA_DE"), new String[] {DefaultMessages.get("INFORME")}));
        }
    }

    private void validaEfetivacaoMisturas(EncerramentoOP encerramentoOP) {
        if (custoIntegradoFiscalValidatorDAO.encerramentoPossuiEfetivacaoMisturaPosteriorADataEncerramento(encerramentoOP.getOrdemProducao(),
                encerramentoOP.getDtEncerramento())) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(
                    DefaultMessages.get("DATA_ENCERRAMENTO_DEVE_SER_POSTERIOR_DATA_DE"), new String[] {DefaultMessages.get("EFETIVACAO_MISTURAS")}));
        }
    }

    private void validaConsumoMisturas(EncerramentoOP encerramentoOP) {
        if (custoIntegradoFiscalValidatorDAO.encerramentoPossuiConsumoMisturaPosteriorADataEncerramento(encerramentoOP.getOrdemProducao(),
                encerramentoOP.getDtEncerramento())) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(
                    DefaultMessages.get("DATA_ENCERRAMENTO_DEVE_SER_POSTERIOR_DATA_DE"), new String[] {DefaultMessages.get("CONSUMO")}));
        }
    }
    
}
