/*
 * Emits, reissues, deletes and numbers cheques for a company's bank accounts, tying each cheque to
 * a bank movement and, when accounting applies, to a pre-posting origin. Emission either builds a
 * standalone movement or hands the supplier liquidations to the batch facade and attaches the
 * cheque. The resulting movement is then routed to the movement BO or to the bank system service.
 * Reissue and deletion first undo the earlier movements, either by detaching and deleting their
 * origin and reversing each bank movement, or by reversing the supplier liquidations in batch.
 * Printing assigns a number, rejects duplicates on the account, advances the checkbook and
 * rewrites histories that carry the number.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ComplementoHistorico;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SimNaoTerceiros;
import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.pagar.EstornoLoteLiquidacoesTituloPagar;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.tesouraria.bo.ChequeEmitidoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EmissaoLiquidacaoChequeFacade {

    /**
     * Used directly for saves, deletes, loads and the flushes that fix the order in which changes
     * reach the database.
     */
    @Resource
    private DaoManager dao;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    private EmissaoChequeMovimentoBancarioBuilder emissaoChequeMovimentoBancarioBuilder;
    @Resource
    private MovimentoFornecedorLiquidacaoEmLoteFacade movimentoFornecedorLiquidacaoEmLoteFacade;
    @Resource
    private OrigemPreLancamentoChequeEmitidoBuilder origemPreLancamentoChequeEmitidoBuilder;
    @Resource
    private EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacoesTituloPagar;
    @Resource
    private ChequeEmitidoBO chequeEmitidoBO;
    @Resource
    private MovimentoBancarioBO movimentoBancarioBO;
    @Resource
    private TalaoChequeBO talaoChequeBO;
    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;
    @Resource
    private SugestaoContabilBO sugestaoContabilBO;

    /**
     * Saves only the cheque through its BO; movements and pre-postings are left as they are.
     */
    public void atualizaCheque(final ChequeEmitido cheque) throws AntaraException {
        chequeEmitidoBO.save(cheque);
    }

    /**
     * Reissues a cheque by undoing the old movements and then emitting the new cheque from
     * scratch. sugestaoContabil, listaAntigaMovimentoBancario and novaListaMovimentosLiquidacao
     * must be non-null, since each is dereferenced or iterated.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public MovimentoBancario atualizaChequeMovimentos(
            final ChequeEmitido novoCheque,
            final List<MovimentoFornecedorLiquidacao> novaListaMovimentosLiquidacao,
            final List<MovimentoBancario> listaAntigaMovimentoBancario,
            final Empresa empresa,
            final ParametroFinanceiro parametroFinanceiro,
            final EventoFinanceiro eventoFinanceiro,
            SugestaoContabil sugestaoContabil) {

            // When none of the old movements is on the new cheque's account, the supplier list
            // stays null, so excluiEstornaMovimentos takes its bank-movement branch whenever old
            // movements exist.
            final MovimentoBancario movimentosBancario = getMovimentoBancarioOrigem(listaAntigaMovimentoBancario, novoCheque.getContaCorrente());
            // Reloads the suggestion by id, and that loaded instance is what each new liquidation
            // and the emission receive in place of the caller's object.
            sugestaoContabil = sugestaoContabilBO.get(sugestaoContabil.getIdSugestaoContabil());

            List<MovimentoFornecedor> listaMovimentosFornecedores;
            if (movimentosBancario != null){
                listaMovimentosFornecedores = movimentosBancario.getMovimentosFornecedores();
            } else {
                listaMovimentosFornecedores = null;
            }
            excluiEstornaMovimentos(novoCheque.getIndiceEconomico(), listaMovimentosFornecedores, listaAntigaMovimentoBancario);

            // Pushes the reversals and the origin deletion to the database before the new cheque
            // and its movements are saved.
            dao.flush();

            for (final MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao: novaListaMovimentosLiquidacao) {
                movimentoFornecedorLiquidacao.setSugestaoContabil(sugestaoContabil);
            }

            // The source handed to the origin builder returns null for every posting type.
            final MovimentoBancario moba = emitirCheque(
                    novoCheque,
                    novaListaMovimentosLiquidacao,
                    empresa,
                    parametroFinanceiro,
                    eventoFinanceiro,
                    sugestaoContabil,
                    new ContaContabilSource() {
                        @Override
                        public ContaContabil getContaContabil(final String dmTipoLancamento) {
                            return null;
                        }
                    });

        return moba;
    }

    /**
     * Saves the cheque first, then picks the path from dmLiquidacao. Only the exact value "N"
     * builds a standalone movement; any other value, null included, goes through batch liquidation
     * with the flag true, and the cheque is set on the returned movement. In the "N" path
     * sugestaoContabil must be non-null.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public MovimentoBancario emitirCheque(
            final ChequeEmitido chequeEmitido,
            final List<MovimentoFornecedorLiquidacao> listaMovimentosLiquidacao,
            final Empresa empresa,
            final ParametroFinanceiro parametroFinanceiro,
            final EventoFinanceiro eventoFinanceiro,
            final SugestaoContabil sugestaoContabil,
            final ContaContabilSource contaContabilSource) {

        dao.save(chequeEmitido);

        MovimentoBancario movimentoBancario;
        if ("N".equals(chequeEmitido.getDmLiquidacao())) {
            movimentoBancario = emissaoChequeMovimentoBancarioBuilder.build(
                    chequeEmitido, empresa, eventoFinanceiro, sugestaoContabil);
            // A pre-posting origin is built, linked to the movement and generated only when the
            // flag is exactly "S"; null or any other value skips accounting.
            if ("S".equals(sugestaoContabil.getDmLancaContabilidade())) {
                final OrigemPreLancamento origemPreLancamento = origemPreLancamentoChequeEmitidoBuilder.build(
                        chequeEmitido, empresa, movimentoBancario, contaContabilSource);
                movimentoBancario.setOrigemPreLancamento(origemPreLancamento);
                sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
            }
        } else {
            movimentoBancario = movimentoFornecedorLiquidacaoEmLoteFacade.gerarMovimentosLiquidacaoEmLote(
                    listaMovimentosLiquidacao, empresa, parametroFinanceiro, true);
            movimentoBancario.setChequeEmitido(chequeEmitido);
        }

        // Both paths end here, so saving depends on the movement's event, as decided in
        // salvaMovimentoBancario.
        salvaMovimentoBancario(movimentoBancario);

        return movimentoBancario;
    }


    /**
     * A movement without an event or without a bank operation type is neither saved nor processed
     * here. With SIM as the destination holder and a destination account set, it is saved via a
     * DTO through the BO; every other case goes to the bank system service.
     */
    private void salvaMovimentoBancario(final MovimentoBancario movimentoBancario) throws AntaraException {
        final TipoOperacaoBanco tipoOperacaoBanco = movimentoBancario.getEventoFinanceiro() != null ? movimentoBancario.getEventoFinanceiro().getTipoOperacaoBco() : null;

        if (tipoOperacaoBanco != null) {
            if (SimNaoTerceiros.SIM.equals(tipoOperacaoBanco.getDmPortadorDestino()) && movimentoBancario.getContaCorrenteDestino() != null) {
                movimentoBancarioBO.saveMovimentoBancario(
                        MovimentoBancarioDto.create(
                        movimentoBancario.getEmpresa(),
                        movimentoBancario));
            } else {
                sistemaBancarioImpl.processarMovimentoBancario(movimentoBancario);
            }
        }
    }

    /**
     * Undoes movements only for a cheque whose situation is EMITIDO, then deletes the cheque in
     * every case. dmSituacao must be non-null because equals is called on it.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluirCheque(final ChequeEmitido chequeEmitido,
                              final List<MovimentoFornecedor> listaMovimentosFornecedores,
                              final List<MovimentoBancario> listMoba) throws Exception {
        if (chequeEmitido.getDmSituacao().equals(SituacaoCheque.EMITIDO)) {
            excluiEstornaMovimentos(chequeEmitido.getIndiceEconomico(), listaMovimentosFornecedores, listMoba);
        }
        dao.delete(chequeEmitido);
    }

    /**
     * Chooses one of two undo paths. With no supplier movements but some bank movements, the
     * origin is detached and deleted and each bank movement reversed. With supplier movements, the
     * liquidations are reversed in batch using the index. When both lists are null or empty,
     * nothing happens.
     */
    private void excluiEstornaMovimentos(final IndiceEconomico indice,
                                         final List<MovimentoFornecedor> listaMovimentosFornecedores,
                                         final List<MovimentoBancario> listMoba){

        if( (listaMovimentosFornecedores == null || listaMovimentosFornecedores.size() == 0)
                && listMoba != null && listMoba.size() > 0){
            // The origin is read from the first movement only; the origins on the other movements
            // are set to null but only this one is deleted.
            final OrigemPreLancamento temp = listMoba.get(0).getOrigemPreLancamento();
            for (final MovimentoBancario movimentoBancario : listMoba){
                movimentoBancario.setOrigemPreLancamento(null);
                dao.save(movimentoBancario);
                // Each movement is flushed without its origin before the origin is deleted, so no
                // saved movement still points at the deleted row.
                dao.flush();
            }
            if (temp != null) {
                origemPreLancamentoBO.delete(temp);
            }
            dao.flush();

            // Reversal runs after the origin is gone, so it sees movements with no pre-posting
            // link.
            for (final MovimentoBancario movimentoBancario : listMoba) {
                sistemaBancarioImpl.estornarMovimentoBancario(movimentoBancario);
            }
        } else if (listaMovimentosFornecedores != null && listaMovimentosFornecedores.size() != 0) {
            estornoLoteLiquidacoesTituloPagar.estornarEmLote(listaMovimentosFornecedores, indice);

        }
    }

    /**
     * Numbers a cheque for printing. The checkbook is reloaded by id and the cheque is loaded by
     * the report's id before the number is set. A number already used on the account is rejected,
     * and the cheque is saved before the range check. Example: the checkbook's highest number is
     * 50; nrCheque 50 sets the next cheque to 51, while 51 throws the all-printed message.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public ChequeEmitido  atualizaChequeEOrigemParaImpressao(
            final MovimentoBancarioReport movimentoBancarioReport,
            final ContaCorrente contaCorrente,
            final Empresa empresa,
            final IndiceEconomico indiceEconomico,
            Integer nrCheque,
            TalaoCheque talao) throws Exception {

        talao = dao.load(TalaoCheque.class, talao.getIdTalaoCheque());
        final ChequeEmitido chequeEmitido = chequeEmitidoBO.get(movimentoBancarioReport.getIdCheque());
        chequeEmitido.setNrCheque(nrCheque);

        if(jaExisteChequeComEsseNumero(contaCorrente, nrCheque, chequeEmitido.getIdChequeEmitido())){
            throw new BusinessRuntimeException("REGISTRO_ESTA_SENDO_UTILIZADO_POR_OUTRO_USUARIO_POR_FAVOR_AGUARDE_E_TENTE_NOVAMENTE_EM_ALGUNS_INSTANTES", true);
        }

        dao.save(chequeEmitido);

        final Integer nrUltimoChequeTalao = talaoChequeBO.getMaiorNumeroTalaoCheque(talao);

        // nrCheque is unboxed here, so a null number fails with a NullPointerException.
        if(nrCheque <= nrUltimoChequeTalao.intValue()) {
            //Atualiza nrProximoCheque
            dao.flush();
            talao.setNrProximoCheque(nrCheque + 1);
            dao.save(talao);
            dao.flush();

            //Atualiza o historico final
            final MovimentoBancario moba = movimentoBancarioBO.buscaMovimentoBancario(chequeEmitido, empresa, indiceEconomico);
            // When a movement is found, its history takes txNominalA and its document the cheque
            // number as text; pre-postings are rewritten only if the movement has an origin.
            if(moba != null){
                moba.setTxHistorico(chequeEmitido.getTxNominalA());
                moba.setTxDocumento(chequeEmitido.getNrCheque().toString());
                if(moba.getOrigemPreLancamento() != null) {
                    atualizaPreLancamentosOrigem(chequeEmitido, moba.getOrigemPreLancamento(), indiceEconomico);
                }
                dao.save(moba);
            }
        } else {
            throw new BusinessRuntimeException((DefaultMessages.get("ESSE_TALAO_TEVE_TODOS_SEUS_CHEQUES_IMPRESSOS") + DefaultMessages.get("CRIE_NOVO_TALAO_CHEQUE_PARA_ESSA_CONTA_CORRENTE")));
        }
        return chequeEmitido;
    }

    /**
     * Returns true whenever getChequeRepetido returns any cheque for this number, account and
     * cheque id, and false only when it returns null.
     */
    private boolean jaExisteChequeComEsseNumero(final ContaCorrente contaCorrente, final Integer nrCheque, final Integer idCheque) throws AntaraException {

        final ChequeEmitido chequeRepetido = talaoChequeBO.getChequeRepetido(nrCheque,contaCorrente, idCheque);
            if(chequeRepetido == null){
                return false;
            }
        return true;
    }

    /**
     * For each pre-posting, the builder validates it, the cheque number is written into its
     * history and the entry is saved. Afterwards the origin's effected flag becomes "S" or "N"
     * from the service check; the origin itself is not saved here.
     */
    private void atualizaPreLancamentosOrigem(final ChequeEmitido chequeEmitido, final OrigemPreLancamento origem, final IndiceEconomico indiceEconomico) {
        for (final PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {

            origemPreLancamentoChequeEmitidoBuilder.validaLancamentoEfetivadoPreLancamento(preLancamentoContabil,chequeEmitido, indiceEconomico);

            this.atualizaTxHistorico(chequeEmitido, preLancamentoContabil);

            this.savePreLancamento(preLancamentoContabil);
        }

            if(sistemaOrigemPreLancamentoService.validaOrigemEfetivada(origem,indiceEconomico)){
                origem.setDmLancamentoEfetivado("S");
            } else{
                origem.setDmLancamentoEfetivado("N");
            }

    }

    /**
     * Each pre-posting must have a standard history and a non-null history text, since both are
     * dereferenced before any check.
     */
    private void atualizaTxHistorico(final ChequeEmitido chequeEmitido, final PreLancamentoContabil preLancamentoContabil){
        String txHistorico;

        final ComplementoHistorico cohi  = preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico();

        if (complementoUtilizaNumeroCheque(cohi) && preLancamentoContabil.getTxHistorico().contains("CH-")){
            // Rebuilds the history with the current cheque number written right after the last
            // "CH-" marker, in place of any number already there. Example: "PAG CH- REF" and
            // "PAG CH-99 REF" both become "PAG CH-123 REF" for cheque 123. A history without the
            // marker is left as it is.
            final int index = preLancamentoContabil.getTxHistorico().lastIndexOf("CH-") + 3;
            txHistorico = preLancamentoContabil.getTxHistorico().substring(0, index);

            // The optional group keeps a single space before an old number. Example: "PAG CH- 99
            // REF" becomes "PAG CH- 123 REF"; when no digits follow, $2 is empty and the number is
            // placed straight after the marker.
            txHistorico = txHistorico + preLancamentoContabil.getTxHistorico().substring(index).replaceFirst("^(( ?)\\d+)?", "$2" + chequeEmitido.getNrCheque());
            preLancamentoContabil.setTxHistorico(txHistorico);
        }

    }

    /**
     * Returns true only for complement ids 15, 17, 21, 27 and 29. A null complement or any other
     * id gives false, and a null id fails on unboxing.
     */
    public Boolean complementoUtilizaNumeroCheque(final ComplementoHistorico cohi){

        if(cohi != null) {
            final Integer idComplHistorico = cohi.getIdComplHistorico();

            if (idComplHistorico == 15 || idComplHistorico == 17 || idComplHistorico == 21){
                return true;
            } else if (idComplHistorico == 27 || idComplHistorico == 29){
                return true;
            }
        }
        return false;
    }


    /**
     * An AntaraException from the save is printed and not rethrown, so the loop in
     * atualizaPreLancamentosOrigem moves on to the next entry.
     */
    private void  savePreLancamento(final PreLancamentoContabil preLancamentoContabil) {
        try {
            this.dao.save(preLancamentoContabil);
        } catch (AntaraException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns qntCheques numbers, starting at nrCheque and skipping every number for which
     * getCheque finds a cheque on the account. Example: start 10, count 3, with only 11 taken,
     * gives [10, 12, 13]. A count of zero or less returns an empty list. The numbers are not
     * reserved, and checkbook limits are not checked.
     */
    public List<Integer> validaNumerosCheques(
            Integer nrCheque,
            final Integer qntCheques,
            final ContaCorrente contaCorrente) throws AntaraException {
        final List<Integer> nrCheques = new ArrayList<Integer>();
        for (int i=0;i<qntCheques;i++){
            for (
                    ChequeEmitido cheque = talaoChequeBO.getCheque(nrCheque, contaCorrente);
                    cheque != null;
                    cheque = talaoChequeBO.getCheque(nrCheque, contaCorrente)){
                nrCheque++;
            }
            nrCheques.add(nrCheque);
            nrCheque++;
        }
        return nrCheques;
    }

    /**
     * Returns the first movement whose account id equals the given account's, or null for an empty
     * list or no match; the list must be non-null.
     */
    private MovimentoBancario getMovimentoBancarioOrigem(List<MovimentoBancario> listMoba, ContaCorrente contaCorrente){
        for(MovimentoBancario movimentoBancario: listMoba) {
            if(movimentoBancario.getContaCorrente().getIdContaCorrente().equals(contaCorrente.getIdContaCorrente())){
                return movimentoBancario;
            }
        }
        return null;
    }
}
