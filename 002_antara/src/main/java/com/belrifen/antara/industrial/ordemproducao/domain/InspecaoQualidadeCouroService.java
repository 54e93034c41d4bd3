/*
 * Application service for leather quality inspections. It suggests inspection items, reads and
 * queries inspections through the DAO, and saves or deletes them together with the product
 * movement a save can generate. Saving validates the bean, defines its situation and persists it.
 * When the bean says its lot must move, the service checks the lot balances at the exit location,
 * builds a product movement through the factory, runs it and saves the bean again with the
 * movement attached. Deleting reverses that attached movement first, so delete depends on the link
 * stored during save.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.dao.InspecaoQualidadeCouroDAO;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.MovimentacaoProdutoFactory;
import com.belrifen.antara.materiais.estoque.service.MovimentacaoProdutoService;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InspecaoQualidadeCouroService {

    @Resource
    private InspecaoQualidadeCouroDAO inspecaoQualidadeCouroDAO;
    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;

    @Resource
    private TesteFisicoService testeFisicoService;
    @Resource
    private SituacaoGrupoOpTesteFisicoService situacaoGrupoOpTesteFisicoService;

    @Resource
    private MovimentacaoProdutoService movimentacaoProdutoService;
    @Resource
    private SaldoProdutoDAO saldoProdutoDAOImpl;
    @Resource(name = "ExpedienteBO")
    private ExpedienteBO expedienteBO;
    @Resource
    private DaoManager dao;

    /**
     * Validation runs first, so an invalid bean fails before any test lookup; the returned items
     * are not persisted here.
     */
    public List<InspecaoQualidadeCouroItem> sugereItensNotaExpedienteTesteFisico(InspecaoQualidadeCouro bean,
                                                                                 String nmUsuario){
        antaraValidationServerHandler.handleValidation(new SugereItemInspecaoQualidadeCouroValidationStack(bean) );
        return InpecaoQualidadeCouroItemBuilder.create().inject(testeFisicoService).buildInpecaoQualidadeCouroItem(bean, nmUsuario);
    }

    public InspecaoQualidadeCouro loadById(Long idInspecaoQualidadeCouro) {
        return inspecaoQualidadeCouroDAO.loadById(idInspecaoQualidadeCouro);
    }

    public InspecaoQualidadeCouro findByExpediente(Expediente expediente){
        return inspecaoQualidadeCouroDAO.findByExpediente(expediente);
    }

    public List<InspecaoQualidadeCouro> formQueryByExample(InspecaoQualidadeCouro example) {
        return inspecaoQualidadeCouroDAO.formQueryByExample(example);
    }

    public List<InspecaoQualidadeCouro> formQueryByExampleWithDateFilter(InspecaoQualidadeCouro example,
                                                                         LocalDate dtInicial,
                                                                         LocalDate dtFinal) {
        return inspecaoQualidadeCouroDAO.formQueryByExampleWithDateFilter(example, dtInicial, dtFinal);
    }

    @AntaraTransactional
    public void save(InspecaoQualidadeCouro bean) {
        // The situation is defined after validation and before the first save, so the stored row
        // already carries it; deveMovimentarLote is checked only after that save.
        antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoSaveValidationStack(bean) );
        situacaoGrupoOpTesteFisicoService.defineSituacaoGrupoOpTesteFisico(bean);
        inspecaoQualidadeCouroDAO.save(bean);
        if ( bean.deveMovimentarLote() ){
            atualizaDadosAvaliacao(bean);
            this.movimentaLoteParaLocalizacaoSelecionada(bean);
        }
    }

    private void atualizaDadosAvaliacao(InspecaoQualidadeCouro bean) {
        bean.atualizaDadosAvaliacao();
    }

    /**
     * Balances are computed and checked before the movement is built, so a lot without balance
     * throws before anything moves. The bean is then saved a second time so the generated movement
     * is stored with it for delete to reverse.
     */
    private void movimentaLoteParaLocalizacaoSelecionada(InspecaoQualidadeCouro bean) {
        // atualiza os saldos para o seguinte processamento
        this.atualizaSaldoLoteSelecionado(bean);
        // cria a movimentacao
        MovimentacaoProduto movimentacaoProduto = createMovimentacaoProduto(bean);
        // movimenta produto
        movimentacaoProdutoService.movimentarProduto(movimentacaoProduto);
        bean.setMovimentacaoProdutoGerado(movimentacaoProduto);
        inspecaoQualidadeCouroDAO.save(bean);
    }

    private void atualizaSaldoLoteSelecionado( InspecaoQualidadeCouro bean ) {
        // Reloads the expediente through the DAO manager, so its lots come from the store rather
        // than from the instance the incoming bean carried.
        bean.setExpediente(dao.load(Expediente.class, bean.getExpediente().getIdExpediente()) );
        LocalizacaoEstoque localizacaoEstoqueSaida = bean.getLocalizacaoEstoqueSaida();
        List<LoteExpediente> lotesExpedientes = bean.getExpediente().getLotesExpedientes();
        List<SaldoProdutoBatchLocalDTO> saldos = new ArrayList<>();
        // Each lot's balance is taken as of today at the exit location and checked at once. The
        // first lot without balance throws, and no balances are set on the bean.
        lotesExpedientes.forEach( loteExpediente ->{
            SaldoProdutoBatchLocalDTO saldoLoteExpediente = getSaldoLoteExpediente(loteExpediente, LocalDate.now(),localizacaoEstoqueSaida);
            validaSaldo(saldoLoteExpediente,loteExpediente.getExpediente(),localizacaoEstoqueSaida);
            saldos.add(saldoLoteExpediente);
        });
        bean.setSaldosParaMovimentacao(saldos);
        bean.atualizaSaldoExpediente();
    }

    /**
     * Throws a localized business exception naming the lot's expediente and the exit location when
     * the balance DTO reports no balance.
     */
    private void validaSaldo(SaldoProdutoBatchLocalDTO saldoLoteExpediente,Expediente expediente,
                             LocalizacaoEstoque localizacaoEstoqueSaida){
        if (!saldoLoteExpediente.hasSaldo()){
            I18nMessage message = I18nMessage.create().concatI18n("LOTE_EXPEDIENTE_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y")
                    .with(expediente.toFormattedString())
                    .with(localizacaoEstoqueSaida.toFormatedString())
                    .end();
            throw new BusinessRuntimeInternationalizedException(message);
        }
    }

    /**
     * The factory is typed to InspecaoQualidadeCouro and builds the movement from the bean, and it
     * is called only after the balances have been set on that bean.
     */
    private MovimentacaoProduto createMovimentacaoProduto(InspecaoQualidadeCouro bean) {
        MovimentacaoProdutoFactory<InspecaoQualidadeCouro> factory = MovimentacaoProdutoFactory.createFactory(InspecaoQualidadeCouro.class);
        MovimentacaoProduto movimentacaoProduto = factory.create( bean );
        return movimentacaoProduto;
    }

    @AntaraTransactional
    public void delete(InspecaoQualidadeCouro bean) {
        // Only inspections that stored a generated movement on save have one to reverse, and the
        // reversal runs before the row is deleted.
        if ( bean.hasMovimentacaoProduto() ){
            this.estornaMovimentacaoProduto(bean);
        }
        inspecaoQualidadeCouroDAO.delete(bean);
    }

    private void estornaMovimentacaoProduto(InspecaoQualidadeCouro bean) {
        movimentacaoProdutoService.estornarMovimentacaoProduto( bean.getMovimentacaoProdutoGerado() );
    }
    /**
     * Public, so a balance can be queried per lot. It looks up the balance of the lot's batch up
     * to dtLimite at the given location.
     */
    public SaldoProdutoBatchLocalDTO getSaldoLoteExpediente(LoteExpediente loteExpediente,
                                                            LocalDate dtLimite,
                                                            LocalizacaoEstoque localizacaoEstoque) {
        return saldoProdutoDAOImpl
                .getSaldoBatchLocal(loteExpediente.getBatch(), dtLimite, localizacaoEstoque);
    }

}
