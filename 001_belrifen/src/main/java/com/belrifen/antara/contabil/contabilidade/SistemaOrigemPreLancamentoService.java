/*
 * Coordinates pre-accounting entries for an origin. On generation, the origin's entries are
 * grouped through a pluggable grouping policy, each entry's effected flag is refreshed through the
 * validator service, and the origin is then saved through the BO. Most other methods delegate
 * straight to OrigemPreLancamentoBO or ValidadorOrigemPreLancamentoService. verificaContabilidade
 * loads the origin by id, runs four validator checks and builds a multi-line message only when at
 * least one check fails. The note-based entry points return null both when the note has no origin
 * and when every check passes.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.AgrupadorPreContabilPolicy;
import com.belrifen.antara.contabil.contabilidade.bo.AgrupadorPreLancamentosContabeis;
import com.belrifen.antara.contabil.contabilidade.bo.DefaulAgrupadorPreContabilPolicy;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoView;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class SistemaOrigemPreLancamentoService {

    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;

    @Resource
    private ValidadorOrigemPreLancamentoService validadorOrigemService;

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void gerarOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        // Uses DefaulAgrupadorPreContabilPolicy as the grouping policy. The overload below does
        // the actual work.
        gerarOrigemPreLancamento(origemPreLancamento, new DefaulAgrupadorPreContabilPolicy());
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void gerarOrigemPreLancamento(OrigemPreLancamento origemPreLancamento, AgrupadorPreContabilPolicy policy) throws AntaraException {
        // Grouping runs first, so the flag updates below work on whatever entry list the grouping
        // leaves on the origin.
        new AgrupadorPreLancamentosContabeis(policy).agrupa(origemPreLancamento);

        // A null entry list skips the flag updates, but the origin is still saved.
        if (origemPreLancamento.getPreLancamentosContabeis() != null) {
            for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
                validadorOrigemService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
            }
        }
        // Saving comes last so that the stored origin carries the flags set in the loop.
        saveOrigemPreLancamento(origemPreLancamento);
    }

    private void saveOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        origemPreLancamentoBO.save(origemPreLancamento);
    }

    private OrigemPreLancamento getOrigemPreLancamento(Integer idOrigemPreLancamento) {
        return origemPreLancamentoBO.get(idOrigemPreLancamento);
    }

    public List<PreLancamentoContabilIdx> criaPreLancamentoContabilIdx(PreLancamentoContabil preLancamentoContabil) throws AntaraException {
        return origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
    }

    public java.lang.Integer getLastNumber(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        return origemPreLancamentoBO.getLastNumber(origemPreLancamento);
    }

    public java.lang.Integer getLastNumberLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException {
        return origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento);
    }

    public void excluiAnulaPreLancamentosNotaCliente(NotaCliente notaCliente, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
        origemPreLancamentoBO.excluiAnulaPreLancamentosNotaCliente(notaCliente, definitionDTO);
    }

    public void validaExclusaoPreLancamentosNotaCliente(NotaCliente notaCliente, String dmCancelaAnula) {
        origemPreLancamentoBO.validaExclusaoPreLancamentosNotaCliente(notaCliente, dmCancelaAnula);
    }

    /**
     * Sets an entry's effected flag locally, without the validator service. An entry already
     * marked "N" is left as it is and never promoted here.
     */
    public void validaLancamentoEfetivadoPreLancamento(PreLancamentoContabil preLancamentoContabil, IndiceEconomico indice) {
        if ("N".equals(preLancamentoContabil.getDmLancamentoEfetivado()))
            return;
        // An entry whose account has structure type "N" needs no managerial breakdown, so it is
        // marked "S" at once.
        if (preLancamentoContabil.getContaContabil() != null
                && preLancamentoContabil.getContaContabil().getTpEstruturaGerencial().equals("N")) {
            preLancamentoContabil.setDmLancamentoEfetivado("S");
        } else {
            // Only a positive amount is compared against its managerial entries. A zero or
            // negative amount is marked "S".
            if (preLancamentoContabil.getVlLancamento() > 0) {
                Double vlDiferencao = Math.abs(preLancamentoContabil.getVlLancamentoIndexador(indice)
                        - preLancamentoContabil.getValorSomadoDaListaGerencial(indice));
                // The tolerance is 0.0001. For example, an indexed value of 100.00 against a
                // managerial sum of 99.99 differs by 0.01 and gives "N", while 100.00 against
                // 100.00005 gives "S".
                if (vlDiferencao > 0.0001) {
                    preLancamentoContabil.setDmLancamentoEfetivado("N");
                } else {
                    preLancamentoContabil.setDmLancamentoEfetivado("S");
                }
            } else {
                preLancamentoContabil.setDmLancamentoEfetivado("S");
            }
        }
    }

    public boolean validaOrigemEfetivada(OrigemPreLancamento origem, IndiceEconomico indiceEconomico) {
        return validadorOrigemService.validaOrigemEfetivada(origem, indiceEconomico);
    }

    public void atualizaDmLancamentoEfetivadoPreLancamento(PreLancamentoContabil preLancamentoContabil, IndiceEconomico indice) {
        validadorOrigemService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, indice);
    }

    /**
     * Unlike the generate path, this loop has no null check, so the origin's entry list must be
     * set.
     */
    public void atualizaDmLancamentoEfetivadoPreLancamentos(OrigemPreLancamento origemPreLancamento, IndiceEconomico indice) {
        for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
            validadorOrigemService.atualizaDmLancamentoEfetivadoPreLancamento(preLancamentoContabil, indice);
        }
    }

    public String verificaContabilidade(OrigemPreLancamento origemPreLancamento, IndiceEconomico indiceEconomico) {
        // The checks run on the instance the BO returns for the argument's id, not on the argument
        // itself.
        OrigemPreLancamento origem = getOrigemPreLancamento(origemPreLancamento.getIdOrigemPreLancamento());
        String msg = null;

        // All four checks are evaluated up front with no short-circuit, so the message can list
        // every failure at once.
        boolean validouDebitoCredito = validadorOrigemService.validaDebitoCredito(origem, indiceEconomico);
        boolean validouPartidaContraPartida = validadorOrigemService.validaPartidaContraPartida(origem, indiceEconomico);
        boolean validouValorLancamentoGerenciais = validadorOrigemService.validaValoresLancamentosGerenciais(origem, indiceEconomico);
        boolean validouTipoEstruturaLancamentoGerenciais = validadorOrigemService.validaTipoEstruturaLancamentosGerenciais(origem, indiceEconomico);


        // The failure lines follow a fixed order: debit/credit, counterpart, structure, then
        // values. For example, if only the counterpart check fails, the result is the header, a
        // colon, a newline, "- ", that message and a period.
        if (!validouDebitoCredito || !validouPartidaContraPartida || !validouValorLancamentoGerenciais || !validouTipoEstruturaLancamentoGerenciais) {
            msg = DefaultMessages.get("VERIFIQUE_A_CONTABILIDADE") + ":";
            if (!validouDebitoCredito)
                msg += "\n- " + DefaultMessages.get("TOTAL_CREDITO_DIFERENTE_DO_TOTAL_DEBITO") + ".";
            if (!validouPartidaContraPartida)
                msg += "\n- " + DefaultMessages.get("TOTAL_CONTRA_PARTIDA_DIFERENTE_DO_VALOR_DA_PARTIDA") + ".";
            if (!validouTipoEstruturaLancamentoGerenciais)
                msg += "\n- " + DefaultMessages.get("UM_OU_MAIS_PRE_LANCAMENTO_CONTABIL_EXIGE_GERENCIAL") + ".";
            if (!validouValorLancamentoGerenciais)
                msg += "\n- " + DefaultMessages.get("TOTAL_DOS_PRE_LANCAMENTOS_GERENCIAIS_DEVE_SER_IGUAL_AO_TOTAL_DO_PRE_LANCAMENTO_CONTABIL") + ".";
        }
        return msg;
    }

    /**
     * Returns null when the supplier note has no origin. Otherwise it returns the result of
     * verificaContabilidade.
     */
    public String validaOrigemEfetivadaNotaFornecedor(Integer idNotaFornecedor, IndiceEconomico indiceEconomico) {
        OrigemPreLancamento origemPreLancamento = validadorOrigemService.getOrigemNotaFornecedor(idNotaFornecedor);
        if (origemPreLancamento != null) {
            return verificaContabilidade(origemPreLancamento, indiceEconomico);
        }
        return null;
    }

    /**
     * Works the same way as the supplier variant, but looks up the origin by customer note id.
     */
    public String validaOrigemEfetivadaNotaCliente(Integer idNotaCliente, IndiceEconomico indiceEconomico) {
        OrigemPreLancamento origemPreLancamento = validadorOrigemService.getOrigemNotaCliente(idNotaCliente);
        if (origemPreLancamento != null) {
            return verificaContabilidade(origemPreLancamento, indiceEconomico);
        }
        return null;
    }

    /**
     * A null origin is ignored rather than passed to the validator.
     */
    public void validaPreLancamentoParaImpressao(OrigemPreLancamento origemPreLancamento) {
        if (origemPreLancamento != null) {
            validadorOrigemService.validaPreContabilidadeParaImpressao(origemPreLancamento);
        }
    }

    public void validateAndUpdateOrigem(OrigemPreLancamento origem, List<OrigemPreLancamentoView> exceptions) {
        // When the validator reports failure, the origin is marked not effected. Success leaves
        // the current flag unchanged.
        if (!validadorOrigemService.setMsgExceptions(origem, exceptions)) {
            origem.setDmLancamentoEfetivado("N");
        }
    }
}
