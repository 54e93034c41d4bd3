/*
 * Reverses a customer movement on a receivable instalment and deletes whole receivable titles. For
 * a reversal, estornar validates the cancelled movement and builds a mirror movement with the
 * opposite debit/credit sign and copied index rows. It then removes the commissions and their
 * payable titles and cash-flow values, runs the mirror through MovimentoClienteProcessor with an
 * EstornoClienteStrategy, and reverses the bank movement and deletes the accounting pre-posting
 * origin. Deleting a title walks its instalments and movements in the same way, then removes the
 * note links, the remittances and the title itself.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class TituloParcelaReceberEstornos {

    @Resource
    private DaoManager dao;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    private TituloPagarAberturaService pagarAberturaService;
    @Resource
    private ValorFluxoBO valorFluxoBO;
    @Resource
    private RemessaTituloReceberBO remessaTituloReceberBO;
    @Resource(name = "origemPreLancamentoFacade")
    protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;
    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    /**
     * Entry point for a reversal; seq becomes the sequence number of the new reversal movement,
     * and indice is handed only to the reversal strategy.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void estornar(MovimentoCliente movimentoClienteCancelado, IndiceEconomico indice, Integer seq) throws Exception{

        // Validation runs first because it only checks movements whose flag is still "N"; the flag
        // is changed to "C" a few lines later.
        validaEstornoMovimentoCliente(movimentoClienteCancelado);

        // The reversal movement is already added to the parcel's movement list here, before any
        // commission or bank work happens.
        MovimentoCliente movimentoClienteEstorno = criaMovimentoEstorno(movimentoClienteCancelado, seq);

        movimentoClienteCancelado.setDmLancamentoEstornado("C");

        if (movimentoClienteCancelado.getMovimentosClientesComissoes() != null) {
            // Commissions are removed only from the cancelled movement; the reversal was created
            // with a null commission list, so it has none to remove.
            excluiMovimentClienteComissao(movimentoClienteCancelado);
        }

        ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(
            movimentoClienteCancelado.getTituloParcelaReceber().getTituloReceber().getEmpresa());

        // The processor gets the exchange-variation validator and the company's financial
        // parameters, and the strategy decides how the reversal's values are applied using the
        // supplied index.
        MovimentoClienteProcessor movimentoProcessor = new MovimentoClienteProcessor(validadorDataVariacaoCambial,
            parametroFinanceiro);
        MovimentoClienteStrategy strategy = new EstornoClienteStrategy(indice);
        movimentoProcessor.processarMovimento(movimentoClienteEstorno, strategy);

        MovimentoBancario moba = movimentoClienteCancelado.getMovimentoBancario();
        OrigemPreLancamento origemPreLancamento = movimentoClienteCancelado.getOrigemPreLancamento();
        // Both links are read into locals and cleared on the cancelled movement before the bank
        // reversal and the origin deletion, so the movement no longer points at an origin that is
        // about to be deleted.
        movimentoClienteCancelado.setMovimentoBancario(null);
        movimentoClienteCancelado.setOrigemPreLancamento(null);

        if (moba != null) {
            sistemaBancarioImpl.estornarMovimentoBancario(moba);
        }

        if (origemPreLancamento != null) {
            // The accounting suggestion is detached from the origin before the origin is passed to
            // the facade's delete.
            origemPreLancamento.setSugestaoContabil(null);
            origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
        }
    }

    /**
     * Looks up the financial parameters by the company code; every validation and processing step
     * in this class depends on this lookup.
     */
    private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) throws AntaraException{
        return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
    }

    /**
     * Builds the mirror of a cancelled movement without persisting it, and links it into the
     * parcel's movement collection.
     */
    private MovimentoCliente criaMovimentoEstorno(MovimentoCliente movimentoClienteCancelado, Integer seq)
        throws AntaraException{

        MovimentoCliente movimentoClienteExtorno = new MovimentoCliente();

        BeanUtils.copy(movimentoClienteCancelado, movimentoClienteExtorno);
        // After BeanUtils.copy fills the new movement from the cancelled one, its identity and
        // stamp are cleared so it is treated as a new record, and the commission, bank and origin
        // links are cleared so it shares none of them with the original.
        movimentoClienteExtorno.setIdMovimentoCliente(null);
        movimentoClienteExtorno.setDataStamp(null);
        movimentoClienteExtorno.setMovimentosClientesComissoes(null);
        movimentoClienteExtorno.setDmLancamentoEstornado("E");
        movimentoClienteExtorno.setSqMovimentoCliente(seq);
        movimentoClienteExtorno.setMovimentoBancario(null);
        movimentoClienteExtorno.setOrigemPreLancamento(null);

        movimentoClienteExtorno.getTituloParcelaReceber().getMovimentosClientes().add(movimentoClienteExtorno);

        // Only "D" becomes "C"; any other value, including "C" or null, becomes "D". For example,
        // a cancelled credit of 100 produces a debit of 100.
        if ("D".equals(movimentoClienteCancelado.getDmDebitoCredito())){
            movimentoClienteExtorno.setDmDebitoCredito("C");
        }else{
            movimentoClienteExtorno.setDmDebitoCredito("D");
        }

        // The index rows still in the copy belong to the original movement, so fresh rows are
        // built that point at the reversal.
        movimentoClienteExtorno.setMovimentosClientesIdx(criaMovimentoEstornoIdx(movimentoClienteExtorno));
        return movimentoClienteExtorno;
    }

    /**
     * Reads the index list that the copy took from the original, so that list must not be null.
     * Each row is rebuilt field by field with the same indexer and amounts and attached to the
     * reversal movement; the row's own identity is left unset.
     */
    private List<MovimentoClienteIdx> criaMovimentoEstornoIdx(MovimentoCliente movimentoClienteExtorno){

        List<MovimentoClienteIdx> listaMovimentosIdx = new ArrayList<MovimentoClienteIdx>();

        for (MovimentoClienteIdx movimentoIdx : movimentoClienteExtorno.getMovimentosClientesIdx()) {
            MovimentoClienteIdx idx = new MovimentoClienteIdx();
            
            idx.setMovimentoCliente(movimentoClienteExtorno);
            idx.setParametroIndexador(movimentoIdx.getParametroIndexador());
            idx.setUsuarioStamp(movimentoIdx.getUsuarioStamp());
            idx.setVlDesconto(movimentoIdx.getVlDesconto());
            idx.setVlImposto(movimentoIdx.getVlImposto());
            idx.setVlIndEconomico(movimentoIdx.getVlIndEconomico());
            idx.setVlJuro(movimentoIdx.getVlJuro());
            idx.setVlLancamento(movimentoIdx.getVlLancamento());
            idx.setVlOutrasDespesas(movimentoIdx.getVlOutrasDespesas());
            idx.setVlRetencao(movimentoIdx.getVlRetencao());
            idx.setVlRecebido(movimentoIdx.getVlRecebido());
            idx.setVlEncargoFinanceiro(movimentoIdx.getVlEncargoFinanceiro());
            idx.setVlJurosDevido(movimentoIdx.getVlJurosDevido());
            idx.setVlVariacaoAtiva(movimentoIdx.getVlVariacaoAtiva());
            idx.setVlVariacaoPassiva(movimentoIdx.getVlVariacaoPassiva());
            idx.setVlComissao(movimentoIdx.getVlComissao());
            idx.setVlComissaoRecebimento(movimentoIdx.getVlComissaoRecebimento());
            idx.setVlOutrasDespesasRecebimento(movimentoIdx.getVlOutrasDespesasRecebimento());
            idx.setVlDespesasCobranca(movimentoIdx.getVlDespesasCobranca());
            listaMovimentosIdx.add(idx);
        }
        return listaMovimentosIdx;
    }


    /**
     * Removes every commission of the cancelled movement along with what it generated, using
     * Iterator.remove on each collection so that entries can be dropped while it is looping over
     * them.
     */
    private void excluiMovimentClienteComissao(MovimentoCliente movimentoClienteCancelado) throws AntaraException{

        Iterator<MovimentoClienteComissao> iteratorMovimentoClienteComissao = movimentoClienteCancelado
            .getMovimentosClientesComissoes().iterator();

        while (iteratorMovimentoClienteComissao.hasNext()){

            MovimentoClienteComissao movimentoClienteComissao  = iteratorMovimentoClienteComissao.next();
            // exclui os movimentos de comissao a pagar e os titulos a pagar gerados
            if (movimentoClienteComissao.getMovimentosComissoesPagar() != null){
                Iterator<MovimentoComissaoPagar> iterator = movimentoClienteComissao.getMovimentosComissoesPagar().iterator();
                while (iterator.hasNext()){
                    MovimentoComissaoPagar movimentoComissaoPagar = iterator.next();
                    try{
                        // The commission-payable link is first removed from the payable title's
                        // collection and from this collection. It is then deleted and flushed
                        // before the payable title is deleted, so the title no longer holds the
                        // link when it is removed.
                        movimentoComissaoPagar.getTituloPagar().getMovimentosComissoesPagar().remove(movimentoComissaoPagar);
                        iterator.remove();
                        dao.delete(movimentoComissaoPagar);
                        dao.flush();
                        pagarAberturaService.excluir(movimentoComissaoPagar.getTituloPagar());
                    }catch (BusinessRuntimeException b){
                        throw new BusinessRuntimeException(DefaultMessages.formatMessage(
                            DefaultMessages.get("TITULO_PAGAR_X_DE_COMISSAO_NAO_PODE_SER_EXCLUIDO"),
                            new String[] {movimentoComissaoPagar.getTituloPagar().getNrTituloFornecedor()}));
                    }
                }

            }
            // exclui os movimentos de comissao do fluxo e seus valores de fluxo
            if (movimentoClienteComissao.getMovimentosComissoesFluxos() != null){

                Iterator<MovimentoComissaoFluxo> iterator =
                    movimentoClienteComissao.getMovimentosComissoesFluxos().iterator();
                while (iterator.hasNext()){
                    MovimentoComissaoFluxo movimentoComissaoFluxo = iterator.next();
                    // Cash-flow links are handled in the same order: unlink from the cash-flow
                    // value, delete and flush the link, then delete the cash-flow value together
                    // with the origins looked up by its id.
                    movimentoComissaoFluxo.getValorFluxo().getMovimentosComissoesFluxos().remove(movimentoComissaoFluxo);
                    iterator.remove();
                    dao.delete(movimentoComissaoFluxo);
                    dao.flush();
                    valorFluxoBO.delete(movimentoComissaoFluxo.getValorFluxo(), valorFluxoBO.getOrigensByValorFluxo(movimentoComissaoFluxo.getValorFluxo().getIdValoresFluxo()));
                }
            }
            // The commission itself is removed from the collection and deleted last, after all of
            // its children are gone.
            iteratorMovimentoClienteComissao.remove();
            dao.delete(movimentoClienteComissao);
        }
    }

    /**
     * Checks run only for movements flagged "N". The launch date must be strictly after the
     * receivables closing date, so with a closing date of the 31st a movement dated the 31st is
     * rejected. The exchange-variation date check is skipped when the event is flagged "S" for
     * exchange variation.
     */
    private void validaEstornoMovimentoCliente(MovimentoCliente movimentoCliente){
        ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(
            movimentoCliente.getTituloParcelaReceber().getTituloReceber().getEmpresa());
        if("N".equals(movimentoCliente.getDmLancamentoEstornado())) {
            if (movimentoCliente.getDtLancamento().isBefore(parametroFinanceiro.getDtEncerraContasReceber()) ||
                movimentoCliente.getDtLancamento().isEqual(parametroFinanceiro.getDtEncerraContasReceber())) {

                throw new BusinessRuntimeException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_RECEBER", true);
            }
            if (!"S".equals(movimentoCliente.getEventoFinanceiro().getDmVariacaoCambial())){
                validadorDataVariacaoCambial.validateMovimentoCliente(movimentoCliente, true);
            }
        }
    }

    /**
     * Deletes a title with the default validation built from the company's parameters.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluiTituloReceber(TituloReceber tituloReceber) throws AntaraException {
        excluiTituloReceber(tituloReceber, null);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluiTituloReceber(TituloReceber tituloReceber, ExclusaoTituloReceberValidation exclusaoValidation)
        throws AntaraException {

        // When no validation is supplied, the default one checks exchange-variation dates, the
        // financial parameters and the title's remittances.
        if (exclusaoValidation == null){
            exclusaoValidation = new ExclusaoTituloReceberValidationComDataVariacaoCambial(
                validadorDataVariacaoCambial, getParametroFinanceiro(tituloReceber.getEmpresa()), remessaTituloReceberBO);
        }
        try{
            for (TituloParcelaReceber parcela:tituloReceber.getTitulosParcelasReceber()){

                // Every parcel and every one of its movements must pass validation before its bank
                // movement is reversed; a failure stops the loop partway through.
                exclusaoValidation.validaExclusaoParcela(parcela);

                for (MovimentoCliente movimentoCliente:parcela.getMovimentosClientes()) {

                    exclusaoValidation.validateMovimentoCliente(movimentoCliente);

                    MovimentoBancario moba = movimentoCliente.getMovimentoBancario();
                    if (moba != null){
                        sistemaBancarioImpl.estornarMovimentoBancario(moba);
                    }
                    OrigemPreLancamento origemPreLancamento = movimentoCliente.getOrigemPreLancamento();
                    if (origemPreLancamento != null) {
                        // The movement is saved without its origin before the origin is deleted,
                        // so that the stored movement does not keep a reference to the deleted
                        // origin.
                        movimentoCliente.setOrigemPreLancamento(null);
                        dao.save(movimentoCliente);
                        origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
                    }

                }

            }

            // Note links are deleted before the title; a null collection is skipped.
            if (tituloReceber.getTitulosNotasClientes() != null){
                for (TituloNotaCliente tituloNotaCliente:tituloReceber.getTitulosNotasClientes()) {
                    dao.delete(tituloNotaCliente);
                }
            }

            excluiRemessaTituloReceber(tituloReceber);

            dao.delete(tituloReceber);
        }catch (BusinessRuntimeException e)  {
            throw e;
        }catch (RuntimeException e){
            e.printStackTrace();
            throw new AntaraException(e.getMessage());
        }
    }

    /**
     * Delegates to the remittance BO to delete the title's cancelled remittances before the title
     * is deleted.
     */
    private void excluiRemessaTituloReceber(TituloReceber tituloReceber)  {
        remessaTituloReceberBO.deleRemessasTituloCanceladas(tituloReceber);
    }

    /**
     * Lets a caller set the DaoManager directly instead of relying on resource injection.
     */
    public void setDao(DaoManager dao) {
        this.dao = dao;
    }
}
