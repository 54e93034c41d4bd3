/*
 * Builds and saves chemical quality inspections for supplier invoices. Candidate items come from
 * the invoice's stock rows. Each row is first credited with the quantities already inspected on
 * that invoice, and only rows with a positive principal balance become items. Suggested physical
 * tests for a test group are pre-filled with zeroed measurement slots. Saving validates the items,
 * persists the inspection, moves stock and then recomputes the open or closed status through a
 * flush and a DAO query. Deleting an inspection or cancelling one item reverses its stock
 * movements before the rows are removed.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.enums.StatusInspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.dao.InspecaoQualidadeQuimicoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTesteFisicoSaveValidationStack;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericaoVariavel;
import com.belrifen.antara.industrial.ordemproducao.domain.SituacaoGrupoOpTesteFisicoService;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisicoService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InspecaoQualidadeQuimicoService {

    @Resource
    InspecaoQualidadeQuimicoDAO inspecaoQualidadeQuimicoDAO;

    @Resource
    DaoManager dao;

    @Resource
    InspecaoQualidadeQuimicoMovimentadorEstoqueService inspecaoQualidadeQuimicoMovimentadorEstoqueService;

    @Resource
    TesteFisicoService testeFisicoService;

    @Resource
    AntaraValidationServerHandler antaraValidationServerHandler;

    @Resource
    SituacaoGrupoOpTesteFisicoService situacaoGrupoOpTesteFisicoService;

    /**
     * Returns one new, unsaved item per stock row whose principal balance is strictly greater than
     * zero, so rows at zero or below are dropped. If the invoice has no stock rows, the result is
     * an empty list.
     */
    public List<InspecaoQualidadeQuimicoItem> criaItensPeloSaldoBloqueadoNotaFornecedor(NotaFornecedor notaFornecedor)
    {
        List<InspecaoQualidadeQuimicoDTO> saldosEstoquesNotasFornecedores = buscaSaldoEstoqueNotaFornecedorNaoInspecionado(notaFornecedor);

        List<InspecaoQualidadeQuimicoItem>  itens =  saldosEstoquesNotasFornecedores.stream().
                filter(saldo -> saldo.getSaldoPrincipal() > 0d).
                map(saldo -> criaItem(saldo)).
                collect(Collectors.toList());

        return itens;
    }

    /**
     * Loads the stock entity behind the DTO by its id. It initializes the product, the product's
     * principal and managerial units and the chemical batch, so these associations are populated
     * on the item that is returned.
     */
    private InspecaoQualidadeQuimicoItem criaItem(InspecaoQualidadeQuimicoDTO saldo) {

        EstoqueItemNotaFornecedor estoqueItemNotaFornecedor =  dao.load(EstoqueItemNotaFornecedor.class, saldo.getIdEstoqueItemNotaFornecedor() );
        dao.initialize(estoqueItemNotaFornecedor.getProduto());
        dao.initialize(estoqueItemNotaFornecedor.getProduto().getUnidadeMedida());
        dao.initialize(estoqueItemNotaFornecedor.getProduto().getUnidadeMedidaGerencial());
        dao.initialize(estoqueItemNotaFornecedor.getChemicalBatch());

        InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem = new InspecaoQualidadeQuimicoItem();

        inspecaoQualidadeQuimicoItem.setChemicalBatch(estoqueItemNotaFornecedor.getChemicalBatch());
        inspecaoQualidadeQuimicoItem.setEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor);
        inspecaoQualidadeQuimicoItem.setProduto(estoqueItemNotaFornecedor.getProduto());
        // The quantity and the balance fields get the same value in both units, so a new item
        // starts out covering the whole remaining balance.
        inspecaoQualidadeQuimicoItem.setQtGerencial(saldo.getSaldoGerencial());
        inspecaoQualidadeQuimicoItem.setQtSaldoGerencial(saldo.getSaldoGerencial());
        inspecaoQualidadeQuimicoItem.setQtPrincipal(saldo.getSaldoPrincipal());
        inspecaoQualidadeQuimicoItem.setQtSaldoPrincipal(saldo.getSaldoPrincipal());
        return inspecaoQualidadeQuimicoItem;

    }

    /**
     * Merges two DAO results by stock-item id with a nested scan. For every stock row, each
     * inspection row with an equal id adds its inspected principal and managerial quantities. For
     * example, stock row 7 with two inspection rows for id 7 of 10 and 5 is credited with 15. The
     * stock list is changed in place and returned.
     */
    protected List<InspecaoQualidadeQuimicoDTO> buscaSaldoEstoqueNotaFornecedorNaoInspecionado(NotaFornecedor notaFornecedor)
    {
        List<InspecaoQualidadeQuimicoDTO> estoquesDaNotaFornecedor =  inspecaoQualidadeQuimicoDAO.pesquisaEstoqueNotaFornecedor(notaFornecedor);
        List<InspecaoQualidadeQuimicoDTO> inspecoesRealizadasNaNota =  inspecaoQualidadeQuimicoDAO.pesquisaInspecoesFeitaNaNota(notaFornecedor);

        estoquesDaNotaFornecedor.stream().forEach(estoque ->
            inspecoesRealizadasNaNota.stream().
                filter(inspecao -> inspecao.getIdEstoqueItemNotaFornecedor().equals( estoque.getIdEstoqueItemNotaFornecedor() ) ).
                forEach( inspecao -> {
                    estoque.addQtPrincipalInspecionado( inspecao.getQtPrincipalInspecionado() );
                    estoque.addQtGerencialInspecionado( inspecao.getQtGerencialInspecionado() );
                } )
        );
        return estoquesDaNotaFornecedor;
    }

    /**
     * Only builds suggestions from the group's physical tests; nothing is persisted here.
     */
    public List<InspecaoQualidadeQuimicoTeste> sugereTestesFisicos(GrupoTeste grupoTeste)
    {
        List<TesteFisico> testesFisicos =  testeFisicoService.buscaTestesFisicosNotaExpedinte(grupoTeste);
        return geraSugestaoTesteFisico(testesFisicos);
    }

    private List<InspecaoQualidadeQuimicoTeste>  geraSugestaoTesteFisico(List<TesteFisico> testesFisicos) {

        List<InspecaoQualidadeQuimicoTeste> inspecoesTestes = new ArrayList<InspecaoQualidadeQuimicoTeste>();
        // Keeps the order of the list returned by the test service, one suggestion per test.
        testesFisicos.stream().forEach( t -> inspecoesTestes.add( criaInspecaoTeste(t) )   );
        return inspecoesTestes;
    }

    /**
     * Creates a test dated today. Measurements are generated only when the test has a formula and
     * a non-null record count. That count, for example 3, gives measurements numbered 1 to 3. Each
     * one carries the formula text, a zero result and selection flag "N", plus one zero-valued
     * variable per formula variable. With no formula, a null count or a count of zero, the test
     * has no measurements.
     */
    private InspecaoQualidadeQuimicoTeste criaInspecaoTeste(TesteFisico testeFisico)
    {
        InspecaoQualidadeQuimicoTeste inspecaoQualidadeQuimicoTeste = new InspecaoQualidadeQuimicoTeste();
        inspecaoQualidadeQuimicoTeste.setDtTeste(new LocalDate());
        inspecaoQualidadeQuimicoTeste.setTesteFisico(testeFisico);
        if(testeFisico.hasFormula() && testeFisico.getNrRegistros() != null) {
            for (int i = 0; i < testeFisico.getNrRegistros(); i++) {
                OpTesteFisicoAfericao afericao = new OpTesteFisicoAfericao();
                afericao.setTxFormula(testeFisico.getTesteFisicoFormula().getTxFormula());
                afericao.setSqAfericao(i + 1);
                afericao.setVlResultadoAfericao(0d);
                afericao.setDmSelecionada("N");

                testeFisico.getTesteFisicoFormula().getVariaveis().forEach(variavel -> {

                    OpTesteFisicoAfericaoVariavel opTesteFisicoAfericaoVariavel = new OpTesteFisicoAfericaoVariavel();
                    opTesteFisicoAfericaoVariavel.setDsVariavel(variavel.getDsVariavel());
                    opTesteFisicoAfericaoVariavel.setNmVariavel(variavel.getNmVariavel());
                    opTesteFisicoAfericaoVariavel.setVlVariavel(0d);
                    afericao.addVariavel(opTesteFisicoAfericaoVariavel);

                });
                inspecaoQualidadeQuimicoTeste.addAfericao(afericao);
            }
        }
        return inspecaoQualidadeQuimicoTeste;
    }



    /**
     * Runs in one transaction. Items whose situation is APROVADO_SUPERIOR skip the validation
     * stack, and every other item is validated before anything is written.
     */
    @AntaraTransactional
    @IntegrationPoint(value = "InspecaoQualidadeQuimico", methodAlias = "save")
    public InspecaoQualidadeQuimico save(InspecaoQualidadeQuimico bean) {
        bean.getItens().stream().filter(item -> !SituacaoTesteFisico.APROVADO_SUPERIOR.equals(item.getSituacao()))
                .forEach( item -> antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoSaveValidationStack(item)));
        // The bean is reassigned to the DAO's return value, so the stock movement and status steps
        // work on the saved instance.
        bean = inspecaoQualidadeQuimicoDAO.save(bean);
        inspecaoQualidadeQuimicoMovimentadorEstoqueService.movimentarEstoque(bean);
        defineStatusInspecao(bean);
        return bean;
    }

    private void defineStatusInspecao(InspecaoQualidadeQuimico bean) {
        // Flushes first so the DAO query sees the inspection and stock movements written earlier
        // in this transaction.
        dao.flush();
        // Status is recomputed each time, so an inspection can go back to ABERTO after an item is
        // cancelled.
        if (inspecaoQualidadeQuimicoDAO.deveEncerrarInspecao(bean))
            bean.setStatusInspecao(StatusInspecaoQualidadeQuimico.ENCERRADO);
        else
            bean.setStatusInspecao(StatusInspecaoQualidadeQuimico.ABERTO);
    }

    public InspecaoQualidadeQuimico carregaInspecaoQualidadeQuimico(Integer idInspecaoQualidadeQuimico)
    {
        return  inspecaoQualidadeQuimicoDAO.carregarInspecao(idInspecaoQualidadeQuimico);
    }

    /**
     * Cancels the inspection's stock movements before deleting it, inside the same transaction.
     */
    @AntaraTransactional
    public void delete(InspecaoQualidadeQuimico bean)
    {
        inspecaoQualidadeQuimicoMovimentadorEstoqueService.cancelarMovimentosEstoques(bean);
        inspecaoQualidadeQuimicoDAO.delete(bean);
    }

    public List<InspecaoQualidadeQuimico> queryByExample(InspecaoQualidadeQuimico bean) {
        return inspecaoQualidadeQuimicoDAO.queryByExample(bean);
    }

    /**
     * Passes the example and both date bounds straight to the DAO.
     */
    public List<InspecaoQualidadeQuimico> queryByExampleWithDateFilter(InspecaoQualidadeQuimico example, LocalDate dtInicial, LocalDate dtFinal) {
        return inspecaoQualidadeQuimicoDAO.queryByExampleWithDateFilter(example, dtInicial, dtFinal);
    }

    public InspecaoQualidadeQuimico carregaInspecaoPelaNota(NotaFornecedor notaFornecedor) {
        return inspecaoQualidadeQuimicoDAO.buscaInspecaoQualidadeQuimicoPelaNotaFornecedor(notaFornecedor);
    }

    @AntaraTransactional
    public void cancelaInspecaoQualidadeQuimicoItem(InspecaoQualidadeQuimicoItem selection) {
        // Reloads the item by id so the cancellation works on the persisted item and its parent,
        // not on the caller's copy.
        selection = dao.load(InspecaoQualidadeQuimicoItem.class, selection.getIdInspecaoQualidadeQuimicoItem());
        inspecaoQualidadeQuimicoMovimentadorEstoqueService.cancelarMovimentosEstoques(selection);
        inspecaoQualidadeQuimicoDAO.deleteInspecaoQualidadeQuimicoItem(selection);
        // After the item is removed, the parent inspection's status is re-evaluated through the
        // same flush-then-query path used by save.
        defineStatusInspecao(selection.getInspecaoQualidadeQuimico());
    }

    public List<NotaFornecedorQueryView> pesquisaNotaFornecedor(PesquisaNotaFiscalItem bean)
    {
        return inspecaoQualidadeQuimicoDAO.pesquisaNotasFornecedores(bean);
    }
}
