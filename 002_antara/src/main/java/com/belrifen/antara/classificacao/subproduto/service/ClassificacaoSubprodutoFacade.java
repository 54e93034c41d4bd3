/*
 * Coordinates sub-product classification sessions by handing work to an injected validation
 * component, a classification service, a session service and a DAO. A session starts only after
 * validation and lookup of its classification. Each later item change is applied first to the
 * classification item and then to the session item. Every add or remove answers with a fresh
 * result that createResult builds from the session held in the view. Changing calls run under
 * @AntaraTransactional, and starting a session and adding an item are both synchronized on this
 * instance, so those two calls exclude each other.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.classificacao.subproduto.dao.ClassificacaoSubprodutoDAO;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.EncerramentoClassificacaoItemResult;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoDTO;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItemView;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoSubprodutoFacade {

    @Resource
    private ClassificacaoSubprodutoService classificacaoSubprodutoService;

    @Resource
    private SessaoClassificacaoSubprodutoService sessaoClassificacaoSubprodutoService;

    @Resource
    private ClassificacaoSubprodutoDAO classificacaoSubprodutoDAO;

    @Resource
    private ClassificacaoSubprodutoValidation classificacaoSubprodutoValidation;


    /**
     * Returns the DAO's answer for the given model unchanged, with no validation or transaction.
     */
    public boolean verificaClassificacaoAbertaParaModelo(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {
        return classificacaoSubprodutoDAO.existeClassificaoAbertaParaModeloClassificacaoSubproduto(modeloClassificacaoSubproduto);
    }

    /**
     * Validation runs first, so an invalid view never reaches the classification lookup or the
     * session service. The classification returned by the service is then passed to the session
     * service, which builds the returned session. Because the method is synchronized, two
     * concurrent starts on this instance cannot interleave between lookup and session creation.
     */
    @AntaraTransactional
    public synchronized SessaoClassificacaoSubproduto iniciaSessaoClassificacaoSubproduto(SessaoClassificacaoSubprodutoView sessaoView) {

        classificacaoSubprodutoValidation.validaInicioClassificacao(sessaoView);

        ClassificacaoSubproduto classificacao = classificacaoSubprodutoService.buscaClassificacaoSubproduto(sessaoView);

        SessaoClassificacaoSubproduto sessao = sessaoClassificacaoSubprodutoService.iniciaSessao(classificacao, sessaoView);

        return sessao;
    }

    @AntaraTransactional
    public void finalizarSessaoClassificacaoSubproduto(SessaoClassificacaoSubprodutoView sessaoView) {
        sessaoClassificacaoSubprodutoService.finalizarSessao(sessaoView);
    }

    /**
     * Closing a whole classification returns the list of volumes produced by the classification
     * service, passed through unchanged.
     */
    @AntaraTransactional
    public List<Volume> encerrarClassificacaoSubproduto(SessaoClassificacaoSubprodutoView sessaoView) {
        return classificacaoSubprodutoService.encerrarClassificacao(sessaoView);
    }

    /**
     * Checks that the classification is still open, then records the item on the classification
     * first. That new item is passed to the session service so the session item can be tied to it.
     * The answer is recomputed from the session carried in the item view's session view, not from
     * the added item.
     */
    @AntaraTransactional
    public synchronized ClassificacaoSubprodutoResult adiconaSubproduto(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView) {
        classificacaoSubprodutoValidation.validaClassificacaoAberta(sessaoClassificacaoSubprodutoItemView);
        ClassificacaoSubprodutoItem classificacaoSubprodutoItem = classificacaoSubprodutoService.adicionaSubprodutoClassificacaoItem(sessaoClassificacaoSubprodutoItemView);
        sessaoClassificacaoSubprodutoService.adicionaSubprodutoSessaoItem(sessaoClassificacaoSubprodutoItemView , classificacaoSubprodutoItem);
        SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
        return createResult(sessaoClassificacaoSubproduto);

    }

    /**
     * The service returns nothing here but fills the fresh balance object in place, while the
     * per-item quantity list is fetched separately; both end up in one result. Add, remove and the
     * open-items query all use this, so each answer reflects the session's current state.
     */
    private ClassificacaoSubprodutoResult createResult(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {

        ClassificacaoSubprodutoSaldoOPResult saldoOrdemProducao = new ClassificacaoSubprodutoSaldoOPResult();
        sessaoClassificacaoSubprodutoService.getSaldoOrdemProducao(sessaoClassificacaoSubproduto , saldoOrdemProducao);

        ClassificacaoSubprodutoResult classificacaoSubprodutoResult = new ClassificacaoSubprodutoResult();
        classificacaoSubprodutoResult.setSubprodutosClassificados(sessaoClassificacaoSubprodutoService.getSessoesClassificacoesResult(
                sessaoClassificacaoSubproduto));

        classificacaoSubprodutoResult.setClassificacaoSubprodutoSaldoOPResult(saldoOrdemProducao);

        return classificacaoSubprodutoResult;

    }

    /**
     * Uses the same open check and classification-then-session order as adding, but removes the
     * item from both sides.
     */
    @AntaraTransactional
    public ClassificacaoSubprodutoResult removeSubproduto(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView)
    {
        classificacaoSubprodutoValidation.validaClassificacaoAberta(sessaoClassificacaoSubprodutoItemView);
        classificacaoSubprodutoService.removeSubprodutoClassificacaoItem(sessaoClassificacaoSubprodutoItemView);
        sessaoClassificacaoSubprodutoService.removeSubprodutoSessaoItem(sessaoClassificacaoSubprodutoItemView);
        SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
        return createResult(sessaoClassificacaoSubproduto);
    }

    /**
     * The volume comes from closing the single item, and the session's quantity list is read only
     * afterwards, so the combined result shows the quantities after the close.
     */
    @AntaraTransactional
    public EncerramentoClassificacaoItemResult encerrarClassificacaoItem(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView) {
        Volume volumeGerado = classificacaoSubprodutoService.encerrarClassificacaoSubprodutoItem(sessaoClassificacaoSubprodutoItemView);
        List<ClassificacaoSubprodutoQuantidadeResult> sessoesClassificacoesResult = sessaoClassificacaoSubprodutoService.getSessoesClassificacoesResult(
                sessaoClassificacaoSubprodutoItemView.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto());
        return EncerramentoClassificacaoItemResult.create(volumeGerado,sessoesClassificacoesResult);
    }

    /**
     * Read-only lookup of the session that matches the view, run without a transaction annotation.
     */
    public SessaoClassificacaoSubproduto retomarSessaoAberta(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
        return sessaoClassificacaoSubprodutoService.buscaSessao(sessaoClassificacaoSubprodutoView);
    }

    /**
     * Changes nothing and builds the same result that add and remove return, from the session
     * already in the view.
     */
    public ClassificacaoSubprodutoResult pesquisaSubprodutosClassificacoesItensAbertos(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
        SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoView.getSessaoClassificacaoSubproduto();
        return createResult(sessaoClassificacaoSubproduto);
    }

    public boolean verificaExistenciaSessaoAberta(SessaoClassificacaoSubprodutoView bean) {
        return sessaoClassificacaoSubprodutoService.existeSessaoAberta(bean);
    }

    public List<SessaoClassificacaoSubprodutoDTO> consultaTodasSessoesAbertas(Empresa empresa) {
        return sessaoClassificacaoSubprodutoService.consultaTodasSessoesAbertas(empresa);
    }

    /**
     * As in createResult, the service fills the empty balance object in place. The answer is true
     * only when the balance is strictly above zero, so a balance of 0.0 or a negative balance
     * gives false.
     */
    public boolean saldoOrdemProducaoMaiorQueZero(SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
        ClassificacaoSubprodutoSaldoOPResult saldoOrdemProducao = new ClassificacaoSubprodutoSaldoOPResult();
        sessaoClassificacaoSubprodutoService.getSaldoOrdemProducao(sessaoClassificacaoSubprodutoView.getSessaoClassificacaoSubproduto() ,
                saldoOrdemProducao);

        // The null check on the object created above never fails; if the balance value itself is
        // null, the result is false.
        return saldoOrdemProducao!=null && saldoOrdemProducao.getQtSaldoOP() != null && saldoOrdemProducao.getQtSaldoOP() > 0;
    }
}
