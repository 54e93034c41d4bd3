/*
 * Applies and reverses stock movements, and runs a few stock lookups and value calculations. For
 * each item of a stock interface, the movements with situation "N" are executed or cancelled
 * through movimentoEstoqueService. Insufficient-balance failures are gathered per movement and
 * raised together as one EstoqueException once every item has been processed. processaMovimento
 * first has estoqueFiscalBusiness prepare the movements and then executes them. Other methods
 * query movements by managerial structure, find a leather product from its characteristics or
 * fiscal classification, read average cost and build indexed stock values for supplier note items.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ValorProdutoDAO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class EstoqueBO extends BOTemplate {

    @Resource
    private EstoqueFiscalBusiness estoqueFiscalBusiness;

    @Resource
    private ClassificacaoFiscalBO classificacaoFiscalBO;

    @Resource
    private ParametroIndexadorBO parametroIndexadorBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private DaoManager dao;

    @Resource(name = "ValorProdutoDAOImpl")
    private ValorProdutoDAO valorProdutoDAO;

    /**
     * Used only to build the per-call VolumeUniqueLocationValidator in processaMovimentosXXX.
     */
    @Resource(name = "volumeDAOImpl")
    private VolumeDAO volumeDAO;

    /**
     * Performs the actual execution and cancellation of single movements; its
     * ProdutoSemSaldoEstoqueException is caught per movement by the callers here.
     */
    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    private ParametroGeralBO parametroGeralBO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * The DAO result for product, company and location is indexed by the economic index given, so
     * one lookup yields the average cost in that index.
     */
    public Double getCustoMedio(Empresa empresa, Produto produto, IndiceEconomico indice,
                                LocalizacaoEstoque localizacaoEstoque) throws AntaraException {
        return valorProdutoDAO.getValorCustoMedioEstoque(produto, empresa, localizacaoEstoque).get(indice);
    }

    /**
     * The interface is replaced by what prepareMovimentosEstoques returns, and that prepared
     * object, not necessarily the argument, is executed and returned.
     */
    public EstoqueItf processaMovimento(EstoqueItf estoqueInterface, String nrDocumento, String nrOrigemMovimento,
                                        String dmSituacao, Documento documento) {
        estoqueInterface = estoqueFiscalBusiness.prepareMovimentosEstoques(estoqueInterface, nrDocumento,
                nrOrigemMovimento, dmSituacao, documento);
        processaMovimentosXXX(estoqueInterface);
        return estoqueInterface;
    }

    public void processaMovimentosXXX(EstoqueItf estoqueInterface) {
        // A new validator is created on each call, so volume registrations never carry over
        // between calls; it is held locally, for the call in progress only.
        VolumeUniqueLocationValidator volumeUniqueLocationValidator = new VolumeUniqueLocationValidator(volumeDAO);
        // Balance failures are collected rather than rethrown, so one product without stock does
        // not stop the remaining movements from being attempted.
        List<ProdutoSemSaldoEstoqueException> exceptions = new ArrayList<>();
        for (ItemEstoqueItf itemEstoqueInterface : estoqueInterface.getList()) {
            List<MovimentoEstoque> movimentosEstoques = itemEstoqueInterface.buscaMovimentosEstoques();
            // Items with no movements are skipped.
            if (CollectionsUtil.isNotEmpty(movimentosEstoques)) {
                for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
                    try {
                        // Movements in any other situation are left untouched; register is reached
                        // only when execution did not throw, so failed movements are not checked
                        // for volume location.
                        if ("N".equals(movimentoEstoque.getDmSituacao())) {
                            movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
                            volumeUniqueLocationValidator.register(movimentoEstoque);
                        }
                    } catch (ProdutoSemSaldoEstoqueException e) {
                        exceptions.add(e);
                    }
                }
            }
        }
        // Runs after every item, and before the balance check, so any exception it raises is
        // thrown in place of the collected balance failures.
        volumeUniqueLocationValidator.verificaTransferenciasVolumes();
        consisteProdutosSemSaldo(exceptions);
    }



    /**
     * Reverses all items of the interface; balance failures from every item are gathered first and
     * thrown once at the end.
     */
    public void estornaMovimento(EstoqueItf estoqueInterface) throws AntaraException {
        getLog().warn("EstoqueBO == > Inicio do estorno");
        List<ProdutoSemSaldoEstoqueException> exceptions = new ArrayList<>();
        for (ItemEstoqueItf item : estoqueInterface.getList()) {
            processaItemEstoqueInterface(item, exceptions);
        }
        consisteProdutosSemSaldo(exceptions);
        getLog().warn("EstoqueBO == > Final do estorno");
    }

    /**
     * Single-item form of the reversal, sharing the same per-item routine and the same one-shot
     * failure report.
     */
    public void estornaMovimento(ItemEstoqueItf itemEstoqueItf) throws AntaraException {
        getLog().warn("EstoqueBO == > Inicio do estorno");
        List<ProdutoSemSaldoEstoqueException> exceptions = new ArrayList<>();
        processaItemEstoqueInterface(itemEstoqueItf, exceptions);
        consisteProdutosSemSaldo(exceptions);
        getLog().warn("EstoqueBO == > Final do estorno");
    }

    /**
     * Every movement of the item gets committed quantities that are the negation of the item's,
     * e.g. item qtComprometida 5.0 gives -5.0 on each movement. This happens whatever the
     * situation, but only "N" movements are then cancelled. Balance failures are appended to the
     * caller's list instead of being thrown here.
     */
    private void processaItemEstoqueInterface(final ItemEstoqueItf item,
                                              final List<ProdutoSemSaldoEstoqueException> exceptions) {

        if (item.getProduto() != null) {
            getLog().warn("EstoqueBO == > Item para estorno: " + item.getProduto().getNmProduto());
        }

        if (item.buscaMovimentosEstoques() != null) {

            getLog().warn("EstoqueBO == > Item para estorno");

            if (item.buscaMovimentosEstoques() != null) {

                getLog().warn("EstoqueBO == > List != null - tamanho: " + item.buscaMovimentosEstoques().size());

                if (item.buscaMovimentosEstoques().size() > 0) {

                    for (MovimentoEstoque movimento : item.buscaMovimentosEstoques()) {
                        getLog().warn("EstoqueBO == > qtde Comprometida: " + item.getQtComprometida() +
                                " qtde comprometida ger: " + item.getQtComprometidaGer());
                        movimento.setQtComprometida(new Double(-item.getQtComprometida()));
                        movimento.setQtComprometidaGer(new Double(-item.getQtComprometidaGer()));
                        // The movement is locked through the DAO before the cancellation reads and
                        // changes it.
                        dao.lock(movimento);
                        try {
                            if ("N".equals(movimento.getDmSituacao())) {
                                movimentoEstoqueService.cancelarMovimentoEstoque(movimento);
                            }
                        } catch (ProdutoSemSaldoEstoqueException e) {
                            exceptions.add(e);
                        }
                    }
                }
            }
        }

    }

    /**
     * Positional parameters are appended in the same order as their placeholders: company code,
     * start date, end date, product and, when present, structure. Only movements with situation
     * 'N' whose operation has dmMovimento 'S' are returned.
     */
    public List<MovimentoEstoque> getMovimentoEstoqueEstruturaGerencial(Empresa empresa, EstruturaGerencial estruturaGerencial,
                                                                        Produto produto, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {

        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select moes ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join loes.empresa as empr ");
        hql.append("where moes.dmSituacao = 'N' and moes.operacaoEstoque.dmMovimento = 'S' ");
        hql.append("  and empr.cdEmpresa = ? ");
        parameters.add(empresa.getCdEmpresa());
        hql.append("  and moes.dtMovimento between ? and ? ");
        parameters.add(dtInicial);
        parameters.add(dtFinal);
        hql.append("  and moes.produto = ? ");
        parameters.add(produto);

        // A null structure selects movements with no structure, not movements of any structure.
        if (estruturaGerencial != null) {
            hql.append("  and moes.estruturaGerencial = ? ");
            parameters.add(estruturaGerencial);
        } else {
            hql.append("  and moes.estruturaGerencial is null ");
        }

        List<MovimentoEstoque> result = dao.query(hql.toString(), parameters.toArray());

        // Each movement's structure is initialized so callers can read it after the query returns.
        for (MovimentoEstoque movimentoEstoque : result) {
            dao.initialize(movimentoEstoque.getEstruturaGerencial());
        }

        return result;

    }

    /**
     * Tries the classification detail matching both characteristics first and returns the product
     * of the first match. Otherwise, or if that product is null, it falls back to the first
     * product of the fiscal classification, or null when the classification has none.
     */
    public Produto buscaProdutoCouro(DetalheCaracteristica animalBase, DetalheCaracteristica estadoPele,
                                     ClassificacaoFiscal classificacaoFiscal) throws AntaraException {

        Produto produtoAux = null;

        // Both characteristics are needed; if either is null the detail lookup is skipped
        // entirely.
        if (animalBase != null && estadoPele != null) {

            ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe = new ClassificacaoFiscalDetalhe();
            classificacaoFiscalDetalhe.setAnimalBase(animalBase);
            classificacaoFiscalDetalhe.setEstadoPele(estadoPele);
            List<ClassificacaoFiscalDetalhe> classificacoesFiscaisDetalhes = classificacaoFiscalBO
                    .queryByExampleClassificacaoFiscalDetalhe(classificacaoFiscalDetalhe);

            if (classificacoesFiscaisDetalhes != null && classificacoesFiscaisDetalhes.size() > 0) {
                produtoAux = classificacoesFiscaisDetalhes.get(0).getProduto();
                if (produtoAux != null) {
                    return produtoAux;
                }
            }
        }

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select count(*) from Produto as prod ");
        hql.append("where prod.classificacaoFiscal = ? ");

        params.add(classificacaoFiscal);

        List<Long> result = dao.query(hql.toString(), params.toArray());
        // The count is taken first so that get(0) on the product query is only reached when at
        // least one product exists.
        if (result.get(0).intValue() > 0) {

            hql = new StringBuffer();
            hql.append("select prod from Produto as prod ");
            hql.append("where prod.classificacaoFiscal = ? ");

            List<Produto> result2 = (List<Produto>) dao.query(hql.toString(), params.toArray(), 10000, 1);

            produtoAux = result2.get(0);
            // Loads the origin group of the product's group before returning, so the caller can
            // read it.
            dao.initialize(produtoAux.getGrupoProduto().getGrupoProdutoOrigem());
            return produtoAux;
        } else {
            return null;
        }
    }

    /**
     * Does nothing when the list has no entries; otherwise each exception's ProdutoSemSaldo is
     * gathered and a single EstoqueException carrying them all is thrown. Since no throws clause
     * is declared, that exception is unchecked.
     */
    public void consisteProdutosSemSaldo(List<ProdutoSemSaldoEstoqueException> produtosSemSaldoException) {
        if (CollectionsUtil.isNotEmpty(produtosSemSaldoException)) {
            List<ProdutoSemSaldo> produtosSemSaldo = produtosSemSaldoException.stream()
                    .map(ProdutoSemSaldoEstoqueException::getProdutoSemSaldo)
                    .collect(Collectors.toList());
            throw getEstoqueException(produtosSemSaldo);
        }
    }

    /**
     * Builds the error from a message key, the products lacking balance, the MVTO_SEM_SALDO code
     * and the flag true.
     */
    private EstoqueException getEstoqueException(List<ProdutoSemSaldo> produtosSemSaldo) {
        return new EstoqueException("SALDO_DE_QUANTIDADE_EM_ESTOQUE_INSUFICIENTE_PARA_ESSE_MOVIMENTO", produtosSemSaldo,
                EstoqueException.MVTO_SEM_SALDO, true);
    }

    /**
     * Returns null when no indexer parameters exist for the company. Otherwise it builds one entry
     * per parameter whose index is present on the note item, and skips the rest.
     */
    @Deprecated
    public List<EstoqueItemNotaFornecedorIdx> criaEstoqueItemIdx(EstoqueItemNotaFornecedor estoqueItem, Empresa empresa,
                                                                 LocalDate dtRecebimento) throws AntaraException {

        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<EstoqueItemNotaFornecedorIdx> result = null;
        if (list != null) {
            result = new ArrayList<EstoqueItemNotaFornecedorIdx>();
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
            for (ParametroIndexador pain : list) {
                ItemNotaFornecedorIdx idx = estoqueItem.getItemNotaFornecedor()
                        .getItemNotaFornecedorIdx(pain.getIndiceEconomico());
                if (idx != null) {
                    EstoqueItemNotaFornecedorIdx estoqueItemIndexador = new EstoqueItemNotaFornecedorIdx();
                    estoqueItemIndexador.setParametroIndexador(pain);

                    ValorIndiceEconomico id = new ValorIndiceEconomico();
                    id.setDtValorIndEconomico(dtRecebimento);
                    id.setIndiceEconomico(estoqueItemIndexador.getParametroIndexador().getIndiceEconomico());
                    // The factor stays 1.0 when the parameter's index is the company's own index;
                    // otherwise it is that index's value at the receipt date, e.g. a value of 2.5
                    // there is stored as vlIndiceEconomico 2.5.
                    Double vlIndEconomico = new Double(1.0);
                    if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                        vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                    }
                    // The nature is reloaded by id through the DAO before the value calculation
                    // uses it.
                    ItemNatureza itemNatureza = loadItemNatureza(estoqueItem.getItemNotaFornecedor().getItemNatureza());

                    CalculaValorEstoqueNotaFornecedor calculaValorEstoqueNotaFornecedor = new CalculaValorEstoqueNotaFornecedor(
                            idx, itemNatureza, null);

                    estoqueItemIndexador.setVlEstoque(calculaValorEstoqueNotaFornecedor.getVlEstoque());
                    estoqueItemIndexador.setVlIndiceEconomico(vlIndEconomico);
                    estoqueItemIndexador.setUsuarioStamp(estoqueItem.getUsuarioStamp());
                    result.add(estoqueItemIndexador);
                }
            }
        }
        return result;

    }

    /**
     * Does nothing when there are no indexer parameters or the note item has no stock list;
     * otherwise the builder creates the indexed entries, with the general parameter read before
     * the check.
     */
    @AntaraTransactional
    public void criaEstoqueItemIdx(ItemNotaFornecedor itemNotaFornecedor, Empresa empresa,
                                   LocalDate dtRecebimento) throws AntaraException {
        ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        if (list != null && itemNotaFornecedor.getEstoquesItensNotasFornecedores() != null) {
            EstoqueItemNotaFornecedorIDXBuilder builder = new EstoqueItemNotaFornecedorIDXBuilder(indiceEconomicoBO, dao);
            builder.criaIdxEstoqueItemNotaFornecedor(list, itemNotaFornecedor, dtRecebimento, parametroGeral);
        }
    }

    /**
     * Null in gives null out; otherwise the entity is fetched again by its id.
     */
    private ItemNatureza loadItemNatureza(ItemNatureza itemNatureza) {
        if (itemNatureza != null) {
            return dao.load(ItemNatureza.class, itemNatureza.getIdItemNatureza());
        }
        return null;
    }

}
