/*
 * Saves an accounts-receivable title with its installments. For each installment that is new or
 * changed, it posts the opening client movement, the bank movement and, optionally, an accounting
 * pre-entry. Both abertura methods follow one path: validate the title, clear links of
 * installments dropped from the list, save, then loop over the installments, reversing an earlier
 * opening movement before building the new one. Installment history is written after the loop, and
 * any failure is rewrapped as a BusinessRuleException. extornarMovimentoCliente and both excluir
 * overloads reload the entity by id and hand it to the injected TituloParcelaReceberEstornos.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.PeriodoFeriasClienteBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.comissao.ComissoesReceberService;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.PeriodoFeriasCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.exceptions.DataVencimentoTituloReceberRuleException;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.collection.PersistentBag;
import org.hibernate.exception.ConstraintViolationException;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("TituloReceberAberturaService")
public class TituloReceberAberturaService {

    @Resource(name="ParametroFinanceiroBO")
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource(name="historicoTituloDaoImpl")
    private HistoricoTituloDao historicoTituloDAO;
    @Resource(name="IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource(name="TituloReceberBO")
    private TituloReceberBO tituloReceberBO;
    @Resource
    private DaoManager dao;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    private PeriodoFeriasClienteBO periodoFeriasClienteBO;
    @Resource
    private ComissoesReceberService comissoesReceberService;
    /**
     * Shared by extornarMovimentoCliente and both excluir overloads, which delegate the actual
     * reversal and deletion work to it.
     */
    @Resource
    private TituloParcelaReceberEstornos tituloParcelaReceberExtornos;
    @Resource
    private OrigemPreLancamentoMovimentoClienteBuilder origemPreLancamentoBuilder;
    @Resource
    private MovimentoBancarioClienteBuilder movimentoBancarioClienteBuilder;
    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    private RemessaTituloReceberBO remessaTituloReceberBO;
    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    /**
     * Delegates with lancaContabilidade set to true, so callers of this overload always get
     * accounting pre-entries when the movement allows them.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloReceber abertura(TituloReceber tituloReceber, Empresa empresa) throws AntaraException {
        return this.abertura(tituloReceber, empresa, true);
    }
    /**
     * With REQUIRED propagation this joins the caller's transaction when one exists, so every save
     * made before an exception belongs to that same transaction. When lancaContabilidade is false,
     * client and bank movements are still created but no pre-entry is built.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloReceber abertura(TituloReceber tituloReceber, Empresa empresa,boolean lancaContabilidade) throws AntaraException {
        try {
            // Fetched first because both the vacation check and the movement processor need the
            // company's financial parameters; the lookup may throw and end the call before
            // anything is saved.
            ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
            validadorDataVariacaoCambial.validateTituloReceber(tituloReceber, false);
            // Verifica se o título já existe para o cliente
            if(isNovoTitulo(tituloReceber) && !tituloReceberBO.verificaTituloCliente(tituloReceber)){
                throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
            }
            // remover parcela do grid
            if(tituloReceber.listParcelasIsModified() != null && tituloReceber.listParcelasIsModified()){
                // An existing title linked to remittances may not have its installment list
                // changed; a new title has no id and skips the remittance lookup.
                if(tituloReceber.getIdTituloReceber() != null && tituloReceberBO.hasRemessasTitulos(tituloReceber)){
                    throw new BusinessRuleException("PARCELA_VINCULADA_REMESSA_NAO_E_POSSIVEL_EXCLUIR", true);
                }
                // Both cleanups run before the save, while the installment list's stored snapshot
                // still reflects what was loaded.
                excluiVinculoHistoricoComParcelasExcluidas(tituloReceber);
                excluiVinculoRemessaTituloReceberParcelasExcluirdas(tituloReceber);
            }
            // The flush sends the DAO's orphan handling to the database before the title is saved.
            dao.deleteOrphansFirst(tituloReceber);
            dao.flush();
            dao.save(tituloReceber);
            for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
                if(isNovaParcela(tituloParcelaReceber) || tituloParcelaReceber.isModified()){
                    // Because isNovaParcela means having no opening movement, this condition holds
                    // only for an installment that already has an opening movement and is flagged
                    // modified. For example, an edited installment with movement 42 has movement
                    // 42 reversed first, while a brand-new installment goes straight to building.
                    if(((tituloReceber.listParcelasIsModified()!=null && tituloReceber.listParcelasIsModified()) || (tituloParcelaReceber.isModified() && !this.isNovaParcela(tituloParcelaReceber))) && tituloParcelaReceber.getMovimentoAbertura() != null){
                        extornarMovimentoCliente(tituloParcelaReceber.getMovimentoAbertura(), empresa);
                    }
                    // Uses the title's own index, or the company's functional index when the title
                    // has none.
                    IndiceEconomico indice = defineIndice(tituloParcelaReceber.getTituloReceber(), empresa);
                    // When the company controls client vacations, a due date falling inside any
                    // vacation period of the client aborts the whole save and reports the periods
                    // found.
                    if(SimNao.SIM.equals(parametroFinanceiro.getDmControlaFeriasCliente())){
                        List<PeriodoFeriasCliente> periodos = this.periodoFeriasClienteBO.buscaPeriodoFeriasClientes(tituloParcelaReceber.getDtVencimento(), tituloParcelaReceber.getTituloReceber().getCliente());
                        if (periodos != null && periodos.size() > 0) {
                            throw new DataVencimentoTituloReceberRuleException(periodos, tituloParcelaReceber.getDtVencimento());
                        }
                    }
                    // Installment values are derived with the chosen index before the movement
                    // builder reads them.
                    TituloParcelaReceberBuilder.setValoresParcela(tituloParcelaReceber, indice);
                    // A sequence number is requested separately for each installment, right before
                    // its movement is built.
                    MovimentoClienteAberturaBuilder movimentoClienteBuilder = new MovimentoClienteAberturaBuilder(indice, tituloReceberBO.getProximaSq(tituloParcelaReceber));

                    MovimentoCliente movimentoCliente = movimentoClienteBuilder.build(tituloParcelaReceber);
                    AbstractMovimentoClienteStrategy credito = new DebitoClienteStrategy(indice, comissoesReceberService);
                    MovimentoClienteProcessor movimentoProcessor = new MovimentoClienteProcessor(validadorDataVariacaoCambial, parametroFinanceiro);
                    // The processor applies the debit strategy, which was built with the same
                    // index and the commission service.
                    movimentoProcessor.processarMovimento(movimentoCliente, credito);
                    // A null result from the bank movement builder means no bank movement is
                    // processed for this installment.
                    movimentoCliente.setMovimentoBancario(movimentoBancarioClienteBuilder.build(movimentoCliente, tituloParcelaReceber.getContaCorrente(), empresa));
                    if(movimentoCliente.getMovimentoBancario() != null){
                        sistemaBancarioImpl.processarMovimentoBancario(movimentoCliente.getMovimentoBancario());
                    }
                    // Both the movement's own flag and the caller's flag must allow accounting.
                    // The movement keeps the built origin even when it is null, in which case
                    // nothing is generated.
                    if(movimentoCliente.lancaContabilidade() && lancaContabilidade){
                        OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoCliente);
                        if(origemPreLancamento!=null){
                            sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
                        }
                        movimentoCliente.setOrigemPreLancamento(origemPreLancamento);
                    }
                }
            }
            // Runs after the save and the whole loop, so history is compared against the
            // installments as just stored.
            geraHistoricoTitulo(tituloReceber);
            return tituloReceber;
        } catch (Throwable e) {
            // Every Throwable, including the business exceptions raised above, becomes a
            // BusinessRuleException carrying the original as its cause.
            String message = processMessage(e);
            throw new BusinessRuleException(message,e);
        }
    }
    /**
     * Acts only when the list is a Hibernate PersistentBag, whose stored snapshot holds the
     * installments as last loaded. Removing the current ones leaves the dropped installments:
     * stored {A,B,C} with current {A,C} leaves B, whose remittances are deleted. Other list types
     * are skipped.
     */
    private void excluiVinculoRemessaTituloReceberParcelasExcluirdas(TituloReceber tituloReceber) {
        if(tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
            List<TituloParcelaReceber> stored = (List<TituloParcelaReceber>) ((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
            stored.removeAll(tituloReceber.getTitulosParcelasReceber());
            for(TituloParcelaReceber tituloParcelaReceber : stored){
                this.remessaTituloReceberBO.deleRemessasTituloParcelasCanceladas(tituloParcelaReceber);
            }
        }
    }

    /**
     * Uses the same snapshot difference as the remittance cleanup, here deleting the history of
     * each installment dropped from the list.
     */
    private void excluiVinculoHistoricoComParcelasExcluidas(TituloReceber tituloReceber) {
        if(tituloReceber.getTitulosParcelasReceber() instanceof PersistentBag){
            List<TituloParcelaReceber> stored = (List<TituloParcelaReceber>) ((PersistentBag)tituloReceber.getTitulosParcelasReceber()).getStoredSnapshot();
            stored.removeAll(tituloReceber.getTitulosParcelasReceber());
            for(TituloParcelaReceber tituloParcelaReceber : stored){
                tituloReceberBO.deletaHistoricoParcela(tituloParcelaReceber);
            }
        }
    }
    /**
     * Adds a history entry for an installment when it has no stored history, when its portador
     * code differs from the history's, or when both have a contaFluxo and the ids differ. For
     * example, portador 5 against a history with portador 5 and no contaFluxo on the installment
     * adds nothing.
     */
    private void geraHistoricoTitulo(TituloReceber tituloReceber) {
        for (TituloParcelaReceber parcelaBanco : tituloReceber.getTitulosParcelasReceber()) {
            HistoricoTitulo historico = tituloReceberBO.getParcelaTitulo(parcelaBanco.getIdTituloParcelaReceber());
            if (historico == null
                || !parcelaBanco.getPortador().getCdPortador().equals(historico.getPortador().getCdPortador())
                || ( parcelaBanco.getContaFluxo() != null && historico.getContaFluxo() != null &&
                     !parcelaBanco.getContaFluxo().getIdContaFluxo().equals(historico.getContaFluxo().getIdContaFluxo()))) {
                salvaHistorico(parcelaBanco);
            }
        }
    }

    /**
     * The entry is dated with today's local date, and portador, contaFluxo and user are copied
     * from the installment.
     */
    private void salvaHistorico(TituloParcelaReceber parcela) {
        HistoricoTitulo novoHistorico = new HistoricoTitulo();
        novoHistorico.setDmTipoTitulo(TipoTituloEnum.RECEBER);
        novoHistorico.setTituloParcelaReceber(parcela);
        novoHistorico.setObsHistoricoTitulo("Titulo Receber - 954");
        novoHistorico.setPortador(parcela.getPortador());
        novoHistorico.setContaFluxo(parcela.getContaFluxo());
        novoHistorico.setUsuarioStamp(parcela.getUsuarioStamp());
        novoHistorico.setDtHistoricoTitulo(new LocalDate());
        this.historicoTituloDAO.saveHistoricoTitulo(novoHistorico);
    }
    /**
     * A ConstraintViolationException as the direct cause becomes the localized
     * REGISTRO_JA_UTILIZADO message; any other exception keeps its own message, which may be null.
     */
    private String processMessage(Throwable e) {
        if(e.getCause() instanceof ConstraintViolationException){
            return DefaultMessages.get("REGISTRO_JA_UTILIZADO");
        } else {
            return e.getMessage();
        }
    }

    /**
     * An installment counts as new until it has an opening movement, regardless of whether it has
     * an id.
     */
    private boolean isNovaParcela(TituloParcelaReceber tituloParcelaReceber) {
        return tituloParcelaReceber.getMovimentoAbertura() == null;
    }

    private boolean isNovoTitulo(TituloReceber tituloReceber) {
        return tituloReceber.getIdTituloReceber() == null;
    }

    /**
     * Returns null only when the title has no index and the company lookup also returns none.
     */
    private IndiceEconomico defineIndice(TituloReceber tituloReceber, Empresa empresa) throws AntaraException {
        IndiceEconomico indice = tituloReceber.getIndiceEconomico();
        if(indice == null){
            indice = indiceEconomicoBO.getIndiceEconomicoFuncionalEmpresa(empresa);
        }
        return indice;
    }

    /**
     * Reloads the movement by id so the reversal works on the loaded entity rather than the passed
     * copy. The index and next sequence come from that movement's installment and title.
     */
    public void extornarMovimentoCliente(MovimentoCliente movimentoClienteCancelado, Empresa empresa) throws Exception {
        movimentoClienteCancelado = dao.load(MovimentoCliente.class, movimentoClienteCancelado.getIdMovimentoCliente());
        IndiceEconomico indice = defineIndice(movimentoClienteCancelado.getTituloParcelaReceber().getTituloReceber(), empresa);
        Integer seq = tituloReceberBO.getProximaSq(movimentoClienteCancelado.getTituloParcelaReceber());
        tituloParcelaReceberExtornos.estornar(movimentoClienteCancelado, indice, seq);
    }

    /**
     * Passes whatever dao.load returns straight on, without the null check done by the overload
     * below.
     */
    public void excluir(TituloReceber tituloReceber) throws AntaraException {
        tituloReceber = dao.load(TituloReceber.class, tituloReceber.getIdTituloReceber());
        tituloParcelaReceberExtornos.excluiTituloReceber(tituloReceber);
    }

    /**
     * Uses dao.get and does nothing when no title has the given id; otherwise the validation is
     * handed to the deletion along with the title.
     */
    public void excluir(TituloReceber tituloReceber, ExclusaoTituloReceberValidation exclusaoValidation) throws AntaraException {
        tituloReceber = dao.get(TituloReceber.class, tituloReceber.getIdTituloReceber());
        if(tituloReceber != null) {
            tituloParcelaReceberExtornos.excluiTituloReceber(tituloReceber, exclusaoValidation);
        }
    }
}
